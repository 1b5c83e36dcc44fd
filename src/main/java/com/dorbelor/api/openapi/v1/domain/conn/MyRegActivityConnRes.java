/*
 * Reply type read by MyRegActivityConn: a Response holding a PageResult of untyped Object items.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.PageResult;
import com.dorbelor.api.openapi.v1.domain.res.Response;

public class MyRegActivityConnRes extends Response<PageResult<Object>> {

    public MyRegActivityConnRes() {
    }
}

/*
 * Holds no data, because only a public no-argument constructor is declared.
 */
package com.dorbelor.api.openapi.v1.domain.req;

public class MyRegActivityRequest {

    public MyRegActivityRequest() {
    }
}

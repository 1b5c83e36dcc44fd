/*
 * Reply type for the attend-activity volunteer list: a Response carrying a PageResult of
 * AttendActivityVolunteerResponse entries.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.AttendActivityVolunteerResponse;
import com.dorbelor.api.openapi.v1.domain.res.PageResult;
import com.dorbelor.api.openapi.v1.domain.res.Response;

public class AttendActivityVolunteerConnRes extends Response<PageResult<AttendActivityVolunteerResponse>> {

    public AttendActivityVolunteerConnRes() {
    }
}

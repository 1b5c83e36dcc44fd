/*
 * Reply type for volunteer lookup: a Response whose payload is a List of VolunteerFindResponse
 * entries.
 */
package com.dorbelor.api.openapi.v1.domain.conn;

import com.dorbelor.api.openapi.v1.domain.res.Response;
import com.dorbelor.api.openapi.v1.domain.res.VolunteerFindResponse;

import java.util.List;

public class VolunteerFindConnRes extends Response<List<VolunteerFindResponse>> {

    public VolunteerFindConnRes() {
    }
}

/*
 * Sends an AttendActivityVolunteerRequest as JSON to the attend-activity endpoint, with client_id
 * and token in the query string. It then parses the reply and decrypts each returned volunteer's
 * phone fields in place. The three overrides give OpenApiConn the URL, the body and the parsed
 * result, using the inherited clientId, token and resStr.
 */
package com.dorbelor.api.openapi.v1.conn;

import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.domain.conn.AttendActivityVolunteerConnRes;
import com.dorbelor.api.openapi.v1.domain.req.AttendActivityVolunteerRequest;
import com.dorbelor.api.openapi.v1.domain.res.AttendActivityVolunteerResponse;
import com.dorbelor.api.openapi.v1.engine.Encrypt;

import java.util.List;

public class AttendActivityVolunteerConn extends OpenApiConn<AttendActivityVolunteerConnRes> {
    AttendActivityVolunteerRequest request;
    private static final String URI = "/api/v1/activity/attendActivityVolunteer";

    public AttendActivityVolunteerConn(String clientId, String token, AttendActivityVolunteerRequest req) {
        super(clientId, token);
        request = req;
    }

    @Override
    protected String setReqUrl() {
        // clientId and token are inserted as given, without URL encoding.
        return String.format("%s?client_id=%s&token=%s", OpenApiBase.PelrivoHOST + URI, clientId, token);
    }

    @Override
    protected String setReqContent() {
        return  JSON.toJSONString(request);
    }

    /**
     * A reply whose ret is not OK is returned as parsed, with nothing decrypted, so the caller can
     * still read the code.
     */
    @Override
    protected AttendActivityVolunteerConnRes parseResContent() {
        AttendActivityVolunteerConnRes res = null;
        try {
            res = JSON.parseObject(resStr, AttendActivityVolunteerConnRes.class);
            if (res == null)
                throw new Exception();
            if (res.getRet() == OpenApiBase.RET_OK)
            {
                List<AttendActivityVolunteerResponse> attendActivityVolunteers = res.getResult().getResult();
                for (AttendActivityVolunteerResponse aav : attendActivityVolunteers)
                {
                    // loginMobile is Base64-decoded and decrypted for every entry with no null
                    // check. If any entry throws here, the catch below drops the whole response.
                    aav.setLoginMobile(new String(Encrypt.decryptByPublicKey(
                            Base64.decode(aav.getLoginMobile(), Base64.NO_WRAP),
                            OpenApiBase.PUBLIC_KEY
                    )));
                    // guardianMobile is optional, so it is decrypted only when present.
                    if (aav.getGuardianMobile() != null) {
                        aav.setGuardianMobile(new String(Encrypt.decryptByPublicKey(
                                Base64.decode(aav.getGuardianMobile(), Base64.NO_WRAP),
                                OpenApiBase.PUBLIC_KEY
                        )));
                    }
                }

            }
        } catch (Exception e) {
            // Any failure, including a missing result list, gives null and leaves apiRetMsg unset.
            res = null;
        }

        return res;
    }
}

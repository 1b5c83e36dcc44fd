/*
 * Template for an open-platform call. run4RetCode asks the subclass for the URL, then the body,
 * and posts them through HttpConn. It stores the reply in resStr and only then calls
 * parseResContent, which reads that field. Results stay in the fields until the next run, which
 * resets them first.
 */
package com.dorbelor.api.openapi.v1;

/**
 * One open-platform call: the subclass builds the URL and the JSON body and parses the reply;
 * run4RetCode posts it and tells how it went.
 */
public abstract class OpenApiConn<T> {

    public enum ApiRetCode {
        Ok, Err, ReqErr, NetErr, ParseErr
    }

    protected String clientId;
    protected String token;
    protected String resStr;
    protected ApiRetCode apiRetCode;
    protected String apiRetMsg;

    private T apiResponse;

    public OpenApiConn(String clientId, String token) {
        this.clientId = clientId;
        this.token = token;
    }

    protected abstract String setReqUrl();

    /**
     * The JSON body; null sends the request without a body.
     */
    protected abstract String setReqContent();

    /**
     * The parsed reply, or null when it cannot be used. It may set apiRetCode and apiRetMsg
     * itself; those are kept.
     */
    protected abstract T parseResContent();

    public ApiRetCode run4RetCode() {
        // Reset so nothing from a previous run survives; otherwise a leftover code would be kept
        // below as if parseResContent had set it.
        apiRetCode = null;
        apiRetMsg = null;
        apiResponse = null;
        resStr = null;

        String url = setReqUrl();
        if (url == null) {
            apiRetCode = ApiRetCode.ReqErr;
            apiRetMsg = OpenApiBase.getErrMsg(OpenApiBase.RET_INVALID_REQUEST);
            return apiRetCode;
        }
        String content = setReqContent();

        HttpConn conn = new HttpConn();
        HttpConn.HttpConnRes httpRes = conn.post(url, content);
        // Every HTTP outcome other than Ok, including a non-200 status, is reported as NetErr with
        // HttpConn's message.
        if (httpRes != HttpConn.HttpConnRes.Ok) {
            apiRetCode = ApiRetCode.NetErr;
            apiRetMsg = HttpConn.getResMsg(httpRes);
            return apiRetCode;
        }
        resStr = conn.getResStr();

        T res = parseResContent();
        if (res == null) {
            // A subclass that set Err before returning null keeps Err, while an unset or Ok code
            // becomes ParseErr.
            if (apiRetCode == null || apiRetCode == ApiRetCode.Ok)
                apiRetCode = ApiRetCode.ParseErr;
            if (apiRetMsg == null)
                apiRetMsg = OpenApiBase.getMsg(OpenApiBase.MsgCode.ResError);
            return apiRetCode;
        }
        apiResponse = res;
        apiRetCode = ApiRetCode.Ok;
        return apiRetCode;
    }

    public T getApiResponse() {
        return apiResponse;
    }

    public String getApiRetMsg() {
        return apiRetMsg;
    }
}

/*
 * Fetches group details from the open API on a background thread and reports the outcome to the
 * caller's Handler as one Message. run first checks the token passed to the constructor with
 * TokenParser and asks TokenConn for a new one when it is missing or invalid. It then calls
 * QRCodeGroupConn with that token and the request. The loop allows two passes, so a failed token
 * fetch or a RET_TOKEN_INVALID reply gets one retry with a freshly fetched token. The caller
 * starts the thread with start() and reads a QRCodeGroupServiceResult from msg.obj when what is
 * 2000, or an error string when what is 1001 or 2001.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.QRCodeGroupConn;
import com.dorbelor.api.openapi.v1.conn.TokenConn;
import com.dorbelor.api.openapi.v1.domain.conn.QRCodeGroupInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeGroupInfoRequest;
import com.dorbelor.api.openapi.v1.domain.res.QrcodeGroupInfoResponse;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.api.openapi.v1.engine.TokenParser;

/**
 * 企业详细信息Service
 *
 */
public class QRCodeGroupService extends Thread {
    private QrcodeGroupInfoRequest req;
    /**
     * Holds the token actually used and whether it was newly fetched, so the caller can keep a new
     * token for later requests; it becomes msg.obj on success.
     */
    private QRCodeGroupServiceResult res = new QRCodeGroupServiceResult();
    private Handler handler;
    /**
     * Token supplied by the caller; run sets it to null before a retry so that the next pass is
     * forced to fetch a fresh one.
     */
    private TokenResponse token;

    /**
     * constructor of QRCodeGroupService
     *
     * @param req       请求对象
     * @param handler   handler
     * @param oldtoken  旧的token
     */
    public QRCodeGroupService(TokenResponse oldtoken, QrcodeGroupInfoRequest req, Handler handler) {
        this.req = req;
        this.handler = handler;
        this.token = oldtoken;
    }

    @Override
    public void run() {
        // One Message is reused across passes; every path that sends it returns straight after, so
        // it is sent at most once per run.
        Message msg = new Message();

        // 重试次数
        int CONN_RETRY = 2;

        // With CONN_RETRY at 2, pass i=0 may retry and pass i=1 is final. For example, an expired
        // token is refreshed on pass 0 and the server still answers RET_TOKEN_INVALID; the token
        // is cleared, pass 1 fetches another and tries once more, and a second refusal sends 2001.
        for (int i = 0; i < CONN_RETRY; i++) {
            // 判断token是否有效
            boolean valid = false;
            if (null != this.token) {
                valid = TokenParser.isTokenValid(this.token);
            }

            if (!valid) {
                // Get Token
                TokenConn conn = new TokenConn("100174");

                // 请求token
                OpenApiConn.ApiRetCode ret = conn.run4RetCode();

                TokenResponse response;

                switch (ret) {
                    case Ok:
                        response = conn.getApiResponse();
                        this.res.token = response;
                        // Once set, the flag stays true even if a later pass fetches a token
                        // again.
                        this.res.isTokenRefresh = true;
                        break;
                    default:
                        // 网络错误重试
                        if (i < (CONN_RETRY - 1)) {
                            // 将token清空
                            this.token = null;

                            continue;
                        } else {
                            msg.what = 1001;
                            msg.obj = OpenApiBase.MsgStr[OpenApiBase.MsgCode.GetTokenFailed.ordinal()];
                            this.handler.sendMessage(msg);
                            return;
                        }
                }
            } else {
                this.res.token = this.token;
            }

            // 获取企业信息
            QRCodeGroupConn conn = new QRCodeGroupConn("100174", this.res.token.getToken(), this.req);

            // 请求企业信息
            OpenApiConn.ApiRetCode ret = conn.run4RetCode();

            switch (ret) {
                case Ok:
                    QRCodeGroupInfoConnRes apiReturn = conn.getApiResponse();

                    // The transport can succeed while the API body carries its own error, so
                    // RET_OK is checked apart from ApiRetCode.Ok.
                    if (apiReturn.getRet() == OpenApiBase.RET_OK) {
                        msg.what = 2000;
                        this.res.info = apiReturn.getResult();
                        msg.obj = this.res;

                        this.handler.sendMessage(msg);

                        return;
                    } else {
                        msg.what = 2001;
                        msg.obj = apiReturn.getMsg();

                        // Token失效重试一次
                        if (apiReturn.getRet() == OpenApiBase.RET_TOKEN_INVALID) {
                            if (i < (CONN_RETRY - 1)) {
                                // 将token清空
                                this.token = null;

                                continue;
                            } else {
                                this.handler.sendMessage(msg);

                                return;
                            }
                        } else {
                            this.handler.sendMessage(msg);

                            return;
                        }
                    }
                // Reached only for transport failures, because every branch of the Ok case returns
                // or continues; the connection's own message becomes msg.obj.
                default:
                    msg.what = 2001;
                    msg.obj = conn.getApiRetMsg();

                    this.handler.sendMessage(msg);

                    return;
            }
        }
    }

    /**
     * 结果类
     */
    public class QRCodeGroupServiceResult {
        /**
         * token
         */
        public TokenResponse token;

        /**
         * 企业信息
         */
        public QrcodeGroupInfoResponse info;

        /**
         * 是否刷新了token
         */
        public boolean isTokenRefresh = false;
    }
}

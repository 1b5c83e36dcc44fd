/*
 * Runs the same token-then-request sequence as the group lookup, but for volunteer details, on its
 * own thread, and reports one Message to the caller's Handler. A missing or invalid token is
 * replaced through TokenConn, then QRCodeVolunteerConn is called with the token and the request. A
 * failed token fetch or a RET_TOKEN_INVALID reply clears the token and retries once within two
 * passes. Unlike the group service, success and API errors leave the switch with break and share
 * one send-and-return at the end of the loop body. Code 2010 means success, 2011 an error and 1001
 * a token failure.
 */
package com.dorbelor.ui.pelrivo.service.openapi;

import android.os.Handler;
import android.os.Message;

import com.dorbelor.api.openapi.v1.OpenApiBase;
import com.dorbelor.api.openapi.v1.OpenApiConn;
import com.dorbelor.api.openapi.v1.conn.QRCodeVolunteerConn;
import com.dorbelor.api.openapi.v1.conn.TokenConn;
import com.dorbelor.api.openapi.v1.domain.conn.QRCodeVolunteerInfoConnRes;
import com.dorbelor.api.openapi.v1.domain.req.QrcodeVoluteerInfoRequest;
import com.dorbelor.api.openapi.v1.domain.res.QrcodeVoluteerInfoResponse;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.api.openapi.v1.engine.TokenParser;
import com.dorbelor.ui.pelrivo.UIManager;

/**
 * 志愿者详细信息Service
 *
 */
public class QRCodeVolunteerService extends Thread {
    private QrcodeVoluteerInfoRequest req;
    /**
     * Becomes msg.obj on code 2010 and carries the token used, the volunteer info and whether a
     * new token was fetched.
     */
    private QRCodeVolunteerServiceResult res = new QRCodeVolunteerServiceResult();
    private Handler handler;
    private TokenResponse token;

    /**
     * constructor of QRCodeVolunteerService
     *
     * @param req       请求对象
     * @param handler   handler
     * @param oldtoken  旧的token
     */
    public QRCodeVolunteerService(TokenResponse oldtoken, QrcodeVoluteerInfoRequest req, Handler handler) {
        this.req = req;
        this.handler = handler;
        this.token = oldtoken;
    }

    @Override
    public void run() {
        Message msg = new Message();
        UIManager.getInstance();

        // 重试次数
        int CONN_RETRY = 2;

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
                        this.res.isTokenRefresh = true;
                        break;
                    default:
                        // what is set before the retry check; on a retry, continue skips any send
                        // and the next pass overwrites it.
                        msg.what = 1001;

                        // 网络错误重试
                        if (i < (CONN_RETRY - 1)) {
                            // 将token清空
                            this.token = null;

                            continue;
                        } else {
                            msg.obj = OpenApiBase.MsgStr[OpenApiBase.MsgCode.GetTokenFailed.ordinal()];
                            this.handler.sendMessage(msg);
                            return;
                        }
                }
            } else {
                this.res.token = this.token;
            }

            // 志愿者信息
            QRCodeVolunteerConn conn = new QRCodeVolunteerConn("100174", this.res.token.getToken(), this.req);

            // 请求志愿者信息
            OpenApiConn.ApiRetCode ret = conn.run4RetCode();

            switch (ret) {
                case Ok:
                    QRCodeVolunteerInfoConnRes apiReturn = conn.getApiResponse();

                    // res.info is filled only when the API reports RET_OK; on every other outcome
                    // msg.obj is a message string instead of res.
                    if (apiReturn.getRet() == OpenApiBase.RET_OK) {
                        msg.what = 2010;
                        this.res.info = conn.getApiResponse().getResult();
                        msg.obj = this.res;
                        break;
                    } else {
                        msg.what = 2011;
                        msg.obj = apiReturn.getMsg();

                        // Token失效重试一次
                        if ((apiReturn.getRet() == OpenApiBase.RET_TOKEN_INVALID) && (i < (CONN_RETRY - 1))) {
                            // 将token清空
                            this.token = null;

                            // continue jumps to the next loop pass and skips the shared send
                            // below, so only a final-pass token error or another kind of error
                            // reaches it.
                            continue;
                        }

                        // 失败退出
                        break;
                    }
                // Reached only for transport failures, because each path of the Ok case either
                // breaks out of the switch or continues the loop.
                default:
                    msg.what = 2011;
                    msg.obj = conn.getApiRetMsg();
                    break;

            }

            // Every pass that did not continue ends here, so each run delivers one message to the
            // handler.
            this.handler.sendMessage(msg);

            return;
        }
    }

    public class QRCodeVolunteerServiceResult {
        public TokenResponse token;
        public QrcodeVoluteerInfoResponse info;
        public boolean isTokenRefresh = false;
    }
}

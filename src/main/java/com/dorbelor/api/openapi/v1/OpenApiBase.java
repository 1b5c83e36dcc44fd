/*
 * Holds the endpoint settings, the key string handed to Encrypt and the server's numeric response
 * codes, and turns those codes and local MsgCode values into display text. The connection classes
 * build their URLs from PelrivoHOST, pass PUBLIC_KEY to Encrypt, and compare a response's ret
 * against RET_OK.
 */
package com.dorbelor.api.openapi.v1;

public class OpenApiBase {
    public static final String HOST = "https://open.qnzyz.org.cn";
    public static final String PRJV_M_HOST = HOST + "/prjv-m";
    public static final String APPLICATIONID = "volunteer.zynd";
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCunnlaws/WGFpCX9/Q4MvR9rW7r7cKbclOipizsEDtd28uIYZ14JsTOiVYOBbVnpG/5VK0r+Sk1DAOensyfUF0o58UZELSQ01w+fBmcMRj9mBg1SSoj+uNSA+EGk/cszjeq+gRNJ7WcPnSAH+rJZJaoj+H1KJVNEo64Yky9Zi0FwIDAQAB";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";



    /**
     * All shown connection classes build their URLs from this field, not HOST; the two hold the
     * same value.
     */
    public static final String PelrivoHOST = "https://open.qnzyz.org.cn";
    public static final int RET_OK = 0;

    public static final int RET_INVALID_REQUEST = 1001;
    public static final int RET_CLIENT_ID_INCORRECT = 1002;
    public static final int RET_TOKEN_INVALID = 1003;

    public static final int RET_USER_NOT_EXISTS = 1101;
    public static final int RET_USER_PASSWORD_INCORRECT = 1103;
    public static final int RET_USER_FREEDSON = 1104;
    public static final int RET_REG_ERROR_MOBILE_EXISTS = 1202;
    public static final int RET_ACTIVITY_DATA_FORMAT_ERROR = 1301;

    public static final int MSG_API_ERR = 0;
    public static final int MSG_API_OK = 1;

    /**
     * Each constant's ordinal indexes MsgStr, so the enum and the array must keep the same order
     * and count.
     */
    public enum MsgCode
    {
        WebError, ResError, GetTokenFailed
    }

    public static String [] MsgStr = new String[]{
            "网络错误", "异常响应", "获取服务令牌失败"
    };

    /**
     * RET_OK has no case, so 0 falls to the default branch like any unknown code; for example 9999
     * gives the default text followed by "9999".
     */
    public static String getErrMsg(int retCode)
    {
        String err_msg = null;
        switch(retCode)
        {
            case RET_INVALID_REQUEST:
                err_msg = "请求不正确";
                break;

            case RET_CLIENT_ID_INCORRECT:
                err_msg = "非法用户ID";
                break;

            case RET_TOKEN_INVALID:
                err_msg = "无效令牌";
                break;

            case RET_USER_NOT_EXISTS:
                err_msg = "用户不存在";
                break;

            case RET_USER_PASSWORD_INCORRECT:
                err_msg = "用户密码错误";
                break;

            case RET_USER_FREEDSON:
                err_msg = "用户被冻结";
                break;

            case RET_REG_ERROR_MOBILE_EXISTS:
                err_msg = "注册手机号已存在";
                break;

            case RET_ACTIVITY_DATA_FORMAT_ERROR:
                err_msg = "活动注册数据错误";
                break;

            default:
                err_msg = "未定义错误响应码" + retCode;
                break;
        }
        return err_msg;
    }

    /**
     * Joins each code's text with a full-width semicolon in argument order, and returns null when
     * called with no arguments. For example (WebError, GetTokenFailed) gives MsgStr[0] + "；" +
     * MsgStr[2].
     */
    public static String getMsg(MsgCode ...msgCodes)
    {
        String msg = null;
        for (MsgCode msgCode : msgCodes)
        {
            if (msg == null)
                msg = MsgStr[msgCode.ordinal()];
            else
                msg += "；" + MsgStr[msgCode.ordinal()];
        }
        return msg;
    }

    /**
     * For example (1003, "x") gives "[1003]", then the token-invalid text, then "，x".
     */
    public static String formatRetMsg(int retCode, String retMsg)
    {
        return String.format("[%d]%s，%s", retCode, getErrMsg(retCode), retMsg);
    }


}

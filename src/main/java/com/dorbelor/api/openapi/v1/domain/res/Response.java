/*
 * The type parameter fixes the payload type of result. ret is 0 on a new instance, the same value
 * the class comment gives for OK, so a reply whose ret was never set cannot be told from a success
 * by ret alone.
 */
package com.dorbelor.api.openapi.v1.domain.res;

/**
 * The open platform's reply envelope: ret (0 is OK), msg and result.
 */
public class Response<T> {
    private int ret;
    private String msg;
    private T result;

    public Response() {
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}

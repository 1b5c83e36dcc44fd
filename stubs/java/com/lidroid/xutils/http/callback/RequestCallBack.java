// Stand-in for xUtils 2 RequestCallBack: answers of HttpUtils, delivered on the main thread.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

/**
 * Unlike xUtils, there are no onLoading or onCancelled callbacks here.
 */
public abstract class RequestCallBack<T> {

    private String requestUrl;

    /** The full url requested, query string included; set by HttpUtils before the request starts. */
    public final String getRequestUrl() {
        return requestUrl;
    }

    public final void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void onStart() {
    }

    public abstract void onSuccess(ResponseInfo<T> responseInfo);

    public abstract void onFailure(HttpException error, String msg);
}

/*
 * Gives support fragments one way to POST to a server and get the reply back as a string.
 * sendRequest checks connectivity, then hands the params to the fragment's MyHttpUtils with a
 * callback that remembers the caller's tag. Whether the call succeeds or fails, that callback ends
 * in getAccessNetSuccessData with the tag. One subclass method therefore handles every reply and
 * can tell the replies apart by tag.
 */
package com.dorbelor.base;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.Util;
import com.dorbelor.view.CustomTopToast;

/**
 * Base for the support fragments that talk to the app's own server. Requests and their answers
 * follow the same contract as BaseActivity2.
 */
public abstract class BaseFragment2 extends Fragment {
    /**
     * One client per fragment instance, reused by every sendRequest call.
     */
    MyHttpUtils myHttp = new MyHttpUtils();

    /**
     * Hands the tag given to sendRequest back with the body; a failure delivers a null body.
     */
    public class requestCallBack extends RequestCallBack<String> {
        /**
         * The tag is passed back unchanged so the subclass can match a reply to the request that
         * caused it.
         */
        private String mMessage;

        public requestCallBack(String msg) {
            mMessage = msg;
        }

        public void onFailure(HttpException error, String msg) {
            showToastDefault("网络连接失败，请稍后重试");
            System.out.println("==RequestUrl=======ERROR=======" + this.getRequestUrl());
            getAccessNetSuccessData(mMessage, null);
        }

        public void onSuccess(ResponseInfo<String> responseInfo) {
            if (responseInfo != null) {
                System.out.println("==RequestUrl=======SUCCESS=======" + this.getRequestUrl());
                getAccessNetSuccessData(mMessage, responseInfo.result);
            } else {
                // Routing through onFailure gives the same toast, log line and null body as a
                // network error.
                onFailure(new HttpException("Data is Null"), "数据获取失败");
            }
        }
    }

    /**
     * 弹出一个简单的Toast提示信息
     */
    protected void showToastDefault(String result) {
        // Texts under 10 characters get the short duration; longer ones and null get the long one,
        // so a 12-character message stays up longer than a 5-character one.
        if ((result != null) && (result.length() < 10)) {
            Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示自定义Toast提醒消息
     */
    protected void showToast(String msg, boolean haveTitle) {
        CustomTopToast.makeText(getActivity(), msg, haveTitle);
    }

    /**
     * 发送POST请求并处理返回数据; false when there is no network (nothing is sent then).
     */
    public boolean sendRequest(String message, RequestParams params, String requestUrl) {
        if (!Util.getApp().CheckNetwork()) {
            showToastDefault("未检测到网络，请检测网络连接");
            return false;
        } else {
            // The reply arrives later through requestCallBack, not through this return value.
            myHttp.send(HttpRequest.HttpMethod.POST, requestUrl, params, new requestCallBack(message));
            return true;
        }
    }

    /**
     * 处理API返回的数据; json is null when the request failed.
     */
    public abstract void getAccessNetSuccessData(String msg, String json);
}

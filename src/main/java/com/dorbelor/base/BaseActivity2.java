/*
 * Base activity that registers each instance with AppManager in onCreate and removes it in
 * onDestroy. It gives subclasses a reusable progress dialog, toasts, a date picker and network
 * calls. sendRequest and sendGetRequest first check connectivity through Util.getApp(), then hand
 * the request to MyHttpUtils with a requestCallBack that carries a caller-chosen message. That
 * callback delivers every outcome to the abstract getAccessNetSuccessData: the response body on
 * success and null on failure. Subclasses tell calls apart by the message and failures by the null
 * result.
 */
package com.dorbelor.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.ResType;
import com.dorbelor.api.openapi.v1.domain.res.TokenResponse;
import com.dorbelor.api.openapi.v1.engine.TokenParser;
import com.dorbelor.ui.pelrivo.service.openapi.domain.OpenApiServiceResult;
import com.dorbelor.util.AppManager;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.Util;
import com.dorbelor.view.CustomProgressDialog;
import com.dorbelor.view.CustomTopToast;

import java.util.Calendar;

public abstract class BaseActivity2 extends Activity implements
        android.view.View.OnClickListener {
    protected OpenApiServiceResult<ResType> res = new OpenApiServiceResult<ResType>();
    MyHttpUtils myHttp = new MyHttpUtils();
    private CustomProgressDialog progressDialog;
    protected TokenResponse token;
    /**
     * Being static, this one value is shared by all instances of every subclass and outlives any
     * single activity.
     */
    protected static TokenResponse tokenResponse;

    /**
     * Keeps the message given when the request was sent, so the response handler can tell which
     * request finished.
     */
    public class requestCallBack extends RequestCallBack<String> {
        private String mMessage;

        public requestCallBack(String msg) {
            mMessage = msg;
        }

        /**
         * A failure shows a toast and then still calls getAccessNetSuccessData, passing null as
         * the result.
         */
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
                // A null response is handled as a failure, so the subclass gets the same toast and
                // null result as for a network error.
                onFailure(new HttpException("Data is Null"), "数据获取失败");
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appManager = AppManager.getAppManager();
        appManager.addActivity(this);
        appManager.getSize("销毁前堆栈activity数目");


        // Created here, so the dialog already exists before any showProgress call; showProgress
        // still checks for null on its own.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    AppManager appManager;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appManager.finishActivity(this);
        appManager.getSize("销毁后堆栈activity数目");
    }

    /**
     * 显示加载中的进度对话框
     */
    public void showProgress(String msg, boolean setCancelable, boolean setCanceledOnTouchOutside,
                             DialogInterface.OnCancelListener onCancelListener) {
        // One dialog instance is reused. A dialog that is already showing is cancelled first,
        // which also fires its current cancel listener, and only then are the new message, flags
        // and listener applied and the dialog shown again.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(this);
        } else if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(setCancelable);
        progressDialog.setCanceledOnTouchOutside(setCanceledOnTouchOutside);
        progressDialog.setOnCancelListener(onCancelListener);
        progressDialog.show();
    }

    public void cancelProgress() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();

            }
        }
    }

    /**
     * 弹出一个简单的Toast提示信息
     *
     * @param resId
     */
    protected void showToastDefault(int resId) {
        String text = getResources().getString(resId);
        showToastDefault(text);

    }

    /**
     * 弹出一个简单的Toast提示信息
     *
     * @param result
     */
    protected void showToastDefault(String result) {
        // Texts under 10 characters get the short duration, and longer or null text gets the long
        // one; for example, the 12-character network-failure message shows long.
        if ((result != null) && (result.length() < 10)) {
            Toast.makeText(BaseActivity2.this, result, Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(BaseActivity2.this, result, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示自定义Toast提醒消息
     */
    protected void showToast(String msg, boolean haveTitle) {

        CustomTopToast.makeText(this, msg, haveTitle);
    }

    /**
     * 发送POST请求并处理返回数据
     *
     * @param params
     * @param requestUrl
     */
    public boolean sendRequest(String message, RequestParams params, String requestUrl) {
        // With no network it returns false without sending, so neither the callback nor
        // getAccessNetSuccessData runs for that request.
        if (!Util.getApp().CheckNetwork()) {
            showToastDefault("未检测到网络，请检测网络连接");
            return false;
        } else {
            myHttp.send(HttpRequest.HttpMethod.POST, requestUrl, params, new requestCallBack(message));
            return true;
        }
    }

    /**
     * 用户的token验证在有效期内的方法
     */
    public boolean sendtoken(TokenResponse token) {
        // Returns the result of TokenParser.isTokenValid and shows a toast only when the token is
        // not valid; nothing is sent over the network.
        if (!TokenParser.isTokenValid(token)) {
            showToastDefault("未检测到网络，请检测网络连接");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 发送GET请求并处理返回数据
     *
     * @param requestUrl
     */
    public boolean sendGetRequest(String message, String requestUrl) {
        if (!Util.getApp().CheckNetwork()) {
            showToastDefault("未检测到网络，请检测网络连接");
            return false;
        } else {

            myHttp.send(HttpRequest.HttpMethod.GET, requestUrl, null, new requestCallBack(message));
            return true;
        }
    }

    public void sendRequestNoThing(RequestParams params, String requestUrl) {

        // Sends with no callback and no connectivity check, so the response never reaches
        // getAccessNetSuccessData.
        myHttp.send(HttpRequest.HttpMethod.POST, requestUrl, params, null);

    }

    /**
     * 处理API返回的数据处理<br />
     *
     * @param message
     * @param result
     */
    public abstract void getAccessNetSuccessData(String message, String result);

    public void showDatePickerDialog(android.app.DatePickerDialog.OnDateSetListener mDateSetListener, Calendar cal) {
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so a calendar set to 5 March
        // opens the picker at year, 2, 5.
        DatePickerDialog datePickerDialog = new DatePickerDialog(BaseActivity2.this, mDateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show();
    }
}

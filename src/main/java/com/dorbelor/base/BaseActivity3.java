/*
 * Base activity that fixes the order in which a subclass sets itself up and provides shared
 * dialogs, toasts, a date picker and POST requests. onCreate registers the instance with
 * AppManager and then calls the four abstract setup hooks in turn. onDestroy dismisses the
 * progress dialog and then unregisters the instance. sendRequest checks connectivity and hands the
 * request to MyHttpUtils with a requestCallBack, which passes the caller's message plus the
 * response body, or null on failure, to the abstract getAccessNetSuccessData.
 */
package com.dorbelor.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.util.AppManager;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.ToastUtil;
import com.dorbelor.util.Util;
import com.dorbelor.view.BaseTextViewAlertDialog;
import com.dorbelor.view.CustomProgressDialog;
import com.dorbelor.view.CustomTopToast;

import java.util.Calendar;

public abstract class BaseActivity3 extends Activity implements
        android.view.View.OnClickListener {
    MyHttpUtils myHttp = new MyHttpUtils();
    private CustomProgressDialog progressDialog;
    /**
     * Activity名称
     */
    private String TAG;
    /**
     * 所有参数信息初始化，网络访问及数据加载等<br />
     * <b>@param savedInstanceState</b>
     */
    protected abstract void processLogic(Bundle savedInstanceState);

    /**
     * 应用程序实例
     */
    private VolunteerApplication mApp;
    /**
     * 对话框
     */
    private BaseTextViewAlertDialog.Builder builder;

    /**
     * 获取子类intent携带的相关参数<br />
     */
    protected abstract void getIntentData();

    /**
     * Activity布局文件中UI对象初始化<br />
     * <b>@param savedInstanceState</b>
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 设置Activity子类中的View的监听事件<br />
     */
    protected abstract void setListener();

    /**
     * 根据ID获取View<br />
     *
     * @param viewId 资源的ID
     * @return
     */
    protected <VT extends View> VT getViewById(@IdRes int viewId) {
        // The return type is inferred from the assignment target, so the caller picks the View
        // subclass; a wrong choice fails with ClassCastException where the result is assigned.
        return findViewById(viewId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appManager= AppManager.getAppManager();
        appManager.addActivity(this);
        appManager.getSize("销毁前栈堆acticity数目");
        TAG = getClass().getSimpleName();
        mApp = Util.getApp();
        // The hooks run in this order: initView can use data read in getIntentData, listeners are
        // attached only after initView has set up the views, and processLogic runs last with
        // everything in place.
        getIntentData();
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }


    /**
     * Set in onCreate and read in onDestroy, which relies on onCreate having run first.
     */
    AppManager appManager;
    @Override
    protected void onDestroy() {
        // A progress dialog still showing would outlive this activity's window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
        appManager.finishActivity(this);
        appManager.getSize("销毁后堆栈activity数目");
    }

    /**
     * 显示加载中的进度对话框
     */
    public void showProgress(String msg, boolean setCancelable, boolean setCanceledOnTouchOutside,
                             DialogInterface.OnCancelListener onCancelListener) {
        // The dialog is created on first use and then reused. One that is already showing is
        // cancelled, which fires its current cancel listener, before it is reconfigured and shown
        // again.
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
        // Does nothing if showProgress was never called or if the dialog is already hidden.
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

        // Both showToastDefault overloads end here, so ToastUtil.show decides how every toast of
        // this class appears, including the network-failure toast.
        ToastUtil.show(result);
    }

    /**
     * 显示自定义对话框<br />
     *
     * @param title              标题
     * @param message            消息内容
     * @param okBtnName          ok按钮文字内容
     * @param canceledOutside    true表示点击对话框外部关闭对话框，反之则false
     * @param cancelable         true表示点击回退键关闭对话框，反之则false
     * @param okOnClickListener
     */
    public void showBaseDialog(String title, String message, String okBtnName,
                               boolean canceledOutside, boolean cancelable, DialogInterface.OnClickListener okOnClickListener) {
        // One builder is kept per activity, and every setter is called on each use, so no setting
        // carries over from an earlier call; each call still creates and shows a new dialog.
        if (builder == null) {
            builder = new BaseTextViewAlertDialog.Builder(this);
        }
        builder.setTitle(title).setMessage(message).setOkBtn(okBtnName)
                .setCanceledOnTouchOutside(canceledOutside)
                .setCancelable(cancelable).setOkOnClickListener(okOnClickListener);
        BaseTextViewAlertDialog alertDialog = builder.create();
        alertDialog.show();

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
        if (!Util.getApp().CheckNetwork()) {
            showToastDefault("未检测到网络，请检测网络连接");
            return false;
        } else {
            // With no network it returns false and sends nothing, so getAccessNetSuccessData is
            // not called for that request.
            myHttp.send(HttpRequest.HttpMethod.POST, requestUrl, params, new requestCallBack(message));
            return true;
        }
    }

    /**
     * 发送POST请求，不处理返回数据
     */
    public void sendRequestNoThing(RequestParams params, String requestUrl) {

        // Sends with no callback and no connectivity check, so any response or error is never
        // passed to the subclass.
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
        // Calendar.MONTH is zero-based, matching DatePickerDialog, so a calendar set to 5 March
        // opens the picker at year, 2, 5.
        DatePickerDialog datePickerDialog = new DatePickerDialog(BaseActivity3.this, mDateSetListener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    public class requestCallBack extends RequestCallBack<String> {
        private String mMessage;

        public requestCallBack(String msg) {
            mMessage = msg;
        }

        /**
         * A failure shows a toast and then still calls getAccessNetSuccessData with a null result,
         * so subclasses must treat null as failure.
         */
        public void onFailure(HttpException error, String msg) {
            showToastDefault("网络连接失败，请稍后重试");
            System.out.println("==RequestUrl=======" + "ERROR" + "=======" + this.getRequestUrl());
            getAccessNetSuccessData(mMessage, null);
        }

        public void onSuccess(ResponseInfo<String> responseInfo) {
            if (responseInfo != null) {
                System.out.println("==RequestUrl=======" + "SUCCESS" + "=======" + this.getRequestUrl());
                getAccessNetSuccessData(mMessage, responseInfo.result);
            } else {

                // A null response reaches the subclass as a null result, without the failure toast
                // that onFailure shows.
                getAccessNetSuccessData(mMessage, null);
            }

        }
    }
}

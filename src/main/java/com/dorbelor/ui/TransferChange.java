/*
 * Screen where a member applies to move their organization relation. On start it fetches the
 * member's current organization in the background and shows it. The search image opens
 * TranseekActivity in "Transeek" mode, and the returned code and name fill the target fields. The
 * apply button checks the input and posts the reason and target code. The reply's "ret" is kept in
 * a field and decides what later presses do. Both requests run on plain threads that share the
 * url, data, json and token fields, and each reports through a Handler created on the UI thread.
 */
package com.dorbelor.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.ui.pelrivo.tools.TransReq;
import com.dorbelor.util.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团组织关系转移
 */

public class TransferChange extends BaseActivity2 {
    private ImageView backImg;
    private ImageView addBtn; //申请按钮
    private ImageView img_relaseek; //团组织搜索跳转
    private TextView text_relationdate;  //申请时间
    private TextView text_relacode; //当前团组织代码
    private TextView text_relaorganize; // 当前团组织
    private EditText edit_transcause; //转接原因
    private EditText edit_relacode; //转入团组织代码
    private EditText edit_relaorganize;//转入团组织
    /**
     * Request code for the organization search, matched in onActivityResult.
     */
    private static final int SEARCH = 0x65;
    private JSONObject data;
    private String token;
    private String url;
    private String json;
    /**
     * Empty until an apply reply is parsed. "0" then blocks further submits, and any other value
     * makes the next press resend at once.
     */
    private String ret = "";
    private String retMsg = "";
    private TextView titleTxt;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relationchange);
        init();
    }


    /**
     * 初始化各控件
     */
    @SuppressWarnings("ResourceType")
    private void init() {
        addBtn = (ImageView) findViewById(R.id.upBtn);
        addBtn.setVisibility(View.VISIBLE);
        addBtn.setOnClickListener(this);
        backImg = (ImageView) findViewById(R.id.vol_back);
        backImg.setOnClickListener(this);
        titleTxt=(TextView)findViewById(R.id.vol_title);
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("申请团组织关系转移");
        img_relaseek = (ImageView) findViewById(R.id.img_relaseek);
        img_relaseek.setOnClickListener(this);
        text_relationdate = (TextView) findViewById(R.id.text_relationdate);
        // Shows today's date in this pattern for display only; it is not part of the request.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String today = sdf.format(new Date());
        text_relationdate.setText(today);
        text_relacode = (TextView) findViewById(R.id.text_relacode);
        text_relaorganize = (TextView) findViewById(R.id.text_relaorganize);
        edit_transcause = (EditText) findViewById(R.id.edit_transcause);
        edit_relacode = (EditText) findViewById(R.id.edit_relacode);
        edit_relaorganize = (EditText) findViewById(R.id.edit_relaorganize);
        // The current-organization lookup runs whenever the code field starts out empty.
        if(TextUtils.isEmpty(text_relacode.getText())){
            showProgress("正在加载数据,请稍后", true, false, null) ;//Proferss图标
            getMyjson();//获取当前团组织
        }
    }

    //DatePicker
    @Override
    public void showDatePickerDialog(DatePickerDialog.OnDateSetListener mDateSetListener,
                                     Calendar cal) {
        super.showDatePickerDialog(mDateSetListener, cal);
    }


    @Override
    public void getAccessNetSuccessData(String msg, String json) {

    }

    //点击事件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vol_back:
                // Back opens EmptyActivity before finishing instead of only closing this screen.
                Intent backIntent=new Intent(TransferChange.this, EmptyActivity.class);
                startActivity(backIntent);
                finish();
                break;
            case R.id.img_relaseek://团组织搜索
                Intent searchIntent=new Intent(TransferChange.this, TranseekActivity.class);
                // This mode makes TranseekActivity return both "name" and "code" on a click.
                searchIntent.putExtra("Orglist","Transeek");
                startActivityForResult(searchIntent,SEARCH);
                break;
            case R.id.upBtn://申请转接
                // First submit: both reason and target code must be non-empty, and the trimmed
                // target code must differ from the current one.
                if(ret.equals("") || ret==null){
                    if (!TextUtils.isEmpty(edit_transcause.getText()) && !TextUtils.isEmpty(edit_relacode.getText())) {
                        //转入团组织与当前团组织重复
                        if (edit_relacode.getText().toString().trim().equals(text_relacode.getText().toString().trim())) {
                            showToast("转入团组织与当前团组织重复",true);
                        } else {
                            //发送请求
                            showProgress("正在加载数据,请稍后", true, false, null) ;//Proferss图标
                            getjsonentry();
                        }
                    } else {
                        showToast("请填写完整信息", true);
                    }
                }else if(ret.equals("0")){
                    showToast("已有关系转移申请请稍后再试",true);
                }else{
                    showProgress("正在加载数据,请稍后", true, false, null) ;//Proferss图标
                    getjsonentry();
                }
                break;
        }
    }

    //调用其他Activity返回数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data==null){
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }

        // 团组织搜索返回的intent
        switch (requestCode) {
            case SEARCH:
                // Fills the target fields from the search result; both stay editable.
                String code = data.getStringExtra("code");
                edit_relacode.setText(code);
                String name = data.getStringExtra("name");
                edit_relaorganize.setText(name);
                break;
            default:
                break;
        }
    }

    //获取当前团组织信息
    private void getMyjson() {
        // Handles message 2 from the lookup thread below.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        Log.v("myjson---",json+"");
                        // A null reply skips parsing, but the progress dialog is still dismissed.
                        if (json != null) {
                            getjsonString(json);
                        }
                        cancelProgress();
                        break;
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                // The token is stored in the shared field here; getEntryUrl reuses it, so the
                // apply request depends on this lookup having started first.
                token = SPUtils.getToken();
                url = "https://open.volunteer.example/api/v1/zggqty/getTyOrg?client=CLIENT_ID&token=" + token;
                // The body is built by string concatenation around the volunteer code from shared
                // preferences.
                String datas = "{\"volunteerCode\":\"" + SPUtils.getMemberFromShared().getVolunteerCode() + "\"}";
                TransReq req = new TransReq();
                json = req.getTransfer(url, datas);
                if (json != null && !json.equals("")) {
                    // Non-empty replies lose their first four characters before parsing, the same
                    // as in the apply request.
                    json = json.substring(4);
                }
                Message mes = new Message();
                mes.what = 2;
                handler.sendMessage(mes);
            }
        }.start();
    }

    /**
     * 向服务器申请转接
     * @return
     */
    private String getjsonentry() {
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        cancelProgress();
                        JSONObject job = null;
                        try {
                            // A failed request leaves json null; it is told like an unreadable reply.
                            job = new JSONObject(json == null ? "" : json);
                            // ret is assigned before "msg" is read, so a reply lacking "msg" still
                            // updates ret before the failure toast.
                            ret = job.getString("ret");
                            retMsg = job.getString("msg");
                            if(ret.equals("0")){
                                showToast("申请成功", true);
                            }else{
                                showToast(retMsg, true);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast("申请失败，请稍后再试", true);
                        }
                        break;
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                super.run();
                getEntryUrl();
                TransReq req = new TransReq();
                // getEntryUrl runs first on this thread, so data holds the field values as they
                // were at the time of the press.
                json = req.getTransfer(url, data.toString());
                System.out.println("子线程调用申请"+"   ---------------------   "+data+json);
                if (json != null && !json.equals("")) {
                    json = json.substring(4);
                }
                Message mes = new Message();
                mes.what = 1;
                handler.sendMessage(mes);
            }
        }.start();
        return ret;
    }

    /**
     * 解析当前团组织信息
     * @param json
     */
    private void getjsonString(String json) {
        try {
            JSONObject job = new JSONObject(json);
            // Both keys must exist or parsing stops in the catch; their values are not used.
            job.getString("ret");
            job.getString("msg");
            // An absent result object means the member has no organization, which is shown as a
            // toast.
            JSONObject result = job.optJSONObject("result");
            if(result != null){
                String orgCode = result.getString("orgCode");
                String orgName = result.getString("orgName");
                // Required to be present, but its value is not used.
                result.getString("isReceive");
                text_relacode.setText(orgCode);
                text_relaorganize.setText(orgName);
            }else{
                showToast("当前成员无团组织",true);
            }
        } catch (JSONException e) {
            // A parse failure is only logged; the current-organization fields stay empty and no
            // toast is shown.
            e.printStackTrace();
        }
    }

    /**
     * 团组织关系转迁申请
     */
    private void getEntryUrl() {
        url = "https://open.volunteer.example/api/v1/org/applyTurnOrg?client=CLIENT_ID&token=" + token;
        data = new JSONObject();
        try {
            data.put("volunteerCode", SPUtils.getMemberFromShared().getVolunteerCode());
            // Reason and target code are trimmed, matching the trimmed comparison done before
            // sending.
            data.put("turnReason", edit_transcause.getText().toString().trim());
            data.put("turnOrgCode", edit_relacode.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause for analytics page timing.
        MobclickAgent.onPageStart("TransferChange"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TransferChange");
        MobclickAgent.onPause(this);
    }
}

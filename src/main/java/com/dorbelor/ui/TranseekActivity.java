/*
 * Lets the user search organizations by region and hands one picked entry back to the calling
 * screen. The "Orglist" extra picks one of two modes, "Transeek" or "NewOrg". The mode decides the
 * title, the adapter, which name the typed text is matched against and what extra is returned. The
 * search image starts a worker thread that builds the request from the chosen region and posts it.
 * The thread then signals a Handler that parses the reply and fills the list. The region comes
 * back from CityChooseActivity and is kept in fields until the next search.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.TranSeekVO;
import com.dorbelor.ui.pelrivo.adapter.OrgseekAdapter;
import com.dorbelor.ui.pelrivo.adapter.TransseekAdapter;
import com.dorbelor.ui.pelrivo.tools.TransReq;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 团组织搜索
 */

public class TranseekActivity extends BaseActivity2 {
    private TextView titleTxt;
    private ImageView backImg;
    private ImageView img_tseek;
    private EditText edit_orgname;
    private TextView text_location;
    private ListView list_transeek;
    private TransseekAdapter listadapter;
    private OrgseekAdapter Orgadapter;
    /**
     * Entries from the latest reply whose isReceive is "1"; rebuilt on every parse.
     */
    private List<TranSeekVO> list;
    /**
     * Subset of list whose matched name contains the typed text; used only when the text is
     * non-empty.
     */
    private List<TranSeekVO> listst;
    /**
     * Reused both as scratch while parsing and as the last clicked entry.
     */
    private TranSeekVO bean;
    private TranSeekVO beanst;
    /**
     * Null until a city is picked, in which case getSearchUrl sends a fixed default province and
     * city instead.
     */
    private String groupProvince, groupCity, groupDistrict;
    private String Orglist;

    /**
     * data, url and json are written on the worker thread, and json is then read by the Handler on
     * the UI thread.
     */
    private JSONObject data;
    private String token;
    private String url;
    private String json;
    /**
     * Request code for CityChooseActivity, matched in onActivityResult.
     */
    private static final int LOCATION = 0x65;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transeek);
        // Read once; every mode branch below compares against this value.
        Orglist=getIntent().getStringExtra("Orglist");
        init();
    }

    private void init() {
        backImg = (ImageView) findViewById(R.id.vol_back);
        backImg.setOnClickListener(this);
        titleTxt = (TextView) findViewById(R.id.vol_title);
        titleTxt.setVisibility(View.VISIBLE);
        // Any other mode value leaves the title as set by the layout.
        if (Orglist.equals("Transeek")) {
            titleTxt.setText("团组织搜索");
        } else if (Orglist.equals("NewOrg")) {
            titleTxt.setText("所属团组织");
        }
        img_tseek = (ImageView) findViewById(R.id.img_tseek);
        img_tseek.setOnClickListener(this);
        edit_orgname = (EditText) findViewById(R.id.edit_orgname);
        text_location = (TextView) findViewById(R.id.text_location);
        text_location.setOnClickListener(this);
        list_transeek = (ListView) findViewById(R.id.list_transeek);
        list_transeek.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition asks whichever adapter is set, so after filtering the click
                // yields the filtered entry.
                bean = (TranSeekVO) adapterView.getItemAtPosition(i);
                if (Orglist.equals("Transeek")) {
                    Intent intent=new Intent(TranseekActivity.this, TransferChange.class);
                    intent.putExtra("name",bean.getName());
                    intent.putExtra("code",bean.getCode());
                    // In "Transeek" mode, name and code go back to TransferChange, whose
                    // onActivityResult reads them under its SEARCH code.
                    setResult(RESULT_OK,intent);
                    finish();
                } else if (Orglist.equals("NewOrg")) {
                    Intent intent=new Intent(TranseekActivity.this, RegisterOrgActivity.class);
                    // In "NewOrg" mode, only the parent organization code is returned, under
                    // "leadercode".
                    intent.putExtra("leadercode",bean.getParentOrgCode());
                    setResult(RESULT_OK,intent);
                    finish();
                }

            }
        });
    }

    /**
     * Left empty; searches here go through TransReq instead of the base class callback.
     */
    @Override
    public void getAccessNetSuccessData(String msg, String json) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick returns here, so any earlier region stays in effect.
        if(data==null){
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        // 点击地址信息时候，返回的intent

        switch (requestCode) {
            case LOCATION:
                String province = data.getStringExtra("province");
                String city = data.getStringExtra("city");
                String district = data.getStringExtra("district");
                if (!StringUtils2.isEmpty(district)) {
                    // With a district, the label shows province, city and district joined by "-"
                    // plus a trailing space, and all three are stored as given.
                    text_location.setText(province + "-" + city + "-" + district + " ");
                    groupProvince = province;
                    groupCity = city;
                    groupDistrict = district;
                } else {
                    text_location.setText(province + "-" + city + " ");
                    groupProvince = province;
                    groupCity = province;
                    groupDistrict = city;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vol_back:
                finish();
                break;
            case R.id.text_location:
                Intent intentCity = new Intent(TranseekActivity.this, CityChooseActivity.class);
                startActivityForResult(intentCity, LOCATION);
                break;
            case R.id.img_tseek:
                // The dialog is dismissed only when the Handler receives message 1.
                showProgress("正在加载数据,请稍后", true, false, null);
                getjsonSearch();
                break;
        }
    }
    private void getjsonSearch() {
        // Created on the UI thread, so handleMessage runs there and may update views.
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        cancelProgress();
                        Transparse(json);
                        break;
                }
            }
        };
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Runs on the worker thread before the request, so each search posts the region
                // chosen at the time of the press.
                getSearchUrl();
                TransReq req = new TransReq();
                json = req.getTransfer(url, data.toString());
                if (json != null && !json.equals("")) {
                    // A non-empty reply loses its first four characters; a null or empty one goes
                    // on to Transparse, fails inside its try and ends in the failure toast.
                    json = json.substring(4);
                }
                Message mes = new Message();
                mes.what = 1;
                handler.sendMessage(mes);
            }
        }.start();
    }

    /**
     * 搜索相应团组织
     */
    private void getSearchUrl() {
        token = SPUtils.getToken();
        url = "https://open.volunteer.example/api/v1/org/searchTurnOrg?client=CLIENT_ID&token=" + token;
        data = new JSONObject();
        try {
            // Name and code are sent empty; matching against the typed text happens locally in
            // Transparse.
            data.put("orgName", "");
            data.put("orgCode", "");
            // Only province and city are sent; the district is never part of the request.
            if (groupProvince != null && !groupProvince.equals("")) {
                data.put("province", groupProvince);
                data.put("city", groupCity);
            } else {
                data.put("province","北京市");
                data.put("city","东城区");
            }
            data.put("isReceive", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println("   ---------------------   "+data);
    }

    /**
     * 解析json数据
     *
     * @param transdata
     */
    private void Transparse(String transdata) {
        list = new ArrayList<>();
        try {
            JSONObject job = new JSONObject(transdata);
            // Throws when "ret" is missing, which sends control to the catch; the value itself is
            // not used.
            job.getString("ret");
            JSONArray result = job.optJSONArray("result");
            // The empty case still falls through with an empty list. With no search text this sets
            // an empty adapter and clears the view; with text it also shows the "查询失败" toast.
            if (result == null || result.length() == 0) {
                showToastDefault("暂无数据");
            } else {
                for (int j = 0; j < result.length(); j++) {
                    bean = new TranSeekVO();
                    JSONObject jobs = result.getJSONObject(j);
                    // Each entry must carry all five keys; one missing key aborts the whole parse
                    // through the catch.
                    String orgCode = jobs.getString("orgCode");
                    String orgName = jobs.getString("orgName");
                    String isReceive = jobs.getString("isReceive");
                    String parentOrgName = jobs.getString("parentOrgName");
                    String parentOrgCode = jobs.getString("parentOrgCode");
                    // Entries whose isReceive is not "1" are dropped even if the server returned
                    // them.
                    if (isReceive.equals("1")) {
                        bean.setCode(orgCode);
                        bean.setName(orgName);
                        bean.setParentOrgCode(parentOrgCode);
                        bean.setParentOrgName(parentOrgName);
                        list.add(bean);
                    }
                }
            }
            //判断列表
            if (Orglist.equals("Transeek")) {
                // Blank or whitespace-only input shows every kept entry.
                if (edit_orgname.getText().toString().trim().isEmpty()) {
                    listadapter = new TransseekAdapter(TranseekActivity.this, list);
                    list_transeek.setAdapter(listadapter);
                } else {
                    bean = new TranSeekVO();
                    listst = new ArrayList<TranSeekVO>();
                    for (TranSeekVO bean : list) {
                        String name = bean.getName();
                        // Plain case-sensitive substring match. For example, typing "东城" keeps any
                        // name containing those two characters.
                        if (name.contains(edit_orgname.getText().toString().trim())) {
                            listst.add(bean);
                        }
                    }
                    // On no match the previous adapter stays set, so the old results remain
                    // visible.
                    if (listst.isEmpty()) {
                        showToast("查询失败", true);
                    } else {
                        listadapter = new TransseekAdapter(TranseekActivity.this, listst);
                        list_transeek.setAdapter(listadapter);
                    }
                }
            } else if (Orglist.equals("NewOrg")) {
                if (edit_orgname.getText().toString().trim().isEmpty()) {
                    Orgadapter = new OrgseekAdapter(TranseekActivity.this, list);
                    list_transeek.setAdapter(Orgadapter);
                } else {
                    bean = new TranSeekVO();
                    listst = new ArrayList<TranSeekVO>();
                    for (TranSeekVO bean : list) {
                        String parentOrgName = bean.getParentOrgName();
                        // "NewOrg" mode matches against the parent organization name rather than
                        // the entry's own name.
                        if (parentOrgName.contains(edit_orgname.getText().toString().trim())) {
                            listst.add(bean);
                        }
                    }
                    if (listst.isEmpty()) {
                        showToast("查询失败", true);
                    } else {
                        Orgadapter = new OrgseekAdapter(TranseekActivity.this, listst);
                        list_transeek.setAdapter(Orgadapter);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("查询失败", true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page time covers only the visible
        // period.
        MobclickAgent.onPageStart("TranseekActivity"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TranseekActivity");
        MobclickAgent.onPause(this);
    }
}

/*
 * Lists a volunteer's organization transfer records and opens either a record's details or a new
 * transfer request from the list. When SPUtils reports a stored token, onCreate goes straight to
 * gettransfer; otherwise it asks the token endpoint for one, and getAccessNetSuccessData decrypts
 * and stores the reply before calling gettransfer. gettransfer fetches the records on a worker
 * thread and hands the reply to a Handler, which runs Transparse to fill list and the adapter and
 * then closes the progress dialog. Item clicks pack the chosen RelationVO into a Bundle for
 * TransferxqActivity. The add button opens TransferChange only when no record is still pending.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.api.openapi.v1.engine.Encrypt;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.RelationVO;
import com.dorbelor.ui.pelrivo.adapter.RelationoutAdapter;
import com.dorbelor.ui.pelrivo.tools.TransReq;
import com.dorbelor.util.Base64Utils;
import com.dorbelor.util.SPUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransforActivity extends BaseActivity2{
	private ImageView backImg,addBtn;
	private TextView titleTxt;
	private ListView listview;
	/**
	 * jsons is written by the worker thread in gettransfer and read by the Handler after the
	 * message is sent; tokens holds the last decrypted token.
	 */
	private String jsons,tokens;
	/**
	 * Null until Transparse runs; it is the same list the adapter shows, so item positions index
	 * straight into it.
	 */
	private List<RelationVO> list;
	private RelationVO bean;
	private RelationoutAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relationout);
		init();
		// With a token already stored, the records are fetched at once; otherwise fetching waits
		// for the token reply.
		if(!SPUtils.isTokenBefore()){
			// If setReqUrl fails it returns null, and string concatenation then sends the text
			// "null" as info.
			sendGetRequest("token", "https://open.volunteer.example/token?client_id=YOUR_CLIENT_ID&info="+setReqUrl());
		}else {
			gettransfer();
			
		}
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// bean is reused as the selected record; its fields are read from the object the
				// adapter shows at that position.
				bean = list.get(position);
				Intent intent = new Intent(TransforActivity.this,TransferxqActivity.class);
				// Keys must match what TransferxqActivity reads. "imgin" gets the in-org status and
				// "imgout" the out-org status; the name, code and date keys "in" hold the out-org
				// values and the reverse.
				Bundle bundle = new Bundle();
				bundle.putString("tin", bean.getOutOrgName());
				bundle.putString("tout", bean.getInOrgName());
				bundle.putString("imgin", bean.getInOrgCheckStatus());
				bundle.putString("imgout", bean.getOutOrgCheckStatus());
				bundle.putString("codein", bean.getOutOrgCode());
				bundle.putString("codeout", bean.getInOrgCode());
				bundle.putString("datein", bean.getOutOrgCheckDate());
				bundle.putString("dateout", bean.getInOrgCheckDate());
				bundle.putString("date", bean.getTransdate());
				bundle.putString("cause", bean.getCause());
				bundle.putString("outadvice", bean.getOutAdvice());
				bundle.putString("outadmin", bean.getOutAdmin());
				bundle.putString("inadvice", bean.getInAdvice());
				bundle.putString("inadmin", bean.getInAdmin());
				intent.putExtra("organ", bundle);
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Builds the "info" parameter: "clientId|yyyyMMddHHmmss" encrypted with the public key, Base64
	 * with NO_WRAP (no line breaks), then URL-encoded because Base64 may contain + / =.
	 * Returns null if any step throws.
	 */
	private String setReqUrl() {
		String url = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		// A timestamp to the second, joined to the client id before encryption, so the plaintext
		// changes with the time of each request.
		String rand = sdf.format(new Date());
		try {
			url = URLEncoder
					.encode(Base64.encodeToString(
							Encrypt.encryptByPublicKey(
									String.format("%s|%s", "YOUR_CLIENT_ID",
											rand).getBytes(),
									"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCunnlaws/WGFpCX9/Q4MvR9rW7r7cKbclOipizsEDtd28uIYZ14JsTOiVYOBbVnpG/5VK0r+Sk1DAOensyfUF0o58UZELSQ01w+fBmcMRj9mBg1SSoj+uNSA+EGk/cszjeq+gRNJ7WcPnSAH+rJZJaoj+H1KJVNEo64Yky9Zi0FwIDAQAB"), Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
		}
		return url;
	}

	private void init() {
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		addBtn = (ImageView) findViewById(R.id.addBtn);
		addBtn.setVisibility(View.VISIBLE);
		addBtn.setOnClickListener(this);
		titleTxt = (TextView) findViewById(R.id.vol_title);
		titleTxt.setVisibility(View.VISIBLE);
		titleTxt.setText("团组织关系转移");
		listview = (ListView) findViewById(R.id.list_zhtj_gxout);
		// The dialog is dismissed once the records request answers, or when the token reply cannot be
		// used.
		showProgress("正在加载数据,请稍后", true, false, null);
	}
	

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		try {
			// Only the "token" reply is acted on here; the reply must hold a "result" object with
			// "token" and "expireTime", or getJSONObject or getString throws into the catch.
			if (msg.equals("token")) {
				Log.e("团组织记录列表token", json + "");
				JSONObject job = new JSONObject(json);
				System.out.print(json);
				JSONObject result = job.getJSONObject("result");
				String encryptedToken = result.getString("token");
				String expireTime = result.getString("expireTime");
				// The token arrives Base64-encoded and encrypted and is recovered with the same
				// public key used for the request; new String turns the bytes into text with the
				// platform's default charset.
				byte[] tokenBytes = Encrypt.decryptByPublicKey(
						Base64Utils.decode(encryptedToken), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCunnlaws/WGFpCX9/Q4MvR9rW7r7cKbclOipizsEDtd28uIYZ14JsTOiVYOBbVnpG/5VK0r+Sk1DAOensyfUF0o58UZELSQ01w+fBmcMRj9mBg1SSoj+uNSA+EGk/cszjeq+gRNJ7WcPnSAH+rJZJaoj+H1KJVNEo64Yky9Zi0FwIDAQAB");
				tokens = new String(tokenBytes);
				// Stored with its expiry, so the records request below reads it back through
				// SPUtils.getToken.
				SPUtils.setToken(tokens, expireTime);
				Log.e("团组织记录列表", "----" + expireTime);
				gettransfer();
			}
		} catch (Exception e) {
			e.printStackTrace();
			cancelProgress();
		}
	}

	private void gettransfer() {
		
		// Created on the thread that calls gettransfer, so its messages run on that thread's
		// looper rather than on the worker; message 2 is the only code it reacts to.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				
					case 2: {
						// A null or empty reply skips parsing, but the progress dialog is closed
						// either way.
						if(jsons != null && !jsons.equals("")) {
							Transparse(jsons);
						}
						cancelProgress();
					}
					break;
	
					
				}
			}		
		};
		
		new Thread(){
			public void run() {
				String uri="https://open.volunteer.example/api/v1/org/getTurnOrgRecord?client=YOUR_CLIENT_ID&token="+SPUtils.getToken();
				// The request body is JSON built by hand from the stored member's volunteerCode.
				String data="{\"volunteerCode\":\""+SPUtils.getMemberFromShared().getVolunteerCode()+"\"}";
				TransReq trq =new TransReq();
				jsons = trq.getTransfer(uri,data);
				Log.e("transfor", jsons+"");
				if(jsons != null && !jsons.equals("")){
					// The first four characters of the reply are dropped, so only the rest is
					// parsed as JSON.
					jsons = jsons.substring(4);
				}
			// Sent after jsons is set, so the Handler reads the finished value.
			Message mes = new Message();
			mes.what = 2;
			handler.sendMessage(mes); 
			};
		}.start();
	}	
		
		private void Transparse(String transdata){
			// Each parse builds a new list; if a later record lacks a key, the JSONException ends
			// the loop, and records already added stay in list without reaching the adapter.
			list = new ArrayList<RelationVO>();
			int j;
			JSONObject jobs;
			try {
				JSONObject job = new JSONObject(transdata);
				// The value of "ret" is not used, but the call throws when the key is absent,
				// which skips the adapter update.
				job.getString("ret");			
				JSONArray result = job.getJSONArray("result");
				// An empty result shows a toast, and the empty list is still given to the adapter
				// below.
				if(result.length()==0){
					showToast("暂无团组织转移记录", true);
				}else {
				for (j = 0; j < result.length(); j++) {
					bean = new RelationVO();
					// Each key is read with getString, which throws if it is absent; a JSON null
					// comes back as the text "null", which TransferxqActivity checks for.
					jobs = result.getJSONObject(j);
					String outOrgName = jobs.getString("outOrgName");
					String outOrgCode = jobs.getString("outOrgCode");
					String outOrgCheckStatus = jobs.getString("outOrgCheckStatus");
					String outOrgCheckUserName = jobs.getString("outOrgCheckUserName");
					String outOrgCheckAdvice = jobs.getString("outOrgCheckAdvice");
					String inOrgName = jobs.getString("inOrgName");
					String inOrgCode = jobs.getString("inOrgCode");
					String inOrgCheckStatus = jobs.getString("inOrgCheckStatus");
					String inOrgCheckUserName = jobs.getString("inOrgCheckUserName");
					String inOrgCheckAdvice = jobs.getString("inOrgCheckAdvice");
					String turnReason = jobs.getString("turnReason");
					String outOrgCheckDate = jobs.getString("outOrgCheckDate");
					String inOrgCheckDate = jobs.getString("inOrgCheckDate");
					String applyDate = jobs.getString("applyDate");
					bean.setOutOrgCheckStatus(outOrgCheckStatus);
					bean.setInOrgCheckStatus(inOrgCheckStatus);
					bean.setOutOrgName(outOrgName);
					bean.setInOrgName(inOrgName);
					bean.setCause(turnReason);
					bean.setOutOrgCode(outOrgCode);
					bean.setInOrgCode(inOrgCode);
					bean.setOutOrgCheckDate(outOrgCheckDate);
					bean.setInOrgCheckDate(inOrgCheckDate);
					bean.setTransdate(applyDate);
					bean.setOutAdmin(outOrgCheckUserName);
					bean.setInAdmin(inOrgCheckUserName);
					bean.setOutAdvice(outOrgCheckAdvice);
					bean.setInAdvice(inOrgCheckAdvice);
					list.add(bean);
				}
			}
				// A new adapter is built from the new list each time rather than updating the old
				// one.
				adapter = new RelationoutAdapter(this, list);
				listview.setAdapter(adapter);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addBtn:{
			int pendingCount=0;
			// A new transfer is allowed when no records are listed (none, or none loaded), or when
			// no record is still pending.
			if(list == null || list.isEmpty()){
				Intent intent = new Intent(this,TransferChange.class);
				startActivity(intent);
			}else {
				for(int i=0;i<list.size();i++){
					System.out.println("==outOrgCheckStatus=="+list.get(i).getOutOrgCheckStatus()+"==inOrgCheckStatus=="+list.get(i).getInOrgCheckStatus());
					// A record counts as pending when the out and in statuses are "0" and "0", "0"
					// and "1", or "1" and "0". For example, out "1" with in "1" is not pending,
					// and neither is out "2" with any in value.
					if((list.get(i).getOutOrgCheckStatus().equals("0")&&list.get(i).getInOrgCheckStatus().equals("0"))||(list.get(i).getOutOrgCheckStatus().equals("0")&&list.get(i).getInOrgCheckStatus().equals("1"))||(list.get(i).getOutOrgCheckStatus().equals("1")&&list.get(i).getInOrgCheckStatus().equals("0"))){
						// pendingCount counts pending records so the toast is shown only once.
						if(pendingCount==0){
							showToast("转入团组织正在审核中", true);
						}
						pendingCount++;
					}
				}
				// No pending record was found, so a new transfer may start; otherwise the toast
				// has already been shown once.
				if(pendingCount==0){
					Intent intent = new Intent(this,TransferChange.class);
					startActivity(intent);
				}
				
			}
				
		}
			break;
		case R.id.vol_back: {
			this.finish();
		}
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The same paired analytics calls as the detail screen, recorded under this class's name.
		MobclickAgent.onPageStart("TransforActivity");
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TransforActivity");
		MobclickAgent.onPause(this);
	}

}

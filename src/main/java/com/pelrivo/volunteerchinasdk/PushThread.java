package com.pelrivo.volunteerchinasdk;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushThread extends Thread{
	
	private static final String TAG = "PelrivoVolunteerSDK";
	private BasicMsg basicMsg = null;
	private boolean firstConn = true;
	
	
	public PushThread(BasicMsg basicmsg) {
		super();
		basicMsg = basicmsg;
	}

	@Override
	public void run() {
		JSONObject reqJsonObj = null;
		try {
			reqJsonObj = new JSONObject();
			reqJsonObj.put("token", "haha");
			reqJsonObj.put("requestId", "haha");
			reqJsonObj.put("module", "haha");
			reqJsonObj.put("method", "haha");
			
			JSONArray reqParamJsonArr = new JSONArray();
			reqParamJsonArr.put(basicMsg.appName);
			reqParamJsonArr.put(String.valueOf(basicMsg.appVersion));
			reqParamJsonArr.put(basicMsg.supplier);
			reqParamJsonArr.put(String.valueOf(basicMsg.storageUsage));
			reqParamJsonArr.put(String.valueOf(basicMsg.storageTotal));
			reqParamJsonArr.put(String.valueOf(basicMsg.platform));
			reqParamJsonArr.put(basicMsg.systemVersion);
			reqParamJsonArr.put(basicMsg.mobileModel);
			reqParamJsonArr.put(String.valueOf(basicMsg.webStatus));
			reqParamJsonArr.put(String.valueOf(basicMsg.battery));
			reqParamJsonArr.put(basicMsg.language);
			reqParamJsonArr.put(basicMsg.country);
			reqParamJsonArr.put(basicMsg.timeZone.getDisplayName(false, TimeZone.SHORT));
			reqParamJsonArr.put(basicMsg.mobileIP);
			reqParamJsonArr.put(basicMsg.locationLAT);
			reqParamJsonArr.put(basicMsg.locationLONG);
			reqJsonObj.put("requestParam", reqParamJsonArr);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
			return;
		}
		
		while (true) {
			// Retry the push message every 5 seconds until it succeeds.
			if (!firstConn)
				try {
					Thread.sleep(5000);
				} catch (Exception e) {
					Log.e(TAG, "Push message sleep failed. " + e.toString());
				}
			else
				firstConn = false;
			// Initial connection and check if the return message is correct.
			HttpURLConnection conn = null;
			try {
				URL url = new URL(com.dorbelor.util.Util.getApp().getSet().getSdkPushUrl());
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				conn.setConnectTimeout(3000);
			} catch (Exception e) {
				Log.e(TAG, "Init push connection failed, " + e.toString());
				continue;
			}
			// Send push message and get and check the return message.
			try {
				conn.setDoOutput(true);
				conn.setChunkedStreamingMode(0);
				OutputStream out = conn.getOutputStream();
				out.write(reqJsonObj.toString().getBytes("UTF-8"));
				String retString = "";
				int retCode = conn.getResponseCode();
				if (retCode == HttpURLConnection.HTTP_OK) {
					BufferedReader in = new BufferedReader(
							new InputStreamReader(conn.getInputStream()));
					String lineString;
					while (true) {
						lineString = in.readLine();
						if (lineString != null)
							retString += lineString;
						else
							break;
					}
					JSONObject retJsonObj = new JSONObject(retString);
					if (retJsonObj.has("message") && retJsonObj.has("requestId")
							&& retJsonObj.has("ret") && retJsonObj.has("responseData")) {
						Log.i(TAG, "Push message success");
						break;
					}
					else
						Log.e(TAG, "Push message failed, "
								+ "unexpected return message. " + retString);
				}
				else
					Log.i(TAG, "Push message failed, " + "return code = " + retCode);
			} catch (Exception e) {
				Log.e(TAG, "Push message failed, " + e.toString());
			} finally {
				conn.disconnect();
			}			
		}
	}

}

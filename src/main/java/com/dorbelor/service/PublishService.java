/*
 * Handles publish requests on the IntentService worker thread, one intent at a time. The intent
 * action picks both the server endpoint and the extra holding the serializable object. publish
 * then flattens that object into request parameters and sends them in a single POST.
 */
package com.dorbelor.service;

import android.app.IntentService;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;

import java.io.IOException;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 后台发布：ServerTaskUtils 启动的活动、现场记录、微志愿，各字段作为请求参数提交，完成后自行停止
 */
public class PublishService extends IntentService {

	public PublishService() {
		super("PublishService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		// An unknown action sends nothing, and so does a missing extra, because publish returns on
		// null.
		if ("com.dorbelor.ACTION_PUBLIC_ACTIVITY".equals(action)) {
			publish(Constant.PUB_ACTIVITY, intent.getSerializableExtra("activity"));
		} else if ("com.dorbelor.ACTION_PUBLIC_NOTE".equals(action)) {
			publish(Constant.PUB_ACTIVITY_SCENE, intent.getSerializableExtra("note"));
		} else if ("com.dorbelor.ACTION_PUBLIC_WEIVOL".equals(action)) {
			publish(Constant.PUB_SMALL_REQUIRE, intent.getSerializableExtra("weivol"));
		}
	}

	private void publish(String url, Serializable vo) {
		if (vo == null) {
			return;
		}
		CustomRequestParams params = new CustomRequestParams();
		NativeMemberVO member = SPUtils.getMemberFromShared();
		// memberId is added only when a member is stored.
		if (member != null) {
			params.addQueryStringParameter("memberId", member.getMemberID());
		}
		// fastjson turns the object into a JSONObject of its properties. Null values are skipped
		// and the others are sent as their toString, e.g. a value 3 becomes "3".
		for (Map.Entry<String, Object> e : ((JSONObject) JSON.toJSON(vo)).entrySet()) {
			if (e.getValue() != null) {
				params.addQueryStringParameter(e.getKey(), e.getValue().toString());
			}
		}
		try {
			// Every field travels in the query string, and the response body is never read:
			// getResponseCode only forces the request out. IO errors are printed, and nothing is
			// reported to whoever started the service.
			HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + params.getQueryString()).openConnection();
			conn.setRequestMethod("POST");
			conn.getResponseCode();
			conn.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}

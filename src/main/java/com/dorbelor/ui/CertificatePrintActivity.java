/*
 * Shows the member's certificate print history in a pull-to-refresh list whose header offers three
 * actions: read the print instructions, generate a certificate, or go to the download screen. The
 * history and certificate-generation requests both go through sendRequest, each tagged with a
 * name, and getAccessNetSuccessData branches on that tag when the response arrives. A refreshed
 * history replaces the shared listCertificates contents before the adapter is notified. A
 * generated or tapped certificate opens CertificateDetailActivity, carrying its URL.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.CertificateHistoryAdapter;
import com.dorbelor.base.BaseActivity3;
import com.dorbelor.domain.CertificateHisVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * 证书打印界面
 */
public class CertificatePrintActivity extends BaseActivity3
{
	// 返回键
	private ImageView vol_back;
	// 标题
	private TextView vol_title;
	// 证书打印历史记录ListView
	private SingleLayoutListView printHisoryList;
	/**
	 * Holds the description, print and download links; it scrolls with the list as its header
	 * rather than sitting above it.
	 */
	private View header;
	// 证书打印说明
	private TextView descriptionTxt;
	// 证书打印
	private TextView printTxt;
	// 证书下载
	private TextView downloadTxt;
	
	// 证书打印历史记录
	private LinkedList<CertificateHisVO> listCertificates = new LinkedList<CertificateHisVO>();
	// 证书打印历史记录adapter
	private CertificateHistoryAdapter cerAdapter;
	/**
	 * Print confirmation dialog, built on the first print tap and reused after that.
	 */
	private TextViewAlertDialog dialog;
	/**
	 * URL returned by the most recent successful PRINT_CERTIFICATE response.
	 */
	private String url;
	
	@Override
	protected void getIntentData()
	{
	}
	
	@Override
	protected void initView(Bundle savedInstanceState)
	{
		setContentView(R.layout.certificate_print);
		
		vol_back = getViewById(R.id.vol_back);
		vol_title = getViewById(R.id.vol_title);
		
		printHisoryList = getViewById(R.id.printHisoryList);
		header = LayoutInflater.from(getBaseContext()).inflate(R.layout.certificate_history_header, null);
		descriptionTxt = (TextView) header.findViewById(R.id.descriptionTxt);
		printTxt = (TextView) header.findViewById(R.id.printTxt);
		downloadTxt = (TextView) header.findViewById(R.id.downloadTxt);
		// Passing false makes the header non-selectable, so the item click listener only ever
		// receives history rows.
		printHisoryList.addHeaderView(header, null, false);
		printHisoryList.setCanLoadMore(true);
	}
	
	@Override
	protected void setListener()
	{
		vol_back.setOnClickListener(this);
		descriptionTxt.setOnClickListener(this);
		printTxt.setOnClickListener(this);
		downloadTxt.setOnClickListener(this);
		
		printHisoryList.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				// The request is posted with a 500 ms delay on a Handler created on the thread
				// that runs onRefresh.
				new Handler().postDelayed(new Runnable()
				{
					@Override
					public void run()
					{
						CustomRequestParams params = new CustomRequestParams();
						params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared().getMemberID());
						params.addQueryStringParameter("host", "lifeyoyo");
						// A false return means no request went out and no callback will come, so
						// the refresh indicator has to be closed here.
						if (!CertificatePrintActivity.this.sendRequest("MEMBER_CERTIFICATE_HISTORY", params,
								Constant.MEMBER_CERTIFICATE_HISTORY))
						{
							printHisoryList.onRefreshComplete();
						}
					}
				}, 500);
			}
		});
		
		printHisoryList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// getItemAtPosition is used because the header takes list position 0, so a raw
				// index into listCertificates would be off by one.
				CertificateHisVO vo = (CertificateHisVO) parent.getItemAtPosition(position);
				// 证书打印历史记录
				Intent intCeritificate = new Intent(CertificatePrintActivity.this, CertificateDetailActivity.class);
				intCeritificate.putExtra("sn", vo.getSn());
				intCeritificate.putExtra("url", vo.getUrl());
				startActivity(intCeritificate);
			}
		});
		
	}
	
	@Override
	protected void processLogic(Bundle savedInstanceState)
	{
		// 设置标题显示
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("证书打印");
		// Creates the adapter only once and binds it to the shared listCertificates; later loads
		// just mutate that list and notify.
		if (cerAdapter == null)
		{
			cerAdapter = new CertificateHistoryAdapter(this, listCertificates);
			printHisoryList.setAdapter(cerAdapter);
		}
		refreshPrintHis();
	}
	
	// 刷新数据
	private void refreshPrintHis()
	{
		printHisoryList.pull2RefreshManually();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void getAccessNetSuccessData(String msg, String json)
	{
		// Each response tag has its own branch, and a tag matching neither is ignored.
		if (msg.equals("MEMBER_CERTIFICATE_HISTORY"))
		{
			// The indicator is stopped before parsing, so it closes even when parsing returns null
			// or a non-success code.
			printHisoryList.onRefreshComplete();
			HashMap<Object, Object> map = XUtilsUtil.getCertificateHisList(json);
			if (map != null)
			{
				ResultVO rVO = (ResultVO) map.get("result");
				int code = rVO.getCode();
				if (code == 1)
				{
					// A successful load replaces the whole history instead of appending to it.
					if (!listCertificates.isEmpty())
					{
						listCertificates.clear();
					}
					listCertificates.addAll((LinkedList<CertificateHisVO>) map.get("certiHisList"));
					cerAdapter.notifyDataSetChanged();
					// The footer shows the "nothing" hint for an empty result and the "over" hint
					// otherwise; failures also fall back to "nothing".
					if (listCertificates.isEmpty())
					{
						printHisoryList.setFootContent(getResources().getString(
								R.string.p2refresh_footer_hint_nothing));
					}
					else
					{
						printHisoryList
								.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					}
				}
				else
				{
					printHisoryList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
				}
			}
			else
			{
				printHisoryList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
			}
		}
		if (msg.equals("PRINT_CERTIFICATE"))
		{
			HashMap<Object, Object> map = XUtilsUtil.getPrintCertificate(json);
			if (map != null)
			{
				ResultVO rVO = (ResultVO) map.get("result");
				int code = rVO.getCode();
				if (code == 1)
				{
					url = (String) map.get("url");
					// 证书打印详情
					Intent intCeritificate = new Intent(this, CertificateDetailActivity.class);
					intCeritificate.putExtra("url", url);
					startActivity(intCeritificate);
				}
				else
				{
					showToast(rVO.getDesc(), true);
				}
			}
			else
			{
				showToast("数据加载失败，请重试。", true);
			}
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.vol_back:// 返回
				finish();
				break;
			case R.id.descriptionTxt:// 证书打印说明
				Intent intentDescription = new Intent(CertificatePrintActivity.this, WebActivity.class);
				intentDescription.putExtra("url", Constant.PRINT_DESC);
				intentDescription.putExtra("name", "生成说明");
				startActivity(intentDescription);
				break;
			case R.id.printTxt:// 证书打印
				MobclickAgent.onEvent(this, "CertificatePrint");
				// The listener captures the dialog field, so buttons act on the same dialog
				// instance that was shown.
				if (dialog == null)
				{
					dialog = new TextViewAlertDialog(this, null, "取消", "确定",
							"志愿者每年可以打印证书3次，超过打印次数之后，当年将无法再进行打印。确定打印？",
							new View.OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									switch (v.getId())
									{
										case R.id.dialogLeftBtn:
											dialog.cancel();
											break;
										
										case R.id.dialogRightBtn:
											// The dialog closes before the request is sent, and a
											// toast appears only when sendRequest reports that
											// nothing was sent.
											dialog.dismiss();
											// 生成证书
											CustomRequestParams params = new CustomRequestParams();
											params.addQueryStringParameter("memberId", SPUtils.getMemberFromShared()
													.getMemberID());
											params.addQueryStringParameter("host", "lifeyoyo");
											if (!CertificatePrintActivity.this.sendRequest("PRINT_CERTIFICATE", params,
													Constant.PRINT_CERTIFICATE))
											{
												showToast("网络异常，请稍后再试...", true);
											}
											break;
									}
								}
							});
				}
				dialog.show();
				break;
			case R.id.downloadTxt:// 证书下载
				MobclickAgent.onEvent(this, "CertificateDownload");
				Intent intentDownload = new Intent(CertificatePrintActivity.this, DownloadAuthorizationActivity.class);
				startActivity(intentDownload);
				break;
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Page start/end and resume/pause are paired with onPause so the analytics page time
		// covers only the foreground period.
		MobclickAgent.onPageStart("CertificatePrintActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd("CertificatePrintActivity");
		MobclickAgent.onPause(this);
	}
}

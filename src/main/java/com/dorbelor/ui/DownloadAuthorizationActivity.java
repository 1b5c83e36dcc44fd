/*
 * Shows a paged, pull-to-refresh list of authorization letters from the server and lets the user
 * open a letter's website, save its image to storage, or email it. Refresh and load-more both
 * request Constant.MANAGER_AUTHOR_LIST with a pageNumber query but use different tags.
 * getAccessNetSuccessData routes each reply by its tag: it replaces the list on refresh and
 * appends on load-more, then picks the footer text by comparing the page number with the total
 * page count. Tapping a row stores it in authorVo and opens a popup whose buttons go to
 * onClickListener, which reads that stored row.
 */
package com.dorbelor.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.adapter.DownloadAuthorizationAdapter;
import com.dorbelor.base.BaseActivity3;
import com.dorbelor.domain.AuthorizationVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.pull2.SingleLayoutListView;
import com.dorbelor.pull2.SingleLayoutListView.OnLoadMoreListener;
import com.dorbelor.pull2.SingleLayoutListView.OnRefreshListener;
import com.dorbelor.pw.SaveWaysPopupWindow;
import com.dorbelor.util.BitmapSaveSD;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.XUtilsUtil;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;

public class DownloadAuthorizationActivity extends BaseActivity3 {
	private ImageView vol_back;
	private TextView vol_title;
	private SingleLayoutListView downloadList;
	private DownloadAuthorizationAdapter authorAdapter;
	private SaveWaysPopupWindow saveWaysPW;
	private AuthorizationVO authorVo;
	private HttpUtils http ;
	private HttpHandler handlerH ;
	
	//主管单位授权书列表
	private LinkedList<AuthorizationVO>  listAuthor=new LinkedList<AuthorizationVO>();
	/**
	 * Starts at 1 and is reset on refresh. Load-more increments it before sending and takes it
	 * back when the page does not come, so it holds the page last requested or shown.
	 */
	private int authorPageNumber=1;   //当前的页数
	/**
	 * Set only from a successful refresh reply's "totalPage". Load-more replies compare the page
	 * number against it, and it is 0 until the first refresh succeeds.
	 */
	private int  authorTotalPage=0;        //总页数
	/**
	 * Set after any successful download. While it is the tapped letter's path, the email option
	 * attaches it without downloading again.
	 */
	private String sdUrl=null;             //保存到本地的书路径

	/**
	 * 初始化参数
	 */
	@Override
	protected void getIntentData() {
		
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setContentView(R.layout.download_authorization);
		vol_back=getViewById(R.id.vol_back);   //返回按钮
		vol_title=getViewById(R.id.vol_title); //标题
		downloadList = getViewById(R.id.downloadList);
	}

	/**
	 * 设置事件监听
	 */
	@Override
	protected void setListener() {
		vol_back.setOnClickListener(this);
		downloadList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Reset before the delayed request, so the reply compares page 1 with the new
				// total page count.
				authorPageNumber=1;
				// The request goes out 500 ms after the pull, through a Handler created here.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						CustomRequestParams params=new CustomRequestParams();
						params.addQueryStringParameter("pageNumber",
								String.valueOf(authorPageNumber));
						params.addQueryStringParameter("host", "demohost");
						boolean b=sendRequest("MANAGER_AUTHOR_LIST",
								params, Constant.MANAGER_AUTHOR_LIST);
						// On false the spinner is closed here, because otherwise only the handling
						// of a MANAGER_AUTHOR_LIST reply closes it.
						if (!b){
							downloadList.onRefreshComplete();
						}
					}
				}, 500);
			}
		});
		
		downloadList.setOnLoadListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
            	CustomRequestParams params=new CustomRequestParams();
				// Pre-increment: after page 1 is shown, this asks for page 2. The number is taken
				// back when the request is not sent, so the next load-more asks for it again.
				params.addQueryStringParameter("pageNumber", String.valueOf(++authorPageNumber));
				params.addQueryStringParameter("host", "demohost");
				// Same URL as refresh, but the MANAGER_AUTHOR_LIST_MORE tag makes the reply be
				// appended instead of replacing the list.
				boolean b=sendRequest("MANAGER_AUTHOR_LIST_MORE",
						params, Constant.MANAGER_AUTHOR_LIST);
				if (!b){
					authorPageNumber--;
					downloadList.onLoadMoreComplete();
				}
            }
        });
		downloadList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Kept in a field and overwritten on every tap, because the popup's button handler
				// reads it after this method returns.
				authorVo = (AuthorizationVO) parent.getItemAtPosition(position);
				 saveWaysPW = new SaveWaysPopupWindow(DownloadAuthorizationActivity.this, authorVo, onClickListener);
				 // The popup is anchored to the sceneId view and shown at the bottom, centred
				 // horizontally.
				 saveWaysPW.showAtLocation((View) findViewById(R.id.sceneId), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}
	
	/**
	 * 处理业务逻辑
	 */
	@Override
	protected void processLogic(Bundle savedInstanceState) {
		http = new HttpUtils();
		vol_title.setVisibility(View.VISIBLE);
		vol_title.setText("下载主管单位授权书");
		// The adapter is built on listAuthor itself, so changing that list and then calling
		// notifyDataSetChanged updates the rows.
		if (authorAdapter == null) {
			authorAdapter = new DownloadAuthorizationAdapter(this, listAuthor);
			downloadList.setAdapter(authorAdapter);
		}
		refresh();
	}
	
	 /**
	   * 手动刷新数据
	   */
	private void refresh() {
		downloadList.pull2RefreshManually();
	}

	/**
	 * 授权书在本地的保存路径
	 */
	private String getSavePath(String name) {
		// String.valueOf turns a null name into "null", and slashes become underscores so the name
		// cannot reach into subfolders. Example: "A/B" gives directory + "A_B.jpg".
		String fileName = String.valueOf(name).replace('/', '_').replace('\\', '_');
		return BitmapSaveSD.getDirectory() + fileName + ".jpg";
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {
		// Refresh reply. Footer example: on page 1, totalPage 3 offers load-more, while totalPage
		// 1 or 0 shows "over" because 1 >= totalPage.
		if(msg.equals("MANAGER_AUTHOR_LIST")){
			 downloadList.onRefreshComplete();
			 HashMap<Object, Object> map=XUtilsUtil.getAuthorization(json);
			 if(map!=null){
				ResultVO rVO=(ResultVO) map.get("result");
				int code=rVO.getCode();
				if(code==1){
					if(!listAuthor.isEmpty()){
						listAuthor.clear();
					}
					listAuthor.addAll((LinkedList<AuthorizationVO>) map.get("lists"));
					authorAdapter.notifyDataSetChanged();
					 authorTotalPage=(Integer) map.get("totalPage");
					 if(authorPageNumber>=authorTotalPage){
						 downloadList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					}else{
						downloadList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
					}
				}else{
					// A non-1 code leaves the rows already shown in place, but the footer says
					// there is nothing.
					downloadList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
				}
			}else{
				downloadList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
			}
		}
		
		// Load-more reply. authorPageNumber was already incremented when the request was sent, so
		// it names the page in this reply.
		if(msg.equals("MANAGER_AUTHOR_LIST_MORE")){
			downloadList.onLoadMoreComplete();
			 HashMap<Object, Object> map=XUtilsUtil.getAuthorization(json);
			 if(map!=null){
				ResultVO result=(ResultVO) map.get("result");
				int code=result.getCode();
				if(code==1){
					// A page past the total is not appended. Example: with totalPage 2, page 3
					// only shows "over".
					if(authorPageNumber>authorTotalPage){
						downloadList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					}else{
						LinkedList<AuthorizationVO> list=(LinkedList<AuthorizationVO>) map.get("lists");
						for (AuthorizationVO vo : list) {
							 listAuthor.add(vo);
						}
						authorAdapter.notifyDataSetChanged();
						// Example: with totalPage 3, appending page 2 still offers load-more, and
						// appending page 3 shows "over".
						if(authorPageNumber==authorTotalPage){
							downloadList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
						}else{
							downloadList.setFootContent(getResources().getString(R.string.p2refresh_end_click_load_more));
						}
					}
				}else{
					// On a failed code the page was not shown, so the next load-more asks for it
					// again. An empty list shows "nothing" and a partly loaded list shows "over".
					authorPageNumber--;
					if(listAuthor.isEmpty()){
						 downloadList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
					}else{
						downloadList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
					}
				}
			}else{
				// An unparseable reply is handled like a failed code.
				authorPageNumber--;
				if(listAuthor.isEmpty()){
					 downloadList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_nothing));
				}else{
					downloadList.setFootContent(getResources().getString(R.string.p2refresh_footer_hint_over));
				}
			}
		}
	}
	
	/**
	 * 弹出窗口中各保存方式的点击事件
	 */
	private OnClickListener onClickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The popup is closed first, whichever button was pressed.
			if(saveWaysPW!=null && saveWaysPW.isShowing()){
				saveWaysPW.dismiss();
			}
			switch (v.getId()) {
			case R.id.visitWebSiteTxt:   //访问网站 
				Intent authorIt =new Intent(DownloadAuthorizationActivity.this, WebActivity.class);
				authorIt.putExtra("name", "访问授权书官方网址");
				authorIt.putExtra("url",authorVo.getUrl());
				startActivity(authorIt);
				break;
			case R.id.saveToPhoneTxt:   //保存到手机
				// Storage is checked before the row, so without storage the user gets the storage
				// message even when no row has been chosen.
				if(!BitmapSaveSD.checkSDCard()){
					showToast("无sd卡，无法保存", true);
					break;
				}
				if(authorVo==null){
					showToast("数据未加载完成，无法下载...", true);
					break;
				}
				
				// handlerH keeps the handle of the latest download, whether it was started by save
				// or by email.
				handlerH=	http.download(authorVo.getImg(), getSavePath(authorVo.getName()), false, false, new RequestCallBack<File>() {
					@Override
					public void onStart() {
						showProgress("保存中,请稍候...", true, false, null);
						super.onStart();
					}
					@Override
					public void onSuccess(ResponseInfo<File> response) {
						cancelProgress();
						// Records the real saved path. The email branch compares it with
						// getSavePath to decide whether to skip the download.
						sdUrl=response.result.getPath();
						Toast.makeText(getBaseContext(), "保存路径:" + response.result.getPath(), Toast.LENGTH_SHORT).show();
						// From KitKat on, only this file is scanned into the gallery. Older
						// versions broadcast ACTION_MEDIA_MOUNTED for the whole external storage
						// so the gallery rescans it.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {   //实时更新本地的相册
							File f=new File( response.result.getPath());
							try {
								Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE); 
								Uri uri = Uri.fromFile(f);
								mediaScanIntent.setData(uri);
								sendBroadcast(mediaScanIntent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()))); 
						}
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						cancelProgress();
						// On failure sdUrl keeps its old value, so a later email download for this
						// letter is tried again.
						Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
					};
				});
				break;
				
			case R.id.sendToEmailTxt:     //发送到邮箱
				if(!BitmapSaveSD.checkSDCard()){
					showToast("无sd卡，无法发送邮件", true);
					break;
				}
				// The email screen gets a local file path, not the remote image URL, so download
				// first when this letter is not saved yet.
				if(!getSavePath(authorVo.getName()).equals(sdUrl)){
					handlerH=	http.download(authorVo.getImg(), getSavePath(authorVo.getName()), false, false, new RequestCallBack<File>() {
						@Override
							public void onStart() {
								showProgress("加载附件中,请稍候...", true, false, null);
							super.onStart();
						 }
						@Override
						public void onSuccess(ResponseInfo<File> response) {
							cancelProgress();
							sdUrl=response.result.getPath();
							// "from" tells the email screen which screen opened it, and "imgUrl"
							// carries the local file path.
							Intent emailIntent=new Intent (DownloadAuthorizationActivity.this, SendEmailActivity.class);
							emailIntent.putExtra("from", "DownloadAuthorizationActivity");
							emailIntent.putExtra("imgUrl", sdUrl);
							startActivity(emailIntent);
						}
						@Override
						public void onFailure(HttpException error, String msg) {
							cancelProgress();
							Toast.makeText(getBaseContext(), msg, Toast.LENGTH_SHORT).show();
						};
					});
				}else{
					// Same intent as after a download, built from the path already saved in sdUrl.
					Intent emailIntent=new Intent (DownloadAuthorizationActivity.this, SendEmailActivity.class);
					emailIntent.putExtra("from", "DownloadAuthorizationActivity");
					emailIntent.putExtra("imgUrl", sdUrl);
					startActivity(emailIntent);
				}
				break;
			default:
				break;
			}	
		
		
		}
	
	};
	
	
	/**
	 * Handles only the title bar's back button. The popup buttons use onClickListener instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vol_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking: the name given to onPageStart must match the one given to onPageEnd
		// in onPause.
		MobclickAgent.onPageStart("DownloadAuthorizationActivity"); //统计页面
	    MobclickAgent.onResume(this);          //统计时长
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page span that onResume opened, using the same name.
		MobclickAgent.onPageEnd("DownloadAuthorizationActivity"); //统计页面
	    MobclickAgent.onPause(this);
	}
}

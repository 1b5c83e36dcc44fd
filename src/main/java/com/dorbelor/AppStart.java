package com.dorbelor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.UpdateVO;
import com.dorbelor.ui.MainActivity;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.MyHttpUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.CustomAlertDialog;
import com.dorbelor.view.ProgressWheel;
import com.dorbelor.view.TextViewAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;

public class AppStart extends BaseActivity2 {

	private ImageView img;
	private BitmapUtils bitmapUtils;
	private ProgressWheel progressWheel;
	
	private int progress;
	private Thread downLoadThread;
	/* 停止标识 */
	private boolean interceptFlag;
	private ProgressBar mProgress;
	private TextView mProgressText;
	private CustomAlertDialog downDialog;
	private String savePath = "";
	private String apkFilePath = "";
	private String tmpFilePath = "";
	private String apkFileSize;
	private String tmpFileSize;
	
	private int curVersionCode; // 当前程序的版本号
	
	private UpdateVO update;//当前需要更新的新版本
	private UpdateVO mUpdate;
	private TextViewAlertDialog versionDialog;//检测版本更新显示的对话框
	
	private LinearLayout linearLayout1;
	/** The festival image that failed to load, until a tap on the wheel loads it again. */
	private String failedImgUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 禁止默认的页面统计方式
		MobclickAgent.openActivityDurationTrack(false);

		/**
		 *  update.
		 *  update the online config.
		 */
		MobclickAgent.updateOnlineConfig(this);
		
		//主界面
		View view = View.inflate(this, R.layout.starts, null);
		
		setContentView(view);
		img = (ImageView)findViewById(R.id.showImg);

		progressWheel = (ProgressWheel)findViewById(R.id.progressWheel);
		progressWheel.setOnClickListener(this);
		//创建BitmapUtils对象 加载图片缓存
		bitmapUtils = new BitmapUtils(this);
		
		linearLayout1 = (LinearLayout) view.findViewById(R.id.linearLayout1);
		
		//获取屏宽和屏高
		getScreenHW();
		
		Util.getIP(this);
		
		//淡入效果，动画
		AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
		aa.setDuration(1000);
		view.startAnimation(aa);
		aa.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				checkAppUpdate();
			}
		});
		try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            this.curVersionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * 获取屏宽和屏高
	 * */
	private void getScreenHW(){
		//获取屏高和屏宽
		Util.getApp().getScreenHW();
	}

	private void redirectTo() {
		festivalXUtilsPost();
	}
	
	/**
	 * xUtils 加载网络数据 get festival message.
	 */
	private void festivalXUtilsPost() {
		CustomRequestParams params = new CustomRequestParams();
		if (!sendRequest("", params, Constant.FESTIVAL_LIST)) getAccessNetSuccessData(null, null);
	}
    
	/**
	 * 获取后台服务端的版本信息
	 * */
	public void checkAppUpdate() {
		CustomRequestParams params = new CustomRequestParams();
		MyHttpUtils http = new MyHttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Constant.CHECK_VERSION, params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						if (responseInfo != null) {
							HashMap<Object, Object> map = XUtilsUtil.checkVersion(responseInfo.result.toString());
							if (map != null) {
								ResultVO result = (ResultVO) map.get("result");
								if (result.getCode() == 1) {
									update = (UpdateVO) map.get("update");
									if (update != null) {
										// 检查是否有新版本
										if (curVersionCode < update.getCode()) {
											showNoticeDialog(update);
										} else {
											redirectTo();
										}
									} else {
										redirectTo();
									}
								} else {
									redirectTo();
								}
							} else {
								redirectTo();
							}
						} else {
							redirectTo();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						redirectTo();
					}
				});
	}
	
	/**
	 * 检测软件更新
	 */
	private void showNoticeDialog(final UpdateVO vo) {
		if (versionDialog == null) {
			
			versionDialog = new TextViewAlertDialog(this, "软件版本更新", "以后再说", "立即更新",vo.getContent(), new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
								case R.id.dialogLeftBtn:// 以后再说
									versionDialog.dismiss();
									redirectTo();
									break;

								case R.id.dialogRightBtn: // 立即更新
									versionDialog.dismiss();
									showDownloadDialog();
									break;
								}
							}
						});
			versionDialog.setCancelable(false);
		}

		versionDialog.show();
	}

	/**
	 * 显示更新下载进度条对话框
	 */
	private void showDownloadDialog() {
		View v = LayoutInflater.from(this).inflate(R.layout.update_progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.update_progress);
		mProgressText = (TextView) v.findViewById(R.id.update_progress_text);
		downDialog = new CustomAlertDialog(this, "正在下载新版本", "取消", null, v,new View.OnClickListener() {
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.dialogLeftBtn: // "取消"第一个按钮取消对话框
							downDialog.dismiss();
							// 设置取消状态
							interceptFlag = true;
							redirectTo();
							break;
						}
					}
				});
		downDialog.setCancelable(false);
		downDialog.show();
		downloadApk();
	}

	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 下载APK安装包，保存在SD卡目录
	 */

	private Runnable mdownApkRunnable = new Runnable() {
		public void run() {
			try {
				String apkName = "volunteer_zyzg_" + new Date().getTime() + ".apk";
				String tmpApk = "volunteer_zyzg_" + new Date().getTime() + ".tmp";
				// 判断是否挂载了SD卡
				String storageState = Environment.getExternalStorageState();
				if (storageState.equals(Environment.MEDIA_MOUNTED)) {
					savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zyzg/";
					File file = new File(savePath);
					if (!file.exists()) {// 判断目录是否存在
						file.mkdirs();
					}
					apkFilePath = savePath + apkName;
					tmpFilePath = savePath + tmpApk;
				}
				// 没有挂载SD卡，无法下载文件
				if (apkFilePath == null || apkFilePath == "") {
					mHandler.sendEmptyMessage(0);
				} else {
					File ApkFile = new File(apkFilePath);
					// 是否已下载更新文件
					if (ApkFile.exists()) {
						downDialog.dismiss();
						installApk();
					} else {
						File tmpFile = new File(tmpFilePath);
						FileOutputStream fos = new FileOutputStream(tmpFile);
						InputStream is = null;
						try {
							URL url = new URL(update.getUrl());
							// 创建连接
							HttpURLConnection conn = (HttpURLConnection) url.openConnection();
							conn.connect();
							// 获取文件大小
							int length = conn.getContentLength();
							// 创建输入流
							is = conn.getInputStream();
							DecimalFormat df = new DecimalFormat("0.00");
							apkFileSize = df.format((float) length / 1024 / 1024) + "MB";
							int count = 0;
							// 缓存
							byte buf[] = new byte[1024];

							do {
								int numread = is.read(buf);
								count += numread;
								tmpFileSize = df.format((float) count / 1024 / 1024)+ "MB";
								// 更新进度
								progress = (int) (((float) count / length) * 100);
								mHandler.sendEmptyMessage(1);
								if (numread <= 0) {
									// 下载完成
									if (tmpFile.renameTo(ApkFile)) {
										// 通知安装
										mHandler.sendEmptyMessage(2);
									}
									break;
								}
								fos.write(buf, 0, numread);
							} while (!interceptFlag);// 点击取消就停止下载.
						} finally {
							// The streams are closed whether the download ends, is cancelled or fails.
							fos.close();
							if (is != null) {
								is.close();
							}
						}
					}
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case 1:
				mProgress.setProgress(progress);
				mProgressText.setText(tmpFileSize+"/"+apkFileSize);
				break;
			// 下载完毕
			case 2:
				downDialog.dismiss();
				installApk();
				break;
			case 0:
				downDialog.dismiss();
				showToast("无法下载安装文件，请检查SD卡是否挂载",false);
				break;
			default:
				break;
			}

		}
	};

	/**
	 * 下载完成后自动安装新的.apk
	 */
	private void installApk() {
		File apkfile = new File(apkFilePath);
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),"application/vnd.android.package-archive");
		startActivity(i);
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AppStart");
		MobclickAgent.onResume(this);	
		JPushInterface.onResume(this);
	}

	@Override
	public void getAccessNetSuccessData(String msg,String json) {
		try {
			if (StringUtils2.isEmpty(json)) {
				Intent intent = new Intent(AppStart.this, MainActivity.class);
				startActivity(intent);
				finish();
			} else {
				HashMap<Object, Object> resultMap = XUtilsUtil.getFestivalsVO(json);
				if (resultMap != null) {
					ResultVO resultVO = (ResultVO) resultMap.get("result");
					if (resultVO.getCode() == 1) {
						String city = (String) resultMap.get("city");
						SPUtils.setMainCity(city);
						
						if (StringUtils2.isEmpty2(resultMap.get("img")+"")) {
							Intent intent = new Intent(AppStart.this, MainActivity.class);
							startActivity(intent);
							finish();
						}else{
							//设置显示的图片
							loadImag(resultMap.get("img")+"");
						}
					} else {
						Intent intent = new Intent(AppStart.this, MainActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					Intent intent = new Intent(AppStart.this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Intent intent = new Intent(AppStart.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}
	
	private void loadImag(String url){
		
		bitmapUtils.display(img,
				url,
				new BitmapLoadCallBack<View>() {
					@Override
					public void onLoadCompleted(View image, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						((ImageView) image).setImageBitmap(bitmap);
                        progressWheel.setVisibility(View.GONE);
                        AlphaAnimation aa = new AlphaAnimation(0.3f, 1.0f);
                		aa.setDuration(1000);
                		((ImageView) image).startAnimation(aa);
                		aa.setAnimationListener(new Animation.AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								new Handler().postDelayed(new Runnable() {  
                                    @Override  
                                    public void run() {  
                                    	Intent intent = new Intent(AppStart.this, MainActivity.class);
            							startActivity(intent);
            							finish();
                                    }  
                                }, 3000);
                		    }
						});
					}

					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
						failedImgUrl = uri;
						showToast("图片加载失败，点击重新加载！", false);
					};
					
					@Override
					public void onLoading(View container, String uri,
							BitmapDisplayConfig config, long total, long current) {
						progressWheel.setProgress((int) (360 * current / total));
						super.onLoading(container, uri, config, total, current);
					}

				});
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AppStart");
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}
	@Override
	public void onClick(View v) {
		if (failedImgUrl != null) {
			String url = failedImgUrl;
			failedImgUrl = null;
			loadImag(url);
		}
	}
}

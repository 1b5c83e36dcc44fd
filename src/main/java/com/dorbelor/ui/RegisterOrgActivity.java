/*
 * Activity that collects and submits a volunteer group's registration form. onCreate first makes
 * sure the app-wide skill data is loaded, fetching it under the "skill" tag when it is missing,
 * and only then wires the views in initUI. Each selectable field opens another screen through
 * startActivityForResult, and onActivityResult copies the returned values into fields. Submitting
 * validates the form, uploads the chosen logo file, then sends every field with the uploaded logo
 * address under the "reg" tag. getAccessNetSuccessData routes each network response by the tag
 * given to sendRequest.
 */
package com.dorbelor.ui;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.VolunteerApplication;
import com.dorbelor.api.openapi.v1.engine.Encrypt;
import com.dorbelor.base.BaseActivity2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.domain.SkillVO;
import com.dorbelor.pw.SelectPicPopupWindow;
import com.dorbelor.qiniu.QiniuUploadListener;
import com.dorbelor.qiniu.QiniuUploadUitls;
import com.dorbelor.util.Base64Utils;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.ListUtils;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterOrgActivity extends BaseActivity2 {

	/**
	 * Request codes must stay distinct from each other and from FLAG_CHOOSE_IMG and
	 * FLAG_TAKE_PHOTO, since onActivityResult dispatches on them.
	 */
	private static final int GROUPTYPE = 103;

	/**
	 * Opens the intro text editor; the returned text is stored in content.
	 */
	private static final int CONTENT = 105;
	

	/**
	 * Assigned only from a GROUPTYPE result, together with groupTypeText, so a non-empty
	 * groupTypeText during validation means requestInfo can read this skill's id.
	 */
	private SkillVO groupTypeSkill;

	private ImageView backImg;
	private TextView title;
	private TextView locationText;

	private TextView createTimeText;
	private TextView serviceAreaText;
    private TextView LeaderTypeText;
	private JSONObject data;

	// 创建时间
	private Calendar cal = Calendar.getInstance();

	private TextView groupTypeText;
	private TextView contentText;
	/**
	 * Starts empty, so validation rejects the form until the editor returns some text.
	 */
	private String content = "";

	private EditText groupNameEdit;
	private EditText groupShortNameEdit;
	private EditText linkPersonEdit;
	private EditText linkPhoneEdit;
	private EditText addressEdit;
	private EditText postEdit;
	private EditText groupCodeEdit;

	private LinearLayout logoLinear;

	private TextView regBtn;

	private ImageView logoImg;

	/**
	 * Local file path of the logo, from either the gallery or the camera; it is the source file
	 * for the upload on submit.
	 */
	private String logoNativeUrl;

	/**
	 * Filled from the LOCATION result and sent as the group's region fields.
	 */
	private String groupProvince, groupCity, groupDistrict;

	private String url;

	private String parentOrgCode;

	// 服务领域
	private String serviceAreKey;

	private String json;



	/**
	 * LOCATION, SPECIALTY and LEADER are further request codes routed in onActivityResult.
	 */
	private static final int LOCATION = 101;
	private static final int SPECIALTY = 102;

	private static final int LEADER = 106;
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_org);


		// Views are wired only after skill data exists; otherwise initUI runs later, from the
		// "skill" response.
		if (Util.getApp().getSkills() == null) {
			getSkillInfoXUtilsPost();
		} else {
			initUI();
		}
	}

	private void initUI() {
		backImg = (ImageView) findViewById(R.id.vol_back);
		backImg.setOnClickListener(this);
		
		title = (TextView) findViewById(R.id.vol_title);
		title.setText("创建团体");
		title.setVisibility(View.VISIBLE);
		
		locationText = (TextView) findViewById(R.id.locationText);

		createTimeText = (TextView) findViewById(R.id.createTimeText);

		serviceAreaText = (TextView) findViewById(R.id.serviceAreaText);
		
		groupTypeText = (TextView) findViewById(R.id.groupTypeText);

		contentText = (TextView) findViewById(R.id.contentText);

		LeaderTypeText= (TextView) findViewById(R.id.LeaderTypeText);
		locationText.setOnClickListener(this);
		createTimeText.setOnClickListener(this);
		serviceAreaText.setOnClickListener(this);
		groupTypeText.setOnClickListener(this);
		contentText.setOnClickListener(this);
        LeaderTypeText.setOnClickListener(this);
        
		groupNameEdit = (EditText) findViewById(R.id.groupNameEdit);

		groupShortNameEdit = (EditText) findViewById(R.id.groupShortNameEdit);

		linkPersonEdit = (EditText) findViewById(R.id.linkPersonEdit);

		linkPhoneEdit = (EditText) findViewById(R.id.linkPhoneEdit);

		addressEdit = (EditText) findViewById(R.id.addressEdit);

		postEdit = (EditText) findViewById(R.id.postEdit);

		groupCodeEdit = (EditText) findViewById(R.id.groupCodeEdit);

		logoLinear = (LinearLayout) findViewById(R.id.logoLinear);
		logoImg = (ImageView) findViewById(R.id.logoImg);
		logoLinear.setOnClickListener(this);

		regBtn = (TextView) findViewById(R.id.regBtn);
		regBtn.setOnClickListener(this);

		//开放平台

		if (!SPUtils.isTokenBefore()) {
			// Fetches an open-platform token only when none was stored before; the reply is
			// handled under the "token" tag, and setReqUrl supplies the encrypted info parameter.
			sendGetRequest("token", "https://open.volunteer-platform.example/token?client_id=YOUR_CLIENT_ID&info="+setReqUrl());
		}
	}

	@Override
	public void getAccessNetSuccessData(String msg, String json) {

		// The tag matches the first argument given to sendRequest for that request.
		if ("skill".equals(msg)) {
			cancelProgress();

			// For an empty skill response, neither initUI nor a toast runs.
			if (!StringUtils2.isEmpty(json)) {
				ResultVO result = XUtilsUtil.getSkills(json);
				if (result != null) {
					// Result code 1 means the server accepted the request.
					if (result.getCode() == 1) {
						initUI();
					} else {
						showToast(result.getDesc(), true);
					}

				} else {
					showToast("数据获取失败，请稍后再试。", true);
				}
			}
		} else if ("reg".equals(msg)) {
			cancelProgress();
			if (StringUtils2.isEmpty(json)) {
				showToast("注册失败,请稍候再试...", true);
			} else {
				ResultVO result = XUtilsUtil.getResult(json);
				if (result == null) {
					showToast("注册失败,请稍候再试...", true);
				} else {
					// On success the stored member record is refreshed before the screen closes;
					// the server's description is shown as a toast in either case.
					if (result.getCode() == 1) {

						getMemberInfo();

						finish();
					}
					showToast(result.getDesc(), true);
				}
			}
		} else if ("info".equals(msg)) {
			try {
				if (!StringUtils2.isEmpty(json)) {
					HashMap<Object, Object> map = XUtilsUtil
							.getMemberInfo(json);

					// Only a successful reply with code 1 overwrites the member info cached by
					// SPUtils.
					if (map != null) {
						ResultVO rVO = (ResultVO) map.get("result");
						int code = rVO.getCode();
						if (code == 1) {
							SPUtils.setMemberInfo((NativeMemberVO) map
									.get("nativeMemberVO"));
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else if ("token".equals(msg)) {
			try {
				// Expects a JSON object whose "result" object carries "token" and "expireTime".
				JSONObject result = new JSONObject(json)
						.getJSONObject("result");
				String encryptedToken=result.getString("token");
				String expireTime=result.getString("expireTime");
				
				// The Base64 token is decoded and then decrypted with the embedded public key; new
				// String uses the platform default charset on the resulting bytes.
				byte[] tokenBytes = Encrypt.decryptByPublicKey(Base64Utils.decode(encryptedToken), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCunnlaws/WGFpCX9/Q4MvR9rW7r7cKbclOipizsEDtd28uIYZ14JsTOiVYOBbVnpG/5VK0r+Sk1DAOensyfUF0o58UZELSQ01w+fBmcMRj9mBg1SSoj+uNSA+EGk/cszjeq+gRNJ7WcPnSAH+rJZJaoj+H1KJVNEo64Yky9Zi0FwIDAQAB");
				String tokens =new String(tokenBytes);
				// 缓存到本地
				SPUtils.setToken(tokens, expireTime);
			} catch (Exception e) {
				// Any parsing or decryption failure is only printed, so no token is cached.
				e.printStackTrace();
			}
		}

	}

	/**
	 * 验证注册信息是否合法
	 * 
	 * @return 信息完整时返回true
	 */
	private boolean isRegisterInfoValid() {

		// Checks run in a fixed order, and only the first missing field is reported by a toast.
		// The group code and leader fields are not required.
		boolean flag = false;

		if (TextUtils.isEmpty(groupNameEdit.getText())) {
			showToast("全称为空", true);
		} else {
			if (TextUtils.isEmpty(groupShortNameEdit.getText())) {
				showToast("简称为空", true);
			} else {
				// Counts characters, so a seven-character short name is rejected and a
				// six-character one passes.
				if (groupShortNameEdit.getText().length() > 6) {
					showToast("简称不能超过六个字", true);
				} else {
					if (TextUtils.isEmpty(linkPersonEdit.getText())) {
						showToast("联系人为空", true);
					} else {
						if (TextUtils.isEmpty(linkPhoneEdit.getText())) {
							showToast("电话为空", true);
						} else {
							if (TextUtils.isEmpty(locationText.getText())) {
								showToast("所在地为空", true);
							} else {
								if (TextUtils.isEmpty(addressEdit.getText())) {
									showToast("详细地址为空", true);
								} else {
									if (TextUtils.isEmpty(postEdit.getText())) {
										showToast("邮编为空", true);
									} else {
										if (TextUtils
												.isEmpty(createTimeText
														.getText())) {
											showToast("成立时间为空", true);
										} else {
											if (TextUtils
													.isEmpty(serviceAreaText
															.getText())) {
												showToast(
														"服务领域为空",
														true);
											} else {
												if (TextUtils
														.isEmpty(groupTypeText
																.getText())) {
													showToast(
															"团体类别为空",
															true);
												} else {

													// The logo is judged by the stored local path, not
													// by the image view.
													if (StringUtils2
															.isEmpty(logoNativeUrl)) {
														showToast(
																"Logo为空",
																true);
													} else {
														if (StringUtils2
																.isEmpty(content)) {
															showToast(
																	"简介内容为空",
																	true);
														} else {
															flag = true;
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		return flag;

	}

	private SelectPicPopupWindow menuWindow; // 自定义的弹出框类

	@Override
	public void onClick(View v) {

		// Hides the soft keyboard before any click is handled.
		VolunteerApplication.hideInput(this);
		switch (v.getId()) {

		case R.id.createTimeText:
			showDatePickerDialog(new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based like Calendar.MONTH, so it is stored without
					// change and formatted as yyyy-MM-dd.
					cal.set(Calendar.YEAR, year);
					cal.set(Calendar.MONTH, monthOfYear);
					cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
					SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
					createTimeText.setText(df.format(cal.getTime()));
				}

			}, cal);

			break;
		case R.id.vol_back:
			finish();
			break;

		
		case R.id.LeaderTypeText:
			Intent leaderIntent=new Intent(RegisterOrgActivity.this,
					TranseekActivity.class);
			// Tells TranseekActivity that the selection is for a new group; the chosen code
			// returns under "leadercode".
			leaderIntent.putExtra("Orglist", "NewOrg");
			startActivityForResult(leaderIntent, LEADER);
			break;

		case R.id.locationText:
			Intent intentCity = new Intent(this, CityChooseActivity.class);
			startActivityForResult(intentCity, LOCATION);
			break;
			

		case R.id.serviceAreaText:
			Intent serviceIntent = new Intent(this, SkillActivity.class);
			serviceIntent.putExtra("type", "area");
			startActivityForResult(serviceIntent, SPECIALTY);
			break;

		case R.id.regBtn:

			// 验证信息
			if (isRegisterInfoValid()) {
				try {
					// The progress dialog stays up until the "reg" response arrives, the upload
					// fails, or sendRequest refuses.
					showProgress("提交中....", true, false, null);
					QiniuUploadUitls.getInstance().uploadImage2(
							logoNativeUrl,
							
							new QiniuUploadListener() {
								@Override
								public void onProgress(int progress) {

								}

								@Override
								public void onSuccess(String fileRealUrl) {
									requestInfo(fileRealUrl);
								}

								@Override
								public void onError(int errorCode,
										String message) {
									cancelProgress();
									showToast("Logo上传失败,请重试.", true);
								}
							});

				} catch (FileNotFoundException e) {
					cancelProgress();
					showToast("请重新选择Logo", true);
					e.printStackTrace();
				}
			}
			break;
		case R.id.contentText:
			Intent contentIntent = new Intent(this, ContentInputActivity.class);
			contentIntent.putExtra("content", content);
			startActivityForResult(contentIntent, CONTENT);
			break;

		case R.id.groupTypeText:
			Intent orgTypeIntent = new Intent(this,
					SkillSingleClickActivity.class);
			orgTypeIntent.putExtra("type", "groupCategory");
			startActivityForResult(orgTypeIntent, GROUPTYPE);
			break;
		case R.id.logoLinear:
			// The logo picker opens only when the network is available.
			if (Util.getApp().CheckNetwork()) {
				// 实例化SelectPicPopupWindow
				menuWindow = new SelectPicPopupWindow(this, clickListener);
				// 显示窗口
				menuWindow
						.showAtLocation(
								(View) this.findViewById(R.id.regOrgId),
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
								0);
			} else {
				showToast("网络异常,请检查网络...", true);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends every form value trimmed, using the uploaded logo address and the id of the chosen
	 * category. The leader code is read from its text view and may be empty. The volunteer code
	 * comes from the member saved in SPUtils.
	 */
	public void requestInfo(String logoUrl) {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("groupProvince", groupProvince);
		params.addQueryStringParameter("groupCity", groupCity);
		params.addQueryStringParameter("groupDistrict", groupDistrict);
		params.addQueryStringParameter("groupAddress", addressEdit.getText()
				.toString().trim());
		params.addQueryStringParameter("groupName", groupNameEdit.getText()
				.toString().trim());
		params.addQueryStringParameter("groupShortName",
				groupShortNameEdit.getText().toString().trim());
		params.addQueryStringParameter("groupCategory", ""
				+ groupTypeSkill.getId());
		params.addQueryStringParameter("groupAdmCode", groupCodeEdit.getText()
				.toString().trim());
		params.addQueryStringParameter("groupContacts", linkPersonEdit.getText()
				.toString().trim());
		params.addQueryStringParameter("groupContactsPhone", linkPhoneEdit
				.getText().toString().trim());
		params.addQueryStringParameter("groupPostCode", postEdit.getText()
				.toString().trim());
		params.addQueryStringParameter("demo", content);

		params.addQueryStringParameter("leaderCode", LeaderTypeText.getText().toString().trim());
		params.addQueryStringParameter("logo", logoUrl);
		params.addQueryStringParameter("serviceType", serviceAreKey);
		params.addQueryStringParameter("regDate", createTimeText.getText()
				.toString().trim());
		params.addQueryStringParameter("volunteerCode", SPUtils
				.getMemberFromShared().getVolunteerCode());
		
		Log.v("志愿团体", "orgCode");
		
		// When sendRequest reports that nothing was sent, the progress dialog is closed here,
		// because no "reg" response will come to close it.
		if (!sendRequest("reg", params, Constant.GROUP_REG)) {
			cancelProgress();
			
		}
	}

	/**
	 * Refreshes the stored member record; the reply is handled under the "info" tag without a
	 * progress dialog.
	 */
	private void getMemberInfo() {
		CustomRequestParams params = new CustomRequestParams();
		params.addQueryStringParameter("memberId", SPUtils
				.getMemberFromShared().getMemberID());

		sendRequest("info", params, Constant.MEMBER_INFO);
	}

	private String localTempImageFileName = "";
	/**
	 * Camera photos are written to this folder under external storage.
	 */
	private static final File FILE_SDCARD = Environment
			.getExternalStorageDirectory();
	public static final String IMAGE_PATH = "zyzg";
	public static final File FILE_LOCAL = new File(FILE_SDCARD, IMAGE_PATH);

	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The popup closes before the chosen action starts.
			if (menuWindow != null && menuWindow.isShowing()) {
				menuWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.btn_pick_photo:
				Intent picture = new Intent(Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(picture, FLAG_CHOOSE_IMG);
				break;
			case R.id.btn_take_photo:
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					try {
						// The file name is built from the current milliseconds plus ".png" and
						// kept in a field, because the camera result carries no path and
						// onActivityResult must rebuild it.
						localTempImageFileName = String.valueOf((new Date())
								.getTime())
								+ ".png";
						File filePath = FILE_LOCAL;
						// Creates the folder on first use so the camera can write into it.
						if (!filePath.exists()) {
							filePath.mkdirs();
						}
						Intent captureIntent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						File localTempImageFile = new File(filePath,
								localTempImageFileName);
						Uri u = Uri.fromFile(localTempImageFile);
						captureIntent.putExtra("orientation", 0);
						// The camera writes the photo to this file URI instead of returning it in
						// the result intent.
						captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
						startActivityForResult(captureIntent, FLAG_TAKE_PHOTO);
					} catch (ActivityNotFoundException e) {
						showToast("没有可用的相机", true);
					}
				} else {
					showToast("SD卡已卸载或不存在", true);
				}
				break;
			default:
				break;

			}

		}

	};

	private static final int FLAG_CHOOSE_IMG = 5;
	private static final int FLAG_TAKE_PHOTO = 6;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every picker result below needs returned data and RESULT_OK; a cancelled screen leaves
		// the earlier values in place.
		if (data != null && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case LOCATION:
				String province = data.getStringExtra("province");
				String city = data.getStringExtra("city");
				String district = data.getStringExtra("district");
				// With no district, the label shows only province and city, followed by the same
				// trailing space.
				if (!StringUtils2.isEmpty(district)) {
					locationText.setText(province + "-" + city + "-"
							+ district + " ");
					groupProvince = province;
                    groupCity = city;
					groupDistrict = district;
				} else {
					locationText.setText(province + "-" + city + " ");
                    groupProvince = province;
                    groupCity = province;
					groupDistrict = city;
				}
				break;
			case SPECIALTY:

				// 服务领域
				serviceAreKey = bundle.getString("keys");
				System.out.println("==================="+serviceAreKey);
				// The visible text is looked up from the app's specialty list by the returned
				// keys.
				serviceAreaText.setText(ListUtils.getValueById(Util.getApp()
						.getSpecialtys(), serviceAreKey));
				break;
			case GROUPTYPE:

				groupTypeSkill = (SkillVO) bundle.getSerializable("skill");
				groupTypeText.setText(groupTypeSkill.getName());
				break;
			case CONTENT:
				content = bundle.getString("content");
				if (!StringUtils2.isEmpty(content)) {
					// Long text is shortened for the label: a ten-character intro shows its first
					// four characters and "...", while a five-character one is shown whole.
					if (content.length() > 5) {
						contentText.setText(content.substring(0, 4) + "...");
					} else {
						contentText.setText(content);
					}
				} else {
					contentText.setText("");
				}
				break;
			// The returned code is shown as the label text, and requestInfo later sends that text
			// as leaderCode.
			case LEADER:
				String leadercode=data.getStringExtra("leadercode");
				LeaderTypeText.setText(leadercode);
			default:
				break;
			}
		}

		// Gallery and camera results are handled outside the switch, because their request codes
		// are not among its cases.
		if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK
				&& data != null) {
			Uri imageUri = data.getData();
			// 返回的Uri不为空时，从Uri中获取图片路径
			if (imageUri != null) {
				// A URI with an authority is a content URI, so its file path is read from the DATA
				// column; otherwise the URI's own path is used.
				if (!TextUtils.isEmpty(imageUri.getAuthority())) {

					Cursor cursor = getContentResolver()
							.query(imageUri,
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);
					if (null == cursor) {
						showToast("图片没找到", true);
						return;
					}
					// An empty cursor or one without the DATA column holds no path: the logo
					// chosen before, if any, is kept.
					int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					String path = cursor.moveToFirst() && column >= 0 ? cursor.getString(column) : null;
					cursor.close();
					if (null == path) {
						showToast("图片没找到", true);
						return;
					}
					logoNativeUrl = path;
				} else {
					logoNativeUrl = imageUri.getPath();
				}

				System.out.println("Logo路径是 = " + logoNativeUrl);
				displayLogo(logoNativeUrl);
			}
		}

		// This branch does not check data, because the camera saved to the file prepared earlier
		// and may return a null intent.
		if (requestCode == FLAG_TAKE_PHOTO && resultCode == RESULT_OK) {

					File file = new File(FILE_LOCAL, localTempImageFileName);

					logoNativeUrl = file.getAbsolutePath();

					System.out.println("Logo路径是 = " + logoNativeUrl);

					displayLogo(logoNativeUrl);

		}

	}

	/**
	 * Each call creates a new BitmapUtils, which loads the image at the local path into logoImg.
	 */
	private void displayLogo(String logoUrl) {
		BitmapUtils utils = new BitmapUtils(this);
		utils.display(logoImg, logoUrl);

	}

	/**
	 * POST 形式获取
	 */
	public void getSkillInfoXUtilsPost() {
		// Sends an empty parameter set; the reply arrives under the "skill" tag and leads to
		// initUI.
		CustomRequestParams params = new CustomRequestParams();
		showProgress("正在加载数据...", true, false, null);
		if (!sendRequest("skill", params, Constant.SKILL)) {
			cancelProgress();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and resume calls are paired with the page end and pause calls in onPause for
		// analytics.
		MobclickAgent.onPageStart("RegisterOrgActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("RegisterOrgActivity");
		MobclickAgent.onPause(this);

	}

	// 生成开放平台请求参数：用公钥加密客户端ID与当前时间
	  private String setReqUrl() {
		// The current time, down to the second, makes each request value unique. The pair
		// "id|time" is encrypted with the public key, Base64-encoded without line breaks, and
		// URL-encoded so it can be placed in a query string. Any exception leaves the result null.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String rand = sdf.format(new Date());
		String s = null;
		try {
			s = 
			
			
			URLEncoder.encode(Base64.encodeToString(
					Encrypt.encryptByPublicKey(
							String.format("%s|%s", "YOUR_CLIENT_ID",
									rand).getBytes(),
							"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCunnlaws/WGFpCX9/Q4MvR9rW7r7cKbclOipizsEDtd28uIYZ14JsTOiVYOBbVnpG/5VK0r+Sk1DAOensyfUF0o58UZELSQ01w+fBmcMRj9mBg1SSoj+uNSA+EGk/cszjeq+gRNJ7WcPnSAH+rJZJaoj+H1KJVNEo64Yky9Zi0FwIDAQAB"), Base64.NO_WRAP),"UTF-8");
					
					
					
		
		} catch (Exception e) {
		}

		return s;
	}
	
}

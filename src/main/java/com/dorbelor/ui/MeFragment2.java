/*
 * Shows the signed-in member's "me" page: a pull-to-refresh screen with avatar, name, sex and
 * party badges, star rating, counters, and entries that open other activities. When the fragment
 * resumes with a login, onRefresh reloads the cached member from SPUtils, clears the diary-click
 * flag and calls getMemberInfo. getMemberInfo sends an "info" request through the base class's
 * sendRequest, and getAccessNetSuccessData parses the reply with XUtilsUtil, hands the member to
 * setData and stores it back through SPUtils. The nativeMemberVOFromString field is the shared
 * state: onClick does nothing until it is non-null, and setData reads a member to choose which
 * badges and management entries appear. A result code of 800 clears the header and calls
 * forward(0) on the hosting MainActivity.
 */
package com.dorbelor.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseFragment2;
import com.dorbelor.domain.NativeMemberVO;
import com.dorbelor.domain.ResultVO;
import com.dorbelor.ui.pelrivo.MyContactsActivity;
import com.dorbelor.util.Constant;
import com.dorbelor.util.CustomRequestParams;
import com.dorbelor.util.SPUtils;
import com.dorbelor.util.StringUtils2;
import com.dorbelor.util.Util;
import com.dorbelor.util.XUtilsUtil;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 我fragment
 *
 */
public class MeFragment2 extends BaseFragment2 implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    /**
     * Host activity captured in onAttach, before onCreateView and onViewCreated run. It serves as
     * the Context for BitmapUtils and every Intent built here.
     */
    private Activity activity;
    /**
     * Member currently shown. It stays null until the first onRefresh copies it from SPUtils, and
     * a successful "info" reply replaces it.
     */
    private NativeMemberVO nativeMemberVOFromString = null;
    /**
     * Root view kept across view recreation, so the layout is inflated only once per fragment
     * instance.
     */
    private View meView;
    private TextView userName, timeCountTxt, titleTxt, evaluateCountTxt, settingsTxt, zyzsTxt;
    private ImageView meHead, sexImg, stars, communityDialyHintImg, actApplyHintImg, dangImg, tuanImg, backImg;
    private LinearLayout communityDialyLinear, addressListLinear, actLin, evaluateLin, communityTimeLin,
            managerLin, zhtjLinear, zhzyLinear, scoresLin, starExplainLinear, zyzsLIn;
    private BitmapUtils bitmapUtils;
    /**
     * Set by a tap on the diary entry and reset to false by every onRefresh. After a refresh, the
     * comment hint can therefore reappear if the new data still carries a commenter head URL.
     */
    private boolean isCommunityDialyClick = false;  // 记录每次是不是点击过我的社区日志
    private SwipeRefreshLayout meSwipe;
    private TextViewAlertDialog loginDialog;

    private ImageView commentMemberHeadUrl,zhzyLine,zhtjLine,mangline,userQRImg;
    @Override
    public void onAttach(Activity activity) {
        this.activity = activity;
        super.onAttach(activity);
    }

    /**
     * Writes nothing to outState and does not call the superclass method, so this fragment adds
     * nothing to the saved bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call. Later calls hand back the same tree, so the widget
        // fields looked up in initUI keep pointing at live views.
        if (meView == null) {
            meView = inflater.inflate(R.layout.me3, container, false);
        }

        // A reused view can still be attached to the container it had before. Detaching it avoids
        // the IllegalStateException ViewGroup throws when a child that already has a parent is
        // added again.
        ViewGroup parent = (ViewGroup) meView.getParent();
        if (parent != null) {
            parent.removeView(meView);
        }

        return meView;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs on every onViewCreated, even when meView was reused. The lookups return the same
        // views, and a fresh BitmapUtils replaces the old one.
        initUI(view);
    }

    private void initUI(View view) {
        // 顶部向下刷新
        meSwipe = (SwipeRefreshLayout) view.findViewById(R.id.meSwipe);
        // A pull-down gesture calls onRefresh on this fragment.
        meSwipe.setOnRefreshListener(this);
        meSwipe.setColorSchemeResources(R.color.holo_blue_bright,
                R.color.holo_green_light, R.color.holo_orange_light,
                R.color.holo_red_light);

        sexImg = (ImageView) view.findViewById(R.id.sexImg);  // 性别
        dangImg = (ImageView) view.findViewById(R.id.dangImg);  // 党员标志
        tuanImg = (ImageView) view.findViewById(R.id.tuanImg);  // 团员标志
        communityDialyHintImg = (ImageView) view.findViewById(R.id.communityDialyHintImg);  // 社区日志有评论
        actApplyHintImg = (ImageView) view.findViewById(R.id.actApplyHintImg);  // 活动申请有未读
        meHead = (ImageView) view.findViewById(R.id.memberImg);  // 头像
        meHead.setOnClickListener(this);

        backImg = (ImageView) view.findViewById(R.id.vol_back);  // 返回
        // The title bar is shared with other screens, so its back arrow is hidden here and the
        // title is forced visible with fixed text.
        backImg.setVisibility(View.GONE);
        titleTxt = (TextView) view.findViewById(R.id.vol_title);  // 标题
        titleTxt.setVisibility(View.VISIBLE);
        titleTxt.setText("我");

        settingsTxt = (TextView) view.findViewById(R.id.completion_info_btn);  // 设置
        settingsTxt.setText("设置");
        settingsTxt.setOnClickListener(this);
        settingsTxt.setVisibility(View.VISIBLE);

        userName = (TextView) view.findViewById(R.id.nameTxt);  // 我名字
        stars = (ImageView) view.findViewById(R.id.stars);  // 我星级多少星
        evaluateCountTxt = (TextView) view.findViewById(R.id.evaluateCountTxt);
        timeCountTxt = (TextView) view.findViewById(R.id.timeCountTxt);  // 志愿时间

        //加载网络图片
        bitmapUtils = new BitmapUtils(activity);
        //加载个缺省的图片
        bitmapUtils.configDefaultLoadingImage(R.mipmap.icon_me115);
        // The same placeholder covers loading and failure. RGB_565 stores 2 bytes per pixel
        // instead of the 4 of ARGB_8888, which halves image memory but drops alpha.
        bitmapUtils.configDefaultLoadFailedImage(R.mipmap.icon_me115);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

        communityDialyLinear = (LinearLayout) view.findViewById(R.id.communityDialyLinear);  // 我的社区日志
        addressListLinear = (LinearLayout) view.findViewById(R.id.addressListLinear);  // 我的通讯录
        actLin = (LinearLayout) view.findViewById(R.id.actLin);  // 活动申请
        evaluateLin = (LinearLayout) view.findViewById(R.id.evaluateLin);  // 待评价
        communityTimeLin = (LinearLayout) view.findViewById(R.id.communityTimeLin);  // 志愿记录
		/*
		 * 证书打印
		 */
        zyzsLIn = (LinearLayout) view.findViewById(R.id.zyzsLIn);
        zyzsTxt = (TextView) view.findViewById(R.id.zyzsTxt);
        zyzsLIn.setOnClickListener(this);

        managerLin = (LinearLayout) view.findViewById(R.id.managerLin);  // 管理
        zhzyLinear = (LinearLayout) view.findViewById(R.id.zhzyLinear);  // 注志者中心
        zhtjLinear = (LinearLayout) view.findViewById(R.id.zhtjLinear);  // 组织统计
        scoresLin = (LinearLayout) view.findViewById(R.id.scoresLin);  // 积分
        mangline = (ImageView) view.findViewById(R.id.mangline);
        zhzyLine = (ImageView) view.findViewById(R.id.zhzyLine);
        zhtjLine = (ImageView) view.findViewById(R.id.zhtjLine);

        // Every listener set in this method routes to onClick, which tells the views apart by id.
        // managerLin gets no listener here.
        communityDialyLinear.setOnClickListener(this);
        addressListLinear.setOnClickListener(this);
        actLin.setOnClickListener(this);
        evaluateLin.setOnClickListener(this);
        communityTimeLin.setOnClickListener(this);
        zhzyLinear.setOnClickListener(this);
        zhtjLinear.setOnClickListener(this);
        scoresLin.setOnClickListener(this);

        userQRImg = (ImageView) view.findViewById(R.id.userQRImg);  // 我二维码
        userQRImg.setOnClickListener(this);
        starExplainLinear = (LinearLayout) view.findViewById(R.id.starExplainLinear);  // 某一星级说明
        starExplainLinear.setOnClickListener(this);

        commentMemberHeadUrl = (ImageView) view.findViewById(R.id.commentMemberHeadUrl);
    }

    /**
     * 成功后，设置显示数据
     */
    private void setData(NativeMemberVO nativeMemberVOFromString) {
        // With a null argument, falls back to the member cached by SPUtils. The parameter shadows
        // the field, so this fallback never changes nativeMemberVOFromString.
        if (nativeMemberVOFromString == null) {
            nativeMemberVOFromString = SPUtils.getMemberFromShared();
        }
        // 头像
        bitmapUtils.display(meHead, nativeMemberVOFromString.getHeadUrl());

        // Uses the real name first, then the nickname, then blank. Two spaces are appended in
        // every case: realName "Li" shows "Li  ", and an empty realName with an empty nickName
        // shows just "  ".
        if (StringUtils2.isEmpty(nativeMemberVOFromString.getRealName())) {
            userName.setText(StringUtils2.isEmpty(nativeMemberVOFromString.getNickName()) ? "  " :
                    nativeMemberVOFromString.getNickName() + "  ");
        } else {
            userName.setText(nativeMemberVOFromString.getRealName() + "  ");
        }
        // Only the two listed values set an icon. Any other value leaves the sex image's
        // background as it was.
        if ("男".equals(nativeMemberVOFromString.getSex())) {
            sexImg.setBackgroundResource(R.mipmap.icon_boy);
        } else if ("女".equals(nativeMemberVOFromString.getSex())) {
            sexImg.setBackgroundResource(R.mipmap.icon_girl);
        }
        // Party codes "1", "2" and "4" show the dangImg badge and "0" shows the tuanImg badge. A
        // null or any other code hides both.
        String party = nativeMemberVOFromString.getParty();
        if (party != null) {
            if ("1".equals(party) || "2".equals(party) || "4".equals(party)) {
                dangImg.setVisibility(View.VISIBLE);
            } else if ("0".equals(party)) {
                tuanImg.setVisibility(View.VISIBLE);
            } else {
                dangImg.setVisibility(View.GONE);
                tuanImg.setVisibility(View.GONE);
            }
        } else {
            dangImg.setVisibility(View.GONE);
            tuanImg.setVisibility(View.GONE);
        }

        // Treats the stars value as a path and keeps the part from the last "/" on. For example,
        // "img/star_03.png" gives index 3 and starsStr "/star_03.png", which matches only the
        // star_03 check.
        int index = nativeMemberVOFromString.getStars().lastIndexOf("/");
        String starsStr = nativeMemberVOFromString.getStars().substring(index,
                nativeMemberVOFromString.getStars().length());
        // The checks are independent rather than else-if, so the last matching name wins. If no
        // name matches, the stars image keeps its previous resource.
        if (starsStr.contains("star_00")) {
            stars.setImageResource(R.mipmap.star_00);
        }
        if (starsStr.contains("star_01")) {
            stars.setImageResource(R.mipmap.star_01);
        }
        if (starsStr.contains("star_02")) {
            stars.setImageResource(R.mipmap.star_02);
        }
        if (starsStr.contains("star_03")) {
            stars.setImageResource(R.mipmap.star_03);
        }
        if (starsStr.contains("star_04")) {
            stars.setImageResource(R.mipmap.star_04);
        }
        if (starsStr.contains("star_05")) {
            stars.setImageResource(R.mipmap.star_05);
        }

        // Shows the unread marker on the activity-application entry only for a positive count.
        // Zero or a negative count hides it.
        if (nativeMemberVOFromString.getActApplys() > 0) {
            actApplyHintImg.setVisibility(View.VISIBLE);
        } else {
            actApplyHintImg.setVisibility(View.GONE);
        }

        // The count is shown as-is: 3 waiting comments displays "3个待评价".
        evaluateCountTxt.setText(nativeMemberVOFromString.getWaitComments() + "个待评价");

        // Loads the last commenter's avatar only when the URL is non-null and non-empty. Otherwise
        // the view keeps whatever image it had before.
        if (nativeMemberVOFromString.getCommentMemberHeadUrl() != null && !"".equals(nativeMemberVOFromString.getCommentMemberHeadUrl())) {
            bitmapUtils.display(commentMemberHeadUrl, nativeMemberVOFromString.getCommentMemberHeadUrl());
        }
        // 判断是不是点击过我的社区日志
        if (nativeMemberVOFromString.getCommentMemberHeadUrl() != null && !"".equals(nativeMemberVOFromString.getCommentMemberHeadUrl())) {
            // The hint needs both a commenter URL and no diary tap since the last onRefresh. A tap
            // hides it until the next refresh resets the flag.
            if (!isCommunityDialyClick) {  // 没有点击过我的社区日志，显示评论提醒
                communityDialyHintImg.setVisibility(View.VISIBLE);
            } else {
                communityDialyHintImg.setVisibility(View.GONE);
            }

        } else {
            communityDialyHintImg.setVisibility(View.GONE);
        }


        // The block shows if any of the three admin flags equals 1, or if party is "0" or "4".
        // Inside, zhzyLinear needs VOLUNTEERADMIN == 1, and zhtjLinear needs party "0" or "4" plus
        // a userStatus other than 4.
        if (nativeMemberVOFromString.getVOLUNTEERADMIN() == 1 || nativeMemberVOFromString.getGROUPADMIN() == 1
                || nativeMemberVOFromString.getORGADMIN() == 1  || "0".equals(nativeMemberVOFromString.getParty()) || "4".equals(nativeMemberVOFromString.getParty())) {//管理员 纯志愿者和申请 可以看到管理中心
            managerLin.setVisibility(View.VISIBLE);
            mangline.setVisibility(View.VISIBLE);
            if (nativeMemberVOFromString.getVOLUNTEERADMIN()==1){
                zhzyLinear.setVisibility(View.VISIBLE);
                zhzyLine.setVisibility(View.VISIBLE);
                mangline.setVisibility(View.VISIBLE);
            }else {
                zhzyLinear.setVisibility(View.GONE);
                zhzyLine.setVisibility(View.GONE);
                mangline.setVisibility(View.GONE);
            }
            // Both arms of this test rewrite mangline, so its final state follows only the zhtj
            // decision. Example: VOLUNTEERADMIN 1 with party "1" shows zhzyLinear, then the else
            // arm hides zhtjLinear and mangline.
            if ("0".equals(nativeMemberVOFromString.getParty()) || "4".equals(nativeMemberVOFromString.getParty()))
            {
                // userStatus comes from the member shown, not from the shared-preferences copy,
                // which getAccessNetSuccessData updates only after setData.
                if (nativeMemberVOFromString.getUserStatus() == 4) {
                    zhtjLinear.setVisibility(View.GONE);
                    zhtjLine.setVisibility(View.GONE);
                    mangline.setVisibility(View.GONE);
                }else {
                    zhtjLinear.setVisibility(View.VISIBLE);
                    zhtjLine.setVisibility(View.VISIBLE);
                    mangline.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                zhtjLinear.setVisibility(View.GONE);
                zhtjLine.setVisibility(View.GONE);
                mangline.setVisibility(View.GONE);
            }

        } else {
            managerLin.setVisibility(View.GONE);
            mangline.setVisibility(View.GONE);
        }


    }

    /**
     * 获取志愿者信息
     */
    private void getMemberInfo() {

        // Needs nativeMemberVOFromString to be non-null for the memberId. onRefresh fills it from
        // SPUtils just before calling here.
        CustomRequestParams params = new CustomRequestParams();
        params.addQueryStringParameter("memberId", nativeMemberVOFromString.getMemberID());

        // The reply handler is what normally stops the spinner. When sendRequest returns false,
        // the spinner is stopped here instead.
        if (!sendRequest("info", params, Constant.MEMBER_INFO)) {
            meSwipe.setRefreshing(false);
        }

    }

    @Override
    public void onClick(View v) {

        // Ignores every tap until the user is logged in and a member has been loaded by onRefresh.
        if (Util.getApp().isLogin() && nativeMemberVOFromString != null) {

            switch (v.getId()) {

                case R.id.completion_info_btn:  // 设置
                    Intent setIntent = new Intent(activity, SetActivity.class);
                    // Starts SetActivity with request code 800. onActivityResult then switches on
                    // the result code, where 800 triggers the logout reset.
                    startActivityForResult(setIntent, 800);
                    break;
                case R.id.memberImg:  // 详细信息
                    if (nativeMemberVOFromString != null) {
                        Intent intent = new Intent(activity, MemberInfoActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.starExplainLinear:  // 某一星级说明
                    Intent starIntent = new Intent(activity, WebActivity.class);
                    starIntent.putExtra("name", "评级说明");
                    starIntent.putExtra("url", Constant.STAR);
                    startActivity(starIntent);
                    break;
                case R.id.userQRImg:
                    if (nativeMemberVOFromString != null) {
                        Intent userQRImgIntent = new Intent(activity, QrSHowActivity.class);
                        userQRImgIntent.putExtra("userQR", nativeMemberVOFromString.getUserQR());
                        startActivity(userQRImgIntent);
                    }
                    break;
                case R.id.communityDialyLinear:  // 我的社区日志
                    // Sets the flag and hides the hint at once. Later setData calls keep the hint
                    // hidden until onRefresh clears the flag.
                    isCommunityDialyClick = true;
                    communityDialyHintImg.setVisibility(View.GONE);
                    Intent myHistoryActIntent = new Intent(activity, MyCommunityDialyActivity.class);
                    startActivity(myHistoryActIntent);
                    break;
                case R.id.communityTimeLin:  // 志愿记录
                    Intent integralHistoryIntent = new Intent(activity, VolunteerRecordActivity.class);
                    startActivity(integralHistoryIntent);
                    break;
                case R.id.zyzsLIn:  //证书打印
                    if(!Util.getApp().isLogin()){

                        // The dialog is built lazily on first use and reused afterwards.
                        if (loginDialog == null) {
                            loginDialog = new TextViewAlertDialog(activity,"登录后才能访问",
                                    "取消", "确定","确定登录吗？",
                                    new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            switch (v.getId()) {
                                                case R.id.dialogLeftBtn: {
                                                    loginDialog.cancel();
                                                }
                                                break;
                                                case R.id.dialogRightBtn: {
                                                    loginDialog.cancel();
                                                    Intent intLogin = new Intent(activity, LoginActivity.class);
                                                    // Starts LoginActivity from the host activity with
                                                    // request code 300. The result therefore goes to the
                                                    // activity's onActivityResult, not this fragment's.
                                                    activity.startActivityForResult(intLogin,300);
                                                }
                                                break;
                                            }
                                        }
                                    });
                        }
                        loginDialog.show();
                    }else{
                        Intent intentCertificate = new Intent(activity, CertificatePrintActivity.class);
                        startActivity(intentCertificate);
                    }
                    break;
                case R.id.scoresLin:  // 积分
                    if (nativeMemberVOFromString != null) {
                        Intent scoreIntent = new Intent(activity, WelfareCenterActivity.class);
                        startActivity(scoreIntent);
                    }
                    break;
                case R.id.addressListLinear:  // 我的通讯录
                    Intent myContactsIntent = new Intent(activity, MyContactsActivity.class);
                    myContactsIntent.putExtra("CONTACTS_TYPE", 0);  // 通讯录类别
                    // The group and volunteer codes come from the SPUtils cache, not from
                    // nativeMemberVOFromString.
                    myContactsIntent.putExtra("GROUP_CODE", SPUtils.getMemberFromShared().getGroupCode());
                    myContactsIntent.putExtra("VOLUNTEER_CODE", SPUtils.getMemberFromShared().getVolunteerCode());
                    startActivity(myContactsIntent);
                    break;
                case R.id.evaluateLin:  // 待评价
                    Intent myEvaluateIntent = new Intent(activity, MyEvaluateActivity.class);
                    startActivity(myEvaluateIntent);
                    break;
                case R.id.zhzyLinear:  // 注志者中心
                    Intent managerIntent = new Intent(activity, ManagerActivity.class);
                    startActivity(managerIntent);
                    break;
                case R.id.zhtjLinear:  // 组织统计
                    Intent zhtjIntent = new Intent(activity, EmptyActivity.class);
                    startActivity(zhtjIntent);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode, not requestCode, and ignores every value except 800. The cast
        // requires the host to be a MainActivity, or a ClassCastException follows.
        switch (resultCode) {
            case 800:  // 退出
                // Clears the name, sex background and both badges. The star, avatar and management
                // entries keep their last state.
                userName.setText("");
                sexImg.setBackgroundResource(R.color.transparent);
                dangImg.setVisibility(View.GONE);
                tuanImg.setVisibility(View.GONE);
                ((MainActivity) getActivity()).forward(0);
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Needs both a network connection and a login. Otherwise it returns without requesting
        // anything or touching the spinner.
        if (Util.getApp().CheckNetwork() && Util.getApp().isLogin()) {

            // Posting setRefreshing to the view's message queue defers it until the current pass
            // finishes. This also covers calls from onResume.
            meSwipe.post(new Runnable() {
                @Override
                public void run() {
                    meSwipe.setRefreshing(true);
                }
            });
            // Reloads the cached member so getMemberInfo has a memberID. Resetting the flag lets a
            // comment hint from the new data show again.
            nativeMemberVOFromString = SPUtils.getMemberFromShared();
            isCommunityDialyClick = false;
            getMemberInfo();
        }
    }

    /**
     * Lets callers outside the fragment trigger the same refresh, with the same network and login
     * checks.
     */
    public void tabClickRefresh() {
        onRefresh();
    }

    /********************************* 界面显示周期函数 *************************************/
    @Override
    public void onResume() {
        super.onResume();
        // The page name "MeFragment" must match the one given to onPageEnd in onPause, so the
        // umeng analytics pair the start and end of the visit.
        MobclickAgent.onPageStart("MeFragment");   // 统计页面

        // Refreshes on every resume while logged in, so returning from any screen opened here
        // requests the member info again.
        if(Util.getApp().isLogin())
            onRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MeFragment");
    }


    @Override
    public void getAccessNetSuccessData(String msg, String json) {
        // Only "info" replies are handled. The spinner stops first, before any parsing, so it
        // stops even when the reply is empty or fails to parse.
        if ("info".equals(msg)) {
            meSwipe.setRefreshing(false);
            try {

                // An empty body or a null map leaves the screen unchanged and shows no toast.
                if (!StringUtils2.isEmpty(json)) {
                    HashMap<Object, Object> map = XUtilsUtil.getMemberInfo(json);

                    if (map != null) {
                        ResultVO rVO = (ResultVO) map.get("result");
                        int code = rVO.getCode();
                        // Code 1 means success. Any other code shows the server's desc text as a
                        // toast and keeps the current member.
                        if (code == 1) {
                            nativeMemberVOFromString = (NativeMemberVO) map.get("nativeMemberVO");
                            // The parsed member becomes the field, the displayed data and the
                            // SPUtils cache, in that order. setData therefore reads this reply's
                            // values, not the older cache.
                            setData(nativeMemberVOFromString);
                            SPUtils.setMemberInfo(nativeMemberVOFromString);
                        } else {
                            showToast(rVO.getDesc(), true);
                        }
                    }
                }

            } catch (JSONException e) {
                // A JSONException is only printed. The screen keeps its previous data, and the
                // spinner was already stopped above.
                e.printStackTrace();
            }
        }
    }
}

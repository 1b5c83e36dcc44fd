/*
 * Hosts the app's four bottom tabs as fragments in R.id.content, switching by hiding every created
 * fragment and then showing or lazily adding one, all in a single transaction. Tab taps go through
 * setTabSelection. It refreshes the tab already committed, forwards to another one, or, for tabs 2
 * and 3 without login, shows that page with a login prompt while currentTab keeps the earlier tab.
 * onActivityResult then either confirms the new tab or forwards back to the old one. tab_status
 * picks the slide direction, and two back presses within two seconds end the process.
 */
package com.dorbelor.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.dorbelor.R;
import com.dorbelor.base.BaseFragmentActivity;
import com.dorbelor.util.Util;
import com.dorbelor.view.TextViewAlertDialog;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener{

	/**
	 * Launch intent, read once in initUI for the notification extras that pick a screen to open
	 * over the first tab.
	 */
	private Intent intent;
	private FragmentManager fragmentManager;
	private View actLayout,orgLayout,meLayout,serviceLayout;//底部Layout对象
	//四个状态
	private IndexFragment indexFragment;
	private DiscoveryFragment discoveryFragment;
	private ServiceFragment serviceFragment;
	private MeFragment2 meFragment2;

	/**
	 * Index given to the last setAnimations call, used only to choose the slide direction; -1
	 * before any switch, so the first switch slides forward.
	 */
	private int tab_status = -1;
	/**
	 * Static, so every instance shares it; true during the two-second window after a first back
	 * press. It is set on the UI thread and reset from the Timer's own thread.
	 */
	private static Boolean isExit = false;
	/**
	 * Timer that clears isExit; each first back press cancels the previous one and makes a new
	 * one.
	 */
	private static Timer tExit = null;
	/**
	 * Tab committed by forward, or by onActivityResult after login. While a login prompt is up it
	 * still names the earlier tab, so cancelling can return there.
	 */
	public int currentTab = -1;
	/**
	 * Login prompts for tabs 2 and 3, built on first need and reused; they start LoginActivity
	 * with request codes 300 and 301 respectively.
	 */
	private TextViewAlertDialog loginDialog,loginDialog2;

	/**
	 * Set in onCreate to the most recently created instance, and cleared when that instance is
	 * destroyed.
	 */
	public static MainActivity mainActivity;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = this;
		intent = getIntent();
		setContentView(R.layout.main_activity);		
		initUI();
	}

	private void initUI() {
		fragmentManager = getSupportFragmentManager();
		// After a recreation the tabs' fragments come back from the saved state: they are taken up
		// again rather than added a second time.
		for (Fragment f : fragmentManager.getFragments()) {
			if (f instanceof IndexFragment) {
				indexFragment = (IndexFragment) f;
			} else if (f instanceof DiscoveryFragment) {
				discoveryFragment = (DiscoveryFragment) f;
			} else if (f instanceof ServiceFragment) {
				serviceFragment = (ServiceFragment) f;
			} else if (f instanceof MeFragment2) {
				meFragment2 = (MeFragment2) f;
			}
		}

		actLayout = findViewById(R.id.actLayout);
		orgLayout = findViewById(R.id.orgLayout);
		serviceLayout = findViewById(R.id.serviceLayout);
		meLayout = findViewById(R.id.meLayout);
		actLayout.setOnClickListener(this);
		orgLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		meLayout.setOnClickListener(this);
		// Runs before the notification check so that indexFragment exists: currentTab is still -1
		// here, so tab 0 goes through forward(0), which recovers or creates it.
		setTabSelection(0);
		
		//判断是否从通知跳转
		String notificationType = intent.getStringExtra("NOTIFICATION_TYPE");
		if(notificationType != null){
			if("系统消息".equals(notificationType)){
				Intent intentTpye = new Intent(MainActivity.this,SystemInformActivity.class);
				// Started through indexFragment, so the result for request code 100 is routed to
				// that fragment rather than matched by the codes in onActivityResult here.
				startActivityFromFragment(indexFragment, intentTpye, 100);
			}else{
				// Any other non-null type opens the detail screen, but only when a
				// NOTIFICATION_URI extra is also present; otherwise the first tab stays as it is.
				String notificationId = intent.getStringExtra("NOTIFICATION_URI");
				if(notificationId != null){
					Intent intent2 = new Intent(this,DetailActivity3.class);
					intent2.putExtra("NOTIFICATION_URI",notificationId);
					startActivityFromFragment(indexFragment, intent2, 100);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actLayout:
			setTabSelection(0);
			break;
		case R.id.orgLayout:
			setTabSelection(1);
			break;
		case R.id.serviceLayout:
			setTabSelection(2);
			break;
		case R.id.meLayout:
			setTabSelection(3);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示活动，1表示组织，2表示服务，3表示我的。
	 */
	private void setTabSelection(int index) {
		// A tap on the tab already committed refreshes it in place, and any other tap switches; an
		// index outside 0 to 3 does nothing.
		switch (index) {
		case 0:
			// 当点击了活动tab时
			if(currentTab == 0&&indexFragment!=null){
				indexFragment.tabClickRefresh();
			}else{
				forward(0);
			}
			break;
		case 1:
			// 当点击了组织tab时
			if(currentTab==1&&discoveryFragment!=null){
				discoveryFragment.tabClickRefresh();
			}else{
				forward(1);
			}
			break;
		case 2:
			// 当点击了服务tab时，未登录则先显示页面并弹出登录提示
			if (currentTab == 2&&serviceFragment!=null) {
				serviceFragment.tabClickRefresh();
			} else {
				if (Util.getApp().isLogin()) {
					forward(2);
				} else {
					// Without login, the fragment is shown and highlighted but currentTab keeps the
					// previous tab until login succeeds.
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					// tab_status still records 2 here, so a cancel back to a lower tab slides
					// backward. Example: from tab 1, this shows tab 2, and cancel's forward(1)
					// takes the back animation because 2 > 1.
					setAnimations(transaction, index);
					hideFragments(transaction);
					clearSelection();
					serviceLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
					if (serviceFragment == null) {
						serviceFragment = new ServiceFragment();
						transaction.add(R.id.content, serviceFragment);
					} else {
						transaction.show(serviceFragment);
					}
					transaction.commit();
					if (loginDialog == null) {
						loginDialog = new TextViewAlertDialog(this, "登录后才能访问", "取消", "确定", "确定登录吗？",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										switch (v.getId()) {
										case R.id.dialogLeftBtn:
											// cancel, unlike dismiss, fires the cancel listener
											// below, which puts the previous tab back.
											loginDialog.cancel();
											break;
										case R.id.dialogRightBtn:
											// The dialog is dismissed 300 ms later rather than
											// cancelled, so the cancel listener does not run and
											// the service page stays up while LoginActivity opens.
											// onActivityResult then settles the tab.
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													loginDialog.dismiss();
												}
											}, 300);
											Intent intLogin = new Intent(MainActivity.this, LoginActivity.class);
											startActivityForResult(intLogin, 300);
											break;
										}
									}
								});
						loginDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// currentTab still holds the tab shown before the prompt, so this
								// hides the service page and restores that tab.
								forward(currentTab);
							}
						});
						// Only a touch outside is blocked; any other cancel of the dialog still
						// runs the listener above.
						loginDialog.setCanceledOnTouchOutside(false);
					}
					loginDialog.show();
				}
			}
			break;
		case 3:
			// 当点击了我的tab时，未登录则先显示页面并弹出登录提示
			if (currentTab == 3&&meFragment2!=null) {
				meFragment2.tabClickRefresh();
			} else {
				if (Util.getApp().isLogin()) {
					forward(3);
				} else {
					// Same steps as the service tab, using meFragment2, loginDialog2 and request
					// code 301.
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					setAnimations(transaction, index);
					hideFragments(transaction);
					clearSelection();
					meLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
					if (meFragment2 == null) {
						meFragment2 = new MeFragment2();
						transaction.add(R.id.content, meFragment2);
					} else {
						transaction.show(meFragment2);
					}
					transaction.commit();
					if (loginDialog2 == null) {
						loginDialog2 = new TextViewAlertDialog(this, "登录后才能访问", "取消", "确定", "确定登录吗？",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										switch (v.getId()) {
										case R.id.dialogLeftBtn:
											loginDialog2.cancel();
											break;
										case R.id.dialogRightBtn:
											new Handler().postDelayed(new Runnable() {
												@Override
												public void run() {
													loginDialog2.dismiss();
												}
											}, 300);
											Intent intLogin = new Intent(MainActivity.this, LoginActivity.class);
											startActivityForResult(intLogin, 301);
											break;
										}
									}
								});
						loginDialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								forward(currentTab);
							}
						});
						loginDialog2.setCanceledOnTouchOutside(false);
					}
					loginDialog2.show();
				}
			}
			break;
		}
	}

	/**
	 * 切换到指定的tab页
	 */
	protected void forward(int index) {
		// Set first, so even an index outside 0 to 3 is recorded; such an index leaves every
		// fragment hidden and no tab highlighted.
		currentTab = index;
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		setAnimations(transaction, index);
		hideFragments(transaction);
		clearSelection();
		switch (index) {
		case 0:
			actLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
			if (indexFragment == null) {
				indexFragment = new IndexFragment();
				transaction.add(R.id.content, indexFragment);
			} else {
				transaction.show(indexFragment);
				// Only tabs 0 and 1 are refreshed when shown again. A newly added fragment is not
				// refreshed here, and tabs 2 and 3 never are.
				indexFragment.tabSwitchRefresh();
			}
			break;
		case 1:
			orgLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
			if (discoveryFragment == null) {
				discoveryFragment = new DiscoveryFragment();
				transaction.add(R.id.content, discoveryFragment);
			} else {
				transaction.show(discoveryFragment);
				discoveryFragment.tabSwitchRefresh();
			}
			break;
		case 2:

			serviceLayout.setBackgroundColor(getResources().getColor(R.color.main_color));

			if (serviceFragment == null) {
				serviceFragment = new ServiceFragment();
				transaction.add(R.id.content, serviceFragment);
			} else {
				transaction.show(serviceFragment);
			}
			break;
		case 3:

			meLayout.setBackgroundColor(getResources().getColor(R.color.main_color));
			if (meFragment2 == null) {
				meFragment2 = new MeFragment2();
				transaction.add(R.id.content, meFragment2);
			} else {
				transaction.show(meFragment2);
			}
			break;
		}
		transaction.commit();
	}

	private void setAnimations(FragmentTransaction transaction, int index) {
		// A higher index, or the first switch, slides forward; a lower index slides back; the same
		// index sets no custom animation. Example: with tab_status 3 and index 0 the back pair is
		// used, and tab_status becomes 0.
		if (tab_status < index || tab_status == -1) {
			transaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
		} else if (tab_status > index) {
			transaction.setCustomAnimations(R.anim.back_left_in, R.anim.back_right_out);
		}
		tab_status = index;
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	private void clearSelection() {
		actLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		orgLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		meLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
		serviceLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Only fragments already created are hidden; a tab never visited has no instance yet.
		if (indexFragment != null) {
			transaction.hide(indexFragment);
		}
		if (discoveryFragment != null) {
			transaction.hide(discoveryFragment);
		}
		if (meFragment2 != null) {
			transaction.hide(meFragment2);
		}
		if (serviceFragment != null) {
			transaction.hide(serviceFragment);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 200) {
			indexFragment.tabSwitchRefresh();
		}
		// Result code 404 from login abandons the prompt's tab, and forward(currentTab) returns to
		// the tab from before it. Any other result only commits currentTab to 2, since the service
		// page is already showing. Example: from tab 0, tapping service and getting 404 forwards
		// back to 0.
		if (requestCode == 300) {
			if (resultCode == 404) {
				forward(currentTab);
			} else {
				currentTab = 2;
			}
		}
		// Same rule for the personal tab, committing 3.
		if (requestCode == 301) {
			if (resultCode == 404) {
				forward(currentTab);
			} else {
				currentTab = 3;
			}
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back needs two presses within 2000 ms: the first arms isExit and schedules its reset,
		// and the second finishes and ends the process. Example: presses at 0 and 1500 ms exit,
		// while presses at 0 and 2500 ms only show the hint again.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isExit) {
				isExit = true;
				if (tExit != null) {
					tExit.cancel();
				}
				tExit = new Timer();
				TimerTask task = new TimerTask() {
					@Override
					public void run() {
						isExit = false;
					}
				};
				showToastDefault("再按一次退出程序");
				tExit.schedule(task, 2000);
			} else {
				finish();
				System.exit(0);
			}
		} else {
			flag = super.onKeyUp(keyCode, event);
		}
		// Returns true for back, so the default handling never finishes the activity on a single
		// press; other keys get the superclass result.
		return flag;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports resume and pause to the analytics SDK so it can measure sessions for this
		// activity.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, so destroying an older instance after a newer
		// one's onCreate keeps the newer reference.
		if (mainActivity == this) {
			mainActivity = null;
		}
		super.onDestroy();
	}

}

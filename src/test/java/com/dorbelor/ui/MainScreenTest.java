/*
 * Drives the main screen and the screens it launches under Robolectric, against the HTTP backend
 * that StandIns.backend() starts, and checks views, toasts, dialogs and started intents. Started
 * activities are not launched by themselves: helpers take the next started intent from the shadow
 * and build the target activity, and results go back through receiveResult. Network answers arrive
 * asynchronously, so every read of an adapter waits through StandIns.idle or idleUntil first.
 * State shared between screens goes through SPUtils; tests change the chosen area partway through
 * to steer the reloads that follow.
 */
package com.dorbelor.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.drawable.ColorDrawable;
import android.location.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.*;
import android.widget.*;

import com.baidu.mapapi.map.*;
import com.baidu.mapapi.model.LatLng;
import com.dorbelor.AppStart;
import com.dorbelor.R;
import com.dorbelor.domain.*;
import com.dorbelor.testutil.StandIns;
import com.dorbelor.util.SPUtils;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.function.BooleanSupplier;

/** Main screen tabs, activity list and detail, city choice, organisations, search, map, services. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Each test starts logged out, with 广东省-广州市 chosen, city choice marked as done and no GPS
	 * city. The counts such as five index rows (four items plus the footer) depend on this
	 * starting area.
	 */
	@Before
	public void setUp() {
		StandIns.backend();
		SPUtils.setMemberInfo(null);
		SPUtils.setChoosePCD("广东省-广州市");
		SPUtils.setChooseCity(true);
		SPUtils.setGPSCity(null);
	}

	/**
	 * Waits by running StandIns.idleUntil with a limit of 8000, so that looper tasks and backend
	 * replies can land before the condition is checked again.
	 */
	private static void await(BooleanSupplier condition) {
		StandIns.idleUntil(condition, 8000);
	}

	/**
	 * setup() runs create, start and resume on the activity; a null intent is passed where the
	 * test needs no extras.
	 */
	private static <T extends Activity> T start(Class<T> c, Intent i) {
		return Robolectric.buildActivity(c, i).setup().get();
	}

	/**
	 * Only visible fragments count: a fragment that an earlier tab added and then hid is skipped.
	 * A null result therefore means "not shown", not "not added".
	 */
	private static View frag(FragmentActivity a, Class<?> c) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (c.isInstance(f) && f.isVisible()) {
				return f.getView();
			}
		}
		return null;
	}

	/**
	 * Throws ClassCastException if the background is not a ColorDrawable. A tab or row counts as
	 * highlighted only when its colour equals R.color.main_color exactly.
	 */
	private static boolean lit(View v) {
		return ((ColorDrawable) v.getBackground()).getColor() == v.getResources().getColor(R.color.main_color);
	}

	private static String text(View v, int id) {
		return v.<TextView>findViewById(id).getText().toString();
	}

	/**
	 * Asks the adapter for a new view with no convertView, so the row shows the adapter's current
	 * data. For a footer position the wrapping adapter returns the footer view itself, which lets
	 * a test keep that view and watch its text change.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Joins the chooseNameTxt of the first n rows with spaces and trims the last one. For example,
	 * rows 全省 and 南京市 with n = 2 give "全省 南京市".
	 */
	private static String names(ListView list, int n) {
		String s = "";
		for (int i = 0; i < n; i++) {
			s += text(row(list, i), R.id.chooseNameTxt) + " ";
		}
		return s.trim();
	}

	/**
	 * Each call takes one intent off the shadow's queue, so calls must follow the order in which
	 * the activity started screens. It fails if the next intent targets another class.
	 */
	private static Intent next(Activity a, Class<?> c) {
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return i;
	}

	/**
	 * Lists marker z-indices in map order. The map test clicks the second marker and expects orgId
	 * 3, which matches that marker's z-index in "1 3".
	 */
	private static String markers(BaiduMap map) {
		String s = "";
		for (Marker m : map.getMarkers()) {
			s += m.getZIndex() + " ";
		}
		return s.trim();
	}

	private static void move(BaiduMap map, double lat, double lng) {
		// The idle of 300 gives the map's status-change handling time to run and send a reload
		// before the test checks markers.
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
		StandIns.idle(300);
	}

	@Test
	public void tabsSwitchHighlightAndAskForLogin() {
		MainActivity a = start(MainActivity.class, null);
		a.findViewById(R.id.orgLayout).performClick();
		StandIns.idle(100);
		assertTrue(frag(a, DiscoveryFragment.class) != null && lit(a.findViewById(R.id.orgLayout)));
		assertFalse(frag(a, IndexFragment.class) != null || lit(a.findViewById(R.id.actLayout)));
		// With a null event, the first back press only shows the press-again toast; the activity
		// is not finished.
		a.onKeyUp(KeyEvent.KEYCODE_BACK, null);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.serviceLayout).performClick();
		StandIns.idle(100);
		// The services tab needs a login, so a logged-out tap shows the login dialog while the
		// services fragment is already visible.
		Dialog login = ShadowDialog.getLatestDialog();
		assertTrue(login.isShowing() && frag(a, ServiceFragment.class) != null);
		// The left button cancels, and the screen goes back to the tab shown before
		// (organisations) with the services fragment hidden.
		login.findViewById(R.id.dialogLeftBtn).performClick();
		StandIns.idle(100);
		assertTrue(frag(a, DiscoveryFragment.class) != null && frag(a, ServiceFragment.class) == null);

		a.findViewById(R.id.serviceLayout).performClick();
		// The right button is clicked on the same dialog object as before, so the test expects the
		// activity to show that dialog again rather than make a new one.
		login.findViewById(R.id.dialogRightBtn).performClick();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), r.intent.getComponent().getClassName());
		// A login result of 404 is treated as "no login": the previous tab comes back and the
		// dialog is gone.
		shadowOf(a).receiveResult(r.intent, 404, null);
		StandIns.idle(400);
		assertTrue(frag(a, DiscoveryFragment.class) != null && !login.isShowing());

		a.findViewById(R.id.meLayout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogRightBtn).performClick();
		r = shadowOf(a).getNextStartedActivityForResult();
		// The me tab asks for login with request code 301. RESULT_OK then switches to MeFragment2,
		// and currentTab becomes 3.
		assertEquals(301, r.requestCode);
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
		StandIns.idle(400);
		assertTrue(frag(a, MeFragment2.class) != null && a.currentTab == 3);
	}

	@Test
	public void notificationOpensSystemMessagesOrActivityDetail() {
		// The NOTIFICATION_TYPE extra is read at start-up and decides which screen opens right
		// away.
		MainActivity a = start(MainActivity.class, new Intent().putExtra("NOTIFICATION_TYPE", "系统消息"));
		SystemInformActivity s = start(SystemInformActivity.class, next(a, SystemInformActivity.class));
		ListView list = s.findViewById(R.id.messageListView);
		await(() -> list.getAdapter() != null);
		assertEquals("平台升级通知", text(row(list, 0), android.R.id.text1));

		// For the activity type, NOTIFICATION_URI is passed on unchanged to DetailActivity3.
		a = start(MainActivity.class, new Intent().putExtra("NOTIFICATION_TYPE", "活动").putExtra("NOTIFICATION_URI", "103"));
		assertEquals("103", next(a, DetailActivity3.class).getStringExtra("NOTIFICATION_URI"));
	}

	@Test
	public void areaTitleOpensCityChoiceAndTheListReloads() {
		// With no chosen area the title falls back to 全国 and the list loads the nationwide data.
		SPUtils.setChoosePCD(null);
		MainActivity a = start(MainActivity.class, null);
		View index = frag(a, IndexFragment.class);
		assertEquals("全国", text(index, R.id.vol_title));
		ListView acts = index.findViewById(R.id.listView);
		await(() -> acts.getAdapter().getCount() == 5);
		index.findViewById(R.id.vol_title).performClick();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		// The title click asks for the city choice with request code 200; the result goes back
		// through that same intent.
		assertEquals(200, r.requestCode);

		CityChooseActivity c = start(CityChooseActivity.class, r.intent);
		ListView provinces = c.findViewById(R.id.provinceListView);
		ListView cities = c.findViewById(R.id.cityListView);
		await(() -> provinces.getAdapter() != null);
		// The first four province rows are fixed entries before the real provinces; position 5 is
		// the first one clicked.
		assertEquals("主城市 全国 GPS定位城市 北京市", names(provinces, 4));
		provinces.performItemClick(null, 5, 5);
		// Choosing a province moves the highlight from row 0 to the clicked row and fills the city
		// list.
		assertTrue(lit(row(provinces, 5)) && !lit(row(provinces, 0)));
		assertEquals("全省 南京市", names(cities, 2));
		cities.performItemClick(null, 1, 1);
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(R.id.dialogContent);
		// The district list is found by position inside the dialog: it is the first child of the
		// dialog content's first child.
		ListView districts = (ListView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals("全市 玄武区 鼓楼区", names(districts, 3));
		districts.performItemClick(null, 2, 2);
		Intent result = shadowOf(c).getResultIntent();
		assertEquals("鼓楼区", result.getStringExtra("district"));
		// The choice is stored before the result is returned, as province, city and district
		// joined by '-'.
		assertEquals("江苏省-南京市-鼓楼区", SPUtils.getChooseArea(null));

		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, result);
		// The title changes as soon as the result arrives, with no wait. The list reload is
		// asynchronous and is awaited next.
		assertEquals("鼓楼区", text(index, R.id.vol_title));
		await(() -> acts.getAdapter().getCount() == 3);
		assertEquals(202, ((ActivityVoEntity) acts.getItemAtPosition(1)).getActVo().getId());
	}

	@Test
	public void activityListPagesGroupsAndOpensTheDetail() {
		MainActivity a = start(MainActivity.class, null);
		ListView acts = a.findViewById(R.id.listView);
		await(() -> acts.getAdapter().getCount() == 5);
		View footer = row(acts, 4);
		assertEquals("点击加载更多", text(footer, R.id.pullFooterText));
		footer.performClick();
		// One click on the footer adds a page: 5 rows become 7, so two more items come in ahead of
		// the footer.
		await(() -> acts.getAdapter().getCount() == 7);
		assertEquals("城市活动", text(row(acts, 4), R.id.currentTypeTxt));
		// spanView is the group header. It shows only on the first row of a new type group (row 4,
		// 城市活动) and stays hidden on a row that continues the group above it.
		assertTrue(row(acts, 4).findViewById(R.id.spanView).getVisibility() == View.VISIBLE
				&& row(acts, 3).findViewById(R.id.spanView).getVisibility() == View.GONE);
		footer.performClick();
		// A second load-more finds no further pages, and the footer text changes to its all-loaded
		// message.
		await(() -> "已加载全部".equals(text(footer, R.id.pullFooterText)));
		acts.performItemClick(null, 5, 5);
		// The item at position 5 belongs to another platform, so tapping it shows a custom toast
		// and starts nothing.
		assertEquals("非本平台用户，请到其他平台查看", text(ShadowToast.getLatestToast().getView(), R.id.toastMessage));

		a.findViewById(R.id.actLayout).performClick();
		// Tapping the active tab again reloads from the first page: the list goes back to 5 rows
		// and the footer is reset to load-more.
		await(() -> acts.getAdapter().getCount() == 5 && "点击加载更多".equals(text(footer, R.id.pullFooterText)));
		acts.performItemClick(null, 1, 1);
		View d = start(DetailActivity3.class, next(a, DetailActivity3.class)).getWindow().getDecorView();
		await(() -> text(d, R.id.actNameTxt).length() > 0);
		assertEquals("天河图书馆阅读助手 时间：2035-05-01 至 2035-07-31 地点：广东省广州市天河区珠江东路4号 组织：天河阳光义工队",
				text(d, R.id.actNameTxt) + " " + text(d, R.id.actTimeTxt) + " " + text(d, R.id.actAddressTxt) + " "
						+ text(d, R.id.actOrgTxt));

		SPUtils.setChoosePCD("北京市");
		a.findViewById(R.id.actLayout).performClick();
		// With 北京市 chosen, one item plus the footer fits on a single page, so the footer says
		// there is nothing more.
		await(() -> acts.getAdapter().getCount() == 2 && "没有更多数据了".equals(text(footer, R.id.pullFooterText)));
	}

	/** Takes the device off the network; returns what brings it back. */
	private static Runnable offline() {
		// The current NetworkInfo is captured before it is cleared, so the Runnable returned can
		// put back exactly that value.
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo net = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		return () -> shadowOf(cm).setActiveNetworkInfo(net);
	}

	@Test
	public void aLoadMoreNotSentAsksForTheSamePageNextTime() {
		MainActivity a = start(MainActivity.class, null);
		ListView acts = a.findViewById(R.id.listView);
		await(() -> acts.getAdapter().getCount() == 5);
		Runnable online = offline();
		row(acts, 4).performClick();
		online.run();
		row(acts, 4).performClick();
		await(() -> acts.getAdapter().getCount() == 7);
	}

	@Test
	public void recreatedMainScreenKeepsOneFragmentPerTab() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		c.get().findViewById(R.id.orgLayout).performClick();
		StandIns.idle(100);
		// Recreating while the organisations tab is shown must restore the fragment manager
		// without adding copies. It ends with exactly two fragments and the index tab visible.
		MainActivity a = c.recreate().get();
		assertEquals(2, a.getSupportFragmentManager().getFragments().size());
		assertTrue(frag(a, IndexFragment.class) != null && frag(a, DiscoveryFragment.class) == null);
	}

	@Test
	public void organisationsTabOpensDetailSearchAndMap() {
		MainActivity a = start(MainActivity.class, null);
		a.findViewById(R.id.orgLayout).performClick();
		StandIns.idle(100);
		View f = frag(a, DiscoveryFragment.class);
		ListView orgs = f.findViewById(R.id.orgListView);
		await(() -> orgs.getAdapter().getCount() == 4);
		View r = row(orgs, 0);
		assertEquals("广州青年志愿者协会", text(r, R.id.orgName));
		// The times row ends with a space and then the organisation's address.
		assertTrue(text(r, R.id.times).endsWith(" 广州市越秀区府前路1号"));
		await(() -> r.<ImageView>findViewById(R.id.logoImg).getDrawable() != null);
		// The top-right button on the organisations tab opens the map screen.
		f.findViewById(R.id.completion_info_btn).performClick();
		next(a, MapOrgActivity2.class);
		orgs.performItemClick(null, 0, 0);
		OrganizationDetailActivity2 o = start(OrganizationDetailActivity2.class, next(a, OrganizationDetailActivity2.class));
		View v = o.getWindow().getDecorView();
		ListView acts = o.findViewById(R.id.orgActListView);
		await(() -> acts.getAdapter().getCount() == 2 && text(v, R.id.orgNameTxt).length() > 0);
		assertEquals("广州青年志愿者协会|广州市越秀区府前路1号|男 120  女 156",
				text(v, R.id.orgNameTxt) + "|" + text(v, R.id.orgAddressTxt) + "|" + text(v, R.id.orgMembersTxt));
		// The activity row's date starts with a space and uses slashes.
		assertEquals(" 2035/06/01", text(row(acts, 0), R.id.orgNameText));
		acts.performItemClick(null, 0, 0);
		assertEquals("101", next(o, DetailActivity3.class).getStringExtra("NOTIFICATION_URI"));

		f.findViewById(R.id.searchOrgTxt).performClick();
		SearchOrgActivity s = start(SearchOrgActivity.class, next(a, SearchOrgActivity.class));
		s.<EditText>findViewById(R.id.keywordEdit).setText("南京");
		s.findViewById(R.id.searchBtn).performClick();
		ListView found = s.findViewById(R.id.orgResultListView);
		await(() -> found.getAdapter().getCount() == 1);
		found.performItemClick(null, 0, 0);
		// Searching 南京 returns one organisation, and tapping it passes its id (5) as orgId.
		assertEquals(5, next(s, OrganizationDetailActivity2.class).getIntExtra("orgId", 0));

		SPUtils.setChoosePCD("江苏省");
		a.findViewById(R.id.actLayout).performClick();
		// The area change is only picked up when the tab is shown again, so the test leaves the
		// tab and comes back before expecting 2 organisations.
		a.findViewById(R.id.orgLayout).performClick();
		await(() -> orgs.getAdapter().getCount() == 2);
	}

	@Test
	public void mapShowsNearbyOrganisationsAndReloadsWhenMoved() {
		MapOrgActivity2 m = start(MapOrgActivity2.class, null);
		BaiduMap map = m.<MapView>findViewById(R.id.mapView).getMap();
		// The map starts on the chosen city (Guangzhou) and shows organisations with z-indices 1
		// and 3.
		await(() -> "1 3".equals(markers(map)));
		// performMarkerClick returns true for an organisation marker, because the map screen opens
		// its detail.
		assertTrue(map.performMarkerClick(map.getMarkers().get(1)));
		assertEquals(3, next(m, OrganizationDetailActivity2.class).getIntExtra("orgId", 0));
		move(map, 23.137, 113.327);
		// Moving into Nanjing reloads around the new centre, giving 5 and 6. The next move narrows
		// the set to 6 alone.
		move(map, 32.058, 118.796);
		await(() -> "5 6".equals(markers(map)));
		move(map, 32.066, 118.728);
		await(() -> "6".equals(markers(map)));
		m.findViewById(R.id.completion_info_btn).performClick();
		next(m, SearchOrgActivity.class);

		SPUtils.setChoosePCD("江苏省-苏州市");
		start(MapOrgActivity2.class, null);
		// For a chosen city with no organisations, the map shows the no-result toast.
		await(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast()));

		SPUtils.setChoosePCD("全国");
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(32.06);
		here.setLongitude(118.79);
		// With 全国 chosen, the map centres on the device fix. This needs the location permission
		// and a last known GPS location, and the fix near Nanjing gives markers 5 and 6.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		BaiduMap gps = start(MapOrgActivity2.class, null).<MapView>findViewById(R.id.mapView).getMap();
		await(() -> "5 6".equals(markers(gps)));
	}

	@Test
	public void mapCentreMarkerOpensNothingAndAClosedMapGetsNoGeocodeAnswer() {
		Runnable online = offline();
		BaiduMap map = start(MapOrgActivity2.class, null).<MapView>findViewById(R.id.mapView).getMap();
		// While offline no organisations load, so the single marker is the map-centre marker.
		// Clicking it is not consumed.
		await(() -> map.getMarkers().size() == 1);
		assertFalse(map.performMarkerClick(map.getMarkers().get(0)));
		online.run();
		// The map is destroyed right after create. The idle of 300 lets any geocode reply that is
		// still pending arrive after destroy; the test passes as long as nothing throws.
		Robolectric.buildActivity(MapOrgActivity2.class).create().destroy();
		StandIns.idle(300);
	}

	/** The device's fix, as the host's location service gives it to the app's pending single update. */
	private static void fix(double lat, double lng) {
		// simulateLocation delivers the fix to listeners already registered with LocationManager.
		// The idle then lets the app process it.
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(here);
		StandIns.idle(300);
	}

	@Test
	public void startCityChoiceAndMapFollowTheDevicesCity() {
		// Nothing is chosen and city choice is not done, so start-up has to take the city from the
		// fix set just below.
		SPUtils.setChoosePCD(null);
		SPUtils.setChooseCity(false);
		fix(32.05, 118.78);
		AppStart s = start(AppStart.class, null);
		// AppStart starts MainActivity only after its asynchronous work, so the test waits until
		// an intent has been queued.
		await(() -> shadowOf(s).peekNextStartedActivity() != null);
		MainActivity a = start(MainActivity.class, next(s, MainActivity.class));
		View index = frag(a, IndexFragment.class);
		assertEquals("南京市", text(index, R.id.vol_title));
		ListView acts = index.findViewById(R.id.listView);
		await(() -> acts.getAdapter().getCount() == 4);
		// The Nanjing list holds 3 items plus the footer, with activity 201 at position 2.
		assertEquals(201, ((ActivityVoEntity) acts.getItemAtPosition(2)).getActVo().getId());

		index.findViewById(R.id.vol_title).performClick();
		IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		CityChooseActivity c = start(CityChooseActivity.class, r.intent);
		ListView provinces = c.findViewById(R.id.provinceListView);
		await(() -> provinces.getAdapter() != null);
		// Position 2 is the GPS city entry. Its city list has one row, the city found from the
		// fix.
		provinces.performItemClick(null, 2, 2);
		ListView cities = c.findViewById(R.id.cityListView);
		assertEquals("南京市", names(cities, 1));
		cities.performItemClick(null, 0, 0);
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, shadowOf(c).getResultIntent());
		assertEquals("南京市", text(index, R.id.vol_title));
		await(() -> acts.getAdapter().getCount() == 4);
		// A map opened afterwards follows the same city and shows markers 5 and 6.
		BaiduMap map = start(MapOrgActivity2.class, null).<MapView>findViewById(R.id.mapView).getMap();
		await(() -> "5 6".equals(markers(map)));
	}

	@Test
	public void aFixWithNoPlaceNearKeepsTheCity() {
		// A fix with no place near it must not overwrite the stored GPS city. The raw coordinates
		// are still stored as "lat:lng", and Double.toString gives "0.0:160.0".
		SPUtils.setGPSCity("南京市");
		fix(0, 160);
		assertEquals("南京市", SPUtils.getGPSCity());
		assertEquals("0.0:160.0", SPUtils.getGPS());
	}

	@Test
	public void servicesTabListsRecentActivitiesAndCreatesAGroup() {
		// Only a member id is set. That is enough for the services tab to skip the login dialog
		// and load that member's recent activities.
		NativeMemberVO member = new NativeMemberVO();
		member.setMemberID("10001");
		SPUtils.setMemberInfo(member);
		MainActivity a = start(MainActivity.class, null);
		a.findViewById(R.id.serviceLayout).performClick();
		StandIns.idle(100);
		View f = frag(a, ServiceFragment.class);
		ListView acts = f.findViewById(R.id.recentActListView);
		await(() -> acts.getAdapter().getCount() == 3);
		acts.performItemClick(null, 0, 0);
		assertEquals("101", next(a, DetailActivity3.class).getStringExtra("NOTIFICATION_URI"));
		f.findViewById(R.id.createOrgTxt).performClick();
		// The create-organisation link opens RegisterOrgActivity.
		next(a, RegisterOrgActivity.class);

		member.setMemberID("10002");
		SPUtils.setMemberInfo(member);
		// Tapping the services tab again reloads for whichever member is stored now: member 10002
		// has two rows.
		a.findViewById(R.id.serviceLayout).performClick();
		await(() -> acts.getAdapter().getCount() == 2);
	}
}

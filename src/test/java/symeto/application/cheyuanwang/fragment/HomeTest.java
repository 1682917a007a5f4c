/*
 * Tests the home fragment (tag "first") and its links to the buy-car fragment (tag "search")
 * inside MainPageActivity. It covers the summary counts and their refresh, the grids that filter
 * the car list, the city from GPS or the picker, the brand picker, and who may open wholesale.
 * Picker screens are opened from the intent the home page started for a result, and their result
 * is fed back with reply. The static GPS entity and city id are cleared before each test so one
 * test's city cannot carry into the next.
 */
package symeto.application.cheyuanwang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.ChooseCarTypeActivity;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.GpsEntity;
import symeto.application.cheyuanwang.entity.SortMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/** The home page, its summary, grids, city and brand choices and the wholesale entry. */
public class HomeTest extends AppTestCase {

	/** The host's geocoder: positions near Shanghai lie in 上海市. */
	@Implements(Geocoder.class)
	public static class HostGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int max) {
			Address a = new Address(Locale.CHINA);
			a.setLocality("上海市");
			// Only a latitude within one degree of 31.2 resolves. A latitude of 31.23 gives one
			// address in 上海市, while 39.9 gives an empty list.
			return Math.abs(latitude - 31.2) < 1 ? Arrays.asList(a) : new ArrayList<Address>();
		}
	}

	@Before
	public void noCity() {
		FinalContent.gps = new GpsEntity();
		MainPageActivity.setcid(null, null);
	}

	private static View view(MainPageActivity page, String tag, int id) {
		return page.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
	}

	private static String text(MainPageActivity page, String tag, int id) {
		return ((TextView) view(page, tag, id)).getText().toString();
	}

	/** Brand and series of the cars the buy-car tab lists. */
	private static List<String> cars(MainPageActivity page) {
		ListView list = (ListView) view(page, "search", R.id.lv_defult);
		// The list wraps its car adapter with header and footer views. Reading the wrapped adapter
		// counts only cars, and items without a name are skipped.
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < a.getWrappedAdapter().getCount(); i++) {
			String name = ((DefaultDataMessage) a.getWrappedAdapter().getItem(i)).getCarname();
			if (name != null) {
				// Keeps the text before the first space at index 3 or later, which covers brand
				// and series. For "AB CD 2015款" the space at index 5 is found and "AB CD" is kept.
				names.add(name.substring(0, name.indexOf(' ', 3)));
			}
		}
		return names;
	}

	private static void awaitCars(MainPageActivity page, String... names) {
		// Waits for exactly this list in this order, so an extra or a missing car keeps it
		// polling.
		idleUntil(() -> cars(page).equals(Arrays.asList(names)));
	}

	/** Pulls a view down by a finger's drag. */
	private static void pull(View v) {
		long t = SystemClock.uptimeMillis();
		// All three events share one timestamp. The move reaches y 300 and the release reaches y
		// 400, well below where the drag started.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 300, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** Taps the home view id, which opens a screen for a result; returns that screen's intent. */
	private static ShadowActivity.IntentForResult tapForResult(MainPageActivity page, int id) {
		// performClick returns true only when a click listener ran, so this assertion fails if the
		// view has none.
		assertTrue(view(page, "first", id).performClick());
		return shadowOf(page).getNextStartedActivityForResult();
	}

	/** Feeds the result a picker screen set (or none, when picker is null) back to the home page. */
	private static void reply(MainPageActivity page, ShadowActivity.IntentForResult request, Activity picker) {
		// No picker means the user backed out, so RESULT_CANCELED is sent with no data.
		shadowOf(page).receiveResult(request.intent, picker == null ? Activity.RESULT_CANCELED : shadowOf(picker).getResultCode(),
				picker == null ? null : shadowOf(picker).getResultIntent());
	}

	@Test
	public void summaryAndGridsOpenFilteredList() {
		MainPageActivity page = open(MainPageActivity.class, launch());
		idleUntil(() -> text(page, "first", R.id.allnumtext).equals("6"));
		assertEquals("今日新增0辆,今日售出0辆", text(page, "first", R.id.alreadytext));
		assertEquals("共有注册车商4家,认证经纪人3人", text(page, "first", R.id.alreadyalltext));
		// Marking the sixth car sold on the server and pulling to refresh drops the count from 6
		// to 5.
		server.held("cars").get(5).addProperty("issell", "1");
		pull(view(page, "first", R.id.pull_refresh_scrollview));
		idleUntil(() -> text(page, "first", R.id.allnumtext).equals("5"));

		((AdapterView<?>) view(page, "first", R.id.carmodle)).performItemClick(null, 1, 1);
		awaitCars(page, "宝马 X5");
		assertTrue(page.getSupportFragmentManager().findFragmentByTag("first").isHidden());
		// Each grid fills its own slot of FilterChooseMessage.filtersArray: brand in 0, price in
		// 1, type in 2.
		assertEquals("SUV", FilterChooseMessage.filtersArray[2]);

		((AdapterView<?>) view(page, "first", R.id.carprice)).performItemClick(null, 3, 3);
		awaitCars(page, "大众 速腾", "大众 帕萨特");
		assertEquals("10-15万", FilterChooseMessage.filtersArray[1]);

		((AdapterView<?>) view(page, "first", R.id.carbrand)).performItemClick(null, 1, 1);
		awaitCars(page, "奥迪 A4L");
		assertEquals("奥迪", FilterChooseMessage.filtersArray[0]);
	}

	@Test
	@Config(shadows = HostGeocoder.class)
	public void gpsAndPickedCityReachHomeAndList() {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// The last known GPS fix is set before the page opens, and its latitude of 31.23 is within
		// the shadow geocoder's range.
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		MainPageActivity page = open(MainPageActivity.class, launch());
		// Waits for the GPS fix to set the city id to "2". The home title then keeps the
		// geocoder's locality 上海市, while the list tab shows 上海.
		idleUntil(() -> "2".equals(MainPageActivity.cid));
		assertEquals("上海市", text(page, "first", R.id.title_address));
		assertEquals("上海", text(page, "search", R.id.title_address));
		awaitCars(page, "大众 帕萨特");

		ShadowActivity.IntentForResult pick = tapForResult(page, R.id.addresslayout);
		assertEquals("city", pick.intent.getStringExtra("where"));
		ChooseProviceActivity provinces = open(ChooseProviceActivity.class, pick.intent);
		// Choosing 全国 sets the city id to "0", and the list then shows all six cars.
		click(provinces, R.id.quanguo);
		reply(page, pick, provinces);
		assertEquals("全国", text(page, "first", R.id.title_address));
		assertEquals("0", MainPageActivity.cid);
		idleUntil(() -> cars(page).size() == 6);

		pick = tapForResult(page, R.id.addresslayout);
		provinces = open(ChooseProviceActivity.class, pick.intent);
		assertEquals("上海", text(provinces, R.id.gpsaddress));
		click(provinces, R.id.gpsaddress);
		assertEquals(300, shadowOf(provinces).getResultCode());
		assertEquals("上海", shadowOf(provinces).getResultIntent().getStringExtra("city"));
		reply(page, pick, provinces);
		assertEquals("上海", text(page, "first", R.id.title_address));
		assertEquals("2", MainPageActivity.cid);
		awaitCars(page, "大众 帕萨特");

		pick = tapForResult(page, R.id.addresslayout);
		reply(page, pick, null);
		assertEquals("未选择城市", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreBrandsOpensThatBrandsCars() {
		MainPageActivity page = open(MainPageActivity.class, launch());
		ShadowActivity.IntentForResult pick = tapForResult(page, R.id.morebrand);
		assertEquals("morebrand", pick.intent.getStringExtra("where"));
		ChooseCarTypeActivity brands = open(ChooseCarTypeActivity.class, pick.intent);
		assertEquals(View.GONE, brands.findViewById(R.id.nocontent).getVisibility());
		ListView list = brands.findViewById(R.id.choose_type_content);
		// Six brands load, and the loop finds the index of the brand compared below rather than
		// relying on its position.
		idleUntil(() -> list.getCount() == 6);
		int bmw = 0;
		while (!((SortMessage) list.getItemAtPosition(bmw)).getName().equals("宝马")) {
			bmw++;
		}
		list.performItemClick(null, bmw, 0);
		// Picking a brand ends the picker with code 100, which reply passes back unchanged.
		assertEquals(100, shadowOf(brands).getResultCode());
		reply(page, pick, brands);
		awaitCars(page, "宝马 X5");
		assertEquals("宝马", FilterChooseMessage.filtersArray[0]);

		pick = tapForResult(page, R.id.morebrand);
		reply(page, pick, null);
		assertEquals("您没有选择车型", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wholesaleOnlyForCertifiedDealersAndBrokers() {
		MainPageActivity page = open(MainPageActivity.class, launch());
		assertTrue(view(page, "first", R.id.pifalayout).performClick());
		assertEquals("您暂无权限查看批发车源", ShadowToast.getTextOfLatestToast());
		// The second account that logs in here is refused too, just as the guest was.
		login("13800000004", PASSWORD);
		page = open(MainPageActivity.class);
		// Clears the guest's toast so the next assertion sees a toast from this click.
		ShadowToast.reset();
		assertTrue(view(page, "first", R.id.pifalayout).performClick());
		assertEquals("您暂无权限查看批发车源", ShadowToast.getTextOfLatestToast());

		login(BROKER_PHONE, PASSWORD);
		// Waits until the broker's user info has loaded with a user type other than 1 before
		// opening the page.
		idleUntil(() -> FinalContent.userinfo.getUsertype() != 1);
		MainPageActivity broker = open(MainPageActivity.class);
		assertTrue(view(broker, "first", R.id.pifalayout).performClick());
		// For the broker, the click switches to the list tab showing the three wholesale cars, and
		// the tab's wholesale label turns orange.
		awaitCars(broker, "大众 速腾", "宝马 X5", "本田 雅阁");
		assertEquals(broker.getResources().getColor(R.color.orange_back),
				((TextView) view(broker, "search", R.id.buycar_pifa)).getCurrentTextColor());
	}

	@Test
	public void failedPullStopsRefreshing() {
		MainPageActivity page = open(MainPageActivity.class, launch());
		idleUntil(() -> text(page, "first", R.id.allnumtext).equals("6"));
		PullToRefreshScrollView scroll = (PullToRefreshScrollView) view(page, "first", R.id.pull_refresh_scrollview);
		unreachable(() -> {
			pull(scroll);
			// Inside unreachable, the pull starts a refresh that cannot be answered. settle then
			// lets the failure arrive, which must end the refresh.
			assertTrue(scroll.isRefreshing());
		});
		settle();
		assertFalse(scroll.isRefreshing());
	}
}

/*
 * Tests the buy-car tab's paged car list against the fake server. It covers a first page of ten, a
 * load-more footer that adds the rest and then an end row, pull to refresh back to the first page,
 * the wholesale filter, and a retry after a failed load. rows reads the list through its adapter
 * between the header and the footer. sellFiveMore runs first so that a second page exists. The
 * wholesale screen's tabs and the adapter's handling of reused rows are checked separately.
 */
package symeto.application.cheyuanwang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.PiFaActivity;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.CarDetailActivity;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.adapter.DefaultAdapter;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.entity.ReleaseCarEntity;
import symeto.application.cheyuanwang.model.ReleaseModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.view.XListView;

/** The car list of the "buy car" tab: pages, load more, pull to refresh, default and wholesale. */
public class CarListTest extends AppTestCase {
	/**
	 * Text of the row shown once there are no more cars. rows returns it as its last entry.
	 */
	public static final String END = "没有更多了";

	/** The rows the list shows, between its refresh header and its load-more footer. */
	public static List<String> rows(XListView lv) {
		ListAdapter ad = lv.getAdapter();
		List<String> l = new ArrayList<>();
		// Positions 0 and count-1 are the refresh header and the load-more footer, so with 12
		// adapter positions this reads positions 1 to 10. A row without a car-name view, such as
		// the end row, yields the text of its first child.
		for (int i = 1; i < ad.getCount() - 1; i++) {
			View v = ad.getView(i, null, lv);
			TextView name = v.findViewById(R.id.default_car_name);
			l.add(name != null ? name.getText().toString() : ((TextView) ((ViewGroup) v).getChildAt(0)).getText().toString());
		}
		return l;
	}

	/** The broker logs in and puts five more cars on sale, so that 11 are on sale. */
	private void sellFiveMore() {
		login(BROKER_PHONE, PASSWORD);
		for (int i = 0; i < 5; i++) {
			ReleaseCarEntity car = new ReleaseCarEntity();
			car.setCarname("新车" + i);
			car.setPrice("8");
			// The count is taken before each post, and the wait ends only once it has grown. This
			// way each release is stored before the next one is sent.
			int n = server.held("cars").size();
			HttpDataRequest.postRequest(new ReleaseModel(car, null), new Handler(Looper.getMainLooper()));
			idleUntil(() -> server.held("cars").size() > n);
		}
	}

	@Test
	public void browseLoadMoreRefreshAndToggleWholesale() {
		sellFiveMore();
		MainPageActivity a = open(MainPageActivity.class);
		click(a, R.id.bottom_search_car);
		XListView lv = a.findViewById(R.id.lv_defult);
		// Ten rows is the first page; the eleventh car needs load more.
		idleUntil(() -> rows(lv).size() == 10);
		// 11 on sale, newest first: the oldest is left for page 2, and the footer offers more
		List<String> page1 = rows(lv);
		assertFalse(page1.contains("大众 帕萨特 2017款 1.8T 自动尊荣版"));
		assertTrue(page1.get(0).startsWith("新车"));
		View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
		TextView more = (TextView) ((ViewGroup) footer).getChildAt(0);
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.buycar_top).getVisibility());

		more.performClick();
		// After load more there are twelve rows: the eleventh car and the end row, at indices 10
		// and 11.
		idleUntil(() -> rows(lv).size() == 12);
		assertEquals(Arrays.asList("大众 帕萨特 2017款 1.8T 自动尊荣版", END), rows(lv).subList(10, 12));
		assertEquals(View.GONE, more.getVisibility());

		// A drag from y 10 to y 400 pulls the header down, and releasing it refreshes the list
		// back to its first page.
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
		lv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
		idleUntil(() -> rows(lv).size() == 10);
		assertEquals(page1, rows(lv));

		click(a, R.id.buycar_pifa);
		// Wholesale shows three cars plus the end row.
		idleUntil(() -> rows(lv).size() == 4);
		assertEquals(Arrays.asList("大众 速腾 2018款 1.4T 自动舒适型", "宝马 X5 2015款 xDrive35i 领先型",
				"本田 雅阁 2016款 2.0L 自动舒适版", END), rows(lv));
		assertEquals(a.getResources().getColor(R.color.orange_back), ((TextView) a.findViewById(R.id.buycar_pifa)).getCurrentTextColor());
		click(a, R.id.buycar_top_default);
		idleUntil(() -> rows(lv).size() == 10);

		// Position 1 is the first car because position 0 is the header. Since the list is newest
		// first, this is the car last added to the server's list.
		lv.performItemClick(null, 1, 0);
		Intent detail = next(a);
		assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(server.held("cars").get(server.held("cars").size() - 1).get("id").getAsInt(), detail.getIntExtra("id", 0));
	}

	@Test
	public void failedLoadMoreAsksForTheSamePageAgain() {
		sellFiveMore();
		MainPageActivity a = open(MainPageActivity.class);
		click(a, R.id.bottom_search_car);
		XListView lv = a.findViewById(R.id.lv_defult);
		idleUntil(() -> rows(lv).size() == 10);
		settle();
		TextView more = (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
		// The first load-more is sent while the server cannot be reached. The next tap must still
		// bring the second page.
		unreachable(more::performClick);
		more.performClick();
		idleUntil(() -> rows(lv).size() == 12);
		assertEquals(Arrays.asList("大众 帕萨特 2017款 1.8T 自动尊荣版", END), rows(lv).subList(10, 12));
	}

	/** The wholesale screen's price tab shows the list sorted by price, and the mileage tab the one sorted by mileage. */
	@Test
	public void wholesaleTabsShowTheirOwnOrder() {
		PiFaActivity a = open(PiFaActivity.class);
		ViewPager pager = a.findViewById(R.id.buycar_vPager);
		click(a, R.id.lin_price);
		idleUntil(() -> shown(pager).size() == 7);
		assertTrue(shown(pager).get(0).startsWith("宝马 X5"));
		click(a, R.id.buycar_top_less);
		idleUntil(() -> shown(pager).size() == 7);
		assertTrue(shown(pager).get(0).startsWith("大众 速腾"));
	}

	private static List<String> shown(ViewPager pager) {
		Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
		// Until the current page's fragment has a view, an empty list is returned so the wait
		// keeps polling.
		return page.getView() == null ? new ArrayList<String>() : rows((XListView) page.getView().findViewById(R.id.lv_defult));
	}

	@Test
	public void consultantRowFollowsTheFlagOnReusedRows() {
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		DefaultAdapter ad = new DefaultAdapter(RuntimeEnvironment.getApplication(),
				new ArrayList<DefaultDataMessage>(Arrays.asList(new DefaultDataMessage())), false);
		// Built with the flag false, the row hides the consultant view. Passing that same row back
		// as convertView after setVisibleFlag(true) checks that a reused row picks up the new
		// flag.
		View row = ad.getView(0, null, parent);
		assertEquals(View.GONE, row.findViewById(R.id.consultant_item).getVisibility());
		ad.setVisibleFlag(true);
		assertEquals(View.VISIBLE, ad.getView(0, row, parent).findViewById(R.id.consultant_item).getVisibility());
	}
}

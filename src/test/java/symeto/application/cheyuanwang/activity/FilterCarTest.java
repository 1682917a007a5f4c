/*
 * Exercises the filter screens reached from the buy-car tab and from a broker's page, with their
 * live match count and the list shown after confirming. buyCarTab starts from the launcher so the
 * menus have their option lists. filter opens a screen from a tapped view and waits for its
 * "点击查看N条车源" label. Every step here polls that label to know a count request has answered. pick,
 * pickPlace and the reset button change the criteria. confirm checks result code 1000 and replays
 * the result into the opener, whose list the tests then wait to shrink.
 */
package symeto.application.cheyuanwang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.activity.consultant.ConsultantBorkerActivity;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.PageTableMessage;
import symeto.application.cheyuanwang.entity.SortMessage;
import symeto.application.cheyuanwang.newutilactivity.MyDefaultShowCarListModel;
import symeto.application.cheyuanwang.newutilactivity.MyNewFilterCarActivity;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.view.XListView;

import static symeto.application.cheyuanwang.fragment.CarListTest.END;
import static symeto.application.cheyuanwang.fragment.CarListTest.rows;

/** The filter screens, their match count, and the list that follows them. */
public class FilterCarTest extends AppTestCase {

	/** Starts the app from its launcher (which loads the option lists) and opens the "buy car" tab. */
	private static MainPageActivity buyCarTab() {
		ActivityController<LogoActivity> c = Robolectric.buildActivity(LogoActivity.class).setup();
		// The launcher's next intent is read only after it is finishing, when it has started the
		// main page.
		idleUntil(() -> c.get().isFinishing());
		MainPageActivity a = open(MainPageActivity.class, next(c.get()));
		click(a, R.id.bottom_search_car);
		return a;
	}

	/** Opens the filter screen the way the caller's view does, and waits for its first count. */
	private static <T extends Activity> T filter(Activity from, int view, Class<T> cls, int count) {
		click(from, view);
		// Opens the intent the tapped view started, passed through delivered first.
		T f = open(cls, delivered(next(from)));
		// count is the match count expected before any option is chosen.
		idleUntil(() -> text(f, R.id.filter_car_message).equals("点击查看" + count + "条车源"));
		return f;
	}

	/** Taps a row of the left menu and then one of its options, and waits for the new count. */
	private static void pick(Activity f, int menu, int option, int count) {
		((ListView) f.findViewById(R.id.filter_menu)).performItemClick(null, menu, menu);
		((ListView) f.findViewById(R.id.filter_content)).performItemClick(null, option, option);
		// menu and option are list positions; option 0 is the unrestricted choice, as the cases
		// loop uses it to restore all six.
		idleUntil(() -> text(f, R.id.filter_car_message).equals("点击查看" + count + "条车源"));
	}

	private static String menu(Activity f, int i) {
		ListView l = f.findViewById(R.id.filter_menu);
		// A menu row's title shows the option chosen in it or its default label, such as "不限价格".
		return ((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.txt_filter_name)).getText().toString();
	}

	/** Confirms the filter and hands its result back to the screen that opened it. */
	private static Intent confirm(Activity from, Activity f) {
		click(f, R.id.filter_car_message);
		// The result is replayed against the filter's own starting intent as the request, so the
		// opener handles it as if the filter had returned normally.
		assertEquals(1000, shadowOf(f).getResultCode());
		Intent data = shadowOf(f).getResultIntent();
		shadowOf(from).receiveResult(f.getIntent(), 1000, data);
		return data;
	}

	/** Taps a view of the real place picker (全国, the located city) and hands its result back. */
	private static void pickPlace(Activity f, IntentForResult pickCity, int view) {
		// Opens the real province picker with the intent the filter started for result, taps one
		// of its views, and hands its result back to the filter.
		ChooseProviceActivity p = open(ChooseProviceActivity.class, pickCity.intent);
		click(p, view);
		returnTo(f, pickCity.intent, p);
	}

	/** The brand list, opened again after another menu, keeps its letter order. */
	private static void brandsInLetterOrder(Activity f) {
		ListView menus = f.findViewById(R.id.filter_menu);
		// Switching to menu row 1 and back to row 0 rebuilds the brand list, which must still be
		// in letter order.
		menus.performItemClick(null, 1, 1);
		menus.performItemClick(null, 0, 0);
		assertEquals("不限品牌 奥迪 宝马 本田 别克 大众 丰田 ", brands(f));
	}

	@Test
	public void brandAndSeriesNarrowTheCountAndTheList() {
		MainPageActivity a = buyCarTab();
		XListView lv = a.findViewById(R.id.lv_defult);
		// Seven rows are the six cars on sale plus the END footer.
		idleUntil(() -> rows(lv).size() == 7);
		assertEquals(View.GONE, a.findViewById(R.id.buycar_top).getVisibility());
		FilterCarActivity f = filter(a, R.id.title_search, FilterCarActivity.class, 6);
		brandsInLetterOrder(f);
		ListView brands = f.findViewById(R.id.filter_content);
		ListAdapter ad = brands.getAdapter();
		int vw = 0;
		// Searches by name, since the brand's position depends on the sort.
		while (!((SortMessage) ad.getItem(vw)).getName().equals("大众")) {
			vw++;
		}
		brands.performItemClick(null, vw, vw);
		ExpandableListView series = f.findViewById(R.id.sub_brand_message);
		idleUntil(() -> series.getExpandableListAdapter().getGroupCount() == 2);
		assertEquals("大众", text(f, R.id.filter_title));
		// Taps child 0 of group 0, converted to a flat position; that series leaves one match and
		// replaces the menu title.
		series.performItemClick(null, series.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)), 0);
		idleUntil(() -> text(f, R.id.filter_car_message).equals("点击查看1条车源"));
		assertEquals("速腾", menu(f, 0));
		// Clearing the series keeps the brand, so both of that brand's cars match: brand 1,
		// subbrand 0.
		click(f, R.id.no_brand_car);
		idleUntil(() -> text(f, R.id.filter_car_message).equals("点击查看2条车源"));

		FilterChooseMessage chosen = (FilterChooseMessage) confirm(a, f).getSerializableExtra("filterChooseMessage");
		assertEquals(1, chosen.getBrand());
		assertEquals(0, chosen.getSubbrand());
		// Three rows: the brand's two cars and END.
		idleUntil(() -> rows(lv).size() == 3);
		assertEquals(Arrays.asList("大众 速腾 2018款 1.4T 自动舒适型", "大众 帕萨特 2017款 1.8T 自动尊荣版", END), rows(lv));
	}

	@Test
	public void eachFilterReachesTheServerAndNarrowsTheList() {
		MainPageActivity a = buyCarTab();
		FilterCarActivity f = filter(a, R.id.title_search, FilterCarActivity.class, 6);
		// menu row, option, matches among the six cars on sale; then the option "不限" gives all back
		int[][] cases = { { 1, 4, 2 }, { 2, 2, 1 }, { 3, 1, 0 }, { 4, 3, 2 }, { 5, 1, 0 }, { 6, 3, 1 }, { 7, 2, 1 } };
		// Each case picks the option and waits for its count, then picks option 0 and waits for
		// six again, so every case starts unfiltered.
		for (int[] c : cases) {
			pick(f, c[0], c[1], c[2]);
			pick(f, c[0], 0, 6);
		}
		// Price option 4 gives two matches and the label "10-15万"; reset brings back six and
		// "不限价格".
		pick(f, 1, 4, 2);
		assertEquals("10-15万", menu(f, 1));
		click(f, R.id.reset_choose);
		idleUntil(() -> text(f, R.id.filter_car_message).equals("点击查看6条车源"));
		assertEquals("不限价格", menu(f, 1));
		// Menu row 8, option 1 leaves three cars, and reset clears it; the confirmed list then has
		// those three plus END.
		pick(f, 8, 1, 3);
		click(f, R.id.reset_choose);
		idleUntil(() -> text(f, R.id.filter_car_message).equals("点击查看6条车源"));
		pick(f, 8, 1, 3);

		confirm(a, f);
		XListView lv = a.findViewById(R.id.lv_defult);
		idleUntil(() -> rows(lv).size() == 4);
		assertEquals(Arrays.asList("大众 速腾 2018款 1.4T 自动舒适型", "宝马 X5 2015款 xDrive35i 领先型",
				"本田 雅阁 2016款 2.0L 自动舒适版", END), rows(lv));
	}

	@Test
	public void cityPickReachesTheFilterAndAnEmptyListStillShowsItsPage() {
		MainPageActivity a = buyCarTab();
		FilterCarActivity f = filter(a, R.id.title_search, FilterCarActivity.class, 6);
		click(f, R.id.filter_choose_city);
		// The city button starts the province picker for result, with where set to "city".
		IntentForResult pickCity = shadowOf(f).getNextStartedActivityForResult();
		assertEquals(ChooseProviceActivity.class.getName(), pickCity.intent.getComponent().getClassName());
		assertEquals("city", pickCity.intent.getStringExtra("where"));
		// A cancelled pick shows a toast and sets no city.
		shadowOf(f).receiveResult(pickCity.intent, Activity.RESULT_CANCELED, null);
		assertEquals("未选择城市", ShadowToast.getTextOfLatestToast());
		// A result with city data sets the label to its cityname.
		shadowOf(f).receiveResult(pickCity.intent, 0, new Intent().putExtra("proviceid", "3").putExtra("provicename", "广东")
				.putExtra("cityid", "3").putExtra("cityname", "广州"));
		assertEquals("广州", text(f, R.id.txt));
		click(f, R.id.reset_choose);
		settle();
		assertEquals("点击查看6条车源", text(f, R.id.filter_car_message));
		// The 全国 view sets "全国"; after locating at "广州市", the gps view sets "广州".
		pickPlace(f, pickCity, R.id.quanguo);
		assertEquals("全国", text(f, R.id.txt));
		locate("广州市");
		pickPlace(f, pickCity, R.id.gpsaddress);
		assertEquals("广州", text(f, R.id.txt));

		// The confirmed city id is 3; no car matches, yet child_framelayout is shown and the
		// search title stays visible.
		FilterChooseMessage chosen = (FilterChooseMessage) confirm(a, f).getSerializableExtra("filterChooseMessage");
		assertEquals(3, chosen.getCid());
		XListView lv = a.findViewById(R.id.lv_defult);
		idleUntil(() -> a.findViewById(R.id.child_framelayout).isShown());
		assertEquals(0, rows(lv).size());
		assertEquals(View.VISIBLE, a.findViewById(R.id.title_search).getVisibility());
	}

	/** Names of the brand list the content pane shows. */
	private static String brands(Activity f) {
		ListAdapter ad = ((ListView) f.findViewById(R.id.filter_content)).getAdapter();
		String s = "";
		for (int i = 0; i < ad.getCount(); i++) {
			// Each name is followed by a space, trailing one included, matching the expected
			// string above.
			s += ((SortMessage) ad.getItem(i)).getName() + " ";
		}
		return s;
	}

	@Test
	public void myFilterRestoresTitlesKeepsBrandsSortedAndResetsTheCity() {
		// Run only for the option lists the launch loads; the returned page is not used.
		buyCarTab();
		Bundle b = new Bundle();
		b.putSerializable("choosemessage", new FilterChooseMessage());
		// The filter takes its starting choices from a bundle; an empty FilterChooseMessage
		// matches all six cars.
		MyNewFilterCarActivity f = open(MyNewFilterCarActivity.class, new Intent().putExtra("bundle", b));
		idleUntil(() -> text(f, R.id.filter_car_message).equals("点击查看6条车源"));
		// The brand order is captured here and compared after switching menus.
		String sorted = brands(f);
		pick(f, 1, 4, 2);
		pick(f, 1, 0, 6);
		assertEquals("不限价格", menu(f, 1));
		((ListView) f.findViewById(R.id.filter_menu)).performItemClick(null, 0, 0);
		assertEquals(sorted, brands(f));
		// A city is picked and then reset, so confirming hands back city id 0.
		click(f, R.id.filter_choose_city);
		shadowOf(f).receiveResult(shadowOf(f).getNextStartedActivityForResult().intent, 0, new Intent()
				.putExtra("proviceid", "3").putExtra("cityid", "3").putExtra("cityname", "广州"));
		click(f, R.id.reset_choose);
		settle();
		assertEquals("点击查看6条车源", text(f, R.id.filter_car_message));
		click(f, R.id.filter_car_message);
		assertEquals(0, ((FilterChooseMessage) shadowOf(f).getResultIntent().getSerializableExtra("filterChooseMessage")).getCid());
	}

	/** The four-argument search lists one user's cars. */
	@Test
	public void oneUsersSearchCountsOnlyHisCars() {
		// Requested with these arguments, the answer's page reports three cars in all.
		MyDefaultShowCarListModel m = new MyDefaultShowCarListModel(1, null, 1, 1);
		HttpDataRequest.request(m, new Handler(Looper.getMainLooper()));
		idleUntil(() -> m.getResult() != null);
		assertEquals(3, ((PageTableMessage) m.getPage()).getTotalCount());
	}

	@Test
	public void brokerFilterCountsOnlyHisCars() {
		buyCarTab();
		// Broker 1's page lists his three cars plus END, and his filter starts at a count of 3.
		ConsultantBorkerActivity b = open(ConsultantBorkerActivity.class, new Intent(
				org.robolectric.RuntimeEnvironment.getApplication(), ConsultantBorkerActivity.class).putExtra("uid", "1"));
		XListView lv = b.findViewById(R.id.lv_defult);
		idleUntil(() -> rows(lv).size() == 4);
		PiFaFilterCarActivity f = filter(b, R.id.contitle_search, PiFaFilterCarActivity.class, 3);
		click(f, R.id.filter_choose_city);
		IntentForResult pickCity = shadowOf(f).getNextStartedActivityForResult();
		// A returned Beijing result sets "北京"; 全国 and then the located "北京市" via the gps view set
		// it back to "北京".
		shadowOf(f).receiveResult(pickCity.intent, 0, new Intent().putExtra("proviceid", "1").putExtra("cityid", "1")
				.putExtra("cityname", "北京"));
		assertEquals("北京", text(f, R.id.txt));
		pickPlace(f, pickCity, R.id.quanguo);
		locate("北京市");
		pickPlace(f, pickCity, R.id.gpsaddress);
		assertEquals("北京", text(f, R.id.txt));
		// Menu row 8, option 1 leaves two of his three cars; reset returns to three.
		pick(f, 8, 1, 2);
		click(f, R.id.reset_choose);
		idleUntil(() -> text(f, R.id.filter_car_message).equals("点击查看3条车源"));
		// The city is picked again after reset, so the confirmed result carries city id 1.
		pickPlace(f, pickCity, R.id.gpsaddress);
		pick(f, 8, 1, 2);

		FilterChooseMessage chosen = (FilterChooseMessage) confirm(b, f).getSerializableExtra("filterChooseMessage");
		assertEquals(1, chosen.getCid());
		// Two matching cars plus END.
		idleUntil(() -> rows(lv).size() == 3);
		assertEquals(Arrays.asList("大众 速腾 2018款 1.4T 自动舒适型", "宝马 X5 2015款 xDrive35i 领先型", END), rows(lv));
	}
}

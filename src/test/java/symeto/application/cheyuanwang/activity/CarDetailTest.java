/*
 * Drives the car detail, collect, call and my-collection screens against the test server and
 * checks both what the screens show and which records the server holds afterwards. Each test opens
 * screens through detail or open and waits with idleUntil for asynchronous loads to land. It
 * follows navigation by reading the next started intent. A login carries into screens opened after
 * it, so call order matters: a screen opened before login acts as a guest's, as
 * collectAndUncollect relies on.
 */
package symeto.application.cheyuanwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.my.MyCollectActivity;
import symeto.application.cheyuanwang.chooseImage.detail.LookDetailImageActivity;
import symeto.application.cheyuanwang.entity.ReleaseCarEntity;
import symeto.application.cheyuanwang.model.CollectCarModel;
import symeto.application.cheyuanwang.model.ReleaseModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.view.SlidViewPager;

/** One car's page, collecting it, phoning its seller, and my collection. */
public class CarDetailTest extends AppTestCase {

	/** Opens a car's page with the extras a car list row sends, and waits for its details. */
	private static CarDetailActivity detail(int id) {
		// The id extra picks the car to load; agentid is 0 in every call here.
		CarDetailActivity d = open(CarDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CarDetailActivity.class)
				.putExtra("id", id).putExtra("agentid", 0));
		// The name is filled only when the detail response arrives, so a non-empty name tells
		// callers the response has been applied before they read other fields.
		idleUntil(() -> !text(d, R.id.carname).isEmpty());
		return d;
	}

	private static int icon(CarDetailActivity d) {
		// Reads the resource id the collect image was last set from, so tests can compare it with
		// R.drawable.kongxin or R.drawable.shixin.
		return shadowOf(((ImageView) d.findViewById(R.id.collectimage)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void oneCarShowsPhotosPriceSpecsAndWholesalePrice() {
		login(BROKER_PHONE, PASSWORD);
		// Publishes a car through the app's own release model as the logged-in broker; the wait
		// below holds until the server has eight cars, and the test then opens id 8 as this new
		// one.
		ReleaseCarEntity car = new ReleaseCarEntity();
		car.setCarname("大众 速腾 2019款");
		car.setOntime("2019-5");
		car.setPrice("9.5");
		car.setTraprice("9");
		car.setKilometre("3");
		car.setPics("/pic/a.jpg|/pic/b.jpg");
		HttpDataRequest.postRequest(new ReleaseModel(car, null), new Handler(Looper.getMainLooper()));
		idleUntil(() -> server.held("cars").size() == 8);

		CarDetailActivity d = detail(8);
		// The name line joins the on-time and the name with a tab, and price and mileage take unit
		// suffixes: "9.5" becomes "9.5万元", and "3" becomes "3万公里".
		assertEquals("2019-5\t大众 速腾 2019款", text(d, R.id.carname));
		assertEquals("9.5万元", text(d, R.id.carprice));
		assertEquals("3万公里", text(d, R.id.mileage));
		// The entity set no address or seller, so these two values come from outside the posted
		// fields.
		assertEquals("北京", text(d, R.id.address));
		assertEquals("张经理", text(d, R.id.username));
		// The wholesale row is shown here because a broker is logged in; the next test checks
		// guests and a private user.
		assertEquals(View.VISIBLE, d.findViewById(R.id.pifalayout).getVisibility());
		assertEquals("9万元", text(d, R.id.pifaprice));
		// The photo pager appears after the page itself, hence the separate wait.
		idleUntil(() -> d.findViewById(R.id.viewPager) != null);
		ViewPager photos = d.findViewById(R.id.viewPager);
		assertEquals(2, photos.getAdapter().getCount());
		// Tapping the first photo starts the image viewer with both pipe-separated paths, each
		// prefixed with the server base.
		photos.getChildAt(0).performClick();

		Intent look = next(d);
		assertEquals(Arrays.asList("http://127.0.0.1:18080/pic/a.jpg", "http://127.0.0.1:18080/pic/b.jpg"),
				look.getStringArrayListExtra("url"));
		LookDetailImageActivity l = open(LookDetailImageActivity.class, look);
		assertEquals("1/2", text(l, R.id.mycountview));
		// Opened from a car page, the viewer starts at "1/2" and hides its delete and set-first
		// controls.
		assertEquals(View.GONE, l.findViewById(R.id.pic_del).getVisibility());
		assertEquals(View.GONE, l.findViewById(R.id.setfirst).getVisibility());
	}

	@Test
	public void wholesalePriceStaysHiddenForGuestsAndPrivateUsers() {
		// Each detail(1) call opens a fresh page, so the price and visibility checks read two
		// separate screens.
		assertEquals("10.8万元", text(detail(1), R.id.carprice));
		assertEquals(View.GONE, detail(1).findViewById(R.id.pifalayout).getVisibility());
		login("13800000004", PASSWORD);
		assertEquals(View.GONE, detail(1).findViewById(R.id.pifalayout).getVisibility());
	}

	@Test
	public void collectAndUncollect() {
		// A guest tapping collect is sent to the login screen instead of collecting.
		CarDetailActivity guest = detail(2);
		click(guest, R.id.collect);
		assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());
		login(MEMBER_PHONE, PASSWORD);
		CarDetailActivity d = detail(2);
		// After login, car 2 starts uncollected for this member.
		assertEquals(R.drawable.kongxin, icon(d));
		click(d, R.id.collect);
		awaitToast("收藏成功");
		assertEquals(R.drawable.shixin, icon(d));
		// The single collect record ties carid 2 to uid 3, the member's id.
		assertEquals("2", server.held("collects").get(0).get("carid").getAsString());
		assertEquals("3", server.held("collects").get(0).get("uid").getAsString());
		// A second tap toggles back, and the server's collect list is empty again.
		click(d, R.id.collect);
		awaitToast("取消收藏成功");
		assertEquals(R.drawable.kongxin, icon(d));
		assertTrue(server.held("collects").isEmpty());
	}

	@Test
	public void phoneTheSeller() {
		CarDetailActivity d = detail(5);
		// Both the tel button and resoursenum2 dial the seller with ACTION_CALL and the same
		// number.
		click(d, R.id.tel);
		Intent call = next(d);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
		click(d, R.id.resoursenum2);
		assertEquals("tel:13800000002", next(d).getDataString());
	}

	@Test
	public void myCollectionListsAndRemovesOne() {
		login(MEMBER_PHONE, PASSWORD);
		for (int car : new int[] { 1, 3 }) {
			// Seeds collects for cars 1 and 3 through the model; each pass waits until the held
			// count grows past its value before the request, so the two requests finish in order.
			int n = server.held("collects").size();
			HttpDataRequest.request(new CollectCarModel(car), new Handler(Looper.getMainLooper()));
			idleUntil(() -> server.held("collects").size() > n);
		}
		MyCollectActivity m = open(MyCollectActivity.class);
		ListView list = m.findViewById(R.id.slidelistview);
		idleUntil(() -> list.getAdapter().getCount() == 2);
		// Row 0 is car 3, the later-collected one: tapping it opens id 3.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("宝马 X5 2015款 xDrive35i 领先型", ((TextView) row.findViewById(R.id.default_car_name)).getText());
		row.findViewById(R.id.rel_top).performClick();
		assertEquals(3, next(m).getIntExtra("id", 0));

		// Deleting row 0 removes car 3's record and leaves car 1's.
		row.findViewById(R.id.collect_delete).performClick();
		awaitToast("取消收藏成功");
		assertEquals("1", server.held("collects").get(0).get("carid").getAsString());
		assertEquals(1, server.held("collects").size());
		idleUntil(() -> list.getAdapter().getCount() == 1);
		// Removing the last row shows the nomessage view and leaves the server with no collects.
		list.getAdapter().getView(0, null, list).findViewById(R.id.collect_delete).performClick();
		idleUntil(() -> m.findViewById(R.id.nomessage).getVisibility() == View.VISIBLE);
		assertTrue(server.held("collects").isEmpty());
	}

	@Test
	public void newPhotosReplaceThePager() {
		SlidViewPager photos = detail(1).findViewById(R.id.myimagepager);
		// Setting photos twice replaces the inner pager rather than adding one: one child remains,
		// and its adapter counts the second call's two photos.
		photos.setdata(new String[] { "http://127.0.0.1:18080/pic/a.jpg" });
		settle();
		photos.setdata(new String[] { "http://127.0.0.1:18080/pic/a.jpg", "http://127.0.0.1:18080/pic/b.jpg" });
		settle();
		assertEquals(1, photos.getChildCount());
		assertEquals(2, ((ViewPager) photos.findViewById(R.id.viewPager)).getAdapter().getCount());
	}
}

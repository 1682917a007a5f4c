/*
 * Covers the urgent market with its buy and sell tabs, a single post's detail, and a user's own
 * posts with refresh, edit and delete. publish posts through the app's model and counts handler
 * replies until all n have answered. market finds the list of the shown or hidden tab. pull
 * synthesizes a drag. The market shows ten rows per page, and the row after them is a footer whose
 * first child loads more.
 */
package symeto.application.cheyuanwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.google.gson.JsonObject;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.consultant.ConsultantDetailActivity;
import symeto.application.cheyuanwang.activity.fabu.UrgentPublicActivity;
import symeto.application.cheyuanwang.entity.UrgentEntity;
import symeto.application.cheyuanwang.fragment.modular.MainUrgentListFragment;
import symeto.application.cheyuanwang.model.PublicUrgentModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.view.XListView;

/** The urgent market, one post, and my posts. */
public class UrgentTest extends AppTestCase {

	/** The list of the market tab that is shown (or hidden). */
	private static XListView market(MainUrgentListActivity a, boolean shown) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			// With shown true it returns the list of the fragment that is not hidden; null if no
			// fragment matches.
			if (f.isHidden() != shown) {
				return ((MainUrgentListFragment) f).lvCar;
			}
		}
		return null;
	}

	/** Publishes n urgent buy posts as the logged-in user, through the app's model. */
	private static void publish(int n) {
		int[] done = { 0 };
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Every reply counts, whatever its content, so the wait below ends once n answers
				// are in.
				done[0]++;
			}
		};
		for (int i = 0; i < n; i++) {
			UrgentEntity e = new UrgentEntity();
			e.setType("1");
			e.setCarname("求购车" + i);
			e.setPayment("1");
			HttpDataRequest.postRequest(new PublicUrgentModel(e, null), h);
		}
		idleUntil(() -> done[0] == n);
	}

	/** A finger drag by dy pixels over v. */
	private static void pull(View v, float dy) {
		long t = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Four events at x 50: down at y 100, then moves and up at 100 + dy·i/3; for dy 600
			// that is 100, 300, 500 and 700, all stamped with time t.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, 100 + (i == 0 ? 0 : dy * i / 3), 0));
		}
	}

	@Test
	public void marketListsRefreshAndLoadMore() {
		login(BROKER_PHONE, PASSWORD);
		// Ten new posts fill the first page; loading more adds the one older post, 丰田 凯美瑞.
		publish(10);
		MainUrgentListActivity a = open(MainUrgentListActivity.class);
		XListView buy = market(a, true), sell = market(a, false);
		idleUntil(() -> rowCount(buy) == 10);
		assertTrue(text(row(buy, 1), R.id.carname).startsWith("求购车"));
		// load more: the footer's "查看更多"
		((ViewGroup) row(buy, 11)).getChildAt(0).performClick();
		idleUntil(() -> rowCount(buy) == 11);
		View oldest = row(buy, 11);
		assertEquals("丰田 凯美瑞", text(oldest, R.id.carname));
		assertEquals("12-16万", text(oldest, R.id.carprice));
		assertEquals("3年", text(oldest, R.id.cartime));
		assertEquals("完成付你", text(oldest, R.id.rewardicon));
		assertEquals("交易范围\t北京", text(oldest, R.id.caraddress));
		assertEquals("张经理", text(oldest, R.id.username));
		// Pulling down reloads the first page, back to ten rows.
		pull(buy, 600);
		idleUntil(() -> rowCount(buy) == 10);
		click(a, R.id.text2);
		// text2 switches tabs; the wait holds until the sell list is the shown one with two rows.
		idleUntil(() -> market(a, true) == sell && rowCount(sell) == 2);
		assertEquals("9.8万元", text(row(sell, 1), R.id.carprice));
		assertEquals("2017-5", text(row(sell, 1), R.id.cartime));
	}

	@Test
	public void readPostAndCallItsAuthor() {
		login(MEMBER_PHONE, PASSWORD);
		MainUrgentListActivity a = open(MainUrgentListActivity.class);
		XListView sell = market(a, false);
		click(a, R.id.text2);
		idleUntil(() -> market(a, true) == sell && rowCount(sell) == 2);
		// The author area opens his page with uid "2"; the car area opens the post with carid 2.
		row(sell, 1).findViewById(R.id.userlayout).performClick();
		Intent user = next(a);
		assertEquals(ConsultantDetailActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("2", user.getStringExtra("uid"));
		row(sell, 1).findViewById(R.id.carlayout).performClick();
		Intent post = next(a);
		assertEquals(2, post.getIntExtra("carid", 0));
		UrgentDetailActivity d = open(UrgentDetailActivity.class, post);
		idleUntil(() -> text(d, R.id.urgent_username).equals("李顾问"));
		// A sell post shows the sell layout and hides the buy layout.
		assertEquals(View.VISIBLE, d.findViewById(R.id.urgentselllayout).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.urgentbuylayout).getVisibility());
		assertEquals("本田 思域", text(d, R.id.urgent_carname));
		assertEquals("￥9.8", text(d, R.id.urgent_price));
		assertEquals("2017-5", text(d, R.id.regardtime));
		assertEquals("完成后付我", text(d, R.id.uoffermethod));
		assertEquals("300", text(d, R.id.ureward));
		assertEquals("北京", text(d, R.id.ucar_address));
		click(d, R.id.urgentdetail_tel);
		Intent call = next(d);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());
	}

	@Test
	public void phoneRowWaitsForThePost() {
		// With the server stopped no post loads, and the phone tap starts nothing.
		server.stop();
		UrgentDetailActivity d = open(UrgentDetailActivity.class, new Intent().putExtra("carid", 2).putExtra("type", "2"));
		click(d, R.id.urgentdetail_tel);
		assertNull(next(d));
	}

	@Test
	public void myPostsRefreshEditDelete() {
		login(BROKER_PHONE, PASSWORD);
		// Type "2" lists the user's sell posts under the title "急售列表".
		MyUngentBuyActivity m = open(MyUngentBuyActivity.class, new Intent().putExtra("type", "2"));
		assertEquals("急售列表", text(m, R.id.toptitle));
		ListView lv = m.findViewById(R.id.urgentlist);
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		assertEquals("别克 英朗", text(row(lv, 0), R.id.carname));
		assertEquals("6.5万元", text(row(lv, 0), R.id.carprice));
		lv.performItemClick(row(lv, 0), 0, 0);
		Intent detail = next(m);
		assertEquals(UrgentDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getIntExtra("carid", 0));

		// The held post object is kept and read again after refresh, edit and delete, so those
		// steps must change this same object on the server.
		JsonObject post = server.held("urgents").get(2);
		long added = post.get("addtime").getAsLong();
		row(lv, 0).findViewById(R.id.refersh).performClick();
		awaitToast("已经刷新");
		assertTrue(post.get("addtime").getAsLong() > added);

		row(lv, 0).findViewById(R.id.edit).performClick();
		Intent[] edit = { null };
		// Keeps taking started intents until one carries where "edit".
		idleUntil(() -> (edit[0] = next(m)) != null && "edit".equals(edit[0].getStringExtra("where")));
		UrgentPublicActivity e = open(UrgentPublicActivity.class, edit[0]);
		assertEquals("急售", text(e, R.id.urgent_choose));
		assertEquals("别克 英朗", text(e, R.id.urgent_carbrand));
		assertEquals("2015-10", text(e, R.id.urgent_ontime));
		assertEquals("完成后付你", text(e, R.id.urgent_paymethod));
		assertEquals("北京", text(e, R.id.urgentaddress));
		type(e, R.id.VehiclePricetext, "6.8");
		click(e, R.id.urgent_release);
		awaitToast("发布成功");
		assertEquals("6.8", post.get("price").getAsString());
		// The edit updates the price in place; the server still holds three posts.
		assertEquals(3, server.held("urgents").size());

		row(lv, 0).findViewById(R.id.delete).performClick();
		awaitToast("已经删除");
		assertEquals(0, lv.getAdapter().getCount());
		assertFalse(server.held("urgents").contains(post));
		// After the delete, a pull-to-refresh with nothing left shows the nomessage view.
		pull(m.findViewById(R.id.pull_refresh_scrollview), 600);
		idleUntil(() -> m.findViewById(R.id.nomessage).getVisibility() == View.VISIBLE);
	}

	@Test
	public void failedLoadMoreAsksForTheSamePageAgain() {
		login(BROKER_PHONE, PASSWORD);
		publish(20);
		MainUrgentListActivity a = open(MainUrgentListActivity.class);
		XListView buy = market(a, true);
		idleUntil(() -> rowCount(buy) == 10);
		// The first page has settled before the footer is read.
		settle();
		View more = ((ViewGroup) row(buy, 11)).getChildAt(0);
		// The first tap fails under unreachable; the second must fetch the same page again, so the
		// list reaches 20 rows rather than skipping the second page.
		unreachable(more::performClick);
		more.performClick();
		idleUntil(() -> rowCount(buy) == 20);
	}
}

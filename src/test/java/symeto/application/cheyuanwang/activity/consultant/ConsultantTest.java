/*
 * Drives the consultant screens under Robolectric: the city list with its keyword search and
 * county filter, a consultant's page with its car and urgent-post tabs, the broker's own cars
 * reached from the Mine tab, and the end row of the two list adapters. Each test opens a screen
 * with an intent built the way its caller builds it and waits on the main looper until a list
 * reaches the row count the served data gives. It then taps, and checks the intent the screen
 * started next. beijing() is the shared entry for the list and detail tests. The early-tap test
 * opens and taps the page while it holds the server object's lock, so its taps come before the
 * first replies.
 */
package symeto.application.cheyuanwang.activity.consultant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.Gson;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.SearchCarActivity;
import symeto.application.cheyuanwang.activity.CarDetailActivity;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.activity.PiFaFilterCarActivity;
import symeto.application.cheyuanwang.activity.ShareActivity;
import symeto.application.cheyuanwang.activity.UrgentDetailActivity;
import symeto.application.cheyuanwang.adapter.ConsultantListAdapter;
import symeto.application.cheyuanwang.adapter.ConsultantUrgentlistAdapter;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseCountyActivity;
import symeto.application.cheyuanwang.entity.ConsultantEntity;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.ShareEntity;
import symeto.application.cheyuanwang.entity.UrgentEntity;
import symeto.application.cheyuanwang.util.FinalContent;

/** Consultants of a city, a consultant's page and one broker's cars. */
public class ConsultantTest extends AppTestCase {

	/**
	 * Gives the class name of the screen an intent starts, for comparison with the expected
	 * activity's Class.getName().
	 */
	private static String target(Intent i) {
		return i.getComponent().getClassName();
	}

	/** The consultants of Beijing, as the Consultants tab opens them. */
	private static ConsultantlistActivity beijing() {
		// The extras cid and cname are the city id and name the list loads by; for Beijing, id 1,
		// the list fills to four rows.
		ConsultantlistActivity a = open(ConsultantlistActivity.class, new Intent().putExtra("cid", "1").putExtra("cname", "北京"));
		// Waits for all four rows, so callers can read rows and tap at once.
		idleUntil(() -> rowCount((ListView) a.findViewById(R.id.lv_defult)) == 4);
		return a;
	}

	@Test
	public void consultantsByCountyAndKeyword() {
		ConsultantlistActivity a = beijing();
		ListView lv = a.findViewById(R.id.lv_defult);
		// Row 3, the last row, has its renzheng badge gone, while row 1 has it visible, so both
		// states of the badge are checked.
		View wang = row(lv, 3);
		assertEquals("王顾问", text(wang, R.id.consultant_name));
		// The detail line joins the city and the county with a tab character.
		assertEquals("北京\t朝阳区", text(wang, R.id.consultant_detail));
		assertEquals("朝阳汇通车行", text(wang, R.id.consultant_info));
		assertEquals(View.GONE, wang.findViewById(R.id.renzheng).getVisibility());
		assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.renzheng).getVisibility());
		// Any typed text shows the search button. Clearing the field hides the button again and
		// brings back all four rows without a click.
		type(a, R.id.keysearch, "李");
		assertEquals(View.VISIBLE, a.findViewById(R.id.search).getVisibility());
		click(a, R.id.search);
		idleUntil(() -> rowCount(lv) == 2);
		assertEquals("李顾问", text(row(lv, 1), R.id.consultant_name));
		// A keyword with an ampersand matches no one, so the search leaves zero rows.
		type(a, R.id.keysearch, "李&王");
		click(a, R.id.search);
		idleUntil(() -> rowCount(lv) == 0);
		type(a, R.id.keysearch, "");
		assertEquals(View.GONE, a.findViewById(R.id.search).getVisibility());
		idleUntil(() -> rowCount(lv) == 4);
		// The county picker is started with the current city's name and id. Its result is then fed
		// straight back with receiveResult rather than by running ChooseCountyActivity.
		click(a, R.id.chooseaddress);
		Intent county = next(a);
		assertEquals(ChooseCountyActivity.class.getName(), target(county));
		assertEquals("北京", county.getStringExtra("name"));
		assertEquals("1", county.getStringExtra("id"));
		// Result code 0 with countyid 2 and countyname 海淀区 changes the address label at once. The
		// reload for that county ends with child_framelayout visible and no rows.
		shadowOf(a).receiveResult(county, 0, new Intent().putExtra("countyid", "2").putExtra("countyname", "海淀区"));
		assertEquals("海淀区", text(a, R.id.consultantaddress));
		idleUntil(() -> a.findViewById(R.id.child_framelayout).getVisibility() == View.VISIBLE);
		assertEquals(0, rowCount(lv));
	}

	@Test
	public void consultantPage() {
		ConsultantlistActivity list = beijing();
		ListView rows = list.findViewById(R.id.lv_defult);
		// Taps row 1 at position 1 with id 0; the detail intent it starts is opened for the 张经理
		// page.
		rows.performItemClick(row(rows, 1), 1, 0);
		ConsultantDetailActivity a = open(ConsultantDetailActivity.class, next(list));
		ListView lv = a.findViewById(R.id.noscrolllistview);
		// One wait covers both replies: the profile, which fills username, and the car list, whose
		// adapter must exist and hold four cars before anything is read.
		idleUntil(() -> text(a, R.id.username).equals("张经理") && lv.getAdapter() != null && lv.getAdapter().getCount() == 4);
		assertEquals("北京 朝阳区\t朝阳汇通车行", text(a, R.id.usermessage));
		// The four tab counters are joined with spaces, so one assertion checks them all.
		assertEquals("3 1 1 1", String.join(" ", text(a, R.id.onoffertext), text(a, R.id.preferentialtext),
				text(a, R.id.urgentbuytext), text(a, R.id.urgentselltext)));
		assertEquals(View.VISIBLE, a.findViewById(R.id.renzheng).getVisibility());
		lv.performItemClick(row(lv, 0), 0, 0);
		Intent car = next(a);
		assertEquals(CarDetailActivity.class.getName(), target(car));
		// The car intent carries agentid as an int extra, while the share, broker and urgent
		// intents carry their ids as Strings.
		assertEquals(1, car.getIntExtra("agentid", 0));

		// The urgent-buy tab replaces the car list with one post. Its reward field shows 500.
		click(a, R.id.urgentbuy);
		idleUntil(() -> lv.getAdapter().getCount() == 1);
		assertEquals("丰田 凯美瑞", text(row(lv, 0), R.id.carname));
		assertEquals("500", text(row(lv, 0), R.id.myreward));
		lv.performItemClick(row(lv, 0), 0, 0);
		Intent post = next(a);
		assertEquals(UrgentDetailActivity.class.getName(), target(post));
		assertEquals(1, post.getIntExtra("carid", 0));
		// UrgentDetailActivity gets the post id as the int carid and the tab as the String type
		// "1". The sell tab is then recognised by its first car name.
		assertEquals("1", post.getStringExtra("type"));
		click(a, R.id.urgentsell);
		idleUntil(() -> text(row(lv, 0), R.id.carname).equals("别克 英朗"));

		// The profile's phone becomes a tel: URI on the dial intent. The share and broker intents
		// reuse the same profile.
		click(a, R.id.tel);
		assertEquals("tel:13800000001", next(a).getDataString());
		click(a, R.id.share);
		Intent share = next(a);
		assertEquals(ShareActivity.class.getName(), target(share));
		// ShareEntity travels as a Serializable under "share" inside the Bundle extra named
		// "bundle"; its title is built from the consultant's name.
		assertEquals("张经理的二手车店铺", ((ShareEntity) share.getBundleExtra("bundle").getSerializable("share")).getTitle());
		click(a, R.id.preferential);
		Intent broker = next(a);
		assertEquals(ConsultantBorkerActivity.class.getName(), target(broker));
		// ConsultantBorkerActivity gets uid and tel as String extras. The broker test later opens
		// it without tel.
		assertEquals("1", broker.getStringExtra("uid"));
		assertEquals("13800000001", broker.getStringExtra("tel"));
	}

	/** Taps before the first replies: the phone waits for the profile, and late lists keep to their own tab. */
	@Test
	public void tapsBeforeTheRepliesArrive() {
		ConsultantDetailActivity a;
		// While the lock is held, the screen has no profile yet, so tel only toasts 未公布电话, and
		// both tab taps are made before any reply.
		synchronized (server) {
			a = open(ConsultantDetailActivity.class, new Intent().putExtra("uid", "1"));
			click(a, R.id.tel);
			assertEquals("未公布电话", ShadowToast.getTextOfLatestToast());
			click(a, R.id.urgentbuy);
			click(a, R.id.urgentsell);
		}
		// the replies come in the order sent; one task at a time, the first list shown is the selling one
		ListView lv = a.findViewById(R.id.noscrolllistview);
		// Runs the main looper one task at a time rather than draining it, so the loop stops at
		// the first list that gets rows. Ten seconds of wall time bound the wait.
		long end = System.currentTimeMillis() + 10000;
		while (lv.getAdapter() == null || lv.getAdapter().getCount() == 0) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// 别克 英朗 is the first sell car, as on consultantPage, so the buy reply that came first
		// never showed in the sell tab.
		assertEquals("别克 英朗", text(row(lv, 0), R.id.carname));
	}

	/** Started from Mine's "共享车源" with the broker's own id; Mine's two shop entries pass the same id as a String. */
	@Test
	public void brokerCarsWithFilterAndSearch() {
		// The shop buttons of the Mine tab are pressed only after userdetail is set, because they
		// pass the id taken from it.
		login(BROKER_PHONE, PASSWORD);
		MainPageActivity page = open(MainPageActivity.class);
		click(page, R.id.bottom_my);
		idleUntil(() -> FinalContent.userdetail != null);
		// dianpu and mywebshop each start a screen with uid "1"; only the intent from preferential
		// is opened.
		click(page, R.id.dianpu);
		assertEquals("1", next(page).getStringExtra("uid"));
		click(page, R.id.mywebshop);
		assertEquals("1", next(page).getStringExtra("uid"));
		click(page, R.id.preferential);
		Intent start = next(page);
		assertEquals("1", start.getStringExtra("uid"));
		ConsultantBorkerActivity a = open(ConsultantBorkerActivity.class, start);
		ListView lv = a.findViewById(R.id.lv_defult);
		idleUntil(() -> rowCount(lv) == 4);
		// The filter screen receives a FilterChooseMessage already holding the broker's uid. The
		// test sets brand 2 and returns it as filterChooseMessage with result code 1000, which
		// cuts the list to two cars.
		click(a, R.id.contitle_search);
		Intent filter = next(a);
		assertEquals(PiFaFilterCarActivity.class.getName(), target(filter));
		FilterChooseMessage f = (FilterChooseMessage) filter.getBundleExtra("bundle").getSerializable("choosemessage");
		assertEquals("1", f.getUid());
		f.setBrand(2);
		shadowOf(a).receiveResult(filter, 1000, new Intent().putExtra("filterChooseMessage", f));
		idleUntil(() -> rowCount(lv) == 2);
		assertEquals("奥迪 A4L 2017款 2.0T 自动技术型", text(row(lv, 1), R.id.default_car_name));
		// The search field starts SearchCarActivity with the same uid, rather than filtering in
		// place.
		click(a, R.id.consearch_edit);
		Intent search = next(a);
		assertEquals(SearchCarActivity.class.getName(), target(search));
		assertEquals("1", search.getStringExtra("uid"));
		click(a, R.id.tel);
		assertEquals("tel:13800000001", next(a).getDataString());

		// Opened with only uid, the screen has no phone number, so tel shows the toast and dials
		// nothing.
		ConsultantBorkerActivity noTel = open(ConsultantBorkerActivity.class, new Intent().putExtra("uid", "1"));
		click(noTel, R.id.tel);
		assertEquals("未公布电话", ShadowToast.getTextOfLatestToast());
	}

	/** After the end row, a new list shows its last entry as an entry, and a second end row call adds no blank row. */
	@Test
	public void endRowFollowsTheList() {
		// Both adapters are built straight from Gson-parsed entities, with no screen. The
		// ischeckagent values 1 and 0 give one entry of each kind.
		ConsultantListAdapter consultants = new ConsultantListAdapter(RuntimeEnvironment.getApplication());
		List<Object> two = Arrays.<Object>asList(new Gson().fromJson("{\"ischeckagent\":\"1\"}", ConsultantEntity.class),
				new Gson().fromJson("{\"ischeckagent\":\"0\"}", ConsultantEntity.class));
		consultants.changeListData(two);
		consultants.setfootviewshow();
		// Two calls still leave one end row: three rows for two entries.
		consultants.setfootviewshow();
		assertEquals(3, consultants.getCount());
		// Loading the same two entries again makes position 1 clickable, so the end row is gone.
		consultants.changeListData(two);
		assertTrue(consultants.getclickable(1));

		// This adapter takes a second constructor argument of 1. Each load gets its own ArrayList
		// holding the same post twice.
		ConsultantUrgentlistAdapter urgents = new ConsultantUrgentlistAdapter(RuntimeEnvironment.getApplication(), 1);
		UrgentEntity post = new Gson().fromJson("{\"payment\":\"1\"}", UrgentEntity.class);
		urgents.changeListData(new ArrayList<UrgentEntity>(Arrays.asList(post, post)));
		urgents.setfootviewshow();
		urgents.setfootviewshow();
		assertEquals(3, urgents.getCount());
		urgents.changeListData(new ArrayList<UrgentEntity>(Arrays.asList(post, post)));
		assertTrue(urgents.getclickable(1));
	}
}

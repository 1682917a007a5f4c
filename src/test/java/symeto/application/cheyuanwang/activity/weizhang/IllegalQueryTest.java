/*
 * Exercises the traffic-violation query. The city, whether from GPS or from the province-then-city
 * picker, sets the plate prefix and decides which of the engine and frame fields the form shows.
 * Each server answer becomes either a result screen or a toast, and a logged-in user's queries are
 * kept and listed so they can be run again or deleted. pickCity feeds the picker results back by
 * hand in the order the screens opened, and await polls until a reply has started the expected
 * screen.
 */
package symeto.application.cheyuanwang.activity.weizhang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseCityActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.util.FinalContent;

/** Violations of a plate, the form each city's rule asks for, the answer codes, past queries. */
public class IllegalQueryTest extends AppTestCase {

	@Test
	public void gpsCityPlateListsRecordsAndOpensOne() {
		MainPageActivity home = open(MainPageActivity.class);
		// The query below needs a token, so the test waits until FinalContent.TOKEN no longer
		// equals the literal compared here.
		idleUntil(() -> !FinalContent.TOKEN.equals("YOUR_TOKEN"));
		locate("北京市");
		click(home, R.id.weizhanglayout);
		IllegalQueryActivity a = open(IllegalQueryActivity.class, next(home));
		assertEquals("北京", text(a, R.id.illegal_address));
		assertEquals(View.GONE, a.findViewById(R.id.queryhistory).getVisibility());
		// The plate prefix is filled in from the city's rule once its reply arrives. Beijing asks
		// for the whole engine number and hides the frame field.
		idleUntil(() -> text(a, R.id.brandicon).equals("京"));
		assertEquals(View.GONE, a.findViewById(R.id.framelayout).getVisibility());
		assertEquals("请填写全部发动机号", hint(a, R.id.illegal_engine));
		type(a, R.id.illegal_brandnum, "A12345");
		type(a, R.id.illegal_engine, "EN123456");
		click(a, R.id.illegal_query);
		Intent list = await(a, IlleagalResultActivity.class);
		// The prefix and the typed number are joined into one plate, so "A12345" becomes
		// "京A12345".
		assertEquals("京A12345", list.getStringExtra("brandnum"));

		IlleagalResultActivity r = open(IlleagalResultActivity.class, list);
		assertEquals("京A12345", text(r, R.id.brandnum));
		ListView rows = r.findViewById(R.id.illegal);
		assertEquals(2, rows.getAdapter().getCount());
		View first = rows.getChildAt(0);
		assertEquals("机动车违反规定停放", text(first, R.id.illegalreason));
		assertEquals("2024-03-12", text(first, R.id.illegaltime));
		assertEquals("已处理", text(rows.getChildAt(1), R.id.illegalcondition));
		shadowOf(rows).performItemClick(0);
		IllegalDetailActivity d = open(IllegalDetailActivity.class, next(r));
		assertEquals("京A12345", text(d, R.id.carnum));
		assertEquals("北京", text(d, R.id.peccancy_city));
		assertEquals("朝阳区建国路88号", text(d, R.id.peccancy_address));
		assertEquals("机动车违反规定停放", text(d, R.id.peccancy_action));
		assertEquals("2024-03-12 09:30", text(d, R.id.peccancy_time));
		assertEquals("未处理", text(d, R.id.peccancy_condition));
		assertEquals("200", text(d, R.id.fine));
		assertEquals("0", text(d, R.id.scored));
		// A guest's queries are not kept.
		assertEquals(0, server.held("histories").size());
	}

	@Test
	public void formFollowsCityRuleAndServerCodesBecomeToasts() {
		IllegalQueryActivity a = open(IllegalQueryActivity.class);
		// With no city chosen, the query is refused before anything is sent.
		click(a, R.id.illegal_query);
		assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
		click(a, R.id.illegal_addresslayout);
		// Cancelling the picker with no data counts as choosing no city.
		shadowOf(a).receiveResult(next(a), Activity.RESULT_CANCELED, null);
		assertEquals("未选择城市", ShadowToast.getTextOfLatestToast());

		pickCity(a, "广东", "深圳");
		idleUntil(() -> text(a, R.id.brandicon).equals("粤"));
		assertEquals("广东深圳", text(a, R.id.illegal_address));
		// Shenzhen's rule hides the engine field and asks for the last six frame characters.
		// Shanghai, below, does the reverse and asks for the last six engine characters.
		assertEquals(View.GONE, a.findViewById(R.id.enginelayout).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.framelayout).getVisibility());
		assertEquals("请填写后6车架号", hint(a, R.id.illegal_frame));

		pickCity(a, "上海", "上海");
		idleUntil(() -> text(a, R.id.brandicon).equals("沪"));
		assertEquals(View.GONE, a.findViewById(R.id.framelayout).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.enginelayout).getVisibility());
		assertEquals("请填写后6发动机号", hint(a, R.id.illegal_engine));
		click(a, R.id.illegal_query);
		// A city alone is not enough: an empty plate number is refused locally.
		assertEquals("请输入车牌号", ShadowToast.getTextOfLatestToast());

		type(a, R.id.illegal_brandnum, "C24680");
		click(a, R.id.illegal_query);
		// From here each answer comes from the server and is turned into a toast. The three cases
		// are an empty engine number, an engine number the server rejects, and a plate with no
		// records.
		awaitToast("车牌号，汽车类型，违章城市 等字段不能为空");
		type(a, R.id.illegal_engine, "000000");
		click(a, R.id.illegal_query);
		awaitToast("输入的车辆信息有误，请查证后重新输入");
		type(a, R.id.illegal_brandnum, "D11111");
		click(a, R.id.illegal_query);
		awaitToast("暂无违章记录");
		// None of the three answers starts the result screen.
		assertNull(next(a));
	}

	@Test
	public void pastQueriesRunAgainAndDelete() {
		login(BROKER_PHONE, PASSWORD);
		IllegalQueryActivity a = open(IllegalQueryActivity.class);
		pickCity(a, "北京", "北京");
		idleUntil(() -> text(a, R.id.brandicon).equals("京"));
		type(a, R.id.illegal_brandnum, "A12345");
		type(a, R.id.illegal_engine, "EN123456");
		click(a, R.id.illegal_query);
		await(a, IlleagalResultActivity.class);
		type(a, R.id.illegal_brandnum, "B67890");
		type(a, R.id.illegal_engine, "EN654321");
		click(a, R.id.illegal_query);
		awaitToast("暂无违章记录");
		// Both queries are stored for the logged-in user, including the one with no records,
		// whereas the guest's are not stored at all.
		assertEquals(2, server.held("histories").size());
		type(a, R.id.illegal_brandnum, "C24680");
		click(a, R.id.illegal_query);
		idleUntil(() -> server.held("histories").size() == 3);

		click(a, R.id.queryhistory);
		WeiZhangHistoryActivity h = open(WeiZhangHistoryActivity.class, next(a));
		ListView rows = h.findViewById(R.id.queryhistory);
		idleUntil(() -> rows.getAdapter().getCount() == 3);
		// Runs pending main-thread work so the list has laid out its rows before getChildAt reads
		// them.
		shadowOf(Looper.getMainLooper()).idle();
		// History is listed newest first: row 0 holds the third query, row 1 the second and row 2
		// the first.
		assertEquals("京B67890", text(rows.getChildAt(1), R.id.brandnum));
		assertEquals("北京", text(rows.getChildAt(2), R.id.address));
		shadowOf(rows).performItemClick(2);
		assertEquals("京A12345", await(h, IlleagalResultActivity.class).getStringExtra("brandnum"));

		// two rows swiped before the first reply: each reply takes away its own row
		rows.getChildAt(0).findViewById(R.id.collect_delete).performClick();
		rows.getChildAt(1).findViewById(R.id.collect_delete).performClick();
		idleUntil(() -> server.held("histories").size() == 1 && rows.getAdapter().getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("京A12345", text(row(rows, 0), R.id.brandnum));
		assertEquals("京A12345", server.held("histories").get(0).get("hphm").getAsString());
	}

	/** Picks province then city in the place picker the city row opens, and hands the choice back. */
	private static void pickCity(Activity a, String province, String city) {
		click(a, R.id.illegal_addresslayout);
		Intent toPlaces = next(a);
		ChooseProviceActivity p = open(ChooseProviceActivity.class, toPlaces);
		ListView provinces = p.findViewById(R.id.city_content);
		idleUntil(() -> provinces.getAdapter().getCount() > 0);
		shadowOf(provinces).clickFirstItemContainingText(province);
		Intent toCities = next(p);
		ChooseCityActivity c = open(ChooseCityActivity.class, toCities);
		ListView cities = c.findViewById(R.id.citylist);
		idleUntil(() -> cities.getAdapter().getCount() > 0);
		shadowOf(cities).clickFirstItemContainingText(city);
		// Results are fed back in order. The province screen first receives the city screen's
		// result, and only then is the province screen's own result read and handed to a.
		shadowOf(p).receiveResult(toCities, 0, shadowOf(c).getResultIntent());
		shadowOf(a).receiveResult(toPlaces, 0, shadowOf(p).getResultIntent());
	}

	/** The next screen of class cls the app starts, once a reply has opened it. */
	private static Intent await(Activity a, Class<?> cls) {
		// A one-slot array is used because the lambda cannot assign a local variable. It holds the
		// intent that next last returned.
		Intent[] started = new Intent[1];
		// Polls until a started intent targets cls. An intent for any other screen does not end
		// the wait.
		idleUntil(() -> (started[0] = next(a)) != null && started[0].getComponent().getClassName().equals(cls.getName()));
		return started[0];
	}

	private static String hint(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getHint().toString();
	}
}

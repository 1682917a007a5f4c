/*
 * Covers UrgentPublicActivity, which publishes urgent buy and sell posts. It is reached from the
 * chooser's jiqiu button and from the publish button of MyUngentBuyActivity, switches its layouts
 * by type, takes brand and city back from picker screens and saves the post. The tests then find
 * the saved post by its description. The pickers themselves are never run: their results are fed
 * in with receiveResult, in the shape each picker returns. checksBeforeSaving fills one required
 * field after each toast, so its toast array must follow the order in which the screen checks.
 */
package symeto.application.cheyuanwang.activity.fabu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import com.google.gson.JsonObject;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.ChooseCarTypeActivity;
import symeto.application.cheyuanwang.activity.MyUngentBuyActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;

/** Publishing urgent buy and sell posts, and the checks made before saving. */
public class UrgentPublicTest extends AppTestCase {

	/** Picks item which of the latest single-choice dialog. */
	private static void choose(int which) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	/** Picks Toyota Corolla (brand 4, series 41) as the brand picker returns it with where "secbrand". */
	private static void pickBrand(UrgentPublicActivity a) {
		click(a, R.id.urgent_choosecarbrand);
		Intent pick = next(a);
		assertEquals(ChooseCarTypeActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("secbrand", pick.getStringExtra("where"));
		// Result code 2000 carries SubCarId 4, secondCarId 41 and the display name. The post saves
		// them as brand 4 and subbrand 41.
		shadowOf(a).receiveResult(pick, 2000, new Intent().putExtra("SubCarId", 4).putExtra("secondCarId", 41)
				.putExtra("SubSearchCarName", "丰田 卡罗拉"));
	}

	/** Picks Beijing as the place picker returns it with where "city". */
	private static void pickCity(UrgentPublicActivity a) {
		click(a, R.id.urgent_chooseaddress);
		Intent pick = next(a);
		assertEquals(ChooseProviceActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("no", pick.getStringExtra("visiable"));
		// Result code 0 with province and city id 1 and the name 北京; the saved aid and cid both
		// read 1.
		shadowOf(a).receiveResult(pick, 0, new Intent().putExtra("proviceid", "1").putExtra("cityid", "1")
				.putExtra("cityname", "北京"));
	}

	private JsonObject post(String info) {
		// Finds the held post by its info text, which each test sets to its own description. get()
		// fails the test if no such post was saved.
		return server.held("urgents").stream().filter(x -> x.get("info").getAsString().equals(info)).findFirst().get();
	}

	private static String s(JsonObject o, String k) {
		return o.get(k).getAsString();
	}

	@Test
	public void publishBuyFromChooseRelease() {
		login(BROKER_PHONE, PASSWORD);
		ChooseReleaseActivity c = open(ChooseReleaseActivity.class);
		click(c, R.id.jiqiu);
		UrgentPublicActivity a = open(UrgentPublicActivity.class, next(c));
		// Item 0 of the type dialog is buy: the title becomes 急求发布 and the jiqiu layout is shown.
		click(a, R.id.urgent_chooselayout);
		choose(0);
		assertEquals("急求发布", text(a, R.id.titlename));
		assertEquals(View.VISIBLE, a.findViewById(R.id.jiqiulayout).getVisibility());
		pickBrand(a);
		assertEquals("丰田 卡罗拉", text(a, R.id.urgent_carbrand));
		type(a, R.id.minprice, "8");
		type(a, R.id.maxprice, "12");
		type(a, R.id.urgent_carage, "3");
		type(a, R.id.urgent_cost, "500");
		click(a, R.id.urgent_paymethodlayout);
		// Item 1 shows 完成后付我 and saves payment 2. Item 0, in the sell test, saves payment 1.
		choose(1);
		assertEquals("完成后付我", text(a, R.id.urgent_paymethod));
		pickCity(a);
		assertEquals("北京", text(a, R.id.urgentaddress));
		type(a, R.id.cardes, "求购卡罗拉");
		click(a, R.id.urgent_release);
		awaitToast("发布成功");
		assertTrue(a.isFinishing());
		Intent mine = next(a);
		assertEquals(MyUngentBuyActivity.class.getName(), mine.getComponent().getClassName());
		// The screen finishes and opens the user's post list with type "1" for buy, "2" for sell.
		assertEquals("1", mine.getStringExtra("type"));
		JsonObject x = post("求购卡罗拉");
		// The car age is saved as yearsold 3 and the cost as teaprice 500.
		assertEquals("1 1 4 41 1 1 8 12 3 500 2", String.join(" ", s(x, "uid"), s(x, "type"), s(x, "brand"), s(x, "subbrand"),
				s(x, "aid"), s(x, "cid"), s(x, "minprice"), s(x, "maxprice"), s(x, "yearsold"), s(x, "teaprice"), s(x, "payment")));
	}

	@Test
	public void publishSellFromMyPosts() {
		login(BROKER_PHONE, PASSWORD);
		// Started with type "2", the publish button opens the screen in sell mode, with jishou
		// shown and jiqiu gone.
		MyUngentBuyActivity m = open(MyUngentBuyActivity.class, new Intent().putExtra("type", "2"));
		click(m, R.id.publiccar);
		UrgentPublicActivity a = open(UrgentPublicActivity.class, next(m));
		assertEquals("急售发布", text(a, R.id.titlename));
		assertEquals(View.VISIBLE, a.findViewById(R.id.jishoulayout).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.jiqiulayout).getVisibility());
		pickBrand(a);
		type(a, R.id.VehiclePricetext, "9.5");
		click(a, R.id.urgent_ontimelayout);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 4 is May because months start at 0, giving 2016-5. The idle call runs pending
		// main-looper work before the field is read.
		d.updateDate(2016, 4, 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2016-5", text(a, R.id.urgent_ontime));
		click(a, R.id.urgent_paymethodlayout);
		choose(0);
		pickCity(a);
		type(a, R.id.cardes, "急售卡罗拉");
		click(a, R.id.urgent_release);
		awaitToast("发布成功");
		assertEquals("2", next(a).getStringExtra("type"));
		JsonObject x = post("急售卡罗拉");
		assertEquals("2 41 9.5 2016-5 1", String.join(" ", s(x, "type"), s(x, "subbrand"), s(x, "price"), s(x, "regdate"),
				s(x, "payment")));
	}

	/** Each required field in judge's order, with its toast; started from ChooseReleaseActivity, so with no type. */
	@Test
	public void checksBeforeSaving() {
		// The chooser passes no type, so after the brand the next toast asks for one. Maximum
		// price is checked before minimum.
		ChooseReleaseActivity c = open(ChooseReleaseActivity.class);
		click(c, R.id.jiqiu);
		UrgentPublicActivity a = open(UrgentPublicActivity.class, next(c));
		String[] toasts = { "请选择品牌", "请选择类型", "请输入最高价格", "请输入最低价格", "请输入车龄", "请选择城市", "请选择支付方式", "请填写车辆说明" };
		for (int i = 0; i < toasts.length; i++) {
			click(a, R.id.urgent_release);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			switch (i) {
			case 0: pickBrand(a); break;
			case 1: click(a, R.id.urgent_chooselayout); choose(0); break;
			case 2: type(a, R.id.maxprice, "12"); break;
			case 3: type(a, R.id.minprice, "8"); break;
			case 4: type(a, R.id.urgent_carage, "3"); break;
			case 5: pickCity(a); break;
			case 6: click(a, R.id.urgent_paymethodlayout); choose(0); break;
			default:
			}
		}
		// Switching to sell with item 1 adds the sell checks: price first, then plate date.
		click(a, R.id.urgent_chooselayout);
		choose(1);
		click(a, R.id.urgent_release);
		assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
		type(a, R.id.VehiclePricetext, "9.5");
		click(a, R.id.urgent_release);
		assertEquals("请输入上牌日期", ShadowToast.getTextOfLatestToast());
		click(a, R.id.urgent_choosecarbrand);
		// A picker that returns a null intent only toasts. Three held urgent posts at the end show
		// that no refused press saved a post.
		shadowOf(a).receiveResult(next(a), 0, null);
		assertEquals("您没有选择车型", ShadowToast.getTextOfLatestToast());
		click(a, R.id.urgent_chooseaddress);
		shadowOf(a).receiveResult(next(a), 0, null);
		assertEquals("未选择地址", ShadowToast.getTextOfLatestToast());
		assertEquals(3, server.held("urgents").size());
	}
}

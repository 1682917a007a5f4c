/*
 * Drives the valuation screen end to end under Robolectric. In the first test a guest starts from
 * the home screen, walks the province, city and brand pickers, sets the registration month and
 * mileage, and reaches the result screen. The second test shows that each missing field is
 * reported in a fixed order, and the third that a logged-in member sends no name or phone. No real
 * activity stack runs, so picker results are handed back by hand, innermost screen first. Each
 * test then reads the lead the server held to check what the app sent.
 */
package symeto.application.cheyuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import com.google.gson.JsonObject;
import symeto.application.cheyuanwang.activity.ChooseCarTypeActivity;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseCityActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.util.FinalContent;

/** A valuation from the home screen, its checks, and a member's valuation without name and phone. */
public class AssessmentTest extends AppTestCase {

	@Test
	public void guestGetsValuationFromHome() {
		MainPageActivity home = open(MainPageActivity.class);
		// Waits until FinalContent.TOKEN no longer holds its initial value, that is until a token
		// has been stored, so the requests that follow carry one.
		idleUntil(() -> !FinalContent.TOKEN.equals("YOUR_TOKEN"));
		click(home, R.id.pinggulayout);
		AssessmentActivity a = open(AssessmentActivity.class, next(home));
		click(a, R.id.ass_addresslayout);
		Intent toPlaces = next(a);
		assertEquals("no", toPlaces.getStringExtra("visiable"));
		ChooseProviceActivity provinces = open(ChooseProviceActivity.class, toPlaces);
		ListView pl = provinces.findViewById(R.id.city_content);
		// The rows come from a server reply, so the click waits until the adapter has at least one
		// row.
		idleUntil(() -> pl.getAdapter().getCount() > 0);
		shadowOf(pl).clickFirstItemContainingText("广东");
		Intent toCities = next(provinces);
		ChooseCityActivity cities = open(ChooseCityActivity.class, toCities);
		ListView cl = cities.findViewById(R.id.citylist);
		idleUntil(() -> cl.getAdapter().getCount() > 0);
		shadowOf(cl).clickFirstItemContainingText("广州");
		// Results go back innermost first, because the province screen builds its own result from
		// the city it received. Result code 0 is the value of RESULT_CANCELED, yet the valuation
		// screen still takes 广州 from the data, so the data intent, not the code, carries the
		// choice.
		shadowOf(provinces).receiveResult(toCities, 0, shadowOf(cities).getResultIntent());
		shadowOf(a).receiveResult(toPlaces, 0, shadowOf(provinces).getResultIntent());
		assertEquals("广州", text(a, R.id.ass_address));
		pickBrand(a);
		// pickMonth turns month 3 into DatePickerDialog month 2, and the result intent carries it
		// back as 2020-3.
		pickMonth(a, 2020, 3);
		type(a, R.id.ass_mileage, "3.5");
		type(a, R.id.name, "王先生");
		type(a, R.id.mobilephone, "13911112222");
		click(a, R.id.assessment);
		Intent result = awaitNext(a);
		assertEquals("2020-3", result.getStringExtra("ontime"));
		// get(0) relies on this being the first lead of the test.
		JsonObject lead = server.held("leads").get(0);
		assertEquals("王先生", lead.get("name").getAsString());
		assertEquals("13911112222", lead.get("tel").getAsString());
		// These are the ids of 广州 as the city picker returned it and of the style chosen in
		// pickBrand.
		assertEquals("3", lead.get("cid").getAsString());
		assertEquals("111", lead.get("styles_id").getAsString());

		AssessmentResultActivity r = open(AssessmentResultActivity.class, result);
		assertEquals("大众 速腾 2018款 1.4T 自动舒适型", text(r, R.id.asscarname));
		assertEquals("15.99", text(r, R.id.assnewprice));
		assertEquals("广州", text(r, R.id.ass_address));
		assertEquals("3.5万公里", text(r, R.id.ass_mileage));
		assertEquals("国5", text(r, R.id.ass_gas));
		// downprice2 must show the eval_price the server recorded, character for character.
		assertEquals(lead.get("eval_price").getAsString(), text(r, R.id.downprice2));
		double[] range = { price(r, R.id.downprice1), price(r, R.id.downprice2), price(r, R.id.downprice3),
				price(r, R.id.downprice4) };
		// Only the order of the figures is checked, not their values, so a change in the pricing
		// formula keeps this passing as long as each range stays ordered.
		assertTrue(range[0] < range[1] && range[1] < range[2] && range[2] < range[3]);
		assertTrue(price(r, R.id.upprice1) < price(r, R.id.upprice3) && price(r, R.id.upprice3) < price(r, R.id.upprice2));
	}

	@Test
	public void checksEachFieldInTurn() {
		AssessmentActivity a = open(AssessmentActivity.class);
		click(a, R.id.ass_addresslayout);
		// A cancelled city pick with no data only toasts and leaves the address unset.
		shadowOf(a).receiveResult(next(a), Activity.RESULT_CANCELED, null);
		assertEquals("未选择城市", ShadowToast.getTextOfLatestToast());
		click(a, R.id.ass_brandlayout);
		Intent toBrands = next(a);
		shadowOf(a).receiveResult(toBrands, Activity.RESULT_CANCELED, null);
		assertEquals("您没有选择车型", ShadowToast.getTextOfLatestToast());
		// The checks run in a fixed order: brand, registration date, mileage, name, phone. Each
		// step below fills one more field and expects the toast for the next missing one.
		click(a, R.id.assessment);
		assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());

		// A name typed in the brand picker has no style, so the server cannot value it.
		ChooseCarTypeActivity brands = open(ChooseCarTypeActivity.class, toBrands);
		// nocontent lets the user type a free brand name in a dialog instead of choosing a listed
		// style.
		click(brands, R.id.nocontent);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) d.findViewById(R.id.edtInput)).setText("老爷车");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the button's handler posted to the main looper before the result is
		// handed back.
		shadowOf(Looper.getMainLooper()).idle();
		returnTo(a, toBrands, brands);
		assertEquals("老爷车", text(a, R.id.ass_brand));
		click(a, R.id.assessment);
		assertEquals("请选择上牌日期", ShadowToast.getTextOfLatestToast());
		pickMonth(a, 2019, 12);
		assertEquals("2019年12月", text(a, R.id.ass_ontime));
		click(a, R.id.assessment);
		assertEquals("请输入行驶里程", ShadowToast.getTextOfLatestToast());
		type(a, R.id.ass_mileage, "6");
		click(a, R.id.assessment);
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		type(a, R.id.name, "李");
		click(a, R.id.assessment);
		assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
		type(a, R.id.mobilephone, "13911112222");
		click(a, R.id.assessment);
		// Every field is filled, so the request goes out, but a typed name has no style the server
		// can value. The screen toasts 请求失败, no lead is held and no result screen opens.
		awaitToast("请求失败");
		assertTrue(server.held("leads").isEmpty());
		assertEquals(null, next(a));
	}

	@Test
	public void memberIsNotAskedForNameAndPhone() {
		login(MEMBER_PHONE, PASSWORD);
		AssessmentActivity a = open(AssessmentActivity.class);
		// For a logged-in member the name and phone block is hidden, so the screen must not ask
		// for those fields.
		assertEquals(View.GONE, a.findViewById(R.id.onlinelayout).getVisibility());
		pickBrand(a);
		pickMonth(a, 2021, 6);
		type(a, R.id.ass_mileage, "1");
		click(a, R.id.assessment);
		Intent result = awaitNext(a);
		assertEquals("1", result.getStringExtra("mileages"));
		List<JsonObject> leads = server.held("leads");
		assertEquals(1, leads.size());
		// The lead has an empty name but a uid, so the server tied the valuation to the member's
		// account through the token.
		assertEquals("", leads.get(0).get("name").getAsString());
		assertFalse(leads.get(0).get("uid").getAsString().isEmpty());
	}

	/** Picks 大众 → 速腾 → its first style in the brand picker and hands the choice back. */
	private static void pickBrand(AssessmentActivity a) {
		click(a, R.id.ass_brandlayout);
		Intent toBrands = next(a);
		ChooseCarTypeActivity c = open(ChooseCarTypeActivity.class, toBrands);
		ListView brands = c.findViewById(R.id.choose_type_content);
		idleUntil(() -> brands.getAdapter().getCount() > 0);
		shadowOf(brands).clickFirstItemContainingText("大众");
		ExpandableListView series = c.findViewById(R.id.car_type_sub_brand_message);
		idleUntil(() -> series.getExpandableListAdapter().getGroupCount() > 0);
		// Flat position 1 counts the first group's header as position 0.
		series.performItemClick(null, 1, 0);
		ExpandableListView styles = c.findViewById(R.id.car_type_subsub_brand_message);
		idleUntil(() -> styles.getExpandableListAdapter().getGroupCount() > 0);
		styles.performItemClick(null, 1, 0);
		returnTo(a, toBrands, c);
	}

	/** Sets the month in the registration date dialog and confirms it. */
	private static void pickMonth(AssessmentActivity a, int year, int month) {
		click(a, R.id.ass_ontimelayout);
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at 0, so 3 becomes 2. The day is fixed at 1 because only
		// the year and month reach the screen, e.g. 2019年12月.
		d.updateDate(year, month - 1, 1);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the date listener update the screen before the caller reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The result screen, once the valuation reply has opened it (earlier screens are skipped). */
	private static Intent awaitNext(Activity a) {
		// The one-slot array lets the lambda keep the last intent, since a local captured by a
		// lambda must be effectively final. Intents for other screens are passed over until one
		// targets AssessmentResultActivity.
		Intent[] started = new Intent[1];
		idleUntil(() -> (started[0] = next(a)) != null
				&& started[0].getComponent().getClassName().equals(AssessmentResultActivity.class.getName()));
		return started[0];
	}

	private static double price(Activity a, int id) {
		// Throws NumberFormatException when the view shows anything but a plain number, such as a
		// value with a unit.
		return Double.parseDouble(text(a, id));
	}
}

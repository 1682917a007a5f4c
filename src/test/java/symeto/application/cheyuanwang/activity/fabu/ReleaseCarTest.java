/*
 * Exercises car publishing under Robolectric: the publish tab's permission check, the chooser,
 * ReleaseCarActivity with its brand picker, option dialogs, date picker and inspection screens,
 * and then the saved record and the listings that show it. launchAndOpenRelease runs LogoActivity
 * to the end before logging in, so the option lists are loaded. pickersOpenWithoutTheirOptionLists
 * skips that step on purpose. Child screens are opened from the intent their parent started, and
 * their results are handed back with returnTo, so both sides run their own code. server.held gives
 * what was saved, and the tests read it field by field.
 */
package symeto.application.cheyuanwang.activity.fabu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ListView;
import symeto.application.cheyuanwang.AllReadyPublicActivity;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.CheckActivity;
import symeto.application.cheyuanwang.CheckDetailActivity;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.ChooseCarTypeActivity;
import symeto.application.cheyuanwang.activity.LogoActivity;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.entity.SortMessage;
import symeto.application.cheyuanwang.util.FinalContent;

/** Choosing what to publish, publishing a car, its inspections, and the DialogTools pickers. */
public class ReleaseCarTest extends AppTestCase {

	@Test
	public void publishTabOpensChooserOnlyForPermittedBroker() {
		// 13800000004 has no right to publish, so the tab only toasts. The earlier user's userinfo
		// is cleared by hand before the broker logs in.
		login("13800000004", PASSWORD);
		click(open(MainPageActivity.class), R.id.bottom_sell_car);
		assertEquals("您暂无权限发布", ShadowToast.getTextOfLatestToast());
		FinalContent.userinfo = null;
		login(BROKER_PHONE, PASSWORD);
		MainPageActivity main = open(MainPageActivity.class);
		// Drains every intent MainPageActivity started while opening, so the next one is the
		// chooser the tab starts.
		while (next(main) != null) {
		}
		click(main, R.id.bottom_sell_car);
		ChooseReleaseActivity chooser = open(ChooseReleaseActivity.class, next(main));
		// The chooser shows the time as two pairs of two digits.
		assertTrue(text(chooser, R.id.time).matches("\\d\\d:\\d\\d"));
		click(chooser, R.id.fabu);
		assertTrue(chooser.isFinishing());
		// Pressing fabu finishes the chooser and starts ReleaseCarActivity.
		assertEquals(ReleaseCarActivity.class.getName(), next(chooser).getComponent().getClassName());
	}

	@Test
	public void publishCarThroughEveryPicker() {
		// After the style is handed back the screen fetches its details. The wait on gasstander
		// shows they arrived, with emission and transmission already filled.
		ReleaseCarActivity a = launchAndOpenRelease();
		pickStyle(a);
		idleUntil(() -> !text(a, R.id.gasstander).isEmpty());
		assertEquals("大众 速腾 2018款 1.4T 自动舒适型", text(a, R.id.carbrand));
		assertEquals("1.4T", text(a, R.id.caremission));
		assertEquals("自动", text(a, R.id.cartransimisson));
		// Each choose call checks the dialog title and the label for one item index. Transmission
		// and emission picked here replace 自动 and 1.4T, which the style filled in.
		assertEquals("SUV", choose(a, R.id.res_choosecarmodel, "请选择车辆级别", 2, R.id.carmodel));
		assertEquals("黑色", choose(a, R.id.res_choosecolor, "请选择车辆的颜色", 1, R.id.carcolor));
		assertEquals("米色", choose(a, R.id.res_incolor, "请选择车辆的颜色", 2, R.id.incolor));
		assertEquals("手动", choose(a, R.id.res_transmission, "请选择车辆的变速箱", 1, R.id.cartransimisson));
		assertEquals("合资", choose(a, R.id.res_country, "请选择车辆的国别", 2, R.id.carcountry));
		assertEquals("电动", choose(a, R.id.res_fueltype, "请选择燃油类型", 4, R.id.fuel));
		assertEquals("1.6-2.0L", choose(a, R.id.res_emission, "请选择车辆的排量级别", 3, R.id.caremission));
		assertEquals("国4", choose(a, R.id.res_gasstander, "请选择排放标准", 2, R.id.gasstander));
		click(a, R.id.res_ontime);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals("设置时间", shadowOf(date).getTitle());
		// DatePicker months start at 0, so month 4 shows as 2019-5 in the field and is saved as
		// ontime.
		date.updateDate(2019, 4, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> !text(a, R.id.carontime).isEmpty());
		assertEquals("2019-5", text(a, R.id.carontime));
		type(a, R.id.carmileage, "3.2");
		type(a, R.id.carprice, "9.9");
		// promotion and MarketPrice are saved as salprice 9.5 and traprice 9.0; mileage 3.2 is
		// saved as kilometre.
		type(a, R.id.promotion, "9.5");
		type(a, R.id.MarketPrice, "9.0");
		type(a, R.id.cardecrice, "外观完好");
		// copyout copies the outside description into the inside one, so details and
		// details_inside both save 外观完好.
		click(a, R.id.copyout);
		assertEquals("外观完好", text(a, R.id.carindecrice));
		// An inspection with detail saves acccheck 1 and its text. One without saves safcheck 0
		// and an empty safdetails, which is the trailing space in the expected string.
		check(a, R.id.res_accident, "事故检测", "无事故记录");
		assertEquals("已检测", text(a, R.id.caraccident));
		check(a, R.id.res_safe, "安全检测", null);
		assertEquals("未检测", text(a, R.id.carsafe));
		click(a, R.id.release);
		awaitToast("发布成功");
		assertTrue(a.isFinishing());
		Intent mine = next(a);
		assertEquals(AllReadyPublicActivity.class.getName(), mine.getComponent().getClassName());
		// The last held car is the new one: uid 1 is the broker, subsubbrand 111 is the style id
		// the picker returned, and model 2 is the index picked for SUV.
		List<JsonObject> cars = server.held("cars");
		JsonObject car = cars.get(cars.size() - 1);
		assertEquals("1", car.get("uid").getAsString());
		assertEquals("111", car.get("subsubbrand").getAsString());
		assertEquals("2", car.get("model").getAsString());
		assertEquals("2019-5 黑色 米色 手动 合资 电动 1.6-2.0L 国4 3.2 9.9 9.5 9.0 外观完好 外观完好",
				String.join(" ", s(car, "ontime"), s(car, "color"), s(car, "incolor"), s(car, "transmission"),
						s(car, "country"), s(car, "fuel"), s(car, "gas"), s(car, "emission"), s(car, "kilometre"),
						s(car, "price"), s(car, "salprice"), s(car, "traprice"), s(car, "details"), s(car, "details_inside")));
		assertEquals("1 无事故记录 0 ", String.join(" ", s(car, "acccheck"), s(car, "accdetails"), s(car, "safcheck"),
				s(car, "safdetails")));
		AllReadyPublicActivity list = open(AllReadyPublicActivity.class, mine);
		ListView rows = list.findViewById(R.id.alreadypubliclist);
		// The new car is the first row of the broker's published list and the second row of the
		// search tab.
		idleUntil(() -> rows.getChildCount() > 1);
		assertEquals("大众 速腾 2018款 1.4T 自动舒适型", text(rows.getChildAt(0), R.id.default_car_name));
		MainPageActivity main = open(MainPageActivity.class);
		click(main, R.id.bottom_search_car);
		ListView carList = main.findViewById(R.id.lv_defult);
		idleUntil(() -> carList.getChildCount() > 2);
		assertEquals("大众 速腾 2018款 1.4T 自动舒适型", text(carList.getChildAt(1), R.id.default_car_name));
	}

	@Test
	public void releaseRefusesMissingFieldsAndEmptyInspection() {
		ReleaseCarActivity a = launchAndOpenRelease();
		// The brand picker closed without a choice only toasts. After that, each release press
		// stops at the first empty field: car type, plate date, price, then mileage.
		click(a, R.id.res_choosecarbrand);
		Intent request = next(a);
		ChooseCarTypeActivity c = open(ChooseCarTypeActivity.class, request);
		click(c, R.id.car_type_return);
		returnTo(a, request, c);
		assertEquals("您没有选择车型", ShadowToast.getTextOfLatestToast());
		click(a, R.id.release);
		assertEquals("请填写车型", ShadowToast.getTextOfLatestToast());
		choose(a, R.id.res_choosecarmodel, "请选择车辆级别", 1, R.id.carmodel);
		click(a, R.id.release);
		assertEquals("请填写上牌时间", ShadowToast.getTextOfLatestToast());
		click(a, R.id.res_ontime);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Confirming through onClick keeps the dialog's default date, which is enough to fill the
		// plate date.
		date.onClick(date, DialogInterface.BUTTON_POSITIVE);
		click(a, R.id.release);
		assertEquals("请填写车辆价格", ShadowToast.getTextOfLatestToast());
		type(a, R.id.carprice, "5");
		click(a, R.id.release);
		assertEquals("请填写车辆里程", ShadowToast.getTextOfLatestToast());
		// The drive-test detail screen, left empty, toasts and finishes with no result intent.
		click(a, R.id.res_drivetest);
		CheckActivity check = open(CheckActivity.class, next(a));
		click(check, R.id.check);
		CheckDetailActivity detail = open(CheckDetailActivity.class, next(check));
		click(detail, R.id.wancheng);
		assertEquals("未填写内容", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
		assertEquals(null, shadowOf(detail).getResultIntent());
		// The held car count is 7 after these refusals, which shows none of the presses saved a
		// car.
		assertEquals(7, server.held("cars").size());
	}

	@Test
	public void pickersOpenWithoutTheirOptionLists() {
		login(BROKER_PHONE, PASSWORD);
		// Opens the publish screen without the splash, so the option lists were never loaded. The
		// color and emission dialogs still open with their titles.
		ReleaseCarActivity a = open(ReleaseCarActivity.class);
		click(a, R.id.res_choosecolor);
		assertEquals("请选择车辆的颜色", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		click(a, R.id.res_emission);
		assertEquals("请选择车辆的排量级别", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	private static String s(JsonObject o, String key) {
		return o.get(key).getAsString();
	}

	/** Runs the splash, which loads the option lists, logs the broker in and opens the publish screen as the chooser does. */
	private ReleaseCarActivity launchAndOpenRelease() {
		// The splash finishes itself once its loading is done, so the wait ends only then.
		Activity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		idleUntil(logo::isFinishing);
		login(BROKER_PHONE, PASSWORD);
		return open(ReleaseCarActivity.class);
	}

	/** Picks 大众 → its first series → its first style in the brand picker and hands the result back. */
	private void pickStyle(ReleaseCarActivity a) {
		click(a, R.id.res_choosecarbrand);
		Intent request = next(a);
		ChooseCarTypeActivity c = open(ChooseCarTypeActivity.class, request);
		ListView brands = c.findViewById(R.id.choose_type_content);
		idleUntil(() -> brands.getAdapter().getCount() > 0);
		// Walks the adapter positions until the SortMessage named 大众.
		int i = 0;
		while (!((SortMessage) brands.getAdapter().getItem(i)).getName().equals("大众")) {
			i++;
		}
		brands.performItemClick(null, i, i);
		ExpandableListView series = c.findViewById(R.id.car_type_sub_brand_message);
		idleUntil(() -> series.getExpandableListAdapter().getGroupCount() > 0);
		series.performItemClick(null, 1, 0);
		ExpandableListView styles = c.findViewById(R.id.car_type_subsub_brand_message);
		idleUntil(() -> styles.getExpandableListAdapter().getGroupCount() > 0);
		styles.performItemClick(null, 1, 0);
		// Choosing a style finishes the picker itself, so its result can be handed back.
		assertTrue(c.isFinishing());
		returnTo(a, request, c);
	}

	/** Opens the dialog of a row, checks its title, picks an item and returns what the row then shows. */
	private static String choose(Activity a, int row, String title, int item, int shown) {
		click(a, row);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(d).getTitle());
		// clickOnItem picks by index in the dialog's list; the row's label then shows that item.
		shadowOf(d).clickOnItem(item);
		return text(a, shown);
	}

	/** Records an inspection through CheckActivity: with detail through CheckDetailActivity, without as not checked. */
	private static void check(ReleaseCarActivity a, int row, String title, String detail) {
		click(a, row);
		Intent request = next(a);
		assertEquals(title, request.getStringExtra("title"));
		CheckActivity c = open(CheckActivity.class, request);
		// A null detail presses nocheck. Otherwise check opens the detail screen, whose title must
		// match the inspection's.
		if (detail == null) {
			click(c, R.id.nocheck);
		} else {
			click(c, R.id.check);
			Intent detailRequest = next(c);
			CheckDetailActivity d = open(CheckDetailActivity.class, detailRequest);
			assertEquals(title, text(d, R.id.detailtitle));
			type(d, R.id.neirong, detail);
			click(d, R.id.wancheng);
			returnTo(c, detailRequest, d);
		}
		assertTrue(c.isFinishing());
		returnTo(a, request, c);
	}
}

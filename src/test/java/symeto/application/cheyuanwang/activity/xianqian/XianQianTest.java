/*
 * Checks the two emission-standard lookups reached from the home screen's moving-in tools. A city,
 * taken from GPS or picked province then city, shows the standard it accepts. A chosen standard
 * opens the list of cities accepting it, grouped by initial letter, with a side letter bar. Picker
 * results are handed back by hand, innermost screen first.
 */
package symeto.application.cheyuanwang.activity.xianqian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseCityActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.model.IndexPicModel;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;

/** The emission standard a city takes for a car moving in, and the cities that take a standard. */
public class XianQianTest extends AppTestCase {

	@Test
	public void gpsCityShowsItsStandard() {
		MainPageActivity home = open(MainPageActivity.class);
		idleUntil(() -> !FinalContent.TOKEN.equals("YOUR_TOKEN"));
		locate("北京市");
		XianQianDiQuActivity a = open(XianQianDiQuActivity.class, toolScreen(home, R.id.diqu));
		click(a, R.id.choose_address);
		Intent toPlaces = next(a);
		ChooseProviceActivity p = open(ChooseProviceActivity.class, toPlaces);
		assertEquals("北京", text(p, R.id.gpsaddress));
		click(p, R.id.gpsaddress);
		// Choosing the GPS city ends the picker with result code 300, and that code is fed back
		// unchanged.
		assertEquals(300, shadowOf(p).getResultCode());
		shadowOf(a).receiveResult(toPlaces, 300, shadowOf(p).getResultIntent());
		assertEquals("北京", text(a, R.id.addresstext));
		click(a, R.id.xianqiansearch);
		idleUntil(() -> a.findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);
		assertEquals("国5", text(a, R.id.searchresult));
	}

	@Test
	public void pickedCityShowsItsStandardAndNoCityNothing() {
		// Sends the request that HttpDataRequest.timerRequest makes with an IndexPicModel
		// directly, instead of opening the home screen, so the token wait below can end.
		HttpDataRequest.timerRequest(new IndexPicModel(), new Handler(Looper.getMainLooper()));
		idleUntil(() -> !FinalContent.TOKEN.equals("YOUR_TOKEN"));
		XianQianDiQuActivity a = open(XianQianDiQuActivity.class);
		// This search runs before any city is chosen. After the cancelled pick and settle, the
		// result panel is still gone, so neither step produced a result.
		click(a, R.id.xianqiansearch);
		click(a, R.id.choose_address);
		shadowOf(a).receiveResult(next(a), Activity.RESULT_CANCELED, null);
		assertEquals("未选择城市", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(View.GONE, a.findViewById(R.id.resultlayout).getVisibility());

		click(a, R.id.choose_address);
		Intent toPlaces = next(a);
		ChooseProviceActivity p = open(ChooseProviceActivity.class, toPlaces);
		ListView provinces = p.findViewById(R.id.city_content);
		idleUntil(() -> provinces.getAdapter().getCount() > 0);
		shadowOf(provinces).clickFirstItemContainingText("江苏");
		Intent toCities = next(p);
		ChooseCityActivity c = open(ChooseCityActivity.class, toCities);
		ListView cities = c.findViewById(R.id.citylist);
		idleUntil(() -> cities.getAdapter().getCount() > 0);
		shadowOf(cities).clickFirstItemContainingText("苏州");
		// The province screen gets the city's result first, and its own result is read only after
		// that.
		shadowOf(p).receiveResult(toCities, 0, shadowOf(c).getResultIntent());
		shadowOf(a).receiveResult(toPlaces, 0, shadowOf(p).getResultIntent());
		assertEquals("苏州", text(a, R.id.addresstext));
		click(a, R.id.xianqiansearch);
		idleUntil(() -> a.findViewById(R.id.resultlayout).getVisibility() == View.VISIBLE);
		assertEquals("国3", text(a, R.id.searchresult));
	}

	@Test
	public void standardListsCitiesByLetter() {
		MainPageActivity home = open(MainPageActivity.class);
		idleUntil(() -> !FinalContent.TOKEN.equals("YOUR_TOKEN"));
		XianQianPaiBiaoActivity a = open(XianQianPaiBiaoActivity.class, toolScreen(home, R.id.paifang));
		click(a, R.id.xianqiansearch);
		settle();
		assertNull("no standard, no list", next(a));
		click(a, R.id.choose_paifang);
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("请选择车辆的排放标准", dialog.getTitle());
		// Item 1 is the second entry of the standard dialog, which the next line expects to set
		// 国4.
		dialog.clickOnItem(1);
		assertEquals("国4", text(a, R.id.paifangtext));
		click(a, R.id.xianqiansearch);
		Intent[] started = new Intent[1];
		// The city list screen starts only once the server answers, so the test polls for it.
		idleUntil(() -> (started[0] = next(a)) != null);

		XianQianCityActivity c = open(XianQianCityActivity.class, started[0]);
		ListView rows = c.findViewById(R.id.citylist);
		assertEquals(3, rows.getAdapter().getCount());
		String shown = "";
		for (int i = 0; i < 3; i++) {
			View row = rows.getChildAt(i);
			shown += ((TextView) row.findViewById(R.id.xianqian_letter)).getText() + ":"
					+ ((TextView) row.findViewById(R.id.xianqian_cities)).getText();
		}
		// Each entry is the row's letter, a colon and the row's cities text. Each tab in the
		// expected string comes from the end of a cities text, as in "G:广州\t".
		assertEquals("G:广州\tN:南京\tS:苏州\t", shown);
		View bar = c.findViewById(R.id.city_sidrbar);
		// Worked number: for a 540-pixel bar, y = 540 × 19.5 / 27 = 390, which is the middle of
		// the 20th of 27 equal slots, running from 380 to 400.
		float y = bar.getHeight() * 19.5f / 27; // "S", the 20th of # A ... Z
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at that height is enough for the bar to show the touched letter in
		// the dialog view.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
		TextView letter = c.findViewById(R.id.dialog);
		assertEquals("S", letter.getText().toString());
		assertEquals(View.VISIBLE, letter.getVisibility());
	}

	/** Opens the moving-in tools from the home screen and then the one behind id. */
	private static Intent toolScreen(MainPageActivity home, int id) {
		// Taps the moving-in entry and opens the tools screen from the intent that tap started. It
		// then taps id and returns the intent that second tap started.
		click(home, R.id.qianyilayout);
		XianQian1Activity tools = open(XianQian1Activity.class, next(home));
		click(tools, id);
		return next(tools);
	}
}

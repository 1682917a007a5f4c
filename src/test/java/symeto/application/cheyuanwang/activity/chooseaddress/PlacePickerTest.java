package symeto.application.cheyuanwang.activity.chooseaddress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.LogoActivity;
import symeto.application.cheyuanwang.entity.GpsEntity;
import symeto.application.cheyuanwang.util.FinalContent;

/** The place picker: province, city and county, nationwide, the recommended cities. */
public class PlacePickerTest extends AppTestCase {

	/** Runs the splash, which fetches the token every request carries, and opens the picker. */
	private static ChooseProviceActivity picker(String extra, String value) {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		idleUntil(logo::isFinishing);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseProviceActivity.class);
		return open(ChooseProviceActivity.class, intent.putExtra(extra, value));
	}

	/** Taps row i of the list id once it has n rows; returns the screen that row opened. */
	private static Intent tap(Activity a, int id, int n, int i) {
		AdapterView<?> list = a.findViewById(id);
		idleUntil(() -> list.getCount() == n);
		list.performItemClick(null, i, i);
		return next(a);
	}

	/** Hands the result of the finished screen back to the screen that opened it. */
	private static void back(Activity opener, Intent request, Activity done) {
		assertTrue(done.isFinishing());
		returnTo(opener, request, done);
	}

	/** The result code and the given extras of a finished screen. */
	private static String result(Activity a, String... keys) {
		assertTrue(a.isFinishing());
		String s = "" + shadowOf(a).getResultCode();
		for (String k : keys) {
			s += " " + shadowOf(a).getResultIntent().getStringExtra(k);
		}
		return s;
	}

	@Test
	public void provinceCityCountyChainReturnsEveryLevel() {
		ChooseProviceActivity provinces = picker("visiable", "no");
		assertEquals(View.GONE, provinces.findViewById(R.id.onvisiable).getVisibility());
		Intent toCity = tap(provinces, R.id.city_content, 4, 1);
		ChooseCityActivity cities = open(ChooseCityActivity.class, toCity);
		assertEquals("广东", text(cities, R.id.city_provice));
		Intent toCounty = tap(cities, R.id.citylist, 2, 1);
		ChooseCountyActivity counties = open(ChooseCountyActivity.class, toCounty);
		assertEquals("深圳", text(counties, R.id.city_provice));
		tap(counties, R.id.citylist, 2, 1);
		back(cities, toCounty, counties);
		back(provinces, toCity, cities);
		assertEquals("0 3 广东 粤 4 深圳 8 福田区",
				result(provinces, "proviceid", "provicename", "shortname", "cityid", "cityname", "countyid", "countyname"));
	}

	@Test
	public void nationwideRecommendedAndUnlocatedGps() {
		FinalContent.gps = new GpsEntity();
		ChooseProviceActivity provinces = picker("where", "city");
		assertEquals("暂定位", text(provinces, R.id.gpsaddress));
		click(provinces, R.id.gpsaddress);
		assertFalse(provinces.isFinishing());
		tap(provinces, R.id.tuijian, 4, 2);
		assertEquals("0 广州 3", result(provinces, "cityname", "cityid"));

		ChooseProviceActivity again = open(ChooseProviceActivity.class, provinces.getIntent());
		click(again, R.id.quanguo);
		assertEquals("0 全国 0", result(again, "cityname", "cityid"));
	}
}

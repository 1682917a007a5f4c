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

/** J1: the place picker, province to city to county, nationwide and the recommended cities. */
public class PlacePickerTest extends AppTestCase {

	/** Runs the splash, which fetches the token every request carries. */
	private static void launch() {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		idleUntil(logo::isFinishing);
	}

	private static <T extends Activity> T picker(Class<T> cls, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return open(cls, intent);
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
		shadowOf(opener).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	@Test
	public void provinceCityCountyChainReturnsEveryLevel() {
		launch();
		ChooseProviceActivity provinces = picker(ChooseProviceActivity.class, "visiable", "no");
		assertEquals(View.GONE, provinces.findViewById(R.id.onvisiable).getVisibility());
		Intent toCity = tap(provinces, R.id.city_content, 4, 1);
		assertEquals("广东", toCity.getStringExtra("name"));
		ChooseCityActivity cities = open(ChooseCityActivity.class, toCity);
		assertEquals("广东", text(cities, R.id.city_provice));
		Intent toCounty = tap(cities, R.id.citylist, 2, 1);
		assertEquals(ChooseCountyActivity.class.getName(), toCounty.getComponent().getClassName());
		ChooseCountyActivity counties = open(ChooseCountyActivity.class, toCounty);
		assertEquals("深圳", text(counties, R.id.city_provice));
		tap(counties, R.id.citylist, 2, 1);
		back(cities, toCounty, counties);
		back(provinces, toCity, cities);
		assertTrue(provinces.isFinishing());
		Intent place = shadowOf(provinces).getResultIntent();
		assertEquals(0, shadowOf(provinces).getResultCode());
		assertEquals("3 广东 粤 4 深圳 8 福田区", place.getStringExtra("proviceid") + " " + place.getStringExtra("provicename") + " "
				+ place.getStringExtra("shortname") + " " + place.getStringExtra("cityid") + " " + place.getStringExtra("cityname")
				+ " " + place.getStringExtra("countyid") + " " + place.getStringExtra("countyname"));
	}

	@Test
	public void nationwideRecommendedAndUnlocatedGps() {
		launch();
		FinalContent.gps = new GpsEntity();
		ChooseProviceActivity provinces = picker(ChooseProviceActivity.class, "where", "city");
		assertEquals("暂定位", text(provinces, R.id.gpsaddress));
		click(provinces, R.id.gpsaddress);
		assertFalse(provinces.isFinishing());
		click(provinces, R.id.quanguo);
		assertEquals("全国 0", shadowOf(provinces).getResultIntent().getStringExtra("cityname") + " "
				+ shadowOf(provinces).getResultIntent().getStringExtra("cityid"));

		ChooseProviceActivity again = picker(ChooseProviceActivity.class, "where", "city");
		tap(again, R.id.tuijian, 4, 2);
		assertTrue(again.isFinishing());
		assertEquals(0, shadowOf(again).getResultCode());
		assertEquals("广州 3", shadowOf(again).getResultIntent().getStringExtra("cityname") + " "
				+ shadowOf(again).getResultIntent().getStringExtra("cityid"));
	}
}

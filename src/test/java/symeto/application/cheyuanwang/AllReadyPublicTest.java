package symeto.application.cheyuanwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import symeto.application.cheyuanwang.activity.CarDetailActivity;
import symeto.application.cheyuanwang.activity.fabu.ReleaseCarActivity;
import symeto.application.cheyuanwang.adapter.AlreadyPublicAdapter;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;

/** My published cars, and editing one of them. */
public class AllReadyPublicTest extends AppTestCase {

	@Test
	public void refreshSellResellAndDeleteMyCars() {
		login(BROKER_PHONE, PASSWORD);
		AllReadyPublicActivity a = open(AllReadyPublicActivity.class);
		ListView rows = a.findViewById(R.id.alreadypubliclist);
		idleUntil(() -> rows.getChildCount() == 4);
		assertEquals("大众 速腾 2018款 1.4T 自动舒适型", name(rows, 0));
		assertEquals("宝马 X5 2015款 xDrive35i 领先型", name(rows, 2));
		rows.getChildAt(2).findViewById(R.id.refersh).performClick();
		awaitToast("已经刷新");
		idleUntil(() -> name(rows, 0).startsWith("宝马"));
		rows.performItemClick(rows.getChildAt(0), 0, 0);
		Intent detail = next(a);
		assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(3, detail.getIntExtra("id", 0));
		assertEquals(1, detail.getIntExtra("agentid", 0));
		rows.getChildAt(0).findViewById(R.id.delete).performClick();
		awaitToast("已经置为售出");
		assertEquals("1", car(3).get("issell").getAsString());
		idleUntil(() -> rows.getChildCount() == 3);
		click(a, R.id.altext2);
		idleUntil(() -> rows.getChildCount() == 3 && name(rows, 1).equals("丰田 卡罗拉 2014款 1.6L 手动GL"));
		assertEquals("宝马 X5 2015款 xDrive35i 领先型", name(rows, 0));
		rows.getChildAt(0).findViewById(R.id.public_setsell).performClick();
		awaitToast("已经置为未售出");
		assertEquals("0", car(3).get("issell").getAsString());
		idleUntil(() -> rows.getChildCount() == 2);
		rows.getChildAt(0).findViewById(R.id.public_delete).performClick();
		awaitToast("已删除");
		assertEquals(null, car(4));
		click(a, R.id.altext2);
		idleUntil(() -> a.findViewById(R.id.nomessage).getVisibility() == View.VISIBLE);
		click(a, R.id.altext1);
		idleUntil(() -> rows.getChildCount() == 4 && name(rows, 0).startsWith("宝马"));
		click(a, R.id.publiccar);
		assertEquals(ReleaseCarActivity.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void anEmptyPageAfterTheLastKeepsTheRows() {
		login(BROKER_PHONE, PASSWORD);
		AllReadyPublicActivity a = open(AllReadyPublicActivity.class);
		ListView rows = a.findViewById(R.id.alreadypubliclist);
		idleUntil(() -> rows.getChildCount() == 4);
		a.getdata(2);
		settle();
		assertEquals(4, rows.getChildCount());
		assertEquals(View.GONE, a.findViewById(R.id.nomessage).getVisibility());
	}

	@Test
	public void editShowsTheCarAgainAndSavesTheChange() {
		login(BROKER_PHONE, PASSWORD);
		AllReadyPublicActivity a = open(AllReadyPublicActivity.class);
		ListView rows = a.findViewById(R.id.alreadypubliclist);
		idleUntil(() -> rows.getChildCount() == 4);
		ReleaseCarActivity edit = edit(a, rows);
		assertEquals("大众 速腾 2018款 1.4T 自动舒适型|轿车|白色|黑色|2018-6|国5|1.4T|4.5|10.8|10.2|一手车，按时4S店保养|未检测",
				texts(edit, R.id.carbrand, R.id.carmodel, R.id.carcolor, R.id.incolor, R.id.carontime, R.id.gasstander,
						R.id.caremission, R.id.carmileage, R.id.carprice, R.id.MarketPrice, R.id.cardecrice, R.id.caraccident));
		type(edit, R.id.carprice, "9.6");
		click(edit, R.id.res_accident);
		Intent checkRequest = next(edit);
		CheckActivity check = open(CheckActivity.class, checkRequest);
		click(check, R.id.check);
		Intent detailRequest = next(check);
		CheckDetailActivity detail = open(CheckDetailActivity.class, detailRequest);
		type(detail, R.id.neirong, "前保险杠补漆");
		click(detail, R.id.wancheng);
		shadowOf(check).receiveResult(detailRequest, 100, shadowOf(detail).getResultIntent());
		shadowOf(edit).receiveResult(checkRequest, 100, shadowOf(check).getResultIntent());
		click(edit, R.id.release);
		awaitToast("发布成功");
		assertTrue(edit.isFinishing());
		assertEquals("9.6 1 前保险杠补漆 一手车，按时4S店保养", String.join(" ", car(1).get("price").getAsString(),
				car(1).get("acccheck").getAsString(), car(1).get("accdetails").getAsString(), car(1).get("details").getAsString()));
		returnTo(a, editRequest, edit);
		idleUntil(() -> rows.getChildCount() == 4 && ((TextView) rows.getChildAt(0).findViewById(R.id.default_carprice))
				.getText().toString().equals("9.6万"));
		edit = edit(a, rows);
		assertEquals("9.6|已检测", texts(edit, R.id.carprice, R.id.caraccident));
		click(edit, R.id.res_accident);
		assertEquals("前保险杠补漆", next(edit).getStringExtra("detail"));
	}

	private Intent editRequest;

	/** Taps the edit button of the first row and opens the publish screen it starts in edit mode. */
	private ReleaseCarActivity edit(AllReadyPublicActivity a, ListView rows) {
		rows.getChildAt(0).findViewById(R.id.edit).performClick();
		idleUntil(() -> (editRequest = next(a)) != null && "edit".equals(editRequest.getStringExtra("where")));
		return open(ReleaseCarActivity.class, delivered(editRequest));
	}

	private static String name(ListView rows, int i) {
		return ((TextView) rows.getChildAt(i).findViewById(R.id.default_car_name)).getText().toString();
	}

	private static String texts(ReleaseCarActivity a, int... ids) {
		StringBuilder sb = new StringBuilder();
		for (int id : ids) {
			sb.append(sb.length() == 0 ? "" : "|").append(text(a, id));
		}
		return sb.toString();
	}

	private JsonObject car(int id) {
		for (JsonObject c : server.held("cars")) {
			if (c.get("id").getAsString().equals(id + "")) {
				return c;
			}
		}
		return null;
	}

	/** A fresh list handed to the adapter after the end row shows its last car as a car. */
	@Test
	public void freshListAfterTheEndRowShowsItsLastCar() {
		AlreadyPublicAdapter ad = new AlreadyPublicAdapter(RuntimeEnvironment.getApplication(), cars("a", "b"), 1);
		ad.setfootviewshow();
		assertFalse(ad.getclickable(2));
		List<DefaultDataMessage> fresh = cars("c", "d");
		ad.setmessage(fresh);
		assertTrue(ad.getclickable(1));
		ad.setfootviewshow();
		ad.setmessage(fresh);
		assertFalse(ad.getclickable(2));
	}

	private static List<DefaultDataMessage> cars(String... names) {
		List<DefaultDataMessage> l = new ArrayList<DefaultDataMessage>();
		for (String n : names) {
			l.add(new Gson().fromJson("{\"carname\":\"" + n + "\"}", DefaultDataMessage.class));
		}
		return l;
	}
}

/*
 * Smoke-tests every activity the manifest declares, logged in as a broker. Each activity is built
 * with the extras its callers send and run until no network request is in flight. It is then
 * checked for the failed-reply toast and taken down again. The extras come from a table keyed by
 * activity class, partly filled with objects parsed from real server replies through the app's own
 * request classes, so screens receive entities of the right shape. Failures are collected rather
 * than thrown, so one run lists every broken screen. A second test recreates a detail screen and
 * counts its fragments.
 */
package symeto.application.cheyuanwang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import net.tsz.afinal.FinalHttp;
import symeto.application.cheyuanwang.activity.CarDetailActivity;
import symeto.application.cheyuanwang.activity.CarDetailUsedActivity;
import symeto.application.cheyuanwang.activity.ChooseImageActivity;
import symeto.application.cheyuanwang.activity.FilterCarActivity;
import symeto.application.cheyuanwang.activity.MyUngentBuyActivity;
import symeto.application.cheyuanwang.activity.PiFaFilterCarActivity;
import symeto.application.cheyuanwang.activity.ShareActivity;
import symeto.application.cheyuanwang.activity.UrgentDetailActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseCityActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseCountyActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.activity.consultant.ConsultantBorkerActivity;
import symeto.application.cheyuanwang.activity.consultant.ConsultantDetailActivity;
import symeto.application.cheyuanwang.activity.consultant.ConsultantlistActivity;
import symeto.application.cheyuanwang.activity.fabu.ReleaseCarActivity;
import symeto.application.cheyuanwang.activity.fabu.UrgentPublicActivity;
import symeto.application.cheyuanwang.activity.weizhang.IlleagalResultActivity;
import symeto.application.cheyuanwang.activity.weizhang.IllegalDetailActivity;
import symeto.application.cheyuanwang.activity.xianqian.XianQianCityActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.chooseImage.PictureWallActivity;
import symeto.application.cheyuanwang.chooseImage.detail.LookDetailImageActivity;
import symeto.application.cheyuanwang.entity.AssessmentCarEntity;
import symeto.application.cheyuanwang.entity.CarDetailMessage;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.IllegalQueryEntity;
import symeto.application.cheyuanwang.entity.IllegalResultEntity;
import symeto.application.cheyuanwang.entity.UserDetailEntity;
import symeto.application.cheyuanwang.model.AssessmentCarModel;
import symeto.application.cheyuanwang.model.CarDetailModel;
import symeto.application.cheyuanwang.model.GetUrgentDetailModel;
import symeto.application.cheyuanwang.model.GetUserDetailModel;
import symeto.application.cheyuanwang.model.IllegalQueryModel;
import symeto.application.cheyuanwang.model.XianQianModel;
import symeto.application.cheyuanwang.newutilactivity.MyNewFilterCarActivity;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;

/**
 * Every Activity the manifest declares opens with the extras its callers send (as a
 * logged-in broker), survives the first replies of the server and closes again.
 */
public class ScreensTest extends AppTestCase {

	@Test
	public void everyDeclaredScreenOpensAndTakesItsReplies() throws Exception {
		// login must run before extras(), which reads FinalContent.userinfo for the user detail
		// request.
		login(BROKER_PHONE, PASSWORD);
		Map<Class<?>, Bundle[]> table = extras();
		Context app = RuntimeEnvironment.getApplication();
		List<String> failed = new ArrayList<>();
		// GET_ACTIVITIES fills activities with every activity declared for the package, including
		// those the table does not name.
		for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_ACTIVITIES).activities) {
			Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
			// A screen missing from the table runs once with an empty Bundle. A screen with
			// several Bundles runs once per Bundle, so UrgentDetailActivity runs twice, for type 1
			// and type 2.
			for (Bundle extras : table.getOrDefault(cls, new Bundle[] { new Bundle() })) {
				// The label joins the class name and the extra keys, e.g.
				// ChooseProviceActivity[visiable], so a failure names the variant that broke.
				String name = cls.getSimpleName() + new ArrayList<>(extras.keySet());
				// Cleared so the toast check below sees only toasts raised by this screen.
				ShadowToast.reset();
				try {
					ActivityController<? extends Activity> c = Robolectric.buildActivity(cls,
							delivered(new Intent(app, cls).putExtras(extras))).setup();
					quiet();
					// This toast text marks a reply that failed, so the screen counts as failed
					// even when nothing throws.
					if ("您当前的网络不稳定，请重试".equals(ShadowToast.getTextOfLatestToast())) {
						failed.add(name + ": a reply failed");
					}
					// Taking the activity down runs its pause, stop and destroy code, which can
					// throw too; such errors land in the same catch.
					c.pause().stop().destroy();
				} catch (Throwable e) {
					failed.add(name + ": " + e);
					e.printStackTrace();
				}
			}
		}
		// Comparing the joined list with the empty string puts every failure into the one
		// assertion message.
		assertEquals("", String.join("\n", failed));
	}

	@Test
	public void recreatedScreensAddNoSecondFragment() {
		login(BROKER_PHONE, PASSWORD);
		ActivityController<CarDetailUsedActivity> c = Robolectric.buildActivity(CarDetailUsedActivity.class).setup();
		// recreate destroys the activity and builds a new one from the saved state, and the
		// fragment manager restores the old fragment. A screen that also adds its fragment on
		// every create would therefore show two children.
		c.recreate();
		assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.topfragment)).getChildCount());
	}

	/** Screen -> the extras each of its callers sends; objects come from the server's replies. */
	private Map<Class<?>, Bundle[]> extras() {
		// This reply supplies the share object and the car that the edit-mode publish screen
		// receives below.
		CarDetailMessage car = (CarDetailMessage) reply(new CarDetailModel(1, 1));
		AssessmentCarEntity assessment = new AssessmentCarEntity();
		assessment.setCid("1");
		assessment.setSubsubbrand("111");
		assessment.setOntime("2018-6");
		assessment.setKilometre("4.5");
		IllegalQueryEntity plate = new IllegalQueryEntity();
		plate.setCid("1");
		plate.setNum("京A12345");
		plate.setEnginenum("EN123456");
		// The reply must hold at least one history, since the IllegalDetailActivity entry takes
		// element 0.
		IllegalResultEntity violations = (IllegalResultEntity) reply(new IllegalQueryModel(plate));
		// Stored in the shared static so that screens reading the current user's detail find it.
		// It must be set before the ChangeSpecialskillActivity entry calls getSpeciality.
		FinalContent.userdetail = (UserDetailEntity) reply(new GetUserDetailModel(FinalContent.userinfo.getUid()));
		ArrayList<String> pics = new ArrayList<>(Arrays.asList("http://127.0.0.1:18080/pic/1.jpg"));
		FilterChooseMessage broker = new FilterChooseMessage();
		broker.setUid("1");
		// An empty filter message; PiFaFilterCarActivity gets one with uid 1 instead.
		Bundle filter = b("choosemessage", new FilterChooseMessage());
		Map<Class<?>, Bundle[]> t = new HashMap<>();
		// The result screen gets a Bundle named resultbundle, which holds the valuation reply
		// under result, plus plain extras for the place, month and mileage.
		t.put(AssessmentResultActivity.class, new Bundle[] { b("resultbundle", b("result", reply(new AssessmentCarModel(assessment))),
				"where", "北京", "ontime", "2018-6", "mileages", "4.5") });
		t.put(ChangeSpecialskillActivity.class, new Bundle[] { b("spe", FinalContent.userdetail.getSpeciality()) });
		t.put(CheckActivity.class, new Bundle[] { b("title", "事故检测", "result", "1", "detail", "无事故") });
		t.put(CheckDetailActivity.class, new Bundle[] { b("title", "事故检测", "detail", "无事故") });
		t.put(SearchCarActivity.class, new Bundle[] { b("cid", "1") });
		t.put(UploadImageActivity.class, new Bundle[] { b("where", "out", "pic", new ArrayList<String>(), "show", pics) });
		t.put(CarDetailActivity.class, new Bundle[] { b("id", 1, "agentid", 1) });
		// Each Bundle in an array is a separate launch, so ChooseImageActivity runs once with size
		// 0 and once in single mode.
		t.put(ChooseImageActivity.class, new Bundle[] { b("size", 0), b("single", "single") });
		t.put(FilterCarActivity.class, new Bundle[] { b("bundle", filter) });
		t.put(PiFaFilterCarActivity.class, new Bundle[] { b("bundle", b("choosemessage", broker)) });
		t.put(MyNewFilterCarActivity.class, new Bundle[] { b("bundle", filter) });
		t.put(MyUngentBuyActivity.class, new Bundle[] { b("type", "1") });
		t.put(ShareActivity.class, new Bundle[] { b("bundle", b("share", car.getShare())) });
		t.put(UrgentDetailActivity.class, new Bundle[] { b("carid", 1, "type", "1"), b("carid", 2, "type", "2") });
		t.put(ChooseCityActivity.class, new Bundle[] { b("name", "北京", "id", "1", "where", "city") });
		t.put(ChooseCountyActivity.class, new Bundle[] { b("name", "北京", "id", "1") });
		t.put(ChooseProviceActivity.class, new Bundle[] { b("where", "city"), b("visiable", "no") });
		t.put(ConsultantBorkerActivity.class, new Bundle[] { b("uid", "1", "tel", BROKER_PHONE) });
		t.put(ConsultantDetailActivity.class, new Bundle[] { b("uid", "1") });
		t.put(ConsultantlistActivity.class, new Bundle[] { b("cid", "1", "cname", "北京") });
		// The empty Bundle opens the publish screen fresh; the second opens it in edit mode on the
		// car fetched above.
		t.put(ReleaseCarActivity.class, new Bundle[] { new Bundle(), b("bundle", b("detail", car), "where", "edit") });
		t.put(UrgentPublicActivity.class, new Bundle[] { new Bundle(), b("type", "2"),
				b("bundle", b("mess", reply(new GetUrgentDetailModel(1))), "type", "1", "where", "edit") });
		t.put(IlleagalResultActivity.class, new Bundle[] { b("brandnum", "京A12345", "bundle", b("result", violations)) });
		t.put(IllegalDetailActivity.class,
				new Bundle[] { b("brandnum", "京A12345", "bundle", b("result", violations.getHistorys().get(0))) });
		t.put(XianQianCityActivity.class, new Bundle[] { b("bundle", b("result", reply(new XianQianModel("国5")))) });
		t.put(PictureWallActivity.class, new Bundle[] { b("currentPosition", 0) });
		t.put(LookDetailImageActivity.class,
				new Bundle[] { b("url", pics, "currentPosition", 0), b("url", pics, "where", "detail", "currentPosition", 0) });
		return t;
	}

	/**
	 * Builds a Bundle from key-value pairs. A Bundle value is nested, an Integer goes in as an
	 * int, and anything else must be Serializable, so b("id", 1, "agentid", 1) holds two ints. An
	 * odd number of arguments throws ArrayIndexOutOfBoundsException, and a value that is not
	 * Serializable throws ClassCastException.
	 */
	private static Bundle b(Object... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2) {
			String k = (String) kv[i];
			if (kv[i + 1] instanceof Bundle) {
				b.putBundle(k, (Bundle) kv[i + 1]);
			} else if (kv[i + 1] instanceof Integer) {
				b.putInt(k, (Integer) kv[i + 1]);
			} else {
				// Strings go in here too. They still read back through getString or
				// getStringExtra, because Bundle keeps every value in one map and getString only
				// casts.
				b.putSerializable(k, (Serializable) kv[i + 1]);
			}
		}
		return b;
	}

	/** Runs the main looper, with its clock (so views lay out), until no request is on its way. */
	private static void quiet() {
		idleUntil(() -> {
			// The looper can start a request while it runs, for instance when one reply's handler
			// sends the next request. So no request may exist either before or after the 50 ms
			// step, and the looper must then be idle.
			boolean none = noRequest();
			// Advancing the clock, not just running due messages, lets delayed posts such as
			// layout passes and timers fire.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			return none && noRequest() && shadowOf(Looper.getMainLooper()).isIdle();
		});
	}

	private static boolean noRequest() {
		// Matches live threads whose class name begins with FinalHttp's, which covers classes
		// nested in it. A request counts as in flight while any such thread exists.
		return Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getClass().getName().startsWith(FinalHttp.class.getName()));
	}

	/** What the server answers to the model, through the app's request classes. */
	private static Object reply(BaseModel model) {
		// An array slot so the anonymous Handler can hand the reply out.
		Message[] got = { null };
		HttpDataRequest.postRequest(model, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Message.obtain(msg) copies the message, because the looper recycles the original
				// once handleMessage returns.
				got[0] = Message.obtain(msg);
			}
		});
		idleUntil(() -> got[0] != null);
		// what 1 is the only reply this code accepts. Any other value fails the test here, before
		// the parsed result is used.
		assertEquals(1, got[0].what);
		// The model keeps the parsed reply, so getResult returns an entity such as
		// CarDetailMessage, which the caller casts.
		return model.getResult();
	}
}

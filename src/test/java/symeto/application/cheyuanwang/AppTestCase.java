package symeto.application.cheyuanwang;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import carserver.CarServer;
import de.greenrobot.event.EventBus;
import symeto.application.cheyuanwang.activity.LoginActivity;
import symeto.application.cheyuanwang.activity.LogoActivity;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.GpsEntity;
import symeto.application.cheyuanwang.entity.OptionListMessage;
import symeto.application.cheyuanwang.model.IndexPicModel;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;

/**
 * Base of the app's tests: the replacement server runs in-process on the manifest's port, the app's
 * process-wide state starts as on a fresh launch, and helpers drive screens until replies arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
	/** Seeded accounts of stubs/data/seed.json. */
	public static final String BROKER_PHONE = "13800000001", MEMBER_PHONE = "13800000003", PASSWORD = "123456";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	protected CarServer server;

	@Before
	public void startServer() throws Exception {
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		FinalContent.TOKEN = "YOUR_TOKEN";
		FinalContent.userinfo = null;
		FinalContent.userdetail = null;
		FinalContent.lisCarMessages = null;
		FinalContent.optionlistmessage = new OptionListMessage();
		FinalContent.fcm = new FilterChooseMessage();
		FinalContent.upimage.clear();
		FinalContent.gps = new GpsEntity();
		FinalContent.isInitParams = false;
		android.content.Context app = RuntimeEnvironment.getApplication();
		FilterChooseMessage.filtersArray = app.getResources().getStringArray(R.array.filter_name);
		ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
		FinalContent.USED_CAR_URL = info.metaData.getString("appurl");
		FinalContent.APPID = info.metaData.getString("appid");
		FinalContent.APPKEY = info.metaData.getString("appkey");
		server = CarServer.start(18080, folder.newFolder("server"));
		for (Field f : HttpDataRequest.class.getDeclaredFields()) {
			f.setAccessible(true);
			f.set(null, f.getType().getConstructor().newInstance());
		}
		// A user always passes the splash, which gets the token before any other request.
		HttpDataRequest.timerRequest(new IndexPicModel(), new Handler(Looper.getMainLooper()));
		idleUntil(() -> !"YOUR_TOKEN".equals(FinalContent.TOKEN));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until done holds, failing after 10 s. */
	protected static void idleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** An address where no backend answers, so each request fails as with no network. */
	protected static final String UNREACHABLE_URL = "http://127.0.0.1:1/index.php?m=index";

	/** Runs the action with the backend out of reach, waits for the app's network toast, then brings it back. */
	protected static void unreachable(Runnable action) {
		String url = FinalContent.USED_CAR_URL;
		FinalContent.USED_CAR_URL = UNREACHABLE_URL;
		action.run();
		awaitToast("您当前的网络不稳定，请重试");
		FinalContent.USED_CAR_URL = url;
	}

	/** Runs the main looper until the latest toast reads text. */
	protected static void awaitToast(String text) {
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Runs the main looper for a while, so that replies that are not awaited arrive. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 500;
		idleUntil(() -> System.currentTimeMillis() > end);
	}

	protected static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** The intent as the started screen gets it: a copy through a Parcel, so it shares no object with the caller. */
	protected static Intent delivered(Intent request) {
		Parcel p = Parcel.obtain();
		request.writeToParcel(p, 0);
		p.setDataPosition(0);
		return Intent.CREATOR.createFromParcel(p);
	}

	protected static <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/** Hands the result of a finished screen back to the screen that started it with request. */
	protected static void returnTo(Activity caller, Intent request, Activity callee) {
		shadowOf(caller).receiveResult(request, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("not clickable: " + a.getResources().getResourceEntryName(id), v.performClick());
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Rows of a list, without an XListView's pull header and load-more footer. */
	protected static int rowCount(ListView lv) {
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	protected static View row(ListView lv, int i) {
		return lv.getAdapter().getView(i, null, lv);
	}

	protected static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Posts the located city to the home screen, as the location helper does, and waits for its id. */
	protected static void locate(String cname) {
		GpsEntity located = new GpsEntity();
		located.setCname(cname);
		EventBus.getDefault().post(located);
		idleUntil(() -> FinalContent.gps.getCid() != null);
	}

	/** The next screen the activity started, or null. */
	protected static Intent next(Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/** Starts the app from its launcher screen and returns the screen the splash opens. */
	protected static Intent launch() {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		idleUntil(logo::isFinishing);
		return next(logo);
	}

	/** Logs in through the login screen, as a user does. */
	protected static void login(String phone, String password) {
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.telname, phone);
		type(a, R.id.password, password);
		click(a, R.id.login);
		idleUntil(() -> FinalContent.userinfo != null);
	}

}

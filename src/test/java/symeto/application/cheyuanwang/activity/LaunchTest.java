/*
 * Runs the app's start path and checks the global state it fills in FinalContent: the option
 * lists, the main screen and the stored user. launch returns the intent the splash starts. Tests
 * clear FinalContent fields before launching again to see what launching restores on its own.
 */
package symeto.application.cheyuanwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.content.Intent;
import android.os.Looper;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.util.FinalContent;

/** The launcher opens the splash, which loads the option lists and opens the main screen. */
public class LaunchTest extends AppTestCase {

	@Test
	public void launchReachesMainScreenWithOptionLists() {
		Intent main = launch();
		assertEquals(MainPageActivity.class.getName(), main.getComponent().getClassName());
		// A non-empty price list shows the option lists were loaded.
		assertFalse(FinalContent.optionlistmessage.getPrice().isEmpty());
		MainPageActivity page = open(MainPageActivity.class, main);
		// The main page adds the fragment tagged "first".
		assertNotNull(page.getSupportFragmentManager().findFragmentByTag("first"));
	}

	@Test
	public void offlineLaunchUsesStoredOptionLists() {
		// A first launch with the server up, so the later offline launch has stored lists to use.
		launch();
		settle();
		server.stop();
		// Option lists are cleared after the server stops; the second launch shows a toast, still
		// reaches the main screen, and refills more than one price option.
		FinalContent.optionlistmessage = new symeto.application.cheyuanwang.entity.OptionListMessage();
		FinalContent.TOKEN = "YOUR_TOKEN";
		Intent main = launch();
		assertEquals("您当前的网络不稳定，请重试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertEquals(MainPageActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(FinalContent.optionlistmessage.getPrice().size() > 1);
	}

	@Test
	public void splashWaitsWithoutHoldingTheMainThread() {
		LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
		long[] longest = { 0 };
		// Each poll runs the queued main-looper work itself and times it; the longest run must
		// stay under 1000 ms, so a splash that waited by blocking the main thread would fail.
		idleUntil(() -> {
			long t = System.currentTimeMillis();
			shadowOf(Looper.getMainLooper()).idle();
			longest[0] = Math.max(longest[0], System.currentTimeMillis() - t);
			return logo.isFinishing();
		});
		assertTrue("main thread held " + longest[0] + " ms", longest[0] < 1000);
	}

	@Test
	public void launchLogsTheStoredUserIn() {
		login(BROKER_PHONE, PASSWORD);
		// The user is cleared, and launch must restore the broker's account with ischeck 1.
		FinalContent.userinfo = null;
		launch();
		assertEquals(BROKER_PHONE, FinalContent.userinfo.getTelnum());
		assertEquals(1, FinalContent.userinfo.getIscheck());
	}
}

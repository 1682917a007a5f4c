package symeto.application.cheyuanwang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.MainPageActivity;

/** A3: the version check of the main screen and of Mine, the download from the server and the install. */
public class UpdateVersionTest extends AppTestCase {

	/** Starts the app from the launcher; returns the main screen it opens. */

	private static String title(AlertDialog d) {
		return d == null ? null : shadowOf(d).getTitle().toString();
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats("/", 10000, 10000, 10000);
		MainPageActivity main = open(MainPageActivity.class, launch());
		idleUntil(() -> "检测到最新版本".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(prompt).getMessage().toString();
		assertTrue(message, message.contains("当前版本：1.0\n最新版本：1.1"));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> "下载成功".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		File apk = new File(Environment.getExternalStorageDirectory(), "phpusedcar/usedcar-1.1.apk");
		assertEquals("carserver stand-in package usedcar-1.1.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = next(main);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk, install.getDataString());
	}

	@Test
	public void sameVersionFromMineSaysNewest() {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		Intent start = launch();
		login(BROKER_PHONE, PASSWORD);
		MainPageActivity main = open(MainPageActivity.class, start);
		click(main, R.id.bottom_my);
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(main, R.id.myupdata);
		awaitToast("已是最新版本");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

/*
 * Checks the app's version prompt on the main screen and in Mine, the APK download that follows
 * it, and the install step. Robolectric shadows set the storage state, free space and installed
 * version code. startDownload holds the download task on a paused executor, so tests can act on
 * the progress dialog before the task runs. Dialogs are told apart by their titles through
 * title(), which also accepts no dialog at all.
 */
package symeto.application.cheyuanwang.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowStatFs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import com.google.gson.Gson;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.activity.my.AboutUsActivity;
import symeto.application.cheyuanwang.entity.VisionData;

/** The version check of the main screen and of Mine, the download from the server and the install. */
public class UpdateVersionTest extends AppTestCase {

	private static String title(AlertDialog d) {
		// Null when no dialog has been shown yet, so idleUntil can poll before the first dialog
		// appears.
		return d == null ? null : shadowOf(d).getTitle().toString();
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounted storage and free space registered for the root path let the download write the
		// APK.
		ShadowStatFs.registerStats("/", 10000, 10000, 10000);
		MainPageActivity main = open(MainPageActivity.class, launch());
		idleUntil(() -> "检测到最新版本".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(prompt).getMessage().toString();
		// The prompt message shows the installed version, 1.0, and the offered version, 1.1.
		assertTrue(message, message.contains("当前版本：1.0\n最新版本：1.1"));
		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> "下载成功".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		File apk = new File(Environment.getExternalStorageDirectory(), "phpusedcar/usedcar-1.1.apk");
		// The downloaded file holds exactly the bytes the server sent for usedcar-1.1.apk.
		assertEquals("carserver stand-in package usedcar-1.1.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The install screen is started after the confirm tap; the test waits for it instead of
		// expecting it at once.
		idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent install = next(main);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("file://" + apk, install.getDataString());
	}

	/** Starts the app with that storage, taps 立即更新 on its prompt and returns the download, held until run. */
	private static PausedExecutorService startDownload(String storage) {
		ShadowEnvironment.setExternalStorageState(storage);
		open(MainPageActivity.class, launch());
		idleUntil(() -> "检测到最新版本".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		PausedExecutorService download = new PausedExecutorService();
		// The executor is swapped only after the update check has run, so only the download task,
		// started by the next tap, is held on it.
		ShadowPausedAsyncTask.overrideExecutor(download);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleUntil(() -> "正在下载".equals(title(ShadowAlertDialog.getLatestAlertDialog())));
		return download;
	}

	@Test
	public void cancelledDownloadOffersNoInstall() {
		PausedExecutorService download = startDownload(Environment.MEDIA_MOUNTED);
		// The download is cancelled from its progress dialog before the held task runs.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		download.runAll();
		settle();
		// After cancelling and running the task, the progress dialog is still the latest one, so
		// no "下载成功" dialog was opened.
		assertEquals("正在下载", title(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void failedDownloadSaysSoInsteadOfOfferingInstall() {
		// With unmounted storage the download fails when run; the app shows a toast and opens no
		// further dialog.
		startDownload(Environment.MEDIA_UNMOUNTED).runAll();
		awaitToast("下载失败");
		assertEquals("正在下载", title(ShadowAlertDialog.getLatestAlertDialog()));
	}

	@Test
	public void forcedUpdateCannotBeSkipped() {
		// Gson's default lenient parsing accepts the unquoted keys; isforceupdate 1 marks the
		// update as forced.
		VisionData forced = new Gson().fromJson("{versioncode:2,versionname:'1.1',isforceupdate:1}", VisionData.class);
		new UpdateVersionManager(open(AboutUsActivity.class), forced).checkUpdate(false);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.GONE, prompt.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		// A forced prompt hides its cancel button and cannot be dismissed.
		assertFalse(shadowOf(prompt).isCancelable());
	}

	@Test
	public void sameVersionFromMineSaysNewest() {
		Context app = RuntimeEnvironment.getApplication();
		// Raising the installed versionCode to 2 leaves the server's version not newer, so no
		// prompt appears when the Mine tab is opened.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		Intent start = launch();
		login(BROKER_PHONE, PASSWORD);
		MainPageActivity main = open(MainPageActivity.class, start);
		click(main, R.id.bottom_my);
		settle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(main, R.id.myupdata);
		awaitToast("已是最新版本");
		// The manual check from Mine reports the newest version with a toast only, and opens no
		// dialog.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}

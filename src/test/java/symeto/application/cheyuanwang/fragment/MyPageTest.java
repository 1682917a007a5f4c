/*
 * Drives the Mine tab of the main screen, and the screens it opens, through Robolectric, and
 * checks both what those screens show and what the inherited server field kept. Each test starts
 * from mine(), which logs a seeded phone number in and waits until the user detail has arrived.
 * Screens are chained by taking the Intent a click started (entry, next) and opening the target
 * activity with it. When the child is done, returnTo is given the parent, that Intent and the
 * child before the parent is checked again. Private activity fields are read by reflection to wait
 * on state the UI does not show. The static FinalContent fields carry the logged-in user between
 * screens, and several tests assert on them directly.
 */
package symeto.application.cheyuanwang.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.ChangePassWordActivity;
import symeto.application.cheyuanwang.ChangeSpecialskillActivity;
import symeto.application.cheyuanwang.HelpCenotActivity;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.UploadImageActivity;
import symeto.application.cheyuanwang.activity.ChooseImageActivity;
import symeto.application.cheyuanwang.activity.LoginActivity;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.activity.my.AboutUsActivity;
import symeto.application.cheyuanwang.activity.my.MyCenterSetingActivity;
import symeto.application.cheyuanwang.activity.my.ProblemSubmissionActivity;
import symeto.application.cheyuanwang.entity.MyMessage;
import symeto.application.cheyuanwang.entity.UserInfo;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.SqlImpl;
import symeto.application.cheyuanwang.util.UserdCarApp;

/**
 * My page, my profile settings, feedback, help, about us, change
 * password and log out, each opened from my page.
 */
public class MyPageTest extends AppTestCase {

	/** Launches, logs in and opens the Mine tab; returns the main screen once my detail is shown. */
	private static MainPageActivity mine(String phone) {
		launch();
		login(phone, PASSWORD);
		MainPageActivity main = open(MainPageActivity.class);
		click(main, R.id.bottom_my);
		// The detail is filled asynchronously after the tab is clicked, so every caller reads the
		// page only after the user's data has been stored in the static FinalContent.userdetail.
		idleUntil(() -> FinalContent.userdetail != null);
		return main;
	}

	/** The screen an entry of my page starts. */
	private static Intent entry(MainPageActivity main, int id) {
		// Returns the Intent the click started without opening its screen; callers pass it to
		// open() so the new activity receives exactly those extras.
		click(main, id);
		return next(main);
	}

	/**
	 * getDeclaredField only sees fields declared on the runtime class itself, not inherited ones.
	 * Any lookup or access failure is rethrown as an AssertionError, so a renamed field fails the
	 * test instead of forcing checked exceptions on callers.
	 */
	private static Object field(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private JsonObject user(String id) {
		// The server's held record with that id; get() throws NoSuchElementException when no user
		// has it.
		return server.held("users").stream().filter(u -> u.get("id").getAsString().equals(id)).findFirst().get();
	}

	private static void pickDealer(Activity a) {
		// Taps the second row (index 1) inside the first child of the latest popup's content view;
		// in the profile test that row is the dealer expected after the county change.
		ViewGroup popup = (ViewGroup) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView();
		((ViewGroup) popup.getChildAt(0)).getChildAt(1).performClick();
	}

	@Test
	public void myPageShowsCountersFromUserinfo() {
		MainPageActivity main = mine(BROKER_PHONE);
		assertEquals("张经理", text(main, R.id.username));
		assertEquals("北京 朝阳区   朝阳汇通车行", text(main, R.id.usermessage));
		assertEquals("3", text(main, R.id.onoffertext));
		assertEquals("1", text(main, R.id.preferentialtext));
		assertEquals("1", text(main, R.id.urgentbuytext));
		assertEquals("1", text(main, R.id.urgentselltext));
		assertEquals("车源管理", text(main, R.id.text1));
		// For the broker, every one of these rows is visible; the next two tests show which of
		// them hide for other users.
		for (int id : new int[] { R.id.renzheng, R.id.mycollection, R.id.myteam, R.id.mybutton }) {
			assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
		}
	}

	@Test
	public void myPageHidesTeamForNonMaster() {
		MainPageActivity main = mine(MEMBER_PHONE);
		// A member keeps the collection row but not the team row, and the certification badge is
		// drawn in gray_black.
		assertEquals(View.GONE, main.findViewById(R.id.myteam).getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.mycollection).getVisibility());
		assertEquals(main.getResources().getColor(R.color.gray_black),
				((ColorDrawable) main.findViewById(R.id.renzheng).getBackground()).getColor());
	}

	@Test
	public void myPageHidesBrokerRowsForUncheckedUser() {
		// For the seeded user with this number, collection, team and the button row are all
		// hidden.
		MainPageActivity main = mine("13800000004");
		for (int id : new int[] { R.id.mycollection, R.id.myteam, R.id.mybutton }) {
			assertEquals(View.GONE, main.findViewById(id).getVisibility());
		}
	}

	@Test
	public void editProfileIsSavedAndShownAgain() throws Exception {
		MainPageActivity main = mine(BROKER_PHONE);
		Intent edit = entry(main, R.id.userlayout);
		MyCenterSetingActivity s = open(MyCenterSetingActivity.class, edit);
		assertEquals("张经理", text(s, R.id.myname));
		assertEquals("请查看", text(s, R.id.specialskill));
		// One small red bitmap is used twice: as the avatar, handed back directly in the "data"
		// extra, and as the daily photo, written out as a real JPEG file.
		Bitmap picture = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// avatar: one picture from the gallery (single mode), uploaded at once
		click(s, R.id.changeicon);
		Intent icon = next(s);
		// The chooser learns it is in single mode from the "single" extra, whose value is also
		// "single".
		assertEquals("single", icon.getStringExtra("single"));
		ChooseImageActivity c = open(ChooseImageActivity.class, icon);
		click(c, R.id.fromphoto);
		// Answers the gallery request the chooser started with RESULT_OK and the bitmap, the way a
		// picker hands back a picture.
		shadowOf(c).receiveResult(next(c), Activity.RESULT_OK, new Intent().putExtra("data", picture));
		returnTo(s, icon, c);
		// The avatar is uploaded at once; the private detail field only gets a logo when that
		// upload reply arrives.
		idleUntil(() -> ((MyMessage) field(s, "detail")).getLogo() != null);
		// daily pictures: a photo from the picture wall, uploaded by the picture screen
		click(s, R.id.daypic);
		Intent day = next(s);
		UploadImageActivity u = open(UploadImageActivity.class, day);
		click(u, R.id.uppic);
		// Uploading with no picture chosen only shows a toast; tapping the first cell of the
		// picture wall then opens the chooser.
		assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
		((GridView) u.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		Intent add = next(u);
		ChooseImageActivity c2 = open(ChooseImageActivity.class, add);
		click(c2, R.id.fromphoto);
		File photo = folder.newFile("day.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ArrayList<String> paths = new ArrayList<>(List.of("file://" + photo));
		shadowOf(c2).receiveResult(next(c2), 1, new Intent().putStringArrayListExtra("listpaths", paths));
		idleUntil(c2::isFinishing);
		returnTo(u, add, c2);
		click(u, R.id.uppic);
		// The second upload tap now has a picture, so the picture screen uploads it and finishes.
		idleUntil(u::isFinishing);
		returnTo(s, day, u);
		// specialty
		click(s, R.id.specialskilllayout);
		Intent spe = next(s);
		ChangeSpecialskillActivity sp = open(ChangeSpecialskillActivity.class, spe);
		// The saved specialty is shown before it is replaced.
		assertEquals("德系车评估、置换", text(sp, R.id.special));
		type(sp, R.id.special, "奔驰宝马专修");
		click(sp, R.id.special_save);
		returnTo(s, spe, sp);
		// address, then a dealer of the new county
		idleUntil(() -> ((List<?>) field(s, "carshopString")).contains("朝阳汇通车行"));
		click(s, R.id.addresslayout);
		// The address result comes back with result code 0, which is Activity.RESULT_CANCELED, yet
		// the screen still applies its extras; it does not check that code.
		shadowOf(s).receiveResult(next(s), 0, new Intent().putExtra("proviceid", "1").putExtra("cityid", "1")
				.putExtra("cityname", "北京").putExtra("countyid", "2").putExtra("countyname", "海淀区"));
		// While editing, city and county are shown with a tab between them; after reopening, the
		// same values appear joined with no separator.
		assertEquals("北京\t海淀区", text(s, R.id.address));
		idleUntil(() -> ((List<?>) field(s, "carshopString")).contains("中关村名车"));
		click(s, R.id.choosecarshop);
		pickDealer(s);
		assertEquals("中关村名车", text(s, R.id.carshop));
		click(s, R.id.choosecarresourse);
		assertEquals("请选择车源来源", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		// Item 0 of the source dialog is the "导入车商车源" choice, which the server later holds as
		// carfrom "1".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("导入车商车源", text(s, R.id.carresourse));
		type(s, R.id.myname, "张老板");
		click(s, R.id.My_save);
		idleUntil(s::isFinishing);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		// The caller learns of the save from the "result" extra of the setting screen's result
		// intent, set to the string "true".
		assertEquals("true", shadowOf(s).getResultIntent().getStringExtra("result"));
		returnTo(main, edit, s);
		// After the result comes back, the main page fetches the user again and shows the new
		// name.
		idleUntil(() -> "张老板".equals(text(main, R.id.username)));
		JsonObject held = user("1");
		assertTrue(held.get("logo").getAsString().startsWith("/pic/"));
		assertEquals(1, held.getAsJsonArray("pics").size());
		assertEquals("奔驰宝马专修", held.get("speciality").getAsString());
		// rid is the county id sent with the address result, and dealerid the id of the dealer
		// picked from the popup.
		assertEquals("2", held.get("rid").getAsString());
		assertEquals("3", held.get("dealerid").getAsString());
		assertEquals("1", held.get("carfrom").getAsString());
		MyCenterSetingActivity again = open(MyCenterSetingActivity.class, entry(main, R.id.userlayout));
		assertEquals("张老板", text(again, R.id.myname));
		assertEquals("北京海淀区", text(again, R.id.address));
		assertEquals("中关村名车", text(again, R.id.carshop));
		assertEquals("导入车商车源", text(again, R.id.carresourse));
		// The reopened screen and the static detail both reflect what was saved, including the
		// single daily picture.
		assertEquals(1, FinalContent.userdetail.getPics().size());
	}

	@Test
	public void dealerRowWaitsForTheDealerList() {
		MainPageActivity main = mine(BROKER_PHONE);
		Intent edit = entry(main, R.id.userlayout);
		// The screen is opened and the dealer row tapped while this thread holds the server
		// object's monitor; the test expects no popup yet, that is, none before a dealer list has
		// arrived.
		synchronized (server) {
			MyCenterSetingActivity s = open(MyCenterSetingActivity.class, edit);
			click(s, R.id.choosecarshop);
			assertNull(shadowOf(s.getApplication()).getLatestPopupWindow());
		}
	}

	@Test
	public void changePasswordThenOnlyTheNewOneLogsIn() {
		MainPageActivity main = mine(MEMBER_PHONE);
		MyCenterSetingActivity s = open(MyCenterSetingActivity.class, entry(main, R.id.userlayout));
		click(s, R.id.changepsw);
		ChangePassWordActivity a = open(ChangePassWordActivity.class, next(s));
		type(a, R.id.nowpassword, PASSWORD);
		// A five-character new password is refused on the device: no toast appears, and the screen
		// stays open.
		type(a, R.id.newpassword, "abc12");
		int toasts = ShadowToast.shownToastCount();
		click(a, R.id.wancheng);
		settle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertFalse(a.isFinishing());
		type(a, R.id.newpassword, "abc12345");
		click(a, R.id.wancheng);
		// An eight-character password is accepted, and the screen closes after the success toast.
		awaitToast("修改成功");
		assertTrue(a.isFinishing());
		// A fresh login screen shows that the old password is now refused and that only the new
		// one logs in, since the screen finishes only on success.
		LoginActivity old = open(LoginActivity.class);
		type(old, R.id.telname, MEMBER_PHONE);
		type(old, R.id.password, PASSWORD);
		click(old, R.id.login);
		awaitToast("账号或密码错误");
		type(old, R.id.password, "abc12345");
		click(old, R.id.login);
		idleUntil(old::isFinishing);
	}

	@Test
	public void logoutForgetsTheStoredUser() {
		MainPageActivity main = mine(BROKER_PHONE);
		SqlImpl db = new SqlImpl((UserdCarApp) main.getApplication());
		// Logging in stored exactly one UserInfo row in the app's local database.
		assertEquals(1, db.findAll(UserInfo.class).size());
		MyCenterSetingActivity s = open(MyCenterSetingActivity.class, entry(main, R.id.userlayout));
		// Signing out closes the setting screen at once and clears both static user fields and the
		// stored row.
		click(s, R.id.Signout);
		assertTrue(s.isFinishing());
		assertNull(FinalContent.userinfo);
		assertNull(FinalContent.userdetail);
		assertTrue(db.findAll(UserInfo.class).isEmpty());
		idleUntil(main::isFinishing);
		// The main screen then finishes and starts a new MainPageActivity in place of itself.
		assertEquals(MainPageActivity.class.getName(), next(main).getComponent().getClassName());
		launch();
		// A new launch finds no stored user, so nobody is logged in again.
		assertNull(FinalContent.userinfo);
	}

	@Test
	public void feedbackIsKeptByTheServer() {
		MainPageActivity main = mine(MEMBER_PHONE);
		ProblemSubmissionActivity a = open(ProblemSubmissionActivity.class, entry(main, R.id.myquestion));
		// A message of blanks is refused before any request is sent, so the server holds no
		// feedback.
		type(a, R.id.text, "  ");
		click(a, R.id.submit);
		assertEquals("请填写留言", ShadowToast.getTextOfLatestToast());
		assertTrue(server.held("feedback").isEmpty());
		type(a, R.id.text, "希望增加新能源车筛选");
		click(a, R.id.submit);
		awaitToast("提交成功");
		JsonObject kept = server.held("feedback").get(0);
		assertEquals("希望增加新能源车筛选", kept.get("message").getAsString());
		// The feedback is held under the logged-in member's user id, which is 3 in the seeded
		// data.
		assertEquals("3", kept.get("uid").getAsString());
	}

	@Test
	public void helpTopicsAreListedAndRead() {
		MainPageActivity main = mine(MEMBER_PHONE);
		HelpCenotActivity a = open(HelpCenotActivity.class, entry(main, R.id.helpcenter));
		ListView list = a.findViewById(R.id.helplist);
		// The help adapter is filled asynchronously, so the test waits for the first topics before
		// counting them.
		idleUntil(() -> list.getAdapter().getCount() > 0);
		assertEquals(4, list.getAdapter().getCount());
		// Opening a topic hides the list and shows its text; the back key then brings the list
		// back without finishing the screen, and only the back button closes it.
		list.performItemClick(null, 1, 1);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals("注册时选择“经纪人”，选择所在地区和所属车商，提交后即可使用经纪人功能。", text(a, R.id.info));
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertFalse(a.isFinishing());
		click(a, R.id.help_back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void aboutUsShowsVersionAndCallsServiceLine() {
		MainPageActivity main = mine(MEMBER_PHONE);
		AboutUsActivity a = open(AboutUsActivity.class, entry(main, R.id.myaboutus));
		// The version name is shown in brackets.
		assertEquals("(1.0)", text(a, R.id.code));
		click(a, R.id.telnum);
		Intent call = next(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The service number is dialled directly with ACTION_CALL and a tel: URI.
		assertEquals("tel:0000-12345678", call.getDataString());
	}

	/** A reply that comes after the main screen has closed does not reach my page. */
	@Test
	public void replyAfterClosingIsDropped() {
		launch();
		login(MEMBER_PHONE, PASSWORD);
		// The controller is built here instead of through open(), so the test can destroy the
		// activity itself.
		ActivityController<MainPageActivity> c = Robolectric.buildActivity(MainPageActivity.class).setup();
		click(c.get(), R.id.bottom_my);
		idleUntil(() -> FinalContent.userdetail != null);
		Myfragment mine = (Myfragment) c.get().getSupportFragmentManager().findFragmentByTag("mine");
		FinalContent.USED_CAR_URL = UNREACHABLE_URL;
		// With the static URL pointing at an unreachable address, this refresh fails, and its
		// reply is handled only after the activity is destroyed.
		mine.fresh();
		c.pause().stop().destroy();
		// No assertion follows: the test passes as long as handling that late reply after destroy
		// throws nothing.
		settle();
	}
}

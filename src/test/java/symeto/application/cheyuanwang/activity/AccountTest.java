/*
 * Tests login, registration and password reset against the test server. Each flow checks the
 * toasts shown, the user the server holds, the SMS code it made and the global
 * FinalContent.userinfo. The login test also checks that one user row is stored through SqlImpl,
 * so a later launch logs in again after the global is cleared. Broker registration needs an area
 * chosen through a result intent and a dealer picked from a popup. The dealer picker is used only
 * after the private carshopOptions field is set, read by reflection. The refusal tests press the
 * buttons in steps, so each toast shows which check failed first.
 */
package symeto.application.cheyuanwang.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import symeto.application.cheyuanwang.AppTestCase;
import symeto.application.cheyuanwang.ForgetPassActivity;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.entity.UserInfo;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.SqlImpl;
import symeto.application.cheyuanwang.util.UserdCarApp;

/** Log in, register as member or broker with an SMS code, reset a forgotten password. */
public class AccountTest extends AppTestCase {

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private JsonObject user(String phone) {
		return server.held("users").stream().filter(u -> u.get("mobilephone").getAsString().equals(phone)).findFirst().orElse(null);
	}

	/** Fills phone, the SMS code the server made for it and a password on the register screen. */
	private void fill(RegisterActivity a, String phone) {
		type(a, R.id.telname, phone);
		click(a, R.id.verificationbutton);
		// The code request is asynchronous, so the test waits until the server holds a code for
		// this phone.
		idleUntil(() -> server.smsCode(phone) != null);
		type(a, R.id.verificationtext, server.smsCode(phone));
		type(a, R.id.repassword, "abc123");
	}

	@Test
	public void loginStoresUserAndNextLaunchLogsIn() {
		launch();
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.telname, BROKER_PHONE);
		type(a, R.id.password, PASSWORD);
		click(a, R.id.login);
		idleUntil(a::isFinishing);
		assertEquals(MainPageActivity.class.getName(), next(a).getComponent().getClassName());
		// The broker account logs in as uid 1 with ischeck 1 and usertype 2.
		assertEquals("1", FinalContent.userinfo.getUid());
		assertEquals(1, FinalContent.userinfo.getIscheck());
		assertEquals(2, FinalContent.userinfo.getUsertype());
		List<?> stored = new SqlImpl((UserdCarApp) a.getApplication()).findAll(UserInfo.class);
		// Exactly one user row is stored after login.
		assertEquals(1, stored.size());
		assertEquals(BROKER_PHONE, ((UserInfo) stored.get(0)).getTelnum());
		// Clearing the global means the second launch can only log in from the stored row.
		FinalContent.userinfo = null;
		launch();
		assertEquals("1", FinalContent.userinfo.getUid());
	}

	@Test
	public void loginRefusals() {
		launch();
		LoginActivity a = open(LoginActivity.class);
		// Empty fields are refused in order: phone first, then password, both before the server is
		// asked.
		click(a, R.id.login);
		assertEquals("请输入电话", toast());
		type(a, R.id.telname, BROKER_PHONE);
		click(a, R.id.login);
		assertEquals("请输入密码", toast());
		type(a, R.id.password, "wrong1");
		click(a, R.id.login);
		awaitToast("账号或密码错误");
		// A refused login sets no user and leaves the screen open.
		assertNull(FinalContent.userinfo);
		assertFalse(a.isFinishing());
	}

	@Test
	public void registerMemberWithSmsCode() {
		launch();
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.regist);
		RegisterActivity a = open(RegisterActivity.class, next(login));
		click(a, R.id.huiyuan);
		// Choosing member hides the broker-only section.
		assertEquals(View.GONE, a.findViewById(R.id.jingjilayout).getVisibility());
		fill(a, "13912345678");
		click(a, R.id.loginregist);
		idleUntil(a::isFinishing);
		assertEquals("注册成功", toast());
		assertEquals(MainPageActivity.class.getName(), next(a).getComponent().getClassName());
		assertEquals("13912345678", FinalContent.userinfo.getMobilephone());
		assertEquals(user("13912345678").get("id").getAsString(), FinalContent.userinfo.getUid());
		assertEquals("0", user("13912345678").get("isagent").getAsString());
	}

	@Test
	public void registerBrokerWithAreaAndDealer() throws Exception {
		launch();
		RegisterActivity a = open(RegisterActivity.class);
		// The broker section shows by default.
		assertEquals(View.VISIBLE, a.findViewById(R.id.jingjilayout).getVisibility());
		fill(a, "13712345678");
		click(a, R.id.loginregist);
		// The address is checked before the dealer, and the dealer picker needs an area first.
		assertEquals("请选择地址", toast());
		click(a, R.id.jingjimodel);
		assertEquals("请先选择地区", toast());
		click(a, R.id.jijiaddress);
		Intent pick = next(a);
		assertEquals(ChooseProviceActivity.class.getName(), pick.getComponent().getClassName());
		assertEquals("no", pick.getStringExtra("visiable"));
		// A result with no data intent is treated as no address chosen.
		shadowOf(a).receiveResult(pick, 0, null);
		assertEquals("未选择地址", toast());
		// a dealer of another county, picked first, goes when the county changes
		shadowOf(a).receiveResult(pick, 0, county("1", "朝阳区"));
		click(a, R.id.jingjimodel);
		pickDealer(a);
		assertEquals("朝阳汇通车行", text(a, R.id.jingjimodel));
		shadowOf(a).receiveResult(pick, 0, county("2", "海淀区"));
		// Changing the county from 1 to 2 clears the dealer picked for county 1.
		assertEquals("", text(a, R.id.jingjimodel));
		// The address shows province, city and county joined by tabs.
		assertEquals("北京\t北京\t海淀区", text(a, R.id.jijiaddress));
		click(a, R.id.loginregist);
		assertEquals("请选择车商", toast());
		pickDealer(a);
		assertEquals("中关村名车", text(a, R.id.jingjimodel));
		click(a, R.id.loginregist);
		idleUntil(a::isFinishing);
		JsonObject u = user("13712345678");
		assertEquals("1", u.get("isagent").getAsString());
		// rid is the county id 2 and dealerid 3 is the dealer picked for it.
		assertEquals("2", u.get("rid").getAsString());
		assertEquals("3", u.get("dealerid").getAsString());
		assertEquals(u.get("id").getAsString(), FinalContent.userinfo.getUid());
	}

	private static Intent county(String id, String name) {
		// Province and city stay fixed at id 1; only the county id and name vary.
		return new Intent().putExtra("proviceid", "1").putExtra("provicename", "北京").putExtra("cityid", "1")
				.putExtra("cityname", "北京").putExtra("countyid", id).putExtra("countyname", name);
	}

	/** Waits for the county's dealer picker, as the shop list builds it, and confirms its first row. */
	private static void pickDealer(RegisterActivity a) throws Exception {
		Field options = RegisterActivity.class.getDeclaredField("carshopOptions");
		options.setAccessible(true);
		// The shop list loads asynchronously, so the popup is opened only after the field is set.
		idleUntil(() -> {
			try {
				return options.get(a) != null;
			} catch (IllegalAccessException e) {
				// Lets the lambda throw, since the supplier cannot throw a checked exception.
				throw new AssertionError(e);
			}
		});
		click(a, R.id.jingjimodel);
		// The button pressed is child 1 of the first group in the latest popup's content view.
		ViewGroup bar = (ViewGroup) ((ViewGroup) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
		bar.getChildAt(1).performClick();
	}

	@Test
	public void registerRefusals() {
		launch();
		RegisterActivity a = open(RegisterActivity.class);
		click(a, R.id.huiyuan);
		type(a, R.id.telname, "12812345678");
		click(a, R.id.verificationbutton);
		// A number starting with 128 fails the format check before any code is requested.
		assertEquals("请检查电话号码格式", toast());
		click(a, R.id.loginregist);
		assertEquals("请输入密码", toast());
		type(a, R.id.repassword, "abc123");
		click(a, R.id.loginregist);
		assertEquals("请输入验证码", toast());
		type(a, R.id.telname, "13612345678");
		// A code no request made is refused by the server with a toast.
		type(a, R.id.verificationtext, "1234567");
		click(a, R.id.loginregist);
		awaitToast("验证码错误");
		type(a, R.id.telname, BROKER_PHONE);
		click(a, R.id.loginregist);
		// The same form with a registered phone is refused with a different toast.
		awaitToast("该手机号已注册");
		assertNull(FinalContent.userinfo);
		// Neither refusal logs in or creates a user.
		assertNull(user("13612345678"));
	}

	@Test
	public void resetForgottenPasswordWithSmsCode() {
		launch();
		LoginActivity login = open(LoginActivity.class);
		click(login, R.id.forgetpassword);
		ForgetPassActivity a = open(ForgetPassActivity.class, next(login));
		// Ten digits fail the format check.
		type(a, R.id.telname, "1380000000");
		click(a, R.id.code);
		assertEquals("请检查电话号码格式", toast());
		type(a, R.id.telname, MEMBER_PHONE);
		click(a, R.id.code);
		idleUntil(() -> server.smsCode(MEMBER_PHONE) != null);
		String code = server.smsCode(MEMBER_PHONE);
		// Appending a digit makes the code wrong while the password is valid.
		type(a, R.id.authcode, code + "9");
		type(a, R.id.password, "newpass1");
		click(a, R.id.wancheng);
		awaitToast("验证码错误");
		// a password outside the 6-22 rule is not sent: the code stays unused
		type(a, R.id.authcode, code);
		type(a, R.id.password, "abc");
		// The toast count before the click shows that the short password raises no new toast.
		int toasts = ShadowToast.shownToastCount();
		click(a, R.id.wancheng);
		settle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		// The code is still held, so the reset was not sent.
		assertNotNull(server.smsCode(MEMBER_PHONE));
		type(a, R.id.password, "newpass1");
		click(a, R.id.wancheng);
		awaitToast("修改成功");
		assertTrue(a.isFinishing());
		login(MEMBER_PHONE, "newpass1");
		// The member account is uid 3 and now logs in with the new password.
		assertEquals("3", FinalContent.userinfo.getUid());
	}
}

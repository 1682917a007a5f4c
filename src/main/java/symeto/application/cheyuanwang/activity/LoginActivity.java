/*
 * Login screen. It checks that phone and password are filled in, then posts a LoginModel through
 * the handler inherited from BaseActivity. The reply comes back in switchModel. On success it
 * builds a fresh FinalContent.userinfo and replaces every stored UserInfo row with it. It then
 * opens MainPageActivity, posts a FlashEvent and closes itself. On failure it shows the server's
 * message.
 */
package symeto.application.cheyuanwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import symeto.application.cheyuanwang.ForgetPassActivity;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.FlashEvent;
import symeto.application.cheyuanwang.entity.LoginMessage;
import symeto.application.cheyuanwang.entity.UserInfo;
import symeto.application.cheyuanwang.model.LoginModel;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.SqlImpl;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText login_username;
	private EditText login_password;
	private TextView login;
	private TextView regist;
	private TextView forgetpassword;
	/**
	 * Captured by verification at click time and reused in switchModel, so the saved user holds
	 * the values that were actually submitted.
	 */
	private String username;
	private String password;
	private LoginModel loginModel;
	private SqlImpl sqlImpl;
	private LinearLayout back ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initview();
	}

	private void initview() {
		// app comes from BaseActivity.
		sqlImpl = new SqlImpl(app);
		login_username = (EditText) findViewById(R.id.telname);
		login_password = (EditText) findViewById(R.id.password);

		login = (TextView) findViewById(R.id.login);
		login.setOnClickListener(this);
		regist = (TextView) findViewById(R.id.regist);
		forgetpassword = (TextView) findViewById(R.id.forgetpassword);
		regist.setOnClickListener(this);
		forgetpassword.setOnClickListener(this);
		back = (LinearLayout)findViewById(R.id.login_return);
		back.setOnClickListener(this);
	}

	public void request() {
		loginModel = new LoginModel(username, password);
		// The reply is delivered later through switchModel on the inherited handler.
		HttpDataRequest.postRequest(loginModel, handler);
	}

	@Override
	public void switchModel(BaseModel model) {
		
			// Replies for any other model type are ignored.
			if (model instanceof LoginModel) {
				LoginMessage message = (LoginMessage) model.getResult();
				// Comparing as "true".equals(...) treats a null succ as failure without throwing.
				if (message != null && "true".equals(message.getSucc())) {
					FinalContent.userinfo = new UserInfo();
					FinalContent.userinfo.setUid(message.getUserid());
					FinalContent.userinfo.setTelnum(username);
					FinalContent.userinfo.setIscheck(message.getIscheck());
					FinalContent.userinfo.setPassword(password);
					FinalContent.userinfo.setUsertype(message.getUsertype());
					FinalContent.userinfo.setMobilephone(message.getMobilephone());
					// Deleting all rows before inserting leaves a single UserInfo row;
					// LogoActivity takes the first row for automatic login.
					sqlImpl.deleteALL(UserInfo.class);
					sqlImpl.insert(FinalContent.userinfo);
					Intent intent = new Intent(this, MainPageActivity.class);
					startActivity(intent);
					// The event goes to EventBus subscribers after the main page has been started.
					EventBus.getDefault().post(new FlashEvent());
					finish();

				} else if (message != null) {
					Toast.makeText(LoginActivity.this, message.getMsg(),
							Toast.LENGTH_SHORT).show();
				}

			}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_return :
			finish();
			break;
		case R.id.login:
			if (verification()) {
				request();
			}
			break;
		case R.id.forgetpassword:
			Intent fintent = new Intent(LoginActivity.this, ForgetPassActivity.class);
			startActivity(fintent);
			break;
		case R.id.regist:
			Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
			// Registration closes this screen, while forgot-password keeps it on the back stack.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Both fields are trimmed before checking, and the phone is checked first, so at most one
	 * toast appears. For example, a phone of "  " trims to "", shows the phone prompt and returns
	 * false.
	 */
	public boolean verification() {
		boolean ismeet = false;
		username = login_username.getText().toString().trim();
		password = login_password.getText().toString().trim();
		if (username == null || username.equals("")) {
			Toast.makeText(LoginActivity.this, "请输入电话", Toast.LENGTH_SHORT).show();
		} else if (password == null || password.equals("")) {
			Toast.makeText(LoginActivity.this, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			ismeet = true;
		}
		return ismeet;
	}
}

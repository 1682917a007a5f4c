/*
 * Resets a forgotten password in two steps on one screen. The 获取验证码 row checks the phone number,
 * requests a code with a GetSecurityCodeModel and starts a 60-second MyCount that keeps the row
 * unclickable. The 完成 button validates phone, code and new password and posts a
 * ForgetPassWordModel. switchModel handles both reply types: it toasts a retry hint for a failed
 * code request and closes on a successful reset.
 */
package symeto.application.cheyuanwang;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.model.ForgetPassWordModel;
import symeto.application.cheyuanwang.model.GetSecurityCodeModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.StringUtil;

public class ForgetPassActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText telname;
	private EditText code;
	private EditText password;
	private LinearLayout getcode;
	private LinearLayout back;
	private TextView huoqu;
	private TextView time;
	private TextView wancheng;
	private String stelname;
	// 计时器
	private MyCount mc;
	private String tel;
	private String mcode;
	private String psw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forget_pass);
		initview();
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		mc = new MyCount(60000, 1000);
		telname = (EditText) findViewById(R.id.telname);
		code = (EditText) findViewById(R.id.authcode);
		password = (EditText) findViewById(R.id.password);
		getcode = (LinearLayout) findViewById(R.id.code);
		huoqu = (TextView) findViewById(R.id.huoqu);
		time = (TextView) findViewById(R.id.time);
		wancheng = (TextView) findViewById(R.id.wancheng);
		back = (LinearLayout) findViewById(R.id.forgetpsw_return);
		getcode.setOnClickListener(this);
		wancheng.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void switchModel(BaseModel model) {
		if (model != null) {
			if (model instanceof GetSecurityCodeModel) {
				ResponseMessage baseMessage = (ResponseMessage) model
						.getResult();
				if (!baseMessage.getSucc().equals("true")) {
					Toast.makeText(this, "请重新请求", Toast.LENGTH_SHORT).show();
				}
			}
			if (model instanceof ForgetPassWordModel) {
				ResponseMessage baseMessage = (ResponseMessage) model
						.getResult();
				if (baseMessage.getSucc().equals("true")) {
					finish();
					Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(this, baseMessage.getMsg(),
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.code:// 获取验证码
			// 电话验证通过
			stelname = telname.getText().toString().trim();
			if (isNumeric(stelname)) {
				GetSecurityCodeModel model = new GetSecurityCodeModel(stelname);
				HttpDataRequest.request(model, handler);
				// The countdown starts as soon as the request is sent, without waiting for the
				// reply, and a failed reply does not stop it.
				mc.start();
			} else {
				Toast.makeText(this, "请检查电话号码格式", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.wancheng:// 完成
			if (judge()) {
				mydialog.show();
				ForgetPassWordModel model = new ForgetPassWordModel(tel, mcode,
						psw);
				HttpDataRequest.postRequest(model, handler);
			}
			break;
		case R.id.forgetpsw_return:// 返回
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mc.cancel();
	}

	/**
	 * 判断用户输入是否符合规则
	 */
	public boolean judge() {
		tel = telname.getText().toString().trim();
		mcode = code.getText().toString().trim();
		psw = password.getText().toString().trim();
		// Unlike the code button, this path checks the phone with StringUtil.judgeString rather
		// than isNumeric. judge also stores the trimmed values for the model built in onClick.
		return StringUtil.judgeString(tel) && StringUtil.judgeString(mcode)
				&& ispassword(psw);

	}

	/**
	 * 判断手机号是否能用
	 * 
	 * @param str
	 * @return true验证通过
	 */
	public static boolean isNumeric(String str) {
		// Matches exactly 11 characters: a 1, one character from the bracket, then nine digits.
		// "13812345678" passes, while "12812345678" and any 10-digit number fail.
		Pattern pattern = Pattern.compile("^1[3|4|5|8|7][0-9]\\d{8}$");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	/**
	 * Same rule as ChangePassWordActivity.ispassword: 6 to 22 characters from letters, digits and
	 * the listed symbols.
	 */
	public static boolean ispassword(String str) {
		Pattern pattern = Pattern
				.compile("^[|@A-Za-z0-9|!|#|$|%|^|&|*|.|~]{6,22}$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	// 计时器
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the 60 seconds run out, the row accepts clicks again and its label returns to
			// 获取验证码.
			getcode.setClickable(true);
			huoqu.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getcode.setClickable(false);
			// Shows whole seconds left by integer division, so 45800 ms remaining displays as 45秒;
			// the row is also disabled again on every tick.
			huoqu.setText(millisUntilFinished / 1000 + "秒");
		}
	}

}

/*
 * Changes the password. The 完成 button reads both fields, checks them with ispassword, shows the
 * inherited progress dialog and posts a ChangePassWordModel through HttpDataRequest with the
 * inherited handler. switchModel reacts to a ChangePassWordModel: it shows 修改成功 and closes when
 * the reply's succ is "true", and otherwise toasts the server message.
 */
package symeto.application.cheyuanwang;

import android.os.Bundle;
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
import symeto.application.cheyuanwang.model.ChangePassWordModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class ChangePassWordActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText nowpsw;
	private EditText newpsw;
	private LinearLayout back;
	private String snowpsw;
	private String snewpsw;
	private TextView wancheng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pass_word);
		initview();

	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		nowpsw = (EditText) findViewById(R.id.nowpassword);
		newpsw = (EditText) findViewById(R.id.newpassword);
		wancheng = (TextView) findViewById(R.id.wancheng);
		wancheng.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.changpsw_return);
		back.setOnClickListener(this);
	}

	@Override
	public void switchModel(BaseModel model) {
		if (model != null) {
			if (model instanceof ChangePassWordModel) {
				ResponseMessage baseMessage = (ResponseMessage) model
						.getResult();
				// Only the exact string "true" counts as success; any other value, "TRUE"
				// included, is treated as a failure and shows getMsg().
				if (baseMessage.getSucc().equals("true")) {
					Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
					finish();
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
		case R.id.changpsw_return:// 返回
			finish();
			break;
		case R.id.wancheng:// 提交
			// If either field fails the check, nothing is sent and no message is shown.
			if (judge()) {
				mydialog.show();
				ChangePassWordModel model = new ChangePassWordModel(snowpsw,
						snewpsw);
				HttpDataRequest.postRequest(model, handler);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 判断数据正确性
	 * 
	 * @return
	 */
	private boolean judge() {
		// judge stores the trimmed inputs in the fields, so the model built in onClick uses the
		// same values that were checked.
		snowpsw = nowpsw.getText().toString().trim();
		snewpsw = newpsw.getText().toString().trim();
		return ispassword(snowpsw) && ispassword(snewpsw);
	}

	/**
	 * Accepts 6 to 22 characters drawn only from letters, digits and the symbols listed in the
	 * bracket. For example, "abc12" fails on length and "abc 123" fails on the space.
	 */
	public static boolean ispassword(String str) {
		Pattern pattern = Pattern
				.compile("^[|@A-Za-z0-9|!|#|$|%|^|&|*|.|~]{6,22}$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}
}

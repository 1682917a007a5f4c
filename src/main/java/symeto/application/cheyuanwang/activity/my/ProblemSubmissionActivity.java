/*
 * Sends free-text feedback to the server. The submit tap trims the text and posts it only when
 * something is left, otherwise it asks the user to write a message. The reply comes back in
 * switchModel, which shows either a success toast or the server's message, and the screen stays
 * open either way.
 */
package symeto.application.cheyuanwang.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.model.QuestionSubmitModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class ProblemSubmissionActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout back;
	
	private TextView submit;
	
	private EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_problem_submission);
		back = (LinearLayout)findViewById(R.id.quesstion_back);
		back.setOnClickListener(this);
		
		text = (EditText)findViewById(R.id.text);
		
		submit = (TextView)findViewById(R.id.submit);
		submit.setOnClickListener(this);
	}

	@Override
	public void switchModel(BaseModel model) {
		if (model != null) {
			if (model instanceof QuestionSubmitModel) {
				ResponseMessage result = (ResponseMessage)model.getResult();
				// The text field is not cleared after success, so a second tap sends the same text
				// again.
				if (result.getSucc().equals("true")) {
					Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.quesstion_back:
			finish();
			break;
		case R.id.submit:
			// Trimming means input made only of spaces counts as empty and is not sent.
			String message = text.getText().toString().trim();
			if (message != null && message.length() > 0) {
				QuestionSubmitModel model = new QuestionSubmitModel(message);
				HttpDataRequest.postRequest(model, handler);
			}else {
				Toast.makeText(this, "请填写留言", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}

/*
 * Edits the user's speciality text and hands it back to the caller. The save button returns the
 * trimmed text under "result" with result code 100, while the back button closes without setting a
 * result.
 */
package symeto.application.cheyuanwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.util.FinalContent;

public class ChangeSpecialskillActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout back;
	private TextView save;
	private EditText special;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_specialskill);
		initview();
		String res = getIntent().getStringExtra("spe");
		// A "spe" extra from the caller wins; without one, the field starts from
		// FinalContent.userdetail, which must already be loaded.
		if (res != null) {
			special.setText(res);
		} else {
			special
					.setText(FinalContent.userdetail.getSpeciality());
		}

	}

	private void initview() {
		back = (LinearLayout) findViewById(R.id.detail_left);
		back.setOnClickListener(this);
		save = (TextView) findViewById(R.id.special_save);
		save.setOnClickListener(this);
		special = (EditText) findViewById(R.id.special);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detail_left:
			finish();
			break;
		case R.id.special_save:
			Intent intent = new Intent();
			intent.putExtra("result", special.getText().toString().trim());
			// Callers can tell a save apart from a plain back by result code 100.
			setResult(100, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void switchModel(BaseModel model) {
	}

}

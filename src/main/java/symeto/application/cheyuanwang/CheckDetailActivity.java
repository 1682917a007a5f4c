/*
 * Edits the detail text for a checked item, prefilled from the "detail" extra and titled from
 * "title". The 完成 button returns the trimmed text under "detail" with result code 100, or shows
 * 未填写内容 when the text is empty.
 */
package symeto.application.cheyuanwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;

@SuppressWarnings("deprecation")
public class CheckDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private LinearLayout back;
	private TextView titlename;
	private EditText detail;
	private TextView wanquan;
	private String sdetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check_detail);
		initview();
	}

	private void initview() {
		titlename = (TextView) findViewById(R.id.detailtitle);
		back = (LinearLayout) findViewById(R.id.check_back);
		wanquan = (TextView) findViewById(R.id.wancheng);
		detail = (EditText) findViewById(R.id.neirong);
		back.setOnClickListener(this);
		wanquan.setOnClickListener(this);
		Intent intent = getIntent();
		String title = intent.getStringExtra("title");
		sdetail = intent.getStringExtra("detail");
		// An empty or missing prefill is skipped, so the EditText keeps whatever the layout gives
		// it.
		if (sdetail != null && !sdetail.equals("")) {
			detail.setText(sdetail);
		}
		titlename.setText(title);
	}

	@Override
	public void switchModel(BaseModel model) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wancheng:
			sdetail = detail.getText().toString().trim();
			// trim never yields null here, so only the empty test matters. On empty text no result
			// is set, and the screen still closes a few lines below, so the caller receives no
			// data.
			if (sdetail != null && !sdetail.equals("")) {
				Intent intent = new Intent();
				intent.putExtra("detail", sdetail);
				setResult(100, intent);
			} else {
				Toast.makeText(this, "未填写内容", Toast.LENGTH_SHORT).show();
			}
			finish();
			break;
		case R.id.check_back:
			finish();
			break;
		default:
			break;
		}
	}
}

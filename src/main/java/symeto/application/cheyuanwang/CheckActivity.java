/*
 * Presents a two-way choice, check or nocheck, for an item titled by the caller, and returns the
 * choice with result code 100. Choosing nocheck returns result "0" at once. Choosing check first
 * opens CheckDetailActivity for a free-text detail, and returns result "1" with that text only
 * after that screen sends data back.
 */
package symeto.application.cheyuanwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;

@SuppressWarnings("deprecation")
public class CheckActivity extends BaseActivity implements View.OnClickListener {
	private LinearLayout back;
	private TextView titlename;
	private RelativeLayout check;
	private RelativeLayout nocheck;
	private String title;
	private String result;
	private TextView checktext;
	private TextView nochecktext;
	private String detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_check);
		initview();
	}

	private void initview() {
		titlename = (TextView) findViewById(R.id.checktitle);
		back = (LinearLayout) findViewById(R.id.check_back);
		checktext = (TextView) findViewById(R.id.checktext);
		nochecktext = (TextView) findViewById(R.id.nochecktext);
		back.setOnClickListener(this);
		Intent intent = getIntent();
		title = intent.getStringExtra("title");
		result = intent.getStringExtra("result");
		detail = intent.getStringExtra("detail");
		titlename.setText(title);
		check = (RelativeLayout) findViewById(R.id.check);
		nocheck = (RelativeLayout) findViewById(R.id.nocheck);
		check.setOnClickListener(this);
		nocheck.setOnClickListener(this);
		// The earlier answer passed as "result" is highlighted in orange: "0" marks the nocheck
		// row, "1" marks the check row, and null or any other value marks neither.
		if (result != null) {
			if (result.equals("0")) {
				nochecktext.setTextColor(getResources().getColor(
						R.color.orange_back));
			} else if (result.equals("1")) {
				checktext.setTextColor(getResources().getColor(
						R.color.orange_back));
			}
		}
	}

	@Override
	public void switchModel(BaseModel model) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_back:
			finish();
			break;
		case R.id.check:
			Intent intent = new Intent(this, CheckDetailActivity.class);
			// The stored detail is passed on only when the earlier answer was "1", so a previous
			// nocheck answer opens an empty editor.
			if (result != null && !result.equals("")) {
				if (result.equals("1")) {
					intent.putExtra("detail", detail);
				}
			}
			intent.putExtra("title", title);
			startActivityForResult(intent, 100);
			break;
		case R.id.nocheck:
			Intent nointent = new Intent();
			nointent.putExtra("detail", "");
			nointent.putExtra("result", "0");
			setResult(100, nointent);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned data is taken as a completed detail, whatever the request or result code.
		// When CheckDetailActivity finishes without setting a result, data is null and this screen
		// stays open for another choice.
		if (data != null) {
			Intent intent = new Intent();
			intent.putExtra("detail", data.getStringExtra("detail"));
			intent.putExtra("result", "1");
			System.out.println("asd" + data.getStringExtra("detail"));
			setResult(100, intent);
			finish();
		}
	}
}

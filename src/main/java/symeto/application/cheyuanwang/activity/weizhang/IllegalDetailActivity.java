/*
 * Displays one violation record passed from the result list: plate number, city, location,
 * description, time, handling status, fine and points. The record arrives as a serialized
 * IllegalResultEntity.IllegalResult under "result" inside the intent's "bundle". The plate number
 * comes separately as "brandnum". Views are bound first, then filled by setdata only when a record
 * is present. No requests are made.
 */
package symeto.application.cheyuanwang.activity.weizhang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.IllegalResultEntity;

public class IllegalDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView carnum;
	private TextView city;
	private TextView address;
	private TextView action;
	private TextView time;
	private TextView condition;
	private TextView fine;
	private TextView scored;
	private String num;
	private IllegalResultEntity.IllegalResult result;
	private LinearLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_detail);
		initview();
		Intent intent = getIntent();
		num = intent.getStringExtra("brandnum");
		result = (IllegalResultEntity.IllegalResult) intent.getBundleExtra("bundle").getSerializable("result");
		// Without a record the fields keep whatever the layout shows by default.
		if (result != null) {
			setdata();
		}
	}

	private void initview() {
		back= (LinearLayout) findViewById(R.id.illegal_detail_back);
		back.setOnClickListener(this);
		carnum = (TextView) findViewById(R.id.carnum);
		city = (TextView) findViewById(R.id.peccancy_city);
		address = (TextView) findViewById(R.id.peccancy_address);
		action = (TextView) findViewById(R.id.peccancy_action);
		time = (TextView) findViewById(R.id.peccancy_time);
		condition = (TextView) findViewById(R.id.peccancy_condition);
		fine = (TextView) findViewById(R.id.fine);
		scored = (TextView) findViewById(R.id.scored);
	}

	/**
	 * Copies each record field straight into its view; the plate number comes from the intent
	 * rather than the record.
	 */
	public void setdata() {
		carnum.setText(num);
		city.setText(result.getCity_name());
		address.setText(result.getOccur_area());
		action.setText(result.getInfo());
		time.setText(result.getOccur_date());
		// Status "N" is shown as unprocessed and "Y" as processed; any other value leaves the
		// condition view untouched.
		if (result.getStatus().equals("N")) {
			condition.setText("未处理");
		} else if (result.getStatus().equals("Y")) {
			condition.setText("已处理");
		}
		// Fine and points are shown exactly as the record's strings, with no formatting or units
		// added.
		fine.setText(result.getMoney());
		scored.setText(result.getFen());
	}

	/**
	 * No requests are sent from this screen, so there is nothing to handle.
	 */
	@Override
	public void switchModel(BaseModel model) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.illegal_detail_back:
			finish();
			break;

		default:
			break;
		}
	}
}

/*
 * Shows a used-car valuation that an earlier screen has already computed. onCreate reads an
 * AssessmentEntity and three plain strings from the launching Intent, initview binds the
 * TextViews, and putdata copies the values into them. No request is made here, so switchModel has
 * nothing to handle, and the only action is the return button, which closes the screen.
 */
package symeto.application.cheyuanwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.AssessmentEntity;

public class AssessmentResultActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set once in onCreate from the "result" entry of the "resultbundle" extra; putdata reads the
	 * title and every price from it.
	 */
	private AssessmentEntity message;
	private TextView carname;
	private TextView price;
	private TextView address;
	private TextView ontime;
	private TextView mileage;
	private TextView gas;
	// 上行
	private TextView upprice1;
	private TextView upprice2;
	private TextView upprice3;
	// 下行
	private TextView downprice1;
	private TextView downprice2;
	private TextView downprice3;
	private TextView downprice4;
	private LinearLayout back;
	/**
	 * The "where", "ontime" and "mileages" extras, kept apart from the AssessmentEntity and shown
	 * as given.
	 */
	private String swhere;
	private String sontime;
	private String smileage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assessment_result);
		Intent intent = getIntent();
		Bundle bundle = intent.getBundleExtra("resultbundle");
		// The caller must put a Serializable AssessmentEntity under "result" inside a Bundle
		// stored as the "resultbundle" extra, since both this line and the toString on the next
		// one use it directly.
		message = (AssessmentEntity) bundle.getSerializable("result");
		System.out.println("message" + message.toString());
		swhere = intent.getStringExtra("where");
		sontime = intent.getStringExtra("ontime");
		smileage = intent.getStringExtra("mileages");
		// initview must run before putdata, because the TextView fields stay null until it looks
		// them up.
		initview();
		putdata();
	}

	private void putdata() {
		carname.setText(message.getTitle());
		address.setText(swhere);
		ontime.setText(sontime);
		// The 万公里 unit is appended to the raw extra, so a "mileages" value of "3.5" shows as
		// 3.5万公里.
		mileage.setText(smileage + "万公里");
		gas.setText(message.getDischarge_standard());
		upprice1.setText(message.getDealer_buy_price());// 4s店收车价
		upprice2.setText(message.getIndividual_price());// 个人收车价
		upprice3.setText(message.getDealer_price());// 车商收车价
		downprice1.setText(message.getLow_price());// 低
		downprice2.setText(message.getEval_price());// 评估价
		downprice3.setText(message.getHigh_price());// 高
		downprice4.setText(message.getGood_price());// 优
		price.setText(message.getPrice());
	}

	private void initview() {
		carname = (TextView) findViewById(R.id.asscarname);
		price = (TextView) findViewById(R.id.assnewprice);
		address = (TextView) findViewById(R.id.ass_address);
		ontime = (TextView) findViewById(R.id.ass_ontime);
		mileage = (TextView) findViewById(R.id.ass_mileage);
		gas = (TextView) findViewById(R.id.ass_gas);
		upprice1 = (TextView) findViewById(R.id.upprice1);
		upprice2 = (TextView) findViewById(R.id.upprice2);
		upprice3 = (TextView) findViewById(R.id.upprice3);
		downprice1 = (TextView) findViewById(R.id.downprice1);
		downprice2 = (TextView) findViewById(R.id.downprice2);
		downprice3 = (TextView) findViewById(R.id.downprice3);
		downprice4 = (TextView) findViewById(R.id.downprice4);
		back = (LinearLayout) findViewById(R.id.ass_result_return);
		back.setOnClickListener(this);

	}

	@Override
	public void switchModel(BaseModel model) {
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ass_result_return:
			finish();
			break;

		default:
			break;
		}
	}

}

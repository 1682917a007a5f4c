/*
 * Collects a city, plate number, engine number and frame number, then posts a traffic violation
 * query. Picking a city, from the GPS location at start or from ChooseProviceActivity, requests
 * that city's rules with GetIllegalRuleModel. Those rules set the plate prefix and decide whether
 * the engine and frame fields show and how much of each number to enter. Pressing query runs
 * judge, which fills the shared entity, then posts IllegalQueryModel. The reply's status code
 * decides whether IlleagalResultActivity opens with the result.
 */
package symeto.application.cheyuanwang.activity.weizhang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.IllegalQueryEntity;
import symeto.application.cheyuanwang.entity.IllegalResultEntity;
import symeto.application.cheyuanwang.entity.IllegalRuleEntity;
import symeto.application.cheyuanwang.model.GetIllegalRuleModel;
import symeto.application.cheyuanwang.model.IllegalQueryModel;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.StringUtil;

/**
 * 违章查询
 * 
 */
public class IllegalQueryActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout address;
	// 选择城市回调参数
	private final int CITYCODE = 100;
	/**
	 * Shared query payload: city and province ids come from city selection, numbers from judge,
	 * and request sends it as is.
	 */
	private IllegalQueryEntity entity;
	private IllegalRuleEntity mess;
	private TextView brandicon;
	private TextView addresstext;
	private LinearLayout back;
	private TextView query;
	private EditText brandnum, engine, frame;
	private RelativeLayout framelayout, enginelayout;
	private TextView queryhistory;
	/**
	 * shortname is the plate prefix; the GPS city, the picker and the rule reply all write it, and
	 * the last write wins.
	 */
	private String Saddress, Sbrandnum, Senginenum, Sframenum,shortname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illegal_query);
		initview();
	}

	// 初始化控件
	private void initview() {
		entity = new IllegalQueryEntity();
		address = (RelativeLayout) findViewById(R.id.illegal_addresslayout);
		address.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.illegal_return);
		back.setOnClickListener(this);
		addresstext = (TextView) findViewById(R.id.illegal_address);
		brandicon = (TextView) findViewById(R.id.brandicon);
		query = (TextView) findViewById(R.id.illegal_query);
		query.setOnClickListener(this);
		brandnum = (EditText) findViewById(R.id.illegal_brandnum);
		engine = (EditText) findViewById(R.id.illegal_engine);
		frame = (EditText) findViewById(R.id.illegal_frame);
		framelayout = (RelativeLayout) findViewById(R.id.framelayout);
		enginelayout = (RelativeLayout) findViewById(R.id.enginelayout);
		queryhistory = (TextView) findViewById(R.id.queryhistory);
		queryhistory.setOnClickListener(this);
		// The history link shows only when FinalContent.userinfo is set.
		if (FinalContent.userinfo != null) {
			queryhistory.setVisibility(View.VISIBLE);
		} else {
			queryhistory.setVisibility(View.GONE);
		}
		// When the located city id is known, that city is preselected and its rules fetched at
		// once; this path sets only the city id, not the province id.
		if (FinalContent.gps.getCid()!= null) {
			addresstext.setText(FinalContent.gps.getCname());
			shortname=FinalContent.gps.getShortname();
			entity.setCid(FinalContent.gps.getCid());
			GetIllegalRuleModel model = new GetIllegalRuleModel(
					FinalContent.gps.getCid());
			HttpDataRequest.request(model, handler);
		}
	}

	public boolean judge() {
		boolean state = false;
		Saddress = addresstext.getText().toString().trim();
		Sbrandnum = brandnum.getText().toString().trim();
		Senginenum = engine.getText().toString().trim();
		Sframenum = frame.getText().toString().trim();
		// The entity is filled before validation, so it is updated even when judge returns false;
		// a prefix "X" and plate "123" give num "X123".
		entity.setEnginenum(Senginenum);
		entity.setFramenum(Sframenum);
		entity.setNum(shortname+Sbrandnum);
		// Only the address and plate are required, checked in that order; engine and frame numbers
		// may be empty.
		if (!StringUtil.judgeString(Saddress)) {
			Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
		} else {
			if (!StringUtil.judgeString(Sbrandnum)) {
				Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
			} else {
				state = true;
			}
		}
		return state;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.illegal_return:
			finish();
			break;
		case R.id.queryhistory: {
			Intent hintent = new Intent(IllegalQueryActivity.this,
					WeiZhangHistoryActivity.class);
			startActivity(hintent);
		}
			break;
		case R.id.illegal_addresslayout: {
			Intent intent = new Intent(this, ChooseProviceActivity.class);
			intent.putExtra("where", "city");
			intent.putExtra("visiable", "no");
			startActivityForResult(intent, CITYCODE);
		}
			break;
		case R.id.illegal_query:
			if (judge()) {
				request();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void switchModel(BaseModel model) {
		// Rule reply for the selected city: it shapes the form for that city's requirements.
		if (model != null && model instanceof GetIllegalRuleModel) {
			mess = (IllegalRuleEntity) model.getResult();
			if (mess != null) {
				if (mess.getSucc().equals("true")) {
					// Both fields are made visible first, so a field hidden by an earlier city's
					// rules comes back for the new one.
					framelayout.setVisibility(View.VISIBLE);
					enginelayout.setVisibility(View.VISIBLE);
					// The first character of car_head becomes both the shown prefix and shortname,
					// overriding the value from GPS or the picker.
					brandicon.setText(mess.getCar_head().substring(0, 1));
					shortname=mess.getCar_head().substring(0, 1);
					System.out.println("classno" + mess.getClassno());
					// "0" hides the frame field, "-1" asks for the full number, and any other
					// value n asks for the last n characters, e.g. "6" gives a hint for the last
					// 6; the engine number below follows the same scheme.
					if (mess.getClassno().equals("0")) {
						framelayout.setVisibility(View.GONE);
					} else if (mess.getClassno().equals("-1")) {
						frame.setHint("请填写全部车架号");

					} else {
						frame.setHint("请填写后" + mess.getClassno() + "车架号");
					}
					if (mess.getEngineno().equals("0")) {
						enginelayout.setVisibility(View.GONE);
					} else if (mess.getEngineno().equals("-1")) {
						engine.setHint("请填写全部发动机号");

					} else {
						engine.setHint("请填写后" + mess.getEngineno() + "发动机号");
					}
				} else {
					Toast.makeText(this, mess.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			} 
		}
		// Checked separately from the rule branch; a null model fails instanceof and is skipped.
		if (model instanceof IllegalQueryModel) {
			IllegalResultEntity result = (IllegalResultEntity) model
					.getResult();
			if (result != null) {
				// The results screen opens only for a status that judgestate accepts.
				if(judgestate(result.getStatus())){
					Intent intent = new Intent(IllegalQueryActivity.this,
							IlleagalResultActivity.class);
					// entity.getNum includes the prefix, so both later screens show the full
					// plate.
					intent.putExtra("brandnum", entity.getNum());
					Bundle bundle = new Bundle();
					bundle.putSerializable("result", result);
					intent.putExtra("bundle", bundle);
					startActivity(intent); 
				}
			}
		}
	}

	/**
	 * Turns the query status code into a message; only "2001" returns true, "2000" and "5002" both
	 * mean no records, and any unlisted code shows a generic system error.
	 */
	public boolean judgestate(String state) {
		boolean succeeded = false;
		if (state.equals("1004")) {
			Toast.makeText(this, "车牌号，汽车类型，违章城市 等字段不能为空",
					Toast.LENGTH_SHORT).show();
		} else if (state.equals("5008")) {
			Toast.makeText(this, "输入的车辆信息有误，请查证后重新输入",
					Toast.LENGTH_SHORT).show();
		} else if (state.equals("2001")) {
			succeeded = true;
		} else if (state.equals("2000") || state.equals("5002")) {
			Toast.makeText(this, "暂无违章记录", Toast.LENGTH_SHORT)
					.show();
		} else if (state.equals("5006")) {
			Toast.makeText(this, "操作过于频繁,请稍后再试",
					Toast.LENGTH_SHORT).show();
		} else if (state.equals("5001")) {
			Toast.makeText(this, "交管局系统连线忙碌中，请稍后再试",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(this, "系统错误", Toast.LENGTH_SHORT).show();
		}
		return succeeded;
	}

	public void request() {
		// The dialog is shown before posting the query.
		mydialog.show();
		IllegalQueryModel model = new IllegalQueryModel(entity);
		HttpDataRequest.postRequest(model, handler);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the city picker's request code is handled.
		switch (requestCode) {
		case CITYCODE:
			// resultCode is not checked; a null intent, as when the picker closes without a
			// choice, just shows a message.
			if (data != null) {
				String proviceid = data.getStringExtra("proviceid");
				String provicename = data.getStringExtra("provicename");
				String cityname = data.getStringExtra("cityname");
				String cityid = data.getStringExtra("cityid");
				// The picker's prefix may be replaced again when the rule reply for this city
				// arrives.
				shortname=data.getStringExtra("shortname");
				// The province id is set only on this path, not from the GPS location in initview.
				entity.setAid(proviceid);
				entity.setCid(cityid);
				addresstext.setText(provicename + cityname);
				// Rules are refetched so the form matches the newly chosen city.
				GetIllegalRuleModel model = new GetIllegalRuleModel(cityid);
				HttpDataRequest.request(model, handler);
			} else {
				Toast.makeText(this, "未选择城市", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}
}

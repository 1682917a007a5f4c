/*
 * Gathers the inputs for a car valuation into one AssessmentCarEntity: city, brand and model,
 * registration month, mileage, plus name and phone when no user is logged in. It then posts the
 * entity and opens AssessmentResultActivity with the reply. City and brand come back from picker
 * activities through onActivityResult, keyed by CITYCODE and BRAND. The month comes from a date
 * dialog. judge must pass before the POST is sent, and switchModel handles the response.
 */
package symeto.application.cheyuanwang;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import symeto.application.cheyuanwang.activity.ChooseCarTypeActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.AssessmentCarEntity;
import symeto.application.cheyuanwang.entity.AssessmentEntity;
import symeto.application.cheyuanwang.model.AssessmentCarModel;
import symeto.application.cheyuanwang.util.CustomerDatePickerDialog;
import symeto.application.cheyuanwang.util.DateUtil;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.StringUtil;

public class AssessmentActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout back;
	private RelativeLayout address,brand,time;
	private TextView addresstext,brandtext,timetext;
	private EditText mileage;
	private TextView assessment;
	/**
	 * Request codes for the two pickers; onActivityResult switches on them.
	 */
	private final int CITYCODE= 100;
	/**
	 * Filled in step by step by the pickers and the date dialog. Name, phone and mileage are
	 * copied into it only at submit.
	 */
	private AssessmentCarEntity assment;
	private Dialog mdialog;  
	private Calendar calendar = null;
    private final int BRAND = 200;
    private EditText name,mobilephone;
    private LinearLayout online;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_assessment);
		initview();
	}

	private void initview() {
		assment = new AssessmentCarEntity();
		address = (RelativeLayout) findViewById(R.id.ass_addresslayout);
		brand = (RelativeLayout) findViewById(R.id.ass_brandlayout);
		time = (RelativeLayout) findViewById(R.id.ass_ontimelayout);
		mileage = (EditText) findViewById(R.id.ass_mileage);
		online = (LinearLayout) findViewById(R.id.onlinelayout);
		// Contact fields are hidden when a user is logged in, and judge skips checking them in
		// that case.
		if(FinalContent.userinfo != null){
			online.setVisibility(View.GONE);
		}
		name = (EditText) findViewById(R.id.name);
		mobilephone = (EditText) findViewById(R.id.mobilephone);
		address.setOnClickListener(this);
		brand.setOnClickListener(this);
		time.setOnClickListener(this);
		addresstext = (TextView) findViewById(R.id.ass_address);
		brandtext = (TextView) findViewById(R.id.ass_brand);
		timetext = (TextView) findViewById(R.id.ass_ontime);
		assessment = (TextView) findViewById(R.id.assessment);
		back = (LinearLayout) findViewById(R.id.assessment_return);
		back.setOnClickListener(this);
		assessment.setOnClickListener(this);
		// Prefills the city from FinalContent.gps when it holds a city id. This reads
		// FinalContent.gps without a null check.
		if(FinalContent.gps.getCid() != null){
			assment.setCid(FinalContent.gps.getCid());
			addresstext.setText(FinalContent.gps.getCname());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.assessment_return:
			finish();
			break;
		case R.id.ass_addresslayout:
			Intent intent = new Intent(this, ChooseProviceActivity.class);
			intent.putExtra("where", "city");
			intent.putExtra("visiable", "no");
			startActivityForResult(intent,CITYCODE);
			break;
		case R.id.ass_brandlayout:
			Intent brandintent = new Intent(this, ChooseCarTypeActivity.class);
			startActivityForResult(brandintent, BRAND);
			break;
		case R.id.ass_ontimelayout:
			// setDateDialogShow creates mdialog, so DateUtil.preparedb must run after it.
			setDateDialogShow(timetext);
			DateUtil.preparedb(mdialog);
			break;
		case R.id.assessment:
			// The POST is sent only when judge passes. The text fields are trimmed before they are
			// stored.
			if(judge()){
				assment.setName(name.getText().toString().trim());
				assment.setTel(mobilephone.getText().toString().trim());
				assment.setKilometre(mileage.getText().toString().trim());
				AssessmentCarModel model = new AssessmentCarModel(assment);
				HttpDataRequest.postRequest(model, handler);
			}
			break;
		default:
			break;
		}

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CITYCODE:
			if (data != null) {
				// With result code 300, only the city label comes from the intent and the city id
				// is read from FinalContent.gps. Any other code supplies the province id and the
				// city id and name as extras.
				if (resultCode == 300) {
					addresstext.setText(data.getStringExtra("city"));
					assment.setCid(FinalContent.gps.getCid());
				} else {
					String  proviceid = data.getStringExtra("proviceid");
					String  provicename = data.getStringExtra("provicename");
					String  cityname = data.getStringExtra("cityname");
					String  cityid = data.getStringExtra("cityid");
					assment.setAid(proviceid);
					assment.setCid(cityid);
					addresstext.setText(cityname);
				}

			} else {
				// A null intent means the picker closed without a choice.
				Toast.makeText(AssessmentActivity.this, "未选择城市", Toast.LENGTH_SHORT).show();
			}

			break;
		case BRAND:
			if (data != null) {
				// Bundle.getInt returns 0 for a missing key. Each id is turned into a string by
				// concatenation, so a missing id becomes "0".
				String chooseCarName = data.getExtras().getString("SubSearchCarName");
				int subsubid = data.getExtras().getInt("carNameId");
				int bandid = data.getExtras().getInt("SubCarId");
				int subbandid = data.getExtras().getInt("secondCarId");
				assment.setBrand(""+bandid);
				assment.setSubbrand(""+subbandid);
				assment.setSubsubbrand(""+subsubid);
				brandtext.setText(chooseCarName);
			} else {
				Toast.makeText(AssessmentActivity.this, "您没有选择车型", Toast.LENGTH_SHORT).show();
			}
			
			break;

		default:
			break;
		}
	}
	
	@Override
	public void switchModel(BaseModel model) {
		if(model instanceof AssessmentCarModel){
			AssessmentEntity message = (AssessmentEntity) model.getResult();
			if(message != null){
				// A status of "0" is treated as failure. Any other status opens the result screen
				// with the entity, the city label, the registration month and the mileage.
				if(message.getStatus().equals("0")){
					Toast.makeText(AssessmentActivity.this, "请求失败", Toast.LENGTH_SHORT).show();
				}else{
					Intent intent = new Intent (this ,AssessmentResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("result", message);
					intent.putExtra("resultbundle", bundle);
					intent.putExtra("where", addresstext.getText().toString().trim());
					intent.putExtra("ontime", assment.getOntime());
					intent.putExtra("mileages", assment.getKilometre());
					startActivity(intent);
				}

			}
		}
		
	}
	/**
	 * The dialog opens on today's date. monthOfYear is zero-based, so picking index 2 in year Y
	 * shows Y年3月 and stores "Y-3", with no zero padding.
	 */
	private void setDateDialogShow(final TextView tv) {  
        calendar = Calendar.getInstance();  
        mdialog = new CustomerDatePickerDialog(AssessmentActivity.this, new DatePickerDialog.OnDateSetListener() {  
            @Override  
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {  
                tv.setText(year + "年" + (monthOfYear + 1) + "月");  
                assment.setOntime(year + "-" + (monthOfYear + 1));
            }  
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));  
        mdialog.setTitle("设置时间");
        mdialog.show();  
    }  
    /**
     * Checks brand, registration month and mileage in that order, then name and phone only when no
     * user is logged in. Each check runs StringUtil.judgeString on the field's text. Only the
     * first failing field gets a toast, and the method then returns false.
     */
    private boolean judge(){
    	boolean isfinish = false;
    	if(!StringUtil.judgeString(brandtext.getText().toString())){
    		Toast.makeText(AssessmentActivity.this, "请选择品牌", Toast.LENGTH_SHORT).show();
    	}else if(!StringUtil.judgeString(timetext.getText().toString())){
    		Toast.makeText(AssessmentActivity.this, "请选择上牌日期", Toast.LENGTH_SHORT).show();
    	}else if(!StringUtil.judgeString(mileage.getText().toString())){
    		Toast.makeText(AssessmentActivity.this, "请输入行驶里程", Toast.LENGTH_SHORT).show();
    	}else{
    		if(FinalContent.userinfo == null){
    			if(!StringUtil.judgeString(name.getText().toString())){
    	    		Toast.makeText(AssessmentActivity.this, "请输入姓名", Toast.LENGTH_SHORT).show();
    	    	}else if(!StringUtil.judgeString(mobilephone.getText().toString())){
    	    		Toast.makeText(AssessmentActivity.this, "请输入电话", Toast.LENGTH_SHORT).show();
    	    	}else{
    	    		isfinish = true;
    	    	}
    		}else{
    			isfinish = true;
    		}
    	}
    	return isfinish;
    }
}

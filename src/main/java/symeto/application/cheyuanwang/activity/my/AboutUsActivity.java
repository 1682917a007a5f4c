/*
 * Shows the app's version name and offers two actions: going back, and calling a fixed support
 * number. The version text and both click listeners are set up in onCreate. switchModel is empty,
 * so this screen never handles a network result.
 */
package symeto.application.cheyuanwang.activity.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.util.UpdateVersionManager;

/**
 * 
 * @ClassName: AboutUsActivity 
 * @Description: 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout back;//返回
	
	private LinearLayout tel;//拨打电话
	
	private TextView code;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		back = (LinearLayout)findViewById(R.id.about_left);
		back.setOnClickListener(this);
		tel = (LinearLayout)findViewById(R.id.telnum);
		tel.setOnClickListener(this);
		
		
		code = (TextView)findViewById(R.id.code);
		// The new UpdateVersionManager is not kept; only the static getVersionName result is used,
		// shown in brackets, e.g. "(1.2.0)".
		new UpdateVersionManager(AboutUsActivity.this, null);
		code.setText("("+UpdateVersionManager.getVersionName(AboutUsActivity.this)+")");
	}

	@Override
	public void switchModel(BaseModel model) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_left:
			finish();
			break;
		case R.id.telnum:
			// ACTION_CALL places the call straight away instead of opening the dialer, so the app
			// needs the CALL_PHONE permission.
			Intent telintent = new Intent(Intent.ACTION_CALL);
			telintent.setData(Uri.parse("tel:"+"0000-12345678"));
			startActivity(telintent);
			break;
		default:
			break;
		}
	}

}

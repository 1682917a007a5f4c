/*
 * Shows one broker's on-sale car list by hosting a car-list fragment scoped to the uid passed in
 * the launching intent. The screen also has a back button, a call button for the passed phone
 * number, and two ways into searching. The filter screen is started for a result, and the filter
 * entity it returns replaces the stored one and is handed to the fragment, so later filter
 * launches start from the last choice. The keyword search screen receives only the uid.
 */
package symeto.application.cheyuanwang.activity.consultant;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.SearchCarActivity;
import symeto.application.cheyuanwang.activity.PiFaFilterCarActivity;
import symeto.application.cheyuanwang.base.BaseCarFragment;
import symeto.application.cheyuanwang.base.BaseFragmentActivity;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.fragment.modular.NewUsedCarFragment;
import symeto.application.cheyuanwang.view.CenterEditText;

/**
 * 经纪人个人首页   在售车源
 *
 */
public class ConsultantBorkerActivity extends BaseFragmentActivity implements View.OnClickListener {

	private CenterEditText searchEdit;
	private LinearLayout back,tel;
	private TextView edt_search;
	private FragmentManager fm;
	private BaseCarFragment baseCarFragment; // 车源列表界面
	private FilterChooseMessage filterChooseMessage;// 筛选项实体
	private String uid,phone;
	private TextView title_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consultant_borker);
		initview();
		// uid and phone are read before initFragment because both the filter entity and the
		// fragment's integer agent id are built from uid.
		Intent intent = getIntent();
		uid = intent.getStringExtra("uid");
		phone = intent.getStringExtra("tel");
		initFragment();
	}
	private void initview() {
		back = (LinearLayout) findViewById(R.id.conbroker_left);
		back.setOnClickListener(this);
		edt_search = (TextView) findViewById(R.id.contitle_search);
		edt_search.setOnClickListener(this);
		tel = (LinearLayout) findViewById(R.id.tel);
		tel.setOnClickListener(this);
	}
	/**
	 * 
	 * 加载该经纪人的车源列表界面
	 * 
	 */
	public void initFragment() {
		fm = getSupportFragmentManager();
		filterChooseMessage = new FilterChooseMessage();
		filterChooseMessage.setUid(uid);
		// uid must parse as a decimal int here, otherwise Integer.parseInt throws a
		// NumberFormatException while onCreate is still running.
		baseCarFragment = new NewUsedCarFragment(filterChooseMessage, Integer
				.parseInt(uid), false);
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.frame_buycar, baseCarFragment, "usedCarFm");
		ft.commit();
		// The search box gets its click listener here rather than in initview, so its clicks are
		// handled only once initFragment has run.
		searchEdit = (CenterEditText) findViewById(R.id.consearch_edit);
		searchEdit.setOnClickListener(this);
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tel:
			// A null number, meaning the launcher passed no "tel" extra, shows the toast instead
			// of dialing.
			if (phone!=null) {
				Intent telintent=new Intent(Intent.ACTION_CALL);
				telintent.setData(Uri.parse("tel:"+phone));
				startActivity(telintent);
			}else {
				Toast.makeText(ConsultantBorkerActivity.this, "未公布电话", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.conbroker_left:
			finish();
			break;
		case R.id.contitle_search:
			Intent intent = new Intent(this, PiFaFilterCarActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("choosemessage", filterChooseMessage);
			intent.putExtra("bundle", bundle);
			// Request code 1000 ties this launch to the matching case in onActivityResult.
			startActivityForResult(intent, 1000);
			break;
		case R.id.consearch_edit:
			Intent seintent=new Intent(this, SearchCarActivity.class);
			seintent.putExtra("uid", uid);
			startActivity(seintent);
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1000:
			// A null intent leaves the current filter and the fragment untouched. The code does
			// not check resultCode, so any returned intent is applied.
			if (data != null) { // 界面回传的数据
				filterChooseMessage = (FilterChooseMessage) data
						.getSerializableExtra("filterChooseMessage");
				if (baseCarFragment != null)
					baseCarFragment.doFilterChooseMessage(filterChooseMessage);
			}
			break;

		}

	}

	@Override
	public void handleCallBack(Message msg) {
		
	}

}

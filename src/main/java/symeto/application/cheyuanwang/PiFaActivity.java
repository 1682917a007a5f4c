/*
 * Hosts a UsedCarFragment limited to wholesale cars by a FilterChooseMessage with iswholesale set
 * to "1". The filter button sends the current message to PiFaFilterCarActivity; when an edited one
 * comes back, it is handed to the fragment through doFilterChooseMessage. The search field opens
 * SearchCarActivity marked with where "pifa", and messages to handleCallBack are ignored.
 */
package symeto.application.cheyuanwang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import symeto.application.cheyuanwang.activity.PiFaFilterCarActivity;
import symeto.application.cheyuanwang.base.BaseCarFragment;
import symeto.application.cheyuanwang.base.BaseFragmentActivity;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.fragment.modular.UsedCarFragment;

public class PiFaActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private TextView title_search;
	private FragmentManager fm;
	private BaseCarFragment baseCarFragment;
	/**
	 * Shared between the fragment and the filter screen, and replaced by whatever the filter
	 * screen returns, so the next filter opens with the last choice.
	 */
	private FilterChooseMessage filterChooseMessage;
	private RelativeLayout back;
	private TextView edt_search;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pi_fa);
		initview();
		initFragment();
	}

	private void initFragment() {
		fm = getSupportFragmentManager();
		filterChooseMessage = new FilterChooseMessage();
		filterChooseMessage.setIswholesale("1");
		baseCarFragment = new UsedCarFragment(filterChooseMessage);
		FragmentTransaction ft = fm.beginTransaction();
		// Added under the tag "usedCarFm" into frame_pifa; baseCarFragment keeps the reference so
		// filter results reach this instance.
		ft.add(R.id.frame_pifa, baseCarFragment, "usedCarFm");
		ft.commit();
	}

	private void initview() {
		back = (RelativeLayout) findViewById(R.id.pifaback);
		back.setOnClickListener(this);
		edt_search = (TextView) findViewById(R.id.search_edit);
		title_search = (TextView) findViewById(R.id.title_search);
		edt_search.setOnClickListener(this);
		title_search.setOnClickListener(this);
	}

	@Override
	public void handleCallBack(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pifaback:// 返回
			finish();
			break;
		case R.id.title_search:// 筛选
			Intent intent = new Intent(PiFaActivity.this,
					PiFaFilterCarActivity.class);
			intent.putExtra("where", "pifa");
			Bundle bundle = new Bundle();
			bundle.putSerializable("choosemessage", filterChooseMessage);
			intent.putExtra("bundle", bundle);
			// Request code 1000 is the only one onActivityResult acts on.
			startActivityForResult(intent, 1000);
			break;
		case R.id.search_edit:// 搜索
			Intent searchintent = new Intent(PiFaActivity.this,
					SearchCarActivity.class);
			searchintent.putExtra("where", "pifa");
			startActivity(searchintent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1000:
			// Null data means the filter screen closed without a result, and the current filter is
			// kept.
			if (data != null) {
				filterChooseMessage = (FilterChooseMessage) data
						.getSerializableExtra("filterChooseMessage");
				if (baseCarFragment != null)
					baseCarFragment.doFilterChooseMessage(filterChooseMessage);
			}
			break;

		default:
			break;
		}
	}
}

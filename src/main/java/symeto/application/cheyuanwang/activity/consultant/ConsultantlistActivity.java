/*
 * Shows a list of consultants in a hosted fragment and lets the user narrow it by keyword and by
 * county. One entity object, given the "cid" extra, is handed to the fragment when it is built.
 * Later the search button, the county chooser's result and the clearing of the search box each
 * change that entity's fields and then call request(1) on the fragment to reload. initview must
 * run after setContentView, since it looks up the layout's views.
 */
package symeto.application.cheyuanwang.activity.consultant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseCountyActivity;
import symeto.application.cheyuanwang.adapter.ConsultantListAdapter;
import symeto.application.cheyuanwang.base.BaseFragmentActivity;
import symeto.application.cheyuanwang.entity.CounsultantEntity;
import symeto.application.cheyuanwang.fragment.modular.ConsultantFragmentlist;

public class ConsultantlistActivity extends BaseFragmentActivity implements View.OnClickListener {

	private ConsultantFragmentlist fragment;
	private LinearLayout back;
	private String cid;
	private ConsultantListAdapter adapter;
	private FragmentManager fm;
	private FragmentTransaction ft;
	/**
	 * The filter object passed to the fragment's constructor; its keyword and county id are
	 * changed in place before each reload.
	 */
	private CounsultantEntity entity;
	private LinearLayout chooseaddress;
	private TextView search;
	private EditText keysearch;
	private String countyid;
	private String countyname;
	private TextView consultantaddress;
	private String cname;
	private String key;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consultant_layout);
		Intent intent = getIntent();
		cid = intent.getStringExtra("cid");
		// cname and cid are forwarded to the county chooser as "name" and "id".
		cname = intent.getStringExtra("cname");
		System.out.println("carname" + cname);
		initview();
	}

	private void initview() {
		entity = new CounsultantEntity();
		entity.setCid(cid);
		adapter = new ConsultantListAdapter(this);
		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();
		// The fragment is added once here; later filter changes reuse this instance rather than
		// replacing it.
		fragment = new ConsultantFragmentlist(adapter, entity);
		ft.add(R.id.consultantfragment, fragment);
		ft.commit();
		back = (LinearLayout) findViewById(R.id.consultant_back);
		back.setOnClickListener(this);
		chooseaddress = (LinearLayout) findViewById(R.id.chooseaddress);
		chooseaddress.setOnClickListener(this);
		keysearch = (EditText) findViewById(R.id.keysearch);
		search = (TextView) findViewById(R.id.search);
		consultantaddress = (TextView) findViewById(R.id.consultantaddress);
		keysearch.addTextChangedListener(watcher);
		search.setOnClickListener(this);
	}

	@Override
	public void handleCallBack(Message msg) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.consultant_back:
			finish();
			break;
		case R.id.chooseaddress:
			Intent intent = new Intent(getApplicationContext(),
					ChooseCountyActivity.class);
			intent.putExtra("name", cname);
			intent.putExtra("id", cid);
			// Request code 0 is the only one started here, so onActivityResult does not look at
			// the codes.
			startActivityForResult(intent, 0);
			break;
		case R.id.search:
			// Surrounding spaces are removed, so a box holding only spaces searches with an empty
			// keyword.
			key = keysearch.getText().toString().trim();
			entity.setKeywords(key);
			fragment.request(1);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With no returned intent, the county label and the filter stay as they were.
		if(data!=null){
		countyid = data.getStringExtra("countyid");
		countyname = data.getStringExtra("countyname");
		consultantaddress.setText(countyname);
		// Only the county id reaches the filter; the name is used just for the label.
		entity.setRid(countyid);
		fragment.request(1);
		}
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Typing only reveals the search button; the list reloads on its click. Emptying the
			// box hides the button and at once reloads without a keyword.
			if(s.toString().length()>0){
				search.setVisibility(View.VISIBLE);
			}else{
				search.setVisibility(View.GONE);
				entity.setKeywords("");
				fragment.request(1);
			}
		}
	};

}

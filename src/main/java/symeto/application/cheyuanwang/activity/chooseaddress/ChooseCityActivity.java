/*
 * Shows the cities of one province, given by the name and id extras, and either returns the picked
 * city to its caller or goes on to county selection. initdata starts a GetCityModel request for
 * the province id, and switchModel puts the fetched list into the adapter. The where extra picks
 * the path: "city" ends here with cityname and cityid, and any other value opens
 * ChooseCountyActivity for a result. The picked city is kept in fields so that onActivityResult
 * can merge it with the returned county into one result.
 */
package symeto.application.cheyuanwang.activity.chooseaddress;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.adapter.SubCityAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CityEntity;
import symeto.application.cheyuanwang.model.GetCityModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;

/**
 * 选择城市的页面
 * 
 */
public class ChooseCityActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView citylist;// 填充listview;
	private SubCityAdapter adapter;
	private LinearLayout back;// 返回
	private TextView provice;// 显示省名
	private Activity activity;
	/**
	 * Shared by the adapter and the click listener. switchModel replaces it, and the position in
	 * onItemClick indexes whichever list the adapter last received.
	 */
	private List<CityEntity.city> city;
	private CityEntity entity;
	private String proviceid;
	private String provicename;
	private String cityname;
	private String cityid;
	private String where;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		// initview must run first, because initdata writes into the provice TextView that initview
		// looks up.
		initview();
		initdata();
	}

	/**
	 * 加载数据
	 */
	private void initdata() {
		Intent intent = getIntent();
		provicename = intent.getStringExtra("name");
		proviceid=intent.getStringExtra("id");
		where=intent.getStringExtra("where");
		mydialog.show();
		GetCityModel model=new GetCityModel(proviceid);
		HttpDataRequest.request(model, handler);
		provice.setText(provicename);

	}

	/**
	 * 初始化view
	 */
	private void initview() {
		activity=this;
		city=new ArrayList<>();
		back = (LinearLayout) findViewById(R.id.city_return);
		provice = (TextView) findViewById(R.id.city_provice);
		citylist = (ListView) findViewById(R.id.citylist);
		back.setOnClickListener(this);
		adapter=new SubCityAdapter(this, city);
		citylist.setAdapter(adapter);
		citylist.setOnItemClickListener(new onitemcilick());
	}

	@Override
	public void switchModel(BaseModel model) {
		// Other model types and null results are ignored, which leaves the empty list from
		// initview on screen.
		if (model instanceof GetCityModel && model.getResult() != null) {
			entity = (CityEntity) model.getResult();
			city=entity.getList();
			adapter.changedata(city);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_return://点击返回
			finish();
			break;

		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Pressing back on the county screen finishes it without a result, so data is null and
		// this screen stays open. Any non-null data is taken as a county pick, whatever the
		// request or result code.
		if (data != null) {
			String countyid = data.getStringExtra("countyid");
			String countyname = data.getStringExtra("countyname");
			Intent cityintent = new Intent();
			cityintent.putExtra("countyid", countyid);
			cityintent.putExtra("countyname", countyname);
			cityintent.putExtra("cityname", cityname);
			cityintent.putExtra("cityid", cityid);
			activity.setResult(0, cityintent);
			activity.finish();
		}
	}
	public class onitemcilick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			System.out.println("city"+city.get(position).getCity_name());
			// Stored in fields rather than locals because onActivityResult needs them after the
			// county screen returns.
			cityname=city.get(position).getCity_name();
			cityid=city.get(position).getCity_id();
			if (where != null && where.equals("city")) {
				Intent cityintent = new Intent();
				cityintent.putExtra("cityname", cityname);
				cityintent.putExtra("cityid", cityid);
				activity.setResult(0, cityintent);
				activity.finish();
			}else {
			Intent intent = new Intent(getApplicationContext(),
					ChooseCountyActivity.class);
			intent.putExtra("name", cityname);
			intent.putExtra("id",cityid);
			startActivityForResult(intent, 0);
			}
		}

	}

}

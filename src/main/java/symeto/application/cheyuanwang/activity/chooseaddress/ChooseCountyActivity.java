/*
 * Lists the counties of one city, fetched by the city id passed in the id extra, and returns the
 * tapped county to the caller as countyid and countyname. It reuses the city screen's layout, so
 * its view ids carry city names. initdata shows the dialog and starts a GetCountyModel request.
 * switchModel hands the result to the adapter, and the click listener reads from the same list.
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
import symeto.application.cheyuanwang.adapter.SubCountyAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CountyEntity;
import symeto.application.cheyuanwang.model.GetCountyModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;

/**
 * 选择区县的页面
 * 
 */
public class ChooseCountyActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView citylist;// 填充listview;
	private SubCountyAdapter adapter;
	private LinearLayout back;// 返回
	private TextView provice;// 显示城市名
	private Activity activity;
	/**
	 * Starts empty in initview and is replaced, not filled, by switchModel. Clicks index into
	 * whichever list it currently holds.
	 */
	private List<CountyEntity.county> county;
	private CountyEntity entity;
	private String cityid;
	private String cityname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_city);
		initview();
		initdata();
	}

	/**
	 * 加载数据
	 */
	private void initdata() {
		Intent intent = getIntent();
		cityname = intent.getStringExtra("name");
		cityid=intent.getStringExtra("id");
		mydialog.show();
		GetCountyModel model=new GetCountyModel(cityid);
		HttpDataRequest.request(model, handler);
		provice.setText(cityname);

	}

	/**
	 * 初始化view
	 */
	private void initview() {
		activity=this;
		county=new ArrayList<>();
		back = (LinearLayout) findViewById(R.id.city_return);
		provice = (TextView) findViewById(R.id.city_provice);
		citylist = (ListView) findViewById(R.id.citylist);
		back.setOnClickListener(this);
		adapter=new SubCountyAdapter(this, county);
		citylist.setAdapter(adapter);
		citylist.setOnItemClickListener(new onitemcilick());
	}

	@Override
	public void switchModel(BaseModel model) {
		// Only a GetCountyModel with a non-null result updates the list.
		if (model instanceof GetCountyModel && model.getResult() != null) {
			entity = (CountyEntity) model.getResult();
			county=entity.getList();
			adapter.changedata(county);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.city_return://点击返回
			// Finishing without setResult gives the caller null data, which ChooseCityActivity
			// ignores.
			finish();
			break;

		default:
			break;
		}
	}
	public class onitemcilick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			System.out.println("city"+county.get(position).getRegion_name());
			Intent intent=new Intent();
			intent.putExtra("countyid", county.get(position).getRegion_id());
			intent.putExtra("countyname", county.get(position).getRegion_name());
			// No new screen is started here. The result goes straight back to
			// ChooseCityActivity.onActivityResult, which adds the city fields.
			activity.setResult(0, intent);
			activity.finish();
		
		}

	}

}

/*
 * Shows the violation records handed over by the query screen, under the plate number it passed.
 * The intent must carry a "brandnum" string and a "bundle" whose "result" is an
 * IllegalResultEntity. Its history list fills the adapter. Tapping a row opens
 * IllegalDetailActivity with the same plate number and that single record. The screen makes no
 * requests of its own.
 */
package symeto.application.cheyuanwang.activity.weizhang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.adapter.IllegalResultAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.IllegalResultEntity;

/**
 * 违章记录
 * 
 */
public class IlleagalResultActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView illegal;
	private IllegalResultAdapter adapter;
	private IllegalResultEntity result;
	private TextView brandnum;
	private String num;
	private LinearLayout back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_illeagal_result);
		// The views and adapter must exist before the intent data is written into them.
		initview();
		Intent intent = getIntent();
		// Replaces the placeholder entity built in initview with the one from the query screen.
		result = (IllegalResultEntity) intent.getBundleExtra("bundle")
				.getSerializable("result");
		num = intent.getStringExtra("brandnum");
		brandnum.setText(num);
		adapter.changedata(result.getHistorys());
	}

	private void initview() {
		illegal = (ListView) findViewById(R.id.illegal);
		brandnum = (TextView) findViewById(R.id.brandnum);
		back = (LinearLayout) findViewById(R.id.illegal_result_return);
		back.setOnClickListener(this);
		// Placeholder only; onCreate overwrites it with the entity from the intent.
		result = new IllegalResultEntity();
		adapter = new IllegalResultAdapter(this);
		illegal.setAdapter(adapter);
		illegal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(IlleagalResultActivity.this,
						IllegalDetailActivity.class);
				intent.putExtra("brandnum", num);
				Bundle bundle = new Bundle();
				// The tapped position indexes the same history list given to the adapter, so
				// tapping the third row sends historys.get(2).
				bundle.putSerializable("result",
						result.getHistorys().get(position));
				intent.putExtra("bundle", bundle);
				startActivity(intent);
			}
		});
	}

	/**
	 * Nothing is requested here, so no reply needs handling.
	 */
	@Override
	public void switchModel(BaseModel model) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.illegal_result_return:
			finish();
			break;

		default:
			break;
		}
	}
}

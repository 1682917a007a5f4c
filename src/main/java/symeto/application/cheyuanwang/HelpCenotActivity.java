/*
 * Shows help topics in a list; tapping one swaps the list for a text view with that topic's info
 * on the same screen. The visiable flag records which of the two is showing. Both the title-bar
 * back button and the hardware back key go through back(), which returns to the list first and
 * closes the screen only when the list is already visible. The topics are requested once in
 * onCreate with a GetHelpListModel.
 */
package symeto.application.cheyuanwang;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.adapter.MyHepleListAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.GetHelpEntity;
import symeto.application.cheyuanwang.model.GetHelpListModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class HelpCenotActivity extends BaseActivity implements
		View.OnClickListener {
	private ListView list;
	private LinearLayout back;
	private List<GetHelpEntity.HelpEntity> listdata;
	private MyHepleListAdapter adapter;
	private TextView text;
	/**
	 * true while the list is showing, false while a topic's text is showing.
	 */
	private boolean visiable = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_cenot);
		initview();
		request();
	}

	/**
	 * 初始化控件
	 */
	private void initview() {
		back = (LinearLayout) findViewById(R.id.help_back);
		text = (TextView) findViewById(R.id.info);
		back.setOnClickListener(this);
		list = (ListView) findViewById(R.id.helplist);
		listdata = new ArrayList<GetHelpEntity.HelpEntity>();
		adapter = new MyHepleListAdapter(this, listdata);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				System.out.println("position" + position);
				list.setVisibility(View.GONE);
				text.setVisibility(View.VISIBLE);
				text.setText(listdata.get(position).getInfo());
				visiable = false;
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void switchModel(BaseModel model) {
		if (model != null) {
			if (model instanceof GetHelpListModel) {
				// Reassigning the field keeps the item-click lookup on the same list the adapter
				// now shows, so positions stay aligned.
				listdata = (List<GetHelpEntity.HelpEntity>) model.getResult();
				adapter.setdata(listdata);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.help_back:
			back();
			break;
		default:
			break;
		}

	}

	// 捕获回退键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Only the first back event of a press goes to back() and is consumed; repeated events
		// from a held key fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			back();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	/**
	 * 发送请求
	 */
	public void request() {
		GetHelpListModel model = new GetHelpListModel();
		HttpDataRequest.request(model, handler);
	}

	public void back() {
		if (visiable) {
			finish();
		} else {
			visiable = true;
			list.setVisibility(View.VISIBLE);
			text.setVisibility(View.GONE);
		}
	}
}

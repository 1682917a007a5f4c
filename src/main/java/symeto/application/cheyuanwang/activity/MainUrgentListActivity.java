/*
 * Shows two urgent listings on one screen, a buy list of type "1" and a sell list of type "2",
 * each a MainUrgentListFragment with its own adapter, placed in one container. The text1 and text2
 * headers switch between them by hiding one fragment and showing the other, and they recolor the
 * headers and the title background to mark the active list.
 */
package symeto.application.cheyuanwang.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.adapter.MainUrgentlistAdapter;
import symeto.application.cheyuanwang.base.BaseFragmentActivity;
import symeto.application.cheyuanwang.fragment.modular.MainUrgentListFragment;

public class MainUrgentListActivity extends BaseFragmentActivity implements View.OnClickListener {
	private TextView text1, text2;
	private LinearLayout back, titlename;
	/**
	 * Built in initview even on recreation, then replaced by the restored fragments, so the click
	 * handlers hide and show the fragments that are actually attached.
	 */
	private MainUrgentListFragment urgentbuy, urgentsell;
	private MainUrgentlistAdapter buyadapter, selladapter;
	private FragmentManager fm;
	private FragmentTransaction ft;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urgent_list);
		initview();
	}

	private void initview() {
		back = (LinearLayout) findViewById(R.id.mainurgent_left);
		back.setOnClickListener(this);
		titlename = (LinearLayout) findViewById(R.id.titlename);
		titlename.setOnClickListener(this);
		text1 = (TextView) findViewById(R.id.text1);
		text2 = (TextView) findViewById(R.id.text2);

		// 加载Fragment
		buyadapter = new MainUrgentlistAdapter(this, 1);
		// The adapters get 1 and 2 and the fragments "1" and "2", pairing buy with buy and sell
		// with sell.
		selladapter = new MainUrgentlistAdapter(this, 2);

		urgentbuy = new MainUrgentListFragment(buyadapter, "1");
		urgentsell = new MainUrgentListFragment(selladapter, "2");

		fm = getSupportFragmentManager();
		ft = fm.beginTransaction();

		// Sell is added and hidden in the same commit, so the buy list is the one shown first. A
		// recreated activity takes back the two lists restored from its saved state instead.
		if (fm.findFragmentByTag("buy") == null) {
			ft.add(R.id.listfragment, urgentsell, "sell");
			ft.hide(urgentsell);
			ft.add(R.id.listfragment, urgentbuy, "buy");
		} else {
			urgentsell = (MainUrgentListFragment) fm.findFragmentByTag("sell");
			urgentbuy = (MainUrgentListFragment) fm.findFragmentByTag("buy");
		}
		ft.commit();

		text1.setOnClickListener(this);
		text2.setOnClickListener(this);
	}

	@Override
	public void handleCallBack(Message msg) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each header tap opens a new transaction, because the one from initview has already been
		// committed; the text colors and background image mark which list is shown.
		case R.id.text1:
			FragmentManager t1fm = getSupportFragmentManager();
			FragmentTransaction t1ft = t1fm.beginTransaction();
			text1.setTextColor(getResources().getColor(R.color.white));
			text2.setTextColor(getResources().getColor(R.color.orange_back));
			titlename.setBackgroundResource(R.drawable.register1);
			t1ft.hide(urgentsell);
			t1ft.show(urgentbuy);
			t1ft.commit();
			break;
		case R.id.text2:
			FragmentManager t2fm = getSupportFragmentManager();
			FragmentTransaction t2ft = t2fm.beginTransaction();
			text1.setTextColor(getResources().getColor(R.color.orange_back));
			text2.setTextColor(getResources().getColor(R.color.white));
			titlename.setBackgroundResource(R.drawable.register2);
			t2ft.hide(urgentbuy);
			t2ft.show(urgentsell);
			t2ft.commit();
			break;
		case R.id.mainurgent_left:
			finish();
			break;
		}
	}
}

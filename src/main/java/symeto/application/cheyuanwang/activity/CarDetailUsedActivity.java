/*
 * Hosts a top fragment above a non-scrolling car list. onCreate inflates the layout, then initview
 * attaches My_top_fragment to the topfragment container in one support transaction and looks up
 * the car list view.
 */
package symeto.application.cheyuanwang.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseFragmentActivity;
import symeto.application.cheyuanwang.fragment.modular.My_top_fragment;
import symeto.application.cheyuanwang.view.NoScrollListView;

public class CarDetailUsedActivity extends BaseFragmentActivity{
	private My_top_fragment     topfragment;
	private FragmentManager     fm;
	private FragmentTransaction ft;
	private PullToRefreshScrollView scrollview;
	private NoScrollListView list;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_detail_used);
		initview();
	}
	private void initview(){
		// A new fragment is built on every call but is used only when the container is empty.
		topfragment = new My_top_fragment();
		fm = this.getSupportFragmentManager();
		ft = fm.beginTransaction();
		// Puts the top fragment into the topfragment container, unless a restored one is there.
		if (fm.findFragmentById(R.id.topfragment) == null) {
			ft.add(R.id.topfragment, topfragment);
		}
		// The transaction is committed even when nothing was added to it.
		ft.commit();
		list=(NoScrollListView) findViewById(R.id.car_list);
	}
	
	
	
	@Override
	public void handleCallBack(Message msg) {
		
	}
}

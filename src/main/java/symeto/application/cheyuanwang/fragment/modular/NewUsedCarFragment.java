/*
 * Hosts a car listing with a two-tab header that switches between the default listing and
 * wholesale cars. initview picks the list implementation: a broker list when a non-zero uid was
 * given, otherwise the default list. It adds that list as a child fragment. Both tab taps and
 * doFilterChooseMessage write to one FilterChooseMessage, hand it to the list and call onRefresh,
 * so the list reloads with the new criteria. The header is shown only to logged-in users whose
 * account passes the type and check tests.
 */
package symeto.application.cheyuanwang.fragment.modular;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseCarFragment;
import symeto.application.cheyuanwang.base.BaseShowCarList;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.showcarlist.BrokerDefaultShowCarList;
import symeto.application.cheyuanwang.showcarlist.DefaultShowCarList;
import symeto.application.cheyuanwang.util.FinalContent;

@SuppressLint("ValidFragment")
public class NewUsedCarFragment extends BaseCarFragment implements
		View.OnClickListener {

	private TextView txtDefault, pifa, defoulticon, pifaicon;
	private LinearLayout buycar_top;
	protected BaseShowCarList dsc;
	private FilterChooseMessage filterChooseMessage;
	private boolean flag=false;
	/**
	 * Stays 0 when the two-argument constructor is used, and 0 makes initview choose
	 * DefaultShowCarList.
	 */
	private int uid;
	public NewUsedCarFragment(FilterChooseMessage filterChooseMessage, int uid,boolean flag) {
		this.filterChooseMessage = filterChooseMessage;
		this.flag=flag;
		this.uid = uid;
	}
	public NewUsedCarFragment(FilterChooseMessage filterChooseMessage, boolean flag) {
		this.filterChooseMessage = filterChooseMessage;
		this.flag=flag;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frament_new_basecar, container,
				false);
		initview(view);
		return view;
	}

	private void initview(View view) {

		buycar_top = (LinearLayout) view.findViewById(R.id.buycar_top);
		defoulticon = (TextView) view.findViewById(R.id.defouticon);
		pifaicon = (TextView) view.findViewById(R.id.pifaicon);

		// The header is shown only when a user is logged in, the user type is not 1, and ischeck
		// equals 1. For example, type 2 with ischeck 1 shows it, while type 1, ischeck 0, or no
		// user hides it.
		if (FinalContent.userinfo == null
				|| FinalContent.userinfo.getUsertype() == 1
				|| FinalContent.userinfo.getIscheck() != 1) {
			buycar_top.setVisibility(View.GONE);
		} else {
			buycar_top.setVisibility(View.VISIBLE);
		}
		if (uid != 0) {
			dsc = new BrokerDefaultShowCarList(filterChooseMessage, 1, uid);
		}else{
			dsc = new DefaultShowCarList(filterChooseMessage, 1);
		}
		
		txtDefault = (TextView) view.findViewById(R.id.buycar_top_default);
		pifa = (TextView) view.findViewById(R.id.buycar_pifa);
		txtDefault.setOnClickListener(this);
		pifa.setOnClickListener(this);
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.buycar_frameLayout, dsc);
		ft.commit();
		// Checkboxes are switched on only when flag is true. Otherwise the list keeps its own
		// default.
		if(flag)
		dsc.setCheckBoxVisible(flag);
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buycar_top_default:
			// 默认
			filterChooseMessage.setIswholesale("0");
			dsc.setFilterChooseMessage(filterChooseMessage);
			pifa.setTextColor(getResources().getColor(R.color.black));
			txtDefault.setTextColor(getResources()
					.getColor(R.color.orange_back));
			defoulticon.setBackgroundColor(getResources().getColor(
					R.color.orange_back));
			pifaicon.setBackgroundColor(getResources()
					.getColor(R.color.gray_back));
			dsc.onRefresh();
			break;
		case R.id.buycar_pifa:
			// 批发
			filterChooseMessage.setIswholesale("1");
			dsc.setFilterChooseMessage(filterChooseMessage);
			pifa.setTextColor(getResources().getColor(R.color.orange_back));
			txtDefault.setTextColor(getResources().getColor(R.color.black));
			defoulticon
					.setBackgroundColor(getResources().getColor(R.color.gray_back));
			pifaicon.setBackgroundColor(getResources().getColor(
					R.color.orange_back));
			dsc.onRefresh();
			break;
		}

	}

	@Override
	public void doFilterChooseMessage(FilterChooseMessage filterMessage) {
		filterChooseMessage = filterMessage;
		dsc.setFilterChooseMessage(filterChooseMessage);
		dsc.onRefresh();

		// Only a wholesale value of "1" moves the highlight to the wholesale tab. A "0" or null
		// leaves the tab colours as they were, even though the list is refreshed.
		if (filterChooseMessage.getIswholesale() != null
				&& filterChooseMessage.getIswholesale().equals("1")) {
			pifa.setTextColor(getResources().getColor(R.color.orange_back));
			txtDefault.setTextColor(getResources().getColor(R.color.black));
			defoulticon.setBackgroundColor(getResources().getColor(
					R.color.gray_back));
			pifaicon.setBackgroundColor(getResources().getColor(
					R.color.orange_back));
		}
	}

	@Override
	public List<Boolean> getCheckedState() {
		// This host keeps no selection or row data itself and returns null for both. doRefreshPage
		// below likewise does nothing.
		return null;
	}

	@Override
	public List<DefaultDataMessage> getListData() {
		return null;
	}

	@Override
	public void doRefreshPage(int[] delids) {
		
	}
	@Override
	public void setCheckBoxVisible(boolean flag) {
		// Forwards to the child list, so it must be called after onCreateView has created dsc.
		dsc.setCheckBoxVisible(flag);
	}
	public void settext() {
		// Applies the wholesale highlight colours only. It does not change the filter and does not
		// refresh the list.
		pifa.setTextColor(getResources().getColor(R.color.orange_back));
		txtDefault.setTextColor(getResources()
				.getColor(R.color.black));
		defoulticon.setBackgroundColor(getResources().getColor(
				R.color.gray_back));
		pifaicon.setBackgroundColor(getResources().getColor(
				R.color.orange_back));
		
	}

}

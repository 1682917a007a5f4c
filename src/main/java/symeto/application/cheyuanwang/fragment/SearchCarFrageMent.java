/*
 * Hosts the car search screen: a child NewUsedCarFragment lists cars, and this fragment keeps the
 * filter that list shows. The shared state is the filter in filterChooseMessage and the city id in
 * cid, which is kept as a string and starts at "0". Every path that changes them first updates the
 * filter object and then calls doFilterChooseMessage on the child so the list follows. Those paths
 * are picking a city, returning from the filter screen, clearing the filter, and a city-id reply.
 * City choices are also pushed to the host MainPageActivity. The child must exist before any of
 * these paths run, so initFragment is called in onCreateView.
 */
package symeto.application.cheyuanwang.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.SearchCarActivity;
import symeto.application.cheyuanwang.activity.FilterCarActivity;
import symeto.application.cheyuanwang.activity.MainPageActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.base.BaseCarFragment;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.GetCarIdEntity;
import symeto.application.cheyuanwang.fragment.modular.NewUsedCarFragment;
import symeto.application.cheyuanwang.model.GetCityIdModel;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;

@SuppressLint("ValidFragment")
public class SearchCarFrageMent extends Fragment implements View.OnClickListener {
	private FragmentManager fm;
	private TextView edt_search, title_address,title_search;
	private FilterChooseMessage filterChooseMessage;
	private BaseCarFragment baseCarFragment;
	private final int CITYCODE = 100;
	private MainPageActivity activity;
	private String cid = "0";
    public SearchCarFrageMent() {
	}
	/**
	 * The CITYCODE result path calls activity.setfrisetaddress; onCreateView also takes the host as
	 * activity, so a fragment the system recreates through the no-arg constructor has it too.
	 */
	public SearchCarFrageMent(MainPageActivity activity) {
		this.activity = activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frament_search, container, false);
		activity = (MainPageActivity) getActivity();
		// Uses the child manager, so the car list is managed by this fragment rather than by the
		// host.
		fm = getChildFragmentManager();
		initViewAndListener(view);
		initFragment();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		
	}

	private void initViewAndListener(View view) {
		edt_search = (TextView) view.findViewById(R.id.search_edit);
		title_address = (TextView) view.findViewById(R.id.title_address);
		title_search = (TextView) view.findViewById(R.id.title_search);
		title_address.setOnClickListener(this);
		edt_search.setOnClickListener(this);
		title_search.setOnClickListener(this);
	}


	/**
	 * Starts a fresh filter that keeps only the current city and drops every other choice. cid
	 * must parse as an integer, and it is "0" before any city is chosen.
	 */
	public void canclechoosemessage(){
		filterChooseMessage = new FilterChooseMessage();
		filterChooseMessage.setCid(Integer.parseInt(cid));
		baseCarFragment.doFilterChooseMessage(filterChooseMessage);
	}
	public void initFragment() {
		filterChooseMessage = new FilterChooseMessage();
		// The child starts with the filter just made, and the tag usedCarFm names it in the child
		// manager.
		baseCarFragment = new NewUsedCarFragment(filterChooseMessage,true);
		FragmentTransaction ft = fm.beginTransaction();
		ft.add(R.id.frame_buycar, baseCarFragment, "usedCarFm");
		ft.commit();
	}

	/**
	 * Stores the city on the current filter, shows the name in the title and keeps the id as the
	 * string cid; for example, a cid of 12 becomes "12".
	 */
	public void setFilterChooseMessage(String cityname,int aid, int cid) {
		filterChooseMessage.setCid(cid);
		filterChooseMessage.setCityname(cityname);
		baseCarFragment.doFilterChooseMessage(filterChooseMessage);
		title_address.setText(cityname);
		this.cid =cid+"";
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.title_search:
			// The filter screen receives the current filter in a bundle and answers under request
			// code 1000, which onActivityResult reads back.
			intent = new Intent(getActivity(), FilterCarActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("choosemessage", filterChooseMessage);
			intent.putExtra("bundle", bundle);
			startActivityForResult(intent, 1000);
			break;
		case R.id.search_edit:
			Intent searchintent = new Intent(getActivity(),
					SearchCarActivity.class);
			// The search screen receives only the city id as a string, not the filter.
			searchintent.putExtra("cid", cid);
			startActivity(searchintent);
			break;
		case R.id.title_address:
			Intent cityintent = new Intent(getActivity(),
					ChooseProviceActivity.class);
			// Requests CITYCODE (100); onActivityResult then reads either the city from
			// FinalContent.gps or the one the user picked.
			cityintent.putExtra("where", "city");
			startActivityForResult(cityintent, CITYCODE);
			break;
		}
	}

	/**
	 * Replaces the filter wholesale, so cid is not updated from the new filter.
	 */
	public void setfiltermessage(FilterChooseMessage filterChooseMessage) {
		System.out.println("mid" + filterChooseMessage.getModel());
		this.filterChooseMessage = filterChooseMessage;
		baseCarFragment.doFilterChooseMessage(filterChooseMessage);
	}

	/**
	 * Handles the reply to getcityid. Case 1 copies the city id and name into FinalContent.gps,
	 * cid and the filter, then refreshes the child list. The id goes through Integer.parseInt, so
	 * a non-numeric id throws.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			GetCarIdEntity mess;
			BaseModel model = null;

			if (msg.obj != null && !msg.obj.equals("无网络连接")) {
				model = (BaseModel) msg.obj;
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(getActivity(), "您当前的网络不稳定，请重试", Toast.LENGTH_LONG)
						.show();
				break;
			case 1:
				if (model != null) {
					mess = (GetCarIdEntity) model.getResult();
					FinalContent.gps.setCid(mess.getList().getCity_id());
					FinalContent.gps.setCname(mess.getList().getCity_name());
					cid = mess.getList().getCity_id()+"";
					filterChooseMessage.setCid(Integer.parseInt(mess.getList().getCity_id()));
					baseCarFragment.doFilterChooseMessage(filterChooseMessage);
					}
				break;

			}
		}
	};

	private void getcityid(String city) {
		HttpDataRequest.request(new GetCityIdModel(city), handler);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case CITYCODE:
			if (data != null) {
				// Result code 300 takes the city id and name from FinalContent.gps, using the
				// intent only for the title text, and the host receives "0" as the province.
				if (resultCode == 300) {
					title_address.setText(data.getStringExtra("cityname"));
					String cityid = FinalContent.gps.getCid();
					cid = cityid;
					filterChooseMessage.setCid(Integer.parseInt(cityid));
					baseCarFragment.doFilterChooseMessage(filterChooseMessage);
					activity.setfrisetaddress(FinalContent.gps.getCname(), "0", cid);
					MainPageActivity.setcid(cid,data.getStringExtra("cityname"));
				
				} else {
					String proviceid = data.getStringExtra("proviceid");
					String provicename = data.getStringExtra("provicename");
					String cityname = data.getStringExtra("cityname");
					String cityid = data.getStringExtra("cityid");
					cid=cityid;
					title_address.setText(cityname);
					filterChooseMessage.setCid(Integer.parseInt(cityid));
					// The province id is optional: when it is absent, the filter keeps its earlier
					// aid while the city changes. The city id extra must be present and numeric
					// for parseInt.
					if(proviceid!=null){
						filterChooseMessage.setAid(Integer.parseInt(proviceid));
					}
					filterChooseMessage.setCityname(cityname);
					baseCarFragment.doFilterChooseMessage(filterChooseMessage);
					activity.setfrisetaddress(cityname, proviceid, cityid);
					MainPageActivity.setcid(cityid,cityname);
				}
			}
			break;
		case 1000:
			if (data != null) {
				// The filter screen returns a whole filter object, which replaces the current one
				// rather than being merged into it.
				filterChooseMessage = (FilterChooseMessage) data
						.getSerializableExtra("filterChooseMessage");
				if (baseCarFragment != null) {
					baseCarFragment.doFilterChooseMessage(filterChooseMessage);
				}
			}
			break;
		}
	}

}

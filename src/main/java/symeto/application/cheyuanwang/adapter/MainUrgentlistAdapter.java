/*
 * Shows the urgent-request list. Each row has a car summary, a reward with a payment label, the
 * poster's avatar and name, and two tap areas that open detail screens. changeListData receives
 * untyped objects from the base class and casts each one into the local UrgentEntity list, which
 * getCount, getView and the click handlers all read. getView inflates showlist_main_urgentlist
 * once per new row and caches its views in a ViewHolder. setdata then fills the row, picking price
 * and year fields by the type given to the constructor. Tapping the user block opens
 * ConsultantDetailActivity with the uid; tapping the car block opens UrgentDetailActivity with the
 * id and type.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.UrgentDetailActivity;
import symeto.application.cheyuanwang.activity.consultant.ConsultantDetailActivity;
import symeto.application.cheyuanwang.base.MyOtherBaseAdapter;
import symeto.application.cheyuanwang.entity.UrgentEntity;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.view.RoundImageView;

/** 重金急求adapter */

public class MainUrgentlistAdapter extends MyOtherBaseAdapter {
	/**
	 * Filled only by changeListData, which clears it and refills it in place, so this list object
	 * itself is never replaced.
	 */
	private List<UrgentEntity> carlist = new ArrayList<UrgentEntity>();
	protected LayoutInflater mInflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	/**
	 * Chooses the fields setdata shows; only 1 and 2 are handled, and any other value leaves the
	 * price and time views untouched, so a recycled row keeps its earlier text.
	 */
	private int type;

	public MainUrgentlistAdapter(Context context , int type) {
		this.context = context;
		// options is not declared in this class, so it is inherited from MyOtherBaseAdapter; here
		// it is used for the poster avatar.
		options= Optionhelpler.getlistimageOption();
		this.type = type;
	}

	@Override
	public int getCount() {
		return carlist.size();
	}

	@Override
	public Object getItem(int position) {
		return carlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void changeListData(List<Object> result) {
		// The base class receives the same list first; no notifyDataSetChanged appears here, so
		// any redraw depends on super.changeListData or the caller.
		super.changeListData(result);
		carlist.clear();
		for(int i = 0 ; i < result.size() ; i++){
			// Every element must be an UrgentEntity, or this cast throws ClassCastException
			// partway through, leaving carlist partly filled.
			carlist.add((UrgentEntity) result.get(i));
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.showlist_main_urgentlist, null);
			holder.carname = (TextView) convertView.findViewById(R.id.carname);
			holder.carprice = (TextView) convertView.findViewById(R.id.carprice);
			holder.cartime = (TextView) convertView.findViewById(R.id.cartime);
			holder.caraddress = (TextView) convertView.findViewById(R.id.caraddress);
			holder.publictime = (TextView) convertView.findViewById(R.id.publictime);
			holder.myquestion = (TextView) convertView.findViewById(R.id.myquestion);
			holder.myreward = (TextView) convertView.findViewById(R.id.myreward);
			holder.rewardicon = (TextView) convertView.findViewById(R.id.rewardicon);
			holder.usericon = (RoundImageView) convertView.findViewById(R.id.urgentusericon);
			holder.username = (TextView) convertView.findViewById(R.id.username);
			holder.mptime = (TextView) convertView.findViewById(R.id.mptime);
			holder.carlayout = (LinearLayout) convertView.findViewById(R.id.carlayout);
			holder.userlayout = (RelativeLayout) convertView.findViewById(R.id.userlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		setdata(holder,position);
		
		return convertView;
	}

	public class ViewHolder {
		public TextView carname,carprice,cartime,caraddress,publictime,myquestion,myreward,rewardicon,username,mptime;
		public RoundImageView usericon;	
		public LinearLayout  carlayout;
		public RelativeLayout userlayout;
	}
	
	public class onclick implements View.OnClickListener{
		private int position;
		public onclick(int position){
			this.position=position;
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//点击用户头像，跳转到用户资料页
			case R.id.userlayout:
				Intent userintent = new Intent(context,ConsultantDetailActivity.class);
				userintent.putExtra("uid", carlist.get(position).getUid());
				context.startActivity(userintent);
				break;
			//点击车辆信息跳转到对应急求详情页
			case R.id.carlayout:
				Intent intent = new Intent(context,UrgentDetailActivity.class);
				// The id is held as a string and parsed here, so a non-numeric id throws
				// NumberFormatException; type is sent as a String, so 2 becomes "2".
				intent.putExtra("carid", Integer.parseInt(carlist.get(position).getId()));
				intent.putExtra("type",type+"");
				context.startActivity(intent);
				break;
			default:
				break;
			}		
		}	
	}
	
	private void setdata(ViewHolder holder,int position){
		holder.carname.setText(carlist.get(position).getCarname());
		if(type == 1){
			// Type 1 shows buyprice unchanged and adds 年 to yearsold, so 3 shows "3年"; type 2 adds
			// 万元 to price and shows regdate unchanged.
			holder.carprice.setText(carlist.get(position).getBuyprice());
			holder.cartime.setText(carlist.get(position).getYearsold()+"年");
		}else if(type == 2){
			holder.carprice.setText(carlist.get(position).getPrice()+"万元");
			holder.cartime.setText(carlist.get(position).getRegdate());
		}
		holder.myreward.setText(carlist.get(position).getTeaprice()+"元");
		// Payment values "1" and "2" set the label and others clear it; a null payment throws.
		if(carlist.get(position).getPayment().equals("1")){
			holder.rewardicon.setText("完成付你");
		}else if(carlist.get(position).getPayment().equals("2")){
			holder.rewardicon.setText("完成付我");
		}else{
			holder.rewardicon.setText("");
		}
		holder.myquestion.setText(carlist.get(position).getInfo());
		holder.caraddress.setText("交易范围"+"\t"+carlist.get(position).getCity());
		imageLoader.displayImage(carlist.get(position).getLogo(), holder.usericon, options);
		holder.username.setText(carlist.get(position).getUsername());
		holder.mptime.setText(carlist.get(position).getAddtime());
		// New listeners are attached on each bind, so a recycled row opens the entry at its
		// current position.
		holder.carlayout.setOnClickListener(new onclick(position));
		holder.userlayout.setOnClickListener(new onclick(position));
		// Hidden on every bind, so publictime never appears in this list.
		holder.publictime.setVisibility(View.GONE);	
	}
}

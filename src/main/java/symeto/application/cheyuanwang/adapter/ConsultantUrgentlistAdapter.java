/*
 * Lists UrgentEntity requests in item_urgent_list rows, with the last_list_item footer as an
 * optional final row. changeListData installs the caller's list and clears footerShown.
 * setfootviewshow appends one empty entity and sets footerShown, after which getItemViewType and
 * getclickable treat the last position as the non-clickable footer. The type passed to the
 * constructor decides which price and date fields setdata binds. The reward, payment label,
 * question, city and publish time are bound the same way for both types.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.UrgentEntity;

public class ConsultantUrgentlistAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Empty until changeListData runs, so the list shows no rows before then.
	 */
	private List<UrgentEntity> carlist = new ArrayList<UrgentEntity>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected LayoutInflater mInflater;
	private boolean footerShown = false;
	private final int normalitem=1;//定义item的第一种布局
	private final int lastitem=2;   //定义item的第2种布局
	/**
	 * 1 binds buy price and years sold, and 2 binds price and registration date. Only the
	 * constructor sets it.
	 */
	private int type=1;

	public ConsultantUrgentlistAdapter(Context context,int type) {
		super();
		this.context = context;
		this.type=type;
	}

	@Override
	public int getCount() {
		// Counts the footer placeholder too. For example, 8 entries plus the footer give 9.
		return carlist.size();
	}

	@Override
	public Object getItem(int index) {
		return carlist.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public int getItemViewType(int position) {
		if (footerShown && position == carlist.size() - 1) {
			return lastitem;
		} else {
			return normalitem;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Both view types in use, 1 and 2, are below this count, as Android requires.
		return 3;// item的种类数
	}

	public void changeListData(List<UrgentEntity> result) {
		// Keeps the caller's list itself, so setfootviewshow appends its placeholder to that list.
		// The new list has no footer until setfootviewshow runs again.
		this.carlist = result;
		footerShown = false;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// Recycled views come back with the same type, so only listing views carry a holder tag.
		int viewType = getItemViewType(index);
		ViewHolder holder = null;
		if (convertView == null) {
			switch (viewType) {
			case normalitem:
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_urgent_list, null);
				holder.carname=(TextView) convertView.findViewById(R.id.carname);
				holder.carprice=(TextView) convertView.findViewById(R.id.carprice);
				holder.cartime=(TextView) convertView.findViewById(R.id.cartime);
				holder.caraddress=(TextView) convertView.findViewById(R.id.caraddress);
				holder.myquestion=(TextView) convertView.findViewById(R.id.myquestion);				
				holder.myreward=(TextView) convertView.findViewById(R.id.myreward);
				holder.rewardicon=(TextView) convertView.findViewById(R.id.rewardicon);
				holder.publictime=(TextView) convertView.findViewById(R.id.publictime);
				convertView.setTag(holder);
				break;
			case lastitem:
				// The footer has no holder or tag and is never bound.
				convertView = LayoutInflater.from(context).inflate(
						R.layout.last_list_item, null);
				break;
			}
		} else {
			switch (viewType) {
			case normalitem:
				holder = (ViewHolder) convertView.getTag();
				break;
			case lastitem:
				break;
			}
		}
		// holder is null for the footer, so only listings are bound.
		if (viewType == normalitem) {
			setdata(holder,index);
		}
		return convertView;
	}

	private void setdata(ViewHolder holder, int index) {
		holder.carname.setText(carlist.get(index).getCarname());
		// If type is neither 1 nor 2, neither branch runs, and a reused row keeps the price and
		// date text it showed before.
		if (type==1) {
			holder.carprice.setText(carlist.get(index).getBuyprice());
			holder.cartime.setText(carlist.get(index).getYearsold());
		} else if (type==2) {
			holder.carprice.setText(carlist.get(index).getPrice());
			holder.cartime.setText(carlist.get(index).getRegdate());
		}
		// The reward field shows the reward, getTeaprice, whatever type is.
		holder.myreward.setText(carlist.get(index).getTeaprice());
		// getPayment must not be null. "1" and "2" pick the label, and other values clear it.
		if(carlist.get(index).getPayment().equals("1")){
			holder.rewardicon.setText("完成付你");
		}else if(carlist.get(index).getPayment().equals("2")){
			holder.rewardicon.setText("完成付我");
		}else{
			holder.rewardicon.setText("");
		}
		holder.myquestion.setText(carlist.get(index).getInfo());
		holder.caraddress.setText( carlist.get(index).getCity());
		holder.publictime.setText(carlist.get(index).getAddtime());
	}

	public boolean getclickable(int position) {
		// Same test as getItemViewType. With 8 entries plus the footer, position 8 reports false.
		if (footerShown && position == carlist.size() - 1) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Appends an empty UrgentEntity as the footer. It is never bound because its view type is
	 * lastitem, and a repeated call adds none while the footer is shown.
	 */
	public void setfootviewshow() {
		if (!footerShown) {
			carlist.add(new UrgentEntity());
		}
		footerShown = true;
		notifyDataSetChanged();
	}

	public class ViewHolder {

		public TextView carname;
		public TextView carprice;
		public TextView cartime;
		public TextView myquestion;
		public TextView myreward;
		public TextView rewardicon;
		public TextView publictime;
		public TextView caraddress;
	}
}

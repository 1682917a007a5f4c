/*
 * Shows ConsultantEntity records in a plain list, each row with an icon, nickname, city and
 * region, dealer and a badge, and it can end with the last_list_item footer. changeListData
 * refills the held list in place from an untyped result and clears the footer. setfootviewshow
 * appends one empty entity and sets footerShown, which getItemViewType and getclickable read to
 * treat the last position as the non-clickable footer. setdata swaps in the caller's list
 * directly.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.MyOtherBaseAdapter;
import symeto.application.cheyuanwang.entity.ConsultantEntity;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.view.RoundImageView;

/**
 * Plain list adapter for consultants. The footerShown, normalitem and lastitem members come from
 * MyOtherBaseAdapter.
 */
public class ConsultantListAdapter extends MyOtherBaseAdapter {
	private Context context;
	/**
	 * Starts empty, so getCount is 0 until data arrives.
	 */
	private List<ConsultantEntity> list = new ArrayList<ConsultantEntity>();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public ConsultantListAdapter(Context context) {
		super();
		this.context = context;
	}

	public List<ConsultantEntity> getlist() {
		// Returns the held list itself, not a copy, so changes the caller makes show after the
		// next notifyDataSetChanged.
		return list;
	}

	public void setdata(List<ConsultantEntity> list) {
		// The caller's list is kept by reference, so a later changeListData clears and refills
		// that same list. footerShown is not reset here.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void changeListData(List<Object> result) {
		// The list is cleared in place rather than replaced, which also drops any footer
		// placeholder. Every element of result must be a ConsultantEntity, or the cast throws
		// ClassCastException.
		list.clear();
		for (int i = 0; i < result.size(); i++) {
			list.add((ConsultantEntity) result.get(i));
		}
		footerShown = false;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (footerShown && position == list.size() - 1) {
			return lastitem;// 这里判断是否用已显示到底了的布局
		} else {
			return normalitem;
		}
	}

	@Override
	public int getViewTypeCount() {
		// Keeps view types 1 and 2 inside the allowed range 0 to 2.
		return 3;// item的种类数
	}

	public boolean getclickable(int position) {
		if (footerShown && position == list.size() - 1) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Recycled views return with the same type, so a reused listing view carries the holder
		// tag and a footer view has none.
		int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case normalitem:
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_consultant_list, null);
				holder.icon = (RoundImageView) convertView
						.findViewById(R.id.consultant_icon);
				holder.name = (TextView) convertView
						.findViewById(R.id.consultant_name);
				holder.detail = (TextView) convertView
						.findViewById(R.id.consultant_detail);
				holder.info = (TextView) convertView
						.findViewById(R.id.consultant_info);
				holder.renzheng = (TextView) convertView
						.findViewById(R.id.renzheng);
				convertView.setTag(holder);
				break;
			case lastitem:
				convertView = LayoutInflater.from(context).inflate(
						R.layout.last_list_item, null);
				break;
			}
		} else {
			switch (type) {
			case normalitem:
				holder = (ViewHolder) convertView.getTag();
				break;
			case lastitem:
				break;
			}
		}
		if (type == normalitem) {
			// A reused row is fully rewritten on each bind: icon, name, location, dealer and badge
			// visibility.
			imageLoader.displayImage(list.get(position).getLogo(), holder.icon,
					Optionhelpler.getusericon());
			holder.name.setText(list.get(position).getNicname());
			holder.detail.setText(list.get(position).getCity() + "\t"
					+ list.get(position).getRegion());
			holder.info.setText(list.get(position).getDealer());
			// getIscheckagent must not be null. Only "1" shows the renzheng badge, and any other
			// value hides it.
			if(list.get(position).getIscheckagent().equals("1")){
				holder.renzheng.setVisibility(View.VISIBLE);
			}else{
				holder.renzheng.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	public class ViewHolder {
		private RoundImageView icon;
		private TextView info;
		private TextView detail;
		private TextView name;
		private TextView renzheng;
	}

	@Override
	public void setfootviewshow() {
		// The empty entity becomes the footer row. It is never bound because its view type is
		// lastitem, and a repeated call adds none while the footer is shown.
		if (!footerShown) {
			list.add(new ConsultantEntity());
		}
		footerShown = true;
		notifyDataSetChanged();
	}
}

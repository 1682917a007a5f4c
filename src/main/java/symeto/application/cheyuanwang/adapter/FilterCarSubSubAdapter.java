/*
 * Backs an expandable list of car styles: each string in dateList is a group header, and
 * mapcarBrand supplies that header's SubSubBrandEntity children, labelled by their styles name.
 * Headers are rebuilt from group_layout every time, and children recycle filter_adapter rows
 * through a ViewHolder tag. The one group and child pair set through setSeclection is drawn in
 * yellow, and all other children are drawn in black.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.SubSubBrandEntity;

/**
 * 筛选车源 车款适配器
 * 
 * 
 */
public class FilterCarSubSubAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> dateList;
	/**
	 * getChildrenCount, getChild and showItem look entries up by group string, so each dateList
	 * entry needs a matching key or those calls throw a NullPointerException.
	 */
	private HashMap<String, List<SubSubBrandEntity>> mapcarBrand;
	/**
	 * Both start at -1, so no child matches until setSeclection is called.
	 */
	private int clickTem = -1;
	private int clickGroup = -1;

	public FilterCarSubSubAdapter(Context context,
			HashMap<String, List<SubSubBrandEntity>> mapcarBrand,
			List<String> dateList) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mapcarBrand = mapcarBrand;
		this.dateList = dateList;
	}

	/**
	 * Only stores the pair; nothing is redrawn until the adapter is notified or the rows rebind.
	 */
	public void setSeclection(int clickTemp, int clickGroup) {
		clickTem = clickTemp;
		this.clickGroup = clickGroup;
	}

	@Override
	public int getGroupCount() {
		return dateList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mapcarBrand.get(dateList.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {

		return dateList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mapcarBrand.get(dateList.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// A fresh header layout is inflated on every call, and convertView is ignored.
		RelativeLayout glayout = (RelativeLayout) LayoutInflater.from(mContext)
				.inflate(R.layout.group_layout, null);
		TextView txt_group = (TextView) glayout.findViewById(R.id.txt_group);

		txt_group.setText(dateList.get(groupPosition));

		return glayout;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.filter_adapter, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		showItem(holder, groupPosition, childPosition);
		return convertView;
	}

	private ViewHolder findView(ViewHolder holder, View view) {
		holder.txtSubBrand = (TextView) view.findViewById(R.id.adapter_txt);
		view.setTag(holder);
		return holder;

	}

	private void showItem(final ViewHolder holder, int groupPosition,
			int position) {
		SubSubBrandEntity carBrand = mapcarBrand.get(dateList.get(groupPosition)).get(position);
		holder.txtSubBrand.setText(carBrand.getStyles_name());
		// Matching needs both indexes because child numbering starts over in each group: with
		// clickGroup 0 and clickTem 1, the second child of group 0 turns yellow while the second
		// child of group 1 stays black.
		if (clickTem == position && clickGroup == groupPosition) {
			holder.txtSubBrand.setTextColor(mContext.getResources().getColor(
					R.color.yellow));
		} else {
			holder.txtSubBrand.setTextColor(mContext.getResources().getColor(
					R.color.black));
		}
	}

	public class ViewHolder {
		private TextView txtSubBrand;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

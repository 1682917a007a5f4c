/*
 * Backs an expandable list of car series grouped under header strings: dateList gives the groups
 * in order, and mapcarBrand maps each header to its SubbrandEntity children. Group rows are
 * inflated fresh from group_layout on every call, while child rows reuse filter_adapter views
 * through a tagged ViewHolder. setSeclection records one group and child pair, and showItem colors
 * that child yellow and every other child black.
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
import symeto.application.cheyuanwang.entity.SubbrandEntity;

/**
 * 筛选车源 车型系列适配器
 * 
 * 
 */
public class FilterCarSubAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private List<String> dateList;
	/**
	 * Every string in dateList must be a key here; a missing key makes get return null, and the
	 * size or get call that follows throws.
	 */
	private HashMap<String, List<SubbrandEntity>> mapcarBrand;
	/**
	 * A value of -1 for both fields means no child is highlighted.
	 */
	private int clickTem = -1;
	private int clickGroup = -1;

	public FilterCarSubAdapter(Context context,
			HashMap<String, List<SubbrandEntity>> mapcarBrand,
			List<String> dateList) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.mapcarBrand = mapcarBrand;
		this.dateList = dateList;
	}

	/**
	 * Neither value triggers a refresh; the caller must notify the adapter or wait for the rows to
	 * rebind.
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

		// convertView is not reused for headers, so each call inflates a new layout.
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
		SubbrandEntity carBrand = mapcarBrand.get(dateList.get(groupPosition))
				.get(position);
		holder.txtSubBrand.setText(carBrand.getSeries_name());
		// Child positions restart at 0 in each group, so both indexes must match; e.g.
		// setSeclection(2, 1) highlights only the third child of the second group, not the third
		// child of the first.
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

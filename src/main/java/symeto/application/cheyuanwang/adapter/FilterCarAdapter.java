/*
 * Fills the left-hand filter list with plain strings, one filter_car_adapter row each, and
 * highlights a single row. setSeclection stores the highlighted position, and showItem compares
 * every row against it. The matching row gets a white background and yellow text, and the others
 * get the screen_left_bg drawable and black text. changeData swaps in a new string list and
 * refreshes.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import symeto.application.cheyuanwang.R;

/**
 * 筛选车源适配器（填充左listview）
 * 
 * 
 */
public class FilterCarAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<String> list;
	private Context context;
	private List<Integer> selectItems;
	/**
	 * Highlighted position; it starts at 0, so the first row is highlighted before any selection
	 * is made.
	 */
	private int clickTem = 0;
	private int selectItemId = 0;

	public FilterCarAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Does not call notifyDataSetChanged, so the new highlight shows only after the caller
	 * refreshes or the rows rebind.
	 */
	public void setSeclection(int clickTemp) {
		clickTem = clickTemp;
	}

	public void setSelectItemId(int selectItemId) {
		this.selectItemId = selectItemId;
	}

	public void changeData(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setSelectsId(List<Integer> list) {
		this.selectItems = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.filter_car_adapter, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		showItem(holder, position);
		return convertView;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.txtFilter = (TextView) convertView.findViewById(R.id.txt_filter_name);
		holder.back = (RelativeLayout) convertView.findViewById(R.id.back);
		convertView.setTag(holder);
	}

	private void showItem(final ViewHolder holder,final int position) {
		holder.txtFilter.setText(list.get(position));
		// Both branches set the background and the text color, so a recycled row drops any earlier
		// highlight.
		if (clickTem == position) {
			holder.back.setBackgroundColor(Color.WHITE);
			holder.txtFilter.setTextColor(context.getResources().getColor(R.color.yellow));

		} else {
			holder.back.setBackgroundResource(R.drawable.screen_left_bg);
			holder.txtFilter.setTextColor(context.getResources().getColor(R.color.black));
		}
	}

	/**
	 * Holds the row container and its label, and is attached to the row as its tag.
	 */
	public class ViewHolder {
		private RelativeLayout back;
		private TextView txtFilter;
	}
}

package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.BrandEntity;

/**
 * 首页品牌网格适配器，每格显示品牌名称
 */
public class MyBrandSimpleAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * The same list object as FinalContent.optionlistmessage's brand list; it must not be null.
	 */
	private List<BrandEntity> list;

	public MyBrandSimpleAdapter(Context context, List<BrandEntity> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_home_grid, null);
		}
		((TextView) convertView.findViewById(R.id.home_grid_name)).setText(list
				.get(position).getName());
		return convertView;
	}
}

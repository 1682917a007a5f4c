package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.CityEntity;

/**
 * 推荐城市网格适配器；列表开始为空，changedata 之后才有格子
 */
public class SimpleGridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<CityEntity.city> list = new ArrayList<CityEntity.city>();

	public SimpleGridAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void changedata(List<CityEntity.city> list) {
		this.list = list;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_city_grid, null);
		}
		((TextView) convertView.findViewById(R.id.city_grid_name)).setText(list
				.get(position).getCity_name());
		return convertView;
	}
}

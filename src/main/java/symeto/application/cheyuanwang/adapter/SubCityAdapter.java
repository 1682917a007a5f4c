package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.CityEntity;

/**
 * 某省的城市列表适配器，每行显示城市名
 */
public class SubCityAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<CityEntity.city> list;

	public SubCityAdapter(Context context, List<CityEntity.city> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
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
			convertView = mInflater.inflate(R.layout.item_city, null);
		}
		((TextView) convertView.findViewById(R.id.city_item_name)).setText(list
				.get(position).getCity_name());
		return convertView;
	}
}

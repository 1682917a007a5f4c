package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.CountyEntity;

/**
 * 某城市的区县列表适配器，每行显示区县名（与城市列表同一行布局）
 */
public class SubCountyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<CountyEntity.county> list;

	public SubCountyAdapter(Context context, List<CountyEntity.county> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void changedata(List<CountyEntity.county> list) {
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
				.get(position).getRegion_name());
		return convertView;
	}
}

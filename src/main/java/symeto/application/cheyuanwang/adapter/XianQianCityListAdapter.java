package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.SortMessage;

/**
 * 迁入城市列表适配器：每行是一个首字母及该字母下的全部城市（名称以制表符分隔）
 */
public class XianQianCityListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<SortMessage> list;

	/**
	 * intfilter is taken in the same place as in FilterContentAdapter and is not read: every row
	 * here is a letter group and always shows its letter.
	 */
	public XianQianCityListAdapter(Context context, List<SortMessage> list,
			int intfilter) {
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
			convertView = mInflater.inflate(R.layout.item_xianqian_city, null);
		}
		((TextView) convertView.findViewById(R.id.xianqian_letter)).setText(list
				.get(position).getSortLetters());
		((TextView) convertView.findViewById(R.id.xianqian_cities)).setText(list
				.get(position).getName());
		return convertView;
	}

	/**
	 * 根据SideBar上的字母找到该字母所在的行，没有该字母时返回-1
	 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}

package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.SortMessage;

/**
 * 迁入城市列表适配器：每行是一个首字母及该字母下的全部城市（名称以制表符分隔）
 */
public class XianQianCityListAdapter extends TextListAdapter<SortMessage> {
	/**
	 * intfilter is taken in the same place as in FilterContentAdapter and is not read: every row
	 * here is a letter group and always shows its letter.
	 */
	public XianQianCityListAdapter(Context context, List<SortMessage> list,
			int intfilter) {
		super(context, list, R.layout.item_xianqian_city, R.id.xianqian_cities);
	}

	@Override
	protected String getText(SortMessage item) {
		return item.getName();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		((TextView) convertView.findViewById(R.id.xianqian_letter)).setText(list
				.get(position).getSortLetters());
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

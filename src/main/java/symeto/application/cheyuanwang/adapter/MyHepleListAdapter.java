package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.GetHelpEntity;

/**
 * 帮助中心问题列表适配器，每行显示问题标题
 */
public class MyHepleListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<GetHelpEntity.HelpEntity> list;

	public MyHepleListAdapter(Context context, List<GetHelpEntity.HelpEntity> list) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
	}

	/**
	 * Keeps the given list itself; HelpCenotActivity indexes the same list on item clicks.
	 */
	public void setdata(List<GetHelpEntity.HelpEntity> list) {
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
			convertView = mInflater.inflate(R.layout.item_help, null);
		}
		((TextView) convertView.findViewById(R.id.help_title)).setText(list
				.get(position).getTitle());
		return convertView;
	}
}

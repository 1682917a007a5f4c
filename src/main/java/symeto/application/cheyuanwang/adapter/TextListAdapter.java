/*
 * Base class for list and grid adapters whose rows show a single piece of text. A subclass passes
 * a row layout and a TextView id to the constructor and implements getText. getView inflates the
 * layout, finds that TextView and fills it with getText for the item at the position. The list is
 * held by reference and replaced through changedata.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 每行（每格）只显示一段文字的适配器：行布局 layout 中的 TextView textId 显示 getText 的结果
 */
public abstract class TextListAdapter<T> extends BaseAdapter {
	private LayoutInflater mInflater;
	private int layout, textId;
	/**
	 * Protected so subclasses can read items for extra views. It must not be null, because
	 * getCount calls size on it.
	 */
	protected List<T> list;

	public TextListAdapter(Context context, List<T> list, int layout, int textId) {
		mInflater = LayoutInflater.from(context);
		this.list = list;
		this.layout = layout;
		this.textId = textId;
	}

	/**
	 * Keeps the given list itself; callers index the same list on item clicks.
	 */
	public void changedata(List<T> list) {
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
		// The id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are inflated without a parent. A recycled view is reused as it is, and only its
			// text is set again below.
			convertView = mInflater.inflate(layout, null);
		}
		((TextView) convertView.findViewById(textId)).setText(getText(list.get(position)));
		return convertView;
	}

	protected abstract String getText(T item);
}

/*
 * Fills the right-hand filter list with SortMessage entries and, through SectionIndexer, groups
 * them under first-letter headers. In the default mode (flag 0), showItem gets a row's letter code
 * from getSectionForPosition and the first row carrying that code from getPositionForSection. It
 * shows the letter header only on that first row, along with an image loaded by ImageLoader.
 * updateListView can switch to a nonzero flag, which hides both headers and images, and clickTem
 * marks the one row whose title is drawn yellow.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.SortMessage;
import symeto.application.cheyuanwang.util.Optionhelpler;

/**
 * 筛选车源 车型品牌适配器 （填充右listview)
 * 
 * 
 */
public class FilterContentAdapter extends BaseAdapter implements SectionIndexer {
	private LayoutInflater mInflater;
	private List<SortMessage> list;
	private Context context;
	private int clickTem = -1;
	private DisplayImageOptions options;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private int intFilter;
	/**
	 * 0 by default, which selects the layout with letters and images; only updateListView changes
	 * it, and changeData leaves it as it is.
	 */
	private int flag;
	/**
	 * When this equals "city", the row image is hidden in lettered mode.
	 */
	private String where;

	public FilterContentAdapter(Context context, List<SortMessage> list,
			int intfilter) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.intFilter = intfilter;
		initConfig();
	}

	public FilterContentAdapter(Context context, List<SortMessage> list,
			int intfilter, String where) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		this.intFilter = intfilter;
		this.where = where;
		initConfig();
	}

	public void setSeclection(int clickTemp) {
		clickTem = clickTemp;
	}

	public void changeData(List<SortMessage> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	private void initConfig() {

		options = Optionhelpler.getlistimageOption();
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 * 
	 * @param list
	 * @param flag
	 */
	public void updateListView(List<SortMessage> list, int flag) {
		this.list = list;
		this.flag = flag;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater
					.inflate(R.layout.filter_content_adapter, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		showItem(holder, position);
		return convertView;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
		holder.tvLetter = (TextView) convertView.findViewById(R.id.catalog);
		holder.imgView = (ImageView) convertView
				.findViewById(R.id.filter_image);
		convertView.setTag(holder);
	}

	private void showItem(final ViewHolder holder, final int position) {
		SortMessage mContent = list.get(position);
		if (flag == 0) {
			int section = getSectionForPosition(position);
			if (where != null && where.equals("city")) {
				holder.imgView.setVisibility(View.GONE);
			} else {
				holder.imgView.setVisibility(View.VISIBLE);
			}
			// Worked example: sort letters A, A, B give sections 65, 65, 66; positions 0 and 2 are
			// the first rows of their sections and show a header, while position 1 does not.
			if (position == getPositionForSection(section)) {
				holder.tvLetter.setVisibility(View.VISIBLE);
				holder.tvLetter.setText(mContent.getSortLetters());
			} else {
				holder.tvLetter.setVisibility(View.GONE);
			}
			// The 不限品牌 entry hides its image even outside city mode; the load below still runs
			// into the hidden view.
			if (list.get(position).getName().equals("不限品牌")) {
				holder.imgView.setVisibility(View.GONE);
			}
			imageLoader.displayImage(list.get(position).getImageUrl(),
					holder.imgView, options);
		} else {
			holder.tvLetter.setVisibility(View.GONE);
			holder.imgView.setVisibility(View.GONE);
		}
		holder.tvTitle.setText(list.get(position).getName());
		// The color is set in both branches, so a recycled row loses an old yellow title.
		if (clickTem == position) {
			holder.tvTitle.setTextColor(context.getResources().getColor(
					R.color.yellow));
		} else {
			holder.tvTitle.setTextColor(context.getResources().getColor(
					R.color.black));
		}
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns the first sort character as its char code, or 0 when the letters are null or
		// empty, because the exception is swallowed and the initial value is kept.
		char firstChar = '\0';
		try {
			firstChar = list.get(position).getSortLetters().charAt(0);
		} catch (Exception e) {
		}
		return firstChar;
	}

	@Override
	public int getPositionForSection(int section) {
		// A row with a null or empty sort letter is passed over, so later rows can still match.
		try {
			for (int i = 0; i < getCount(); i++) {
				String sortStr = list.get(i).getSortLetters();
				if (sortStr == null || sortStr.length() == 0) {
					continue;
				}
				// The search uppercases each row's letter while getSectionForPosition does not, so
				// a row with a lowercase letter gets no header: "a" yields section 97 but is
				// compared as 65 here, and -1 comes back when nothing matches.
				char firstChar = sortStr.toUpperCase().charAt(0);
				if (firstChar == section) {
					return i;
				}
			}
		} catch (Exception e) {

		}
		return -1;
	}

	@SuppressWarnings("unused")
	private String getAlpha(String str) {
		// Returns the trimmed first character in upper case if it is A–Z, otherwise #; e.g. " bmw"
		// gives B and "5系" gives #. Empty or blank input throws.
		String sortStr = str.trim().substring(0, 1).toUpperCase();
		if (sortStr.matches("[A-Z]")) {
			return sortStr;
		} else {
			return "#";
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	public class ViewHolder {
		private TextView tvTitle;
		private TextView tvLetter;
		private ImageView imgView;
	}
}

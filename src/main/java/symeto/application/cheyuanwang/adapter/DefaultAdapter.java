/*
 * Binds a list of DefaultDataMessage car listings to a ListView, one default_item row per entry,
 * plus an optional footer row. setfootviewshow appends an empty placeholder entry and marks it as
 * the footer, and changeListData swaps in a new list and clears that mark, so the footer lasts
 * only until the next data change. getView takes the row type from getItemViewType, builds a
 * ViewHolder1 through findView on first inflate and fills it in showItem on every bind. flag, set
 * at construction or by setVisibleFlag, controls each row's consultant strip, and tapping that
 * strip opens ConsultantDetailActivity for the row's uid.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.consultant.ConsultantDetailActivity;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.util.StringUtil;
import symeto.application.cheyuanwang.view.RoundImageView;

/**
 * 默认适配器
 * 
 */
public class DefaultAdapter extends BaseAdapter {
	/**
	 * Held by reference, so setfootviewshow adds its placeholder to the very list object the
	 * caller passed in.
	 */
	protected List<DefaultDataMessage> listMessages;
	protected Context context;
	protected LayoutInflater mInflater;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	/**
	 * Set by setfootviewshow and cleared by changeListData. While true, getItemViewType and
	 * getclickable treat the last position as the footer.
	 */
	private boolean footerShown = false;
	/**
	 * Consultant-strip visibility; it stays false unless the three-argument constructor or
	 * setVisibleFlag sets it.
	 */
	private  boolean flag;
	/**
	 * Row type values returned by getItemViewType; both lie within 0..2, the range allowed by
	 * getViewTypeCount returning 3.
	 */
	private final int normalitem = 1;
	private final int lastitem = 2;

	public DefaultAdapter() {
	}

	public DefaultAdapter(Context context, List<DefaultDataMessage> list) {
		mInflater = LayoutInflater.from(context);
		this.listMessages = list;
		initConfig();
		this.context = context;
	}
	/**
	 * flag decides whether each row shows its consultant row.
	 */
	public DefaultAdapter(Context context, List<DefaultDataMessage> list,boolean flag) {
		mInflater = LayoutInflater.from(context);
		this.listMessages = list;
		initConfig();
		this.context = context;
		this.flag = flag;
	}

	private void initConfig() {
		options = Optionhelpler.getlistimageOption();
	}

	@Override
	public int getCount() {
		// Includes the footer placeholder once one has been added.
		return listMessages.size();
	}

	@Override
	public Object getItem(int position) {
		return listMessages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Only the final entry becomes the footer, and only while footerShown is set; e.g. with 10
		// listings plus the placeholder, position 10 is lastitem and positions 0–9 are normalitem.
		return footerShown && position == listMessages.size() - 1 ? lastitem
				: normalitem;
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	public void changeListData(List<DefaultDataMessage> result) {
		listMessages = result;
		footerShown = false;
		notifyDataSetChanged();
	}
	/**
	 * showItem reads flag at each bind, so the refresh applies the new value to every visible row.
	 */
	public void setVisibleFlag(boolean flag){
		this.flag = flag;
		
		notifyDataSetChanged();
	}
	/**
	 * Must be called after the real data is in place, because the placeholder is treated as the
	 * footer only while it is the last entry.
	 */
	public void setfootviewshow() {
		listMessages.add(new DefaultDataMessage());
		footerShown = true;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder1 holder = null;
		int type = getItemViewType(position);
		// ListView passes back a recycled view only of the same type, so a footer view never
		// reaches the normal-row branch.
		if (convertView == null) {
			switch (type) {
			case normalitem:
				convertView = mInflater.inflate(R.layout.default_item, null);
				holder = new ViewHolder1();
				findView(holder, convertView, position);
				break;
			case lastitem:
				convertView = mInflater
						.inflate(R.layout.last_list_item, null);
				break;
			}

		} else if (type == normalitem) {
			// Footer rows carry no tag, so a holder is fetched only for normal rows.
			holder = (ViewHolder1) convertView.getTag();
		}
		if (type == normalitem)
			showItem(holder, position);
		return convertView;
	}

	/**
	 * Returns false only for the footer row, so callers can ignore taps on it; with no footer,
	 * every position is clickable.
	 */
	public boolean getclickable(int position) {
		return !footerShown || position != listMessages.size() - 1;
	}

	private void findView(ViewHolder1 holder, View convertView,
			final int position) {
		holder.imgCarPicter = (ImageView) convertView
				.findViewById(R.id.defult_carimage);
		holder.txtCarName = (TextView) convertView
				.findViewById(R.id.default_car_name);
		holder.txtCarPrice = (TextView) convertView
				.findViewById(R.id.default_carprice);
		holder.txtCarLess = (TextView) convertView
				.findViewById(R.id.default_Mileage);
		holder.txtVehicle = (TextView) convertView
				.findViewById(R.id.default_time);
		holder.txtAddress = (TextView) convertView
				.findViewById(R.id.default_address);
		holder.myimage = (RoundImageView) convertView
				.findViewById(R.id.myimage);
		holder.myname = (TextView) convertView.findViewById(R.id.myname);
		holder.mytime = (TextView) convertView.findViewById(R.id.mytime);
		holder.consultantitem = (RelativeLayout) convertView
				.findViewById(R.id.consultant_item);
		holder.pifa = (TextView) convertView.findViewById(R.id.pifa);
		// Hidden here at inflate time; showItem sets it again from flag at every bind, so a
		// reused row follows setVisibleFlag.
		if(flag==false){
			holder.consultantitem.setVisibility(View.GONE);
		}
		convertView.setTag(holder);
	}

	private void showItem(ViewHolder1 holder, final int position) {
		holder.txtCarName.setText(listMessages.get(position).getCarname());
		// The literal 面谈 price is shown unchanged; any other value gets 万 appended, e.g. "12.5"
		// displays as 12.5万.
		if (listMessages.get(position).getPrice() != null
				&& listMessages.get(position).getPrice().equals("面谈")) {
			holder.txtCarPrice.setText("面谈");
		} else {
			holder.txtCarPrice.setText(listMessages.get(position).getPrice()
					+ "万");
		}
		holder.txtCarLess.setText(listMessages.get(position).getKilometre()
				+ "万公里");
		holder.txtVehicle
				.setText(listMessages.get(position).getRegdate() + "上牌");
		holder.txtAddress.setText(listMessages.get(position).getCity());
		imageLoader.displayImage(listMessages.get(position).getMainpic(),
				holder.imgCarPicter, options);
		imageLoader.displayImage(listMessages.get(position).getLogo(),
				holder.myimage, Optionhelpler.getusericon());
		holder.myname.setText(listMessages.get(position).getUsername());
		holder.mytime.setText(listMessages.get(position).getListtime());
		holder.consultantitem.setVisibility(flag ? View.VISIBLE : View.GONE);
		// The pifa label appears only for a logged-in user whose usertype is not 1 and whose
		// ischeck is 1, and only when StringUtil.judgeString accepts the row's traprice; each
		// branch sets visibility, so a recycled row never keeps an old state.
		if (FinalContent.userinfo != null
				&& FinalContent.userinfo.getUsertype() != 1
				&& FinalContent.userinfo.getIscheck() == 1) {
			if (StringUtil.judgeString(listMessages.get(position).getTraprice())) {
				holder.pifa.setVisibility(View.VISIBLE);
			} else {
				holder.pifa.setVisibility(View.GONE);
			}
		} else {
			holder.pifa.setVisibility(View.GONE);
		}
		// A new listener is attached at each bind so that it captures this row's position; the uid
		// is sent as a String extra.
		holder.consultantitem.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						ConsultantDetailActivity.class);
				intent.putExtra(
						"uid",
						listMessages.get(position).getUid()
								+ "");
				context.startActivity(intent);

			}
		});

	}

	/**
	 * Caches one row's child views and is stored as that row's tag in findView.
	 */
	protected class ViewHolder1 {
		protected ImageView imgCarPicter;
		protected TextView txtCarName;
		protected TextView txtCarPrice;
		protected TextView txtCarLess;
		protected TextView txtVehicle;
		protected TextView txtAddress;
		protected RoundImageView myimage;
		protected TextView myname;
		protected TextView mytime;
		protected RelativeLayout consultantitem;
		protected TextView pifa;
	}
}

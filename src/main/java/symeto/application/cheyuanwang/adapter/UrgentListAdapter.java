/*
 * Binds urgent car requests to sliding list rows whose right back view holds delete, edit and
 * refresh actions. The type given to the constructor decides how price and car time are shown.
 * setmessage swaps the data and redraws. getView reuses rows through a ViewHolder tag, then
 * rebinds data and new click listeners for the current index. Taps are routed by view id to the
 * Sideslip listener, which must be registered with setSideslipListener before an action is tapped.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.roamer.slidelistview.SlideBaseAdapter;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.UrgentEntity;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.util.StringUtil;

public class UrgentListAdapter extends SlideBaseAdapter {
	private Context context;
	protected DisplayImageOptions options;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected LayoutInflater mInflater;
	/**
	 * Has no default value, so the list passed to the constructor must be non-null, or getCount
	 * fails before setmessage is ever called.
	 */
	private List<UrgentEntity> carlist;
	/**
	 * Chooses the format in setdata. 1 shows buy price and age in years, 2 shows price in units of
	 * 万元 and the registration date. Any other value leaves price and time with whatever text the
	 * reused row already had.
	 */
	private int type;
	public Sideslip SideslipListener;

	public UrgentListAdapter(Context context, List<UrgentEntity> carlist,
			int type) {
		super(context);
		this.context = context;
		this.carlist = carlist;
		options = Optionhelpler.getlistimageOption();
		this.type = type;
	}

	public void setmessage(List<UrgentEntity> carlist) {
		this.carlist = carlist;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return carlist.size();
	}

	@Override
	public Object getItem(int position) {
		return carlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = createConvertView(index);
			holder.carname = (TextView) convertView.findViewById(R.id.carname);
			holder.carprice = (TextView) convertView
					.findViewById(R.id.carprice);
			holder.cartime = (TextView) convertView.findViewById(R.id.cartime);
			holder.caraddress = (TextView) convertView
					.findViewById(R.id.caraddress);
			holder.publictime = (TextView) convertView
					.findViewById(R.id.publictime);
			holder.myquestion = (TextView) convertView
					.findViewById(R.id.myquestion);
			holder.myreward = (TextView) convertView
					.findViewById(R.id.myreward);
			holder.rewardicon = (TextView) convertView
					.findViewById(R.id.rewardicon);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			holder.edit = (TextView) convertView.findViewById(R.id.edit);
			holder.refersh = (TextView) convertView.findViewById(R.id.refersh);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 将数据显示到控件上
		setdata(holder, index);
		// Listeners are created on every call, so a recycled row reports its new index and not the
		// one it was first built for.
		holder.delete.setOnClickListener(new onclickitem(index));
		holder.edit.setOnClickListener(new onclickitem(index));
		holder.refersh.setOnClickListener(new onclickitem(index));
		return convertView;
	}

	private void setdata(ViewHolder holder, int index) {
		holder.carname.setText(carlist.get(index).getCarname());
		// Example: with type 1 and getYearsold "3", the time reads "3年"; with type 2 and getPrice
		// "12.5", the price reads "12.5万元".
		if (type == 1) {
			holder.carprice.setText(carlist.get(index).getBuyprice());
			holder.cartime.setText(carlist.get(index).getYearsold() + "年");
		} else if (type == 2) {
			holder.carprice.setText(carlist.get(index).getPrice() + "万元");
			holder.cartime.setText(carlist.get(index).getRegdate());
		}
		holder.publictime.setText(carlist.get(index).getAddtime());
		// When StringUtil.judgeString accepts the reward value, it is shown with a 元 suffix;
		// otherwise the row reads 暂无.
		if (StringUtil.judgeString(carlist.get(index).getTeaprice())) {
			holder.myreward.setText(carlist.get(index).getTeaprice() + "元");
		} else {
			holder.myreward.setText("暂无");
		}
		// getPayment is compared as the strings "1" or "2" and must be non-null, since equals is
		// called on it. Any other value clears the label so a recycled row does not keep an old
		// one.
		if (carlist.get(index).getPayment().equals("1")) {
			holder.rewardicon.setText("完成后付你");
		} else if (carlist.get(index).getPayment().equals("2")) {
			holder.rewardicon.setText("完成后付我");
		} else {
			holder.rewardicon.setText("");
		}
		holder.myquestion.setText(carlist.get(index).getInfo());
		holder.caraddress.setText(carlist.get(index).getCity());

	}

	public class ViewHolder {
		public TextView carname, carprice, cartime, caraddress, publictime;// 车名称，车价格，上牌时间，车牌所在地，发布时间
		public TextView myquestion, myreward, rewardicon;// 用户问题，用户悬赏，悬赏图标完成后支付
		public TextView delete, edit, refersh;
	}

	public interface Sideslip {
		public void deleteitem(int position);

		public void edititem(int position);

		public void refershitem(int position);
	}

	public void setSideslipListener(Sideslip sideslipListener) {
		SideslipListener = sideslipListener;
	}

	/**
	 * Same routing by view id as the team adapter: refersh, edit and delete each call their own
	 * Sideslip method with the captured index.
	 */
	public class onclickitem implements View.OnClickListener {
		public int position;

		public onclickitem(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.refersh:
				SideslipListener.refershitem(position);
				break;
			case R.id.edit:
				SideslipListener.edititem(position);
				break;
			case R.id.delete:
				SideslipListener.deleteitem(position);
				break;
			}
		}

	}

	@Override
	public int getFrontViewId(int position) {
		return R.layout.item_urgent_list;
	}

	@Override
	public int getLeftBackViewId(int position) {
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.right_back_view;
	}
}

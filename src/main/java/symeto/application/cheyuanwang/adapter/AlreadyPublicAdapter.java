/*
 * Binds DefaultDataMessage car listings to swipeable rows on SlideBaseAdapter, with default_item
 * as the front layout and right_back_view as the right back view. getView picks the row type
 * through getItemViewType, builds or reuses a ViewHolder, fills it in setdata, and wires the
 * delete, edit and refersh buttons to onclickitem, which passes the row index to the puSideslip
 * listener. setfootviewshow appends an empty entity to the shared list and sets footerShown. After
 * that the last position renders the last_list_item footer, and getclickable reports it as not
 * clickable. setmessage swaps in a new list and decides whether the footer survives.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.roamer.slidelistview.SlideBaseAdapter;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.view.RoundImageView;

public class AlreadyPublicAdapter extends SlideBaseAdapter {
	private Context context;
	private List<DefaultDataMessage> listMessages;
	/**
	 * Image Loader singleton, used in setdata for both the car photo and the poster's logo.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	protected LayoutInflater mInflater;
	/**
	 * Set by setfootviewshow, and kept by setmessage only while the new list still ends with the
	 * placeholder. While it is true, getItemViewType and getclickable treat the last position as
	 * the footer.
	 */
	private boolean footerShown = false;
	private final int normalitem = 1;// 定义item的第一种布局
	private final int lastitem = 2; // 定义item的第2种布局
	private int type;
	public AlreadyPublicAdapter(Context context, List<DefaultDataMessage> carlist,int type) {
		super(context);
		this.context = context;
		// The caller's list itself is kept, so the placeholder added by setfootviewshow lands in
		// that list.
		this.listMessages = carlist;
		// Options for the main car picture only. setdata loads the logo with a separate option set
		// on each bind.
		this.options = Optionhelpler.getlistimageOption();
		this.type=type;
	}

	/**
	 * The footer stays only while the list still ends with its placeholder (null carname), so fresh
	 * data shows its last listing as a listing.
	 */
	public void setmessage(List<DefaultDataMessage> carlist) {
		this.listMessages = carlist;
		footerShown = footerShown && carlist.size() > 0 && carlist.get(carlist.size() - 1).getCarname() == null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Includes the footer placeholder once one is appended. For example, 10 listings plus the
		// footer give 11.
		return listMessages.size();
	}

	@Override
	public Object getItem(int index) {
		return listMessages.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
    public int getItemViewType(int position) {
        // Only the final position becomes the footer, and only after setfootviewshow has set footerShown.
        if(footerShown&&position==listMessages.size()-1){
        	return lastitem;//这是我写了一个到底的小布局
        }else{
        	return normalitem;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Android needs every value from getItemViewType to lie between 0 and count minus 1. A
        // count of 3 keeps normalitem (1) and lastitem (2) in range.
        return 3;//item的种类数
    }

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// The list recycles views by type, so a reused normalitem view carries the holder tag set
		// below, while a footer view carries none.
		int viewType =getItemViewType(index);
		ViewHolder holder = null;
		if (convertView == null) {
			switch (viewType) {
			case normalitem:
				holder = new ViewHolder();
				// createConvertView is inherited from SlideBaseAdapter. The three buttons are
				// looked up in the view it returns, next to the fields that findView finds.
				convertView = createConvertView(index);
				findView(holder, convertView, index);
				holder.delete = (TextView) convertView.findViewById(R.id.delete);
				holder.edit = (TextView) convertView.findViewById(R.id.edit);
				holder.refersh= (TextView) convertView.findViewById(R.id.refersh);
				convertView.setTag(holder);
				break;
			case lastitem:
				// The footer is a plain inflated layout with no holder or tag, so it is never
				// bound.
				convertView = LayoutInflater.from(context).inflate(R.layout.last_list_item, null);
				break;
			}
		} else {
			switch (viewType) {
			case lastitem:
				break;
			case normalitem:
				holder = (ViewHolder) convertView.getTag();
				break;
			}
		}
		// holder is null for the footer, so only listings reach setdata and the button wiring.
		if(viewType==normalitem){
			setdata(holder, index);
			holder.delete.setText("置为售出");
			// A new onclickitem on every bind keeps the captured index current when a recycled row
			// shows a different position. All three buttons share one index, and onClick tells
			// them apart by view id.
			holder.delete.setOnClickListener(new onclickitem(index));
			holder.edit.setOnClickListener(new onclickitem(index));
			holder.refersh.setOnClickListener(new onclickitem(index));
		}
		return convertView;
	}

	private void setdata(ViewHolder holder, int index) {
		// Every bound field is read from the entity at index, so a reused row shows no text left
		// over from its previous position.
		holder.txtCarName.setText(listMessages.get(index).getCarname());
		holder.txtCarPrice.setText(listMessages.get(index).getPrice() + "万");
		holder.txtCarLess.setText(listMessages.get(index).getKilometre() + "万公里");
		holder.txtVehicle.setText(listMessages.get(index).getRegdate() + "上牌");
		holder.txtAddress.setText(listMessages.get(index).getCity());
		imageLoader.displayImage(listMessages.get(index).getMainpic(),holder.imgCarPicter, options);
		imageLoader.displayImage(listMessages.get(index).getLogo(),holder.myimage, Optionhelpler.gettestOption());
		holder.myname.setText(listMessages.get(index).getUsername());
		holder.mytime.setText(listMessages.get(index).getListtime());
		// "1" shows external visibility, "2" internal, and "3" both. A null or other p_cartype
		// hides the badge.
		if(listMessages.get(index).getP_cartype()!=null){
			holder.righticon.setVisibility(View.VISIBLE);
			if(listMessages.get(index).getP_cartype().equals("1")){
				holder.righticon.setText("外网可见");
			}else if(listMessages.get(index).getP_cartype().equals("2")){
				holder.righticon.setText("内网可见");
			}else if(listMessages.get(index).getP_cartype().equals("3")){
				holder.righticon.setText("内外网可见");
			}else{
				holder.righticon.setVisibility(View.GONE);
			}
		}else{
			holder.righticon.setVisibility(View.GONE);
		}
	}

	/**
	 * Runs only when a row is first created. Hiding consultant_item once is enough, because
	 * setdata never shows it and reused rows keep it hidden.
	 */
	private void findView(ViewHolder holder, View convertView, int position) {
		holder.imgCarPicter = (ImageView) convertView.findViewById(R.id.defult_carimage);
		holder.txtCarName = (TextView) convertView.findViewById(R.id.default_car_name);
		holder.txtCarPrice = (TextView) convertView.findViewById(R.id.default_carprice);
		holder.txtCarLess = (TextView) convertView.findViewById(R.id.default_Mileage);
		holder.txtVehicle = (TextView) convertView.findViewById(R.id.default_time);
		holder.txtAddress = (TextView) convertView.findViewById(R.id.default_address);

		holder.myimage = (RoundImageView) convertView.findViewById(R.id.myimage);
		holder.righticon = (TextView) convertView.findViewById(R.id.righticon);
		holder.myname = (TextView) convertView.findViewById(R.id.myname);
		holder.mytime = (TextView) convertView.findViewById(R.id.mytime);
		holder.consultant=(RelativeLayout) convertView.findViewById(R.id.consultant_item);
		holder.consultant.setVisibility(View.GONE);
	}

	public class ViewHolder2 {
		
	}
	public class ViewHolder {
		protected ImageView imgCarPicter;
		protected TextView txtCarName;
		protected TextView txtCarPrice;
        protected RelativeLayout consultant;
		protected TextView txtCarLess;
		protected TextView txtVehicle;
		protected TextView txtAddress;
		
		protected TextView righticon;

		protected RoundImageView myimage;
		protected TextView mytime;
		protected TextView myname;
		public TextView delete;
		public TextView edit;
		public TextView refersh;
	}

	@Override
	public int getFrontViewId(int position) {
		// Every position gets the same front layout.
		return R.layout.default_item;
	}

	@Override
	public int getLeftBackViewId(int position) {
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.right_back_view;
	}

	/**
	 * Callbacks receive the adapter index captured when the row was bound.
	 */
	public interface puSideslip {
		public void deleteitem(int position);
		public void edititem(int position);
		public void refershitem(int position);
	}

	/**
	 * Must be set before any back-view button is clicked, because onClick calls it without a null
	 * check.
	 */
	public puSideslip SideslipListener;

	public void setSideslipListener(puSideslip sideslipListener) {
		this.SideslipListener = sideslipListener;
	}
	public void setfootviewshow(){
		// Each call appends another empty entity to the shared list and raises getCount by one.
		// For example, 10 listings become 11, and index 10 becomes the footer.
		listMessages.add(new DefaultDataMessage());
    	footerShown=true;
    	notifyDataSetChanged();
    }
    public boolean getclickable(int position) {
		// Uses the same test as getItemViewType, so the footer row (index 10 of 11 in that
		// example) reports false.
		if(footerShown&&position==listMessages.size()-1){
			return false;
		}else{
			return true;
		}
	}
	public class onclickitem implements View.OnClickListener {
		public int position;

		public onclickitem(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Dispatches on the clicked view's id, and clicks from any other id do nothing.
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
			default:
				break;
			}
		}
	}
}

/*
 * Binds DefaultDataMessage car listings to swipeable rows on SlideBaseAdapter, with default_item
 * in front and right_sell as the right back view. getView chooses between a listing and the
 * last_list_item footer through getItemViewType. It builds or reuses a ViewHolder whose
 * public_setsell and public_delete buttons findView looks up, fills it in setdata, and attaches
 * onclickitem instances that pass the row index to the selSideslip listener. setfootviewshow
 * appends a placeholder to the caller's list only when the last entry has a non-null carname.
 * footerShown then marks the final position as the footer, which getclickable reports as not
 * clickable.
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

public class AlreadySellAdapter extends SlideBaseAdapter {
	private Context context;
	private List<DefaultDataMessage> listMessages;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	protected DisplayImageOptions options;
	protected LayoutInflater mInflater;
	/**
	 * Set by setfootviewshow and never cleared in this class, not even by setmessage.
	 */
	private boolean footerShown = false;
	private final int normalitem = 1;// 定义item的第一种布局
	private final int lastitem = 2; // 定义item的第2种布局

	public AlreadySellAdapter(Context context, List<DefaultDataMessage> carlist) {
		super(context);
		this.context = context;
		// The caller's list itself is kept, so the placeholder added by setfootviewshow appears in
		// it.
		this.listMessages = carlist;
		this.options = Optionhelpler.getlistimageOption();
	}

	public void setmessage(List<DefaultDataMessage> carlist) {
		// footerShown is left unchanged here. While it is true, the last position of the new list
		// renders as the footer, whatever entry sits there.
		this.listMessages = carlist;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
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
        // The footer type applies only to the last position, and only once footerShown is set.
        if(footerShown&&position==listMessages.size()-1){
        	return lastitem;//这是我写了一个到底的小布局
        }else{
        	return normalitem;
        }
    }

    @Override
    public int getViewTypeCount() {
        // View types 1 and 2 both fall inside 0 to 2, the range this count allows.
        return 3;//item的种类数
    }
	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A reused convertView comes back with the same type, so a listing view carries the holder
		// tag and a reused footer needs nothing.
		int type =getItemViewType(index);
		ViewHolder holder = null;
		if (convertView == null) {
			switch (type) {
			case normalitem:
				System.out.println("type"+type);
				holder = new ViewHolder();
				// createConvertView is inherited from SlideBaseAdapter. findView then looks up the
				// front fields and the sell and delete buttons in its result.
				convertView = createConvertView(index);
				findView(holder, convertView, index);
				convertView.setTag(holder);
				break;
			case lastitem:
				System.out.println("type"+type);
				// The footer gets no holder or tag and is never bound.
				convertView = LayoutInflater.from(context).inflate(R.layout.last_list_item, null);
				break;
			}
		} else {
			switch (type) {
			case lastitem:
				break;
			case normalitem:
				holder = (ViewHolder) convertView.getTag();
				break;
			}
		}
		// holder is null for the footer, so binding and listeners apply only to listings.
		if(type==normalitem){
			setdata(holder, index);
			// New listeners on every bind keep the captured index in step with the row's current
			// position after recycling. Both buttons share one onclickitem type, and onClick tells
			// them apart by id.
			holder.setsell.setOnClickListener(new onclickitem(index));
			holder.delete.setOnClickListener(new onclickitem(index));
		}
		return convertView;
	}

	private void setdata(ViewHolder holder, int index) {
		// Every text field and both images are rewritten from the entity at index, so a reused row
		// keeps nothing from its previous position.
		holder.txtCarName.setText(listMessages.get(index).getCarname());
		holder.txtCarPrice.setText(listMessages.get(index).getPrice() + "万");
		holder.txtCarLess.setText(listMessages.get(index).getKilometre() + "万公里");
		holder.txtVehicle.setText(listMessages.get(index).getRegdate() + "上牌");
		holder.txtAddress.setText(listMessages.get(index).getCity());
		imageLoader.displayImage(listMessages.get(index).getMainpic(),holder.imgCarPicter, options);
		imageLoader.displayImage(listMessages.get(index).getLogo(),holder.myimage, Optionhelpler.gettestOption());
		holder.myname.setText(listMessages.get(index).getUsername());
		holder.mytime.setText(listMessages.get(index).getListtime());
		// The codes "1", "2" and "3" map to external, internal and both. A null or other
		// p_cartype hides the badge.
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
	 * Runs only when a row is created. consultant_item is hidden once here, and setdata never
	 * shows it, so reused rows keep it hidden.
	 */
	private void findView(ViewHolder holder, View convertView, int position) {
		holder.imgCarPicter = (ImageView) convertView.findViewById(R.id.defult_carimage);
		holder.txtCarName = (TextView) convertView.findViewById(R.id.default_car_name);
		holder.txtCarPrice = (TextView) convertView.findViewById(R.id.default_carprice);
		holder.txtCarLess = (TextView) convertView.findViewById(R.id.default_Mileage);
		holder.txtVehicle = (TextView) convertView.findViewById(R.id.default_time);
		holder.txtAddress = (TextView) convertView.findViewById(R.id.default_address);
		holder.myimage = (RoundImageView) convertView.findViewById(R.id.myimage);
		holder.myname = (TextView) convertView.findViewById(R.id.myname);
		holder.mytime = (TextView) convertView.findViewById(R.id.mytime);
		holder.righticon = (TextView) convertView.findViewById(R.id.righticon);
		holder.setsell = (TextView) convertView.findViewById(R.id.public_setsell);
		holder.delete= (TextView) convertView.findViewById(R.id.public_delete);
		holder.consultant=(RelativeLayout) convertView.findViewById(R.id.consultant_item);
		holder.consultant.setVisibility(View.GONE);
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
		public TextView setsell;
		public TextView delete;
	}

	@Override
	public int getFrontViewId(int position) {
		return R.layout.default_item;
	}

	@Override
	public int getLeftBackViewId(int position) {
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.right_sell;
	}

	public interface selSideslip {
		public void setsell(int position);
		public void deleteitem(int position);
	}

	/**
	 * Must be set before either button is clicked, because onClick calls it without a null check.
	 */
	public selSideslip SideslipListener;

	public void setSideslipListener(selSideslip sideslipListener) {
		this.SideslipListener = sideslipListener;
	}
	public void setfootviewshow(){
		// Needs a non-empty list, because get(size - 1) throws IndexOutOfBoundsException on an
		// empty one. A placeholder is appended only when the last entry has a non-null carname. A
		// repeated call therefore adds nothing while the appended entity's carname stays null.
		if(listMessages.get(listMessages.size()-1).getCarname()!=null){
			listMessages.add(new DefaultDataMessage());
		}
    	// Set even when nothing was appended, so an entry with a null carname already at the end
    	// becomes the footer.
    	footerShown=true;
    	notifyDataSetChanged();
    }
    public boolean getclickable(int position) {
		// Same test as getItemViewType, so the footer position reports false.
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
			// Dispatches by view id. Clicks from other views are ignored.
			switch (v.getId()) {
			case R.id.public_setsell:
				SideslipListener.setsell(position);
				break;
			case R.id.public_delete:
				SideslipListener.deleteitem(position);
				break;
			default:
				break;
			}
		}
	}
}

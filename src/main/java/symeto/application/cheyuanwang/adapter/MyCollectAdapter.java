/*
 * Lists saved car entries in a swipeable list, where each row slides to reveal a delete button.
 * getView builds new rows through the slide library's createConvertView, using default_item as the
 * front and right_delete as the right back, and caches the views in a ViewHolder. showItem fills
 * in the car name, price, mileage, registration date, city, car picture and the poster's avatar,
 * name and time. Tapping the top block opens CarDetailActivity with the car id, and tapping the
 * poster block opens ConsultantDetailActivity with the uid. A tap on delete goes to the Sideslip
 * listener, which must be set before the first delete. changeListData replaces the list and
 * redraws.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.roamer.slidelistview.SlideBaseAdapter;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.CarDetailActivity;
import symeto.application.cheyuanwang.activity.consultant.ConsultantDetailActivity;
import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.view.RoundImageView;

/**收藏的车源*/
public class MyCollectAdapter extends SlideBaseAdapter {
    /**
     * The constructor replaces this initial list with its argument, so a null argument makes
     * getCount throw.
     */
    protected List<DefaultDataMessage> listMessages = new ArrayList<DefaultDataMessage>();
    protected Context context;
    protected LayoutInflater mInflater;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Used for the car picture only; the avatar is loaded with Optionhelpler.gettestOption
     * instead.
     */
    protected DisplayImageOptions options;
    /**
     * Null until setSideslipListener runs; onclickitem calls it without a null check.
     */
    public Sideslip SideslipListener;

	public MyCollectAdapter(Context context, List<DefaultDataMessage> list) {
		super(context);
        this.context=context;
		mInflater = LayoutInflater.from(context); 
		this.listMessages = list;
        options= Optionhelpler.getlistimageOption();
	}

	@Override
	public int getCount() {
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

	/**
	 * Keeps the caller's list itself and redraws; later changes made to that list show only after
	 * another notifyDataSetChanged.
	 */
	public void changeListData(List<DefaultDataMessage> result) {
		this.listMessages = result;
		this.notifyDataSetChanged();
	}



    public interface Sideslip{
        void deleteitem(int position);
    }
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
		if (convertView == null) {
            holder=new ViewHolder();
            // The slide library builds the row from getFrontViewId and getRightBackViewId, so
            // findView can reach both the card views and the collect_delete button.
            convertView=createConvertView(position);
            findView(holder,convertView,position);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        showItem(holder,position);
        // The listener is rebound on each bind so a delete tap reports the row's current position,
        // not the position the row was first built for.
        holder.delete.setOnClickListener(new onclickitem(position));
		return convertView;
	}

    private void findView(ViewHolder holder,View convertView ,int position){
        holder.imgCarPicter = (ImageView) convertView.findViewById(R.id.defult_carimage);
        holder.txtCarName = (TextView) convertView.findViewById(R.id.default_car_name);
        holder.txtCarPrice = (TextView) convertView.findViewById(R.id.default_carprice);
        holder.txtCarLess = (TextView) convertView.findViewById(R.id.default_Mileage);
        holder.txtVehicle = (TextView) convertView.findViewById(R.id.default_time);
        holder.txtAddress = (TextView) convertView.findViewById(R.id.default_address);
        holder.myimage = (RoundImageView) convertView.findViewById(R.id.myimage);
        holder.myname = (TextView) convertView.findViewById(R.id.myname);
        holder.mytime = (TextView) convertView.findViewById(R.id.mytime);
        holder.delete=(TextView)convertView.findViewById(R.id.collect_delete);
        holder.top = (RelativeLayout) convertView.findViewById(R.id.rel_top);
        holder.foot = (RelativeLayout) convertView.findViewById(R.id.consultant_item);
    }

    private void showItem(ViewHolder holder,int position){
        holder.txtCarName.setText(listMessages.get(position).getCarname());
        // Units are appended to the raw values, so a price of 12.5 shows as "12.5万" and a
        // kilometre value of 3 as "3万公里"; a null value shows as "null万".
        holder.txtCarPrice.setText(listMessages.get(position).getPrice() + "万");
        holder.txtCarLess.setText(listMessages.get(position).getKilometre() + "万公里");
        holder.txtVehicle.setText(listMessages.get(position).getRegdate() + "上牌");
        holder.txtAddress.setText(listMessages.get(position).getCity());
        imageLoader.displayImage(listMessages.get(position).getMainpic(), holder.imgCarPicter, options);
        imageLoader.displayImage(listMessages.get(position).getLogo(), holder.myimage, Optionhelpler.gettestOption());
        holder.myname.setText(listMessages.get(position).getUsername());
        holder.mytime.setText(listMessages.get(position).getListtime());
        // Top and foot share one listener class; setonclick picks the screen by the id of the view
        // that was tapped.
        holder.top.setOnClickListener(new setonclick(position));
        holder.foot.setOnClickListener(new setonclick(position));
    }

    public class onclickitem implements View.OnClickListener {
        public int position;

        public onclickitem ( int position) {
            this.position=position;

        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.collect_delete:
                    SideslipListener.deleteitem(position);
                    break;
            }
        }

    }

	protected class ViewHolder {
		protected ImageView imgCarPicter;
		protected TextView txtCarName;
		protected TextView txtCarPrice;
		protected TextView txtCarLess;
		protected TextView txtVehicle;
		protected TextView txtAddress;
		protected RoundImageView myimage;
		protected TextView myname,mytime;
		public TextView delete;
        public RelativeLayout top,foot;

	}

    public class setonclick implements View.OnClickListener{
        public int position;
        public setonclick(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rel_top:
                    Intent intent=new Intent(context, CarDetailActivity.class);
                    // The id extra is put with whatever type getId returns, so the receiving
                    // screen must read it as that same type.
                    intent.putExtra("id" , listMessages.get(position).getId());
                    context.startActivity(intent);
                    break;
                case R.id.consultant_item:
                    Intent consultantintent=new Intent(context,ConsultantDetailActivity.class);
                    // Adding "" turns uid into a String extra, so 7 is sent as "7".
                    consultantintent.putExtra("uid",listMessages.get(position).getUid()+"");
                    context.startActivity(consultantintent);
                    break;
            }
        }
    }

    @Override
	public int getFrontViewId(int position) {
		return R.layout.default_item;
	}

	@Override
	public int getLeftBackViewId(int position) {
		// Returning 0 gives no left back view, so rows slide only to show the right delete layout.
		return 0;
	}

	@Override
	public int getRightBackViewId(int position) {
		return R.layout.right_delete;
	}

    public void setSideslipListener(Sideslip sideslipListener) {
        SideslipListener = sideslipListener;
    }
}

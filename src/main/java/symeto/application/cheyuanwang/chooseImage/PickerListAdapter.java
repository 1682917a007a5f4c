/*
 * Backs the album list: each row shows an album's thumbnail and a "name(count)" label from a
 * LocalListPicData entry. The entries come from LocalPicsUtil.getListLocalPic and arrive through
 * changeData once the activity's background load finishes; until then the list is empty. Views are
 * recycled through a ViewHolder kept in each row's tag.
 */
package symeto.application.cheyuanwang.chooseImage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

import symeto.application.cheyuanwang.R;

public class PickerListAdapter extends BaseAdapter {
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private Context context;
	private List<LocalPicsUtil.LocalListPicData> data;

	public PickerListAdapter(Context context,
			List<LocalPicsUtil.LocalListPicData> data) {
		this.context = context;
		this.data = data;
		initConfig();
	}

	public void changeData(List<LocalPicsUtil.LocalListPicData> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	private void initConfig() {
		// Same settings as the picture grid, plus the test1 drawable while a thumbnail loads, so a
		// recycled row does not keep showing its previous album's image.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.test1)
				.showImageOnFail(R.drawable.test1).cacheOnDisk(true)
				.cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.showImageOnLoading(R.drawable.test1)
				.displayer(new FadeInBitmapDisplayer(300)).build();// 设置图片在下载期间显示的图片

	}

	protected DisplayImageOptions options;

	@Override
	public int getCount() {
		return (data != null) ? data.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder =  null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.image_list_item, null);
			findView(holder, convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		imageLoader.displayImage("file://"
				+ data.get(position).getFirstPicPath(), holder.first_image,
				options);

		// Label example: an album named Screenshots with 42 images reads "Screenshots(42)".
		holder.image_list_item_info.setText(data.get(position).getFileName()+"("+data.get(position).getPiccounts()+")");
		return convertView;
	}

	class ViewHolder {
		private ImageView first_image;
		private TextView image_list_item_info;
	}

	private void findView(ViewHolder holder, View convertView) {
		holder.first_image = (ImageView) convertView
				.findViewById(R.id.first_image);
		holder.image_list_item_info = (TextView) convertView
				.findViewById(R.id.image_list_item_info);

		convertView.setTag(holder);
	}
}

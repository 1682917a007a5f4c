/*
 * Backs the image grid of the upload page. Each item_upload_image cell shows either one picked
 * image or, in the last cell, the add label. Images are loaded by Universal Image Loader with the
 * list-image options from Optionhelpler. setdate swaps in a new list of uris and redraws the grid.
 * Positions below list.size() are images, and position list.size() is the add cell.
 */
package symeto.application.cheyuanwang.chooseImage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.util.Optionhelpler;

/**
 * 上传图片页面的图片网格：前面是已选的图片，最后一格是“添加”
 */
public class GridViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	/**
	 * Image uris as UploadImageActivity shows them: "file://" paths of new picks and the server's
	 * full urls of pictures already uploaded.
	 */
	private List<String> list = new ArrayList<String>();

	public GridViewAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		options = Optionhelpler.getlistimageOption();
	}

	/**
	 * Keeps the given list itself. The list must not be null, because getCount reads its size.
	 */
	public void setdate(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * One cell more than there are images: the cell at list.size() is the "add" cell.
	 */
	@Override
	public int getCount() {
		return list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// The add cell has no item. For example, with 3 images, positions 0 to 2 return uris and
		// position 3 returns null.
		return position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; a recycled cell skips this step and keeps whatever
			// visibility it had before.
			convertView = mInflater.inflate(R.layout.item_upload_image, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.upload_image);
		TextView add = (TextView) convertView.findViewById(R.id.upload_add);
		// Both branches set the visibility of both views because a recycled cell may come from the
		// other kind. For example, an old add cell reused for an image must hide its add label
		// again.
		if (position == list.size()) {
			image.setVisibility(View.GONE);
			add.setVisibility(View.VISIBLE);
		} else {
			add.setVisibility(View.GONE);
			image.setVisibility(View.VISIBLE);
			imageLoader.displayImage(list.get(position), image, options);
		}
		return convertView;
	}
}

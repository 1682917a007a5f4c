/*
 * Backs the picture grid of the image picker: each cell shows one local image through the shared
 * ImageLoader and a check mark that mirrors the item's checked flag. The activity routes taps to
 * changeSelection, which flips the flag on the LocalPicData item and keeps the checked count and
 * the list of checked paths in step with it. The activity reads those two values to enforce its
 * limit and to return the chosen paths, and calls changeData to swap in a new album's items.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;

/**
 * Just For ImagePicker
 * 这个适配器只用于图片选择器的展示
 */
public class ImagePickerAdapter extends BaseAdapter {

    /**
     * Shared singleton that must be initialised before getView runs; PictureWallActivity does this
     * in onCreate before it creates this adapter.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    // 记录被选中的图片数目
    private int checkedcounts = 0;
    private Context context;
    private List<LocalPicsUtil.LocalPicData> data;
    /**
     * Paths in the order they were checked; changeSelection adds and removes entries in step with
     * checkedcounts, so its size equals the count.
     */
    private ArrayList<String> checkedPaths = new ArrayList<String>();

    public ImagePickerAdapter(Context context,
                              List<LocalPicsUtil.LocalPicData> data) {
        this.context = context;
        this.data = data;

        initConfig();

    }

    /**
     * Built once in initConfig: memory and disk caching, exact scaling, RGB_565 bitmaps at two
     * bytes per pixel, a 300 ms fade-in, and the test1 drawable when the URI is empty or loading
     * fails.
     */
    protected DisplayImageOptions options;

    private void initConfig() {
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.test1)
                .showImageOnFail(R.drawable.test1).cacheOnDisk(true)
                .cacheInMemory(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300)).build();
    }

    /**
     * Replaces only the items shown; checkedPaths and checkedcounts are left as they are, so paths
     * checked in a previous album stay in the result.
     */
    public void changeData(List<LocalPicsUtil.LocalPicData> data) {
        this.data = data;
        System.out.println("NotifyDataChanged");
        notifyDataSetChanged();
    }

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
        ViewHolder holder = null;
        // Inflating and findViewById run only when a cell is first created; recycled views hand
        // back their holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.adapter_imagepicker_item, null);
            setViewTag(holder, convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        imageLoader.displayImage(data.get(position).getPath(),
                holder.imagepicker_item, options);
        // The check state comes from the model item, not the view, so a recycled cell never keeps
        // the previous item's check mark.
        holder.imagepicker_check.setSelected(data.get(position).isChecked());

        return convertView;
    }

    /**
     * 改变该张图片的点击状态
     */
    public void changeSelection(View v, int position) {
        // Toggle example: an unchecked item with count 2 becomes checked, the count goes to 3 and
        // its path is appended; a second tap reverses all three. v must be a cell from getView,
        // because its tag is read as a ViewHolder.
        if (data.get(position).isChecked()) {
            checkedcounts -= 1;
            checkedPaths.remove(data.get(position).getPath());
            data.get(position).setChecked(false);
        } else {
            checkedcounts += 1;
            checkedPaths.add(data.get(position).getPath());
            data.get(position).setChecked(true);
        }
        ((ViewHolder) v.getTag()).imagepicker_check.setSelected(data
                .get(position).isChecked());
    }

    /*
     * 获取该张图片的点击状态
     */
    public boolean getClickState(int position) {
        return data.get(position).isChecked();
    }

    class ViewHolder {
        private ImageView imagepicker_item;
        private ImageView imagepicker_check;
    }

    private void setViewTag(ViewHolder holder, View convertView) {
        holder.imagepicker_item = (ImageView) convertView
                .findViewById(R.id.imagepicker_item);
        holder.imagepicker_check = (ImageView) convertView
                .findViewById(R.id.imagepicker_check);

        convertView.setTag(holder);
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    public ArrayList<String> getCheckedPath() {
        return checkedPaths;
    }

    public int getCheckedCounts() {
        return checkedcounts;
    }

}

package symeto.application.cheyuanwang.chooseImage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;

import java.util.ArrayList;
import java.util.List;

/**
 * 以下2个静态类只用于图片选择器，不可在其它地方使用
 *
 */
public class LocalPicsUtil {

	/**
	 * Item of the picture grid; ImagePickerAdapter.changeSelection flips its checked flag.
	 */
	public static class LocalPicData {
		private String path;
		private boolean checked;
		public LocalPicData() {

		}

		public LocalPicData(String path, boolean checked) {
			this.path = path;
			this.checked = checked;
		}

		public String getPath() {
			return path;
		}

		public void setPath(String path) {
			this.path = path;
		}

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}
	}

	/**
	 * One album row: name, image count, one image path for the thumbnail, and the bucket id used
	 * to load the album's pictures.
	 */
	public static class LocalListPicData {
		// 相册名称
		private String fileName;
		// 相册中包含的图片数量
		private int piccounts;
		// 相册第一张图片的路径
		private String firstPicPath;
		// filed：相册id
		private String bucket_id;

		public String getFirstPicPath() {
			return firstPicPath;
		}

		public void setFirstPicPath(String firstPicPath) {
			this.firstPicPath = firstPicPath;
		}

		public int getPiccounts() {
			return piccounts;
		}

		public void setPiccounts(int piccounts) {
			this.piccounts = piccounts;
		}

		public String getFileName() {
			return fileName;
		}

		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public String getBucket_id() {
			return bucket_id;
		}

		public void setBucket_id(String bucket_id) {
			this.bucket_id = bucket_id;
		}
	}

	/**
	 * 获取相册目录（所有目录）
	 * 通过在查询条件中拼接 group by，按相册分组统计图片。
	 * <p>
	 * outputDATA
	 * 0         bucket_display_name
	 * 1         bucket_id
	 * 2         照片数量
	 * 3         第一张图片的路径
	 * <p>
	 * 结果将是相册名称，相册id，相册图片数量，相册中第一张图片
	 */
	public static List<LocalListPicData> getListLocalPic(Context context) {

		List<LocalListPicData> listdata = new ArrayList<LocalListPicData>();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI; // external

		// Column order matters, because the loop reads the count, bucket id and path by index 2, 1
		// and 3.
		String[] projection = {Images.Media.BUCKET_DISPLAY_NAME, "bucket_id", "count(_id)", Images.Media.DATA};

		// The provider places the selection inside parentheses; "1=1)" closes that group, a GROUP
		// BY on album name and id follows, and the trailing "--" turns the closing parenthesis
		// added after it into an SQL comment, so the query yields one row per album with
		// count(_id) as its image count.
		String selection = "1=1) group by " + Images.Media.BUCKET_DISPLAY_NAME
				+ "," + "bucket_id --" + " (";
		Cursor cursor = context.getContentResolver().query(uri, projection,
				selection, null, Images.Media.BUCKET_DISPLAY_NAME);
		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				LocalListPicData picData = new LocalListPicData();
				//相册名称
				String fileName = cursor.getString(cursor.getColumnIndex(Images.Media.BUCKET_DISPLAY_NAME));
				//相册中包含的图片数量
				int count = cursor.getInt(2);
				//filed：相册id
				String bucket_id = cursor.getString(1);
				//相册第一张图片的路径
				String first_data = cursor.getString(3);

				picData.setFileName(fileName);
				picData.setPiccounts(count);
				// With GROUP BY, DATA is a bare column, so SQLite takes it from one row of the
				// album; it is not a chosen first image.
				picData.setFirstPicPath(first_data);
				picData.setBucket_id(bucket_id);
				listdata.add(picData);
			}
			cursor.close();
			return listdata;
		}
		if (cursor != null) {
			cursor.close();
		}
		return listdata;
	}

	public static List<LocalPicData> getPicsFromBucketId(Context context,
														 String bucket_id) {
		List<LocalPicData> list = new ArrayList<LocalPicData>();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		String[] projection = {Images.Media.DATA};
		// The bucket id is bound as an argument value, not concatenated into the SQL.
		String selection = Images.Media.BUCKET_ID + "=?";

		// Sorted newest first by modification time.
		Cursor cursor = context.getContentResolver().query(uri, projection,
				selection, new String[]{bucket_id}, Images.Media.DATE_MODIFIED + " desc");

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				LocalPicData picdata = new LocalPicData();
				picdata.setChecked(false);
				picdata.setPath("file://"
						+ cursor.getString(cursor
						.getColumnIndex(Images.Media.DATA)));
				list.add(picdata);
			}
			cursor.close();
			return list;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return list;
		}
	}

	public static List<LocalPicData> getLatestPics(Context context) {
		List<LocalPicData> list = new ArrayList<LocalPicData>();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		String[] projection = {Images.Media.DATA};

		// 这里数据量可能会偏多再或者相册过多容易导致系统GC？建议加入分页功能。
		String selection = Images.Media.DATE_MODIFIED + " desc limit 50";
		// The sort-order argument also carries "limit 50", so at most the 50 most recently
		// modified images come back; no selection filter is applied.
		Cursor cursor = context.getContentResolver().query(uri, projection,
				null, null, selection);

		if (cursor != null && cursor.getCount() > 0) {
			while (cursor.moveToNext()) {
				LocalPicData picdata = new LocalPicData();
				picdata.setChecked(false);
				picdata.setPath("file://"
						+ cursor.getString(cursor
						.getColumnIndex(Images.Media.DATA)));
				list.add(picdata);
			}
			cursor.close();
			return list;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			return list;
		}
	}
}

package symeto.application.cheyuanwang.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.ByteArrayOutputStream;

/**
 * 图片压缩和裁剪
 */
public class BitmapCompress {

	/**
	 * Decodes the picture at path, halving its size until it fits within width x height.
	 */
	public static Bitmap getUserPhotoBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > width
				|| options.outHeight / sample > height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Writes bmp as JPEG into baos, lowering the quality until it is at most 100 KB.
	 */
	public static void compressImage(Bitmap bmp, ByteArrayOutputStream baos) {
		int quality = 100;
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		while (baos.size() > 100 * 1024 && quality > 10) {
			baos.reset();
			quality -= 10;
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
	}

	/**
	 * 裁剪图片的Intent：1:1，360x360，结果以"data"返回
	 */
	public static Intent getCropImageIntent(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("return-data", true);
		return intent;
	}
}

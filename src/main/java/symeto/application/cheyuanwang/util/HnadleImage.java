/*
 * Compresses image files in a background task and queues each one as a Base64 string in
 * FinalContent.upimage. handlerimage starts the task and returns at once. The task compresses each
 * path in turn, and setPicData encodes the bytes and appends them.
 */
package symeto.application.cheyuanwang.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class HnadleImage {
	
	/**
	 * Always returns false; the encoded images appear in upimage later, in input order, without
	 * any that failed.
	 */
	public static boolean handlerimage(List<String>imageids){
		new CompressFromAlbums().execute(imageids);
		return false;
	}
	
	
	static class CompressFromAlbums extends AsyncTask<List<String>,Void,Void>{
		

		@Override
		protected Void doInBackground(List<String>... params) {

			// Each image has its own try, so an exception on one image does not stop the images
			// after it.
			int length = params[0].size();
			for (int i = 0;i < length;i++){
				try {
					// 去掉路径前7个字符的前缀
					compressionimage(params[0].get(i).substring(7));
				} catch (Exception e) {
					System.out.println("cuowu");
					System.out.println("error = "+e.getMessage());
					e.printStackTrace();
				}
			}

			return null;
		}


		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}
	
	public static void compressionimage(String photoUri){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The bitmap is requested with 1200 by 1200 limits before compression.
		Bitmap bmp = BitmapCompress.getUserPhotoBitmap(photoUri, 1200, 1200);
		BitmapCompress.compressImage(bmp, baos);
		setPicData(baos, 0);
	}
	
	
	private static void setPicData(ByteArrayOutputStream baos, final int position){
		String uploadBuffer = new String(Base64.encode(baos.toByteArray()));
		FinalContent.upimage.add(uploadBuffer);
		System.out.println("haha");
	}

}

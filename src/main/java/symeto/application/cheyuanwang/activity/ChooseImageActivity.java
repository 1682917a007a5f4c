/*
 * Offers two ways to get images, the gallery and the camera, and hands the results back to the
 * caller. Each image is compressed to JPEG bytes and Base64-encoded into the shared
 * FinalContent.upimage list. When the "single" extra is present, images go through a 1:1 crop and
 * the cropped bitmap comes back in a bundle. Otherwise the gallery path goes through
 * PictureWallActivity, and the camera path adds its saved file. CompressFromAlbums then compresses
 * every path off the main thread and returns them under "url". Both paths finish with result code
 * 0.
 */
package symeto.application.cheyuanwang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import it.sauronsoftware.base64.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.chooseImage.PictureWallActivity;
import symeto.application.cheyuanwang.util.BitmapCompress;
import symeto.application.cheyuanwang.util.FileUtils;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.Syso;

public class ChooseImageActivity extends BaseActivity implements
		View.OnClickListener {

	private Button fromphoto,fromcamera;
	private Button cancle;
	private RelativeLayout other;
	/**
	 * Request codes for onActivityResult; BASECAMERA (100) is a further code, used for every
	 * pick-and-crop result.
	 */
	private static final int FROMPHOTO = 2,FROMCAMERA= 3,CUTPIC = 4;
	/**
	 * Comes from the "size" extra, default 0, and is forwarded to PictureWallActivity as
	 * "currentPosition".
	 */
	private int currentsize;
	private String photoName = "";
	private Activity activity;
	/**
	 * Paths whose compression finished, returned to the caller as "url".
	 */
	private List<String> piclists = new ArrayList<String>();
	/**
	 * Replaced wholesale by the picture wall's "listpaths" result; the camera path appends to it
	 * instead.
	 */
	private ArrayList<String> listpaths = new ArrayList<String>();
	private String where;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Theme and window feature are set before setContentView; Android rejects
		// requestWindowFeature after content is set.
		setTheme(R.style.translucent);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_choose_image);
		initview();
		where = getIntent().getStringExtra("single");
	}

	private void initview() {
		fromphoto  = (Button) findViewById(R.id.fromphoto);
		fromcamera = (Button) findViewById(R.id.fromcamera);
		cancle = (Button) findViewById(R.id.imagecancle);

		fromphoto.setOnClickListener(this);
		fromcamera.setOnClickListener(this);
		cancle.setOnClickListener(this);
		// The static upload list is emptied so it only holds images chosen on this screen.
		FinalContent.upimage.clear();
		activity = this;
		currentsize = getIntent().getIntExtra("size", 0);
	}
	@Override
	public void switchModel(BaseModel model) {
		
	}
	@Override
	public void onClick(View arg0) {
			switch (arg0.getId()) {
			case R.id.fromphoto:
				// Only the exact value "single" picks the system picker with crop; null or
				// anything else opens the picture wall.
				if(where!= null && where.equals("single")){
					choosepicfrom();
				}else{
					Intent intent2 = new Intent(ChooseImageActivity.this,
							PictureWallActivity.class);
					 intent2.putExtra("currentPosition", currentsize);
					 startActivityForResult(intent2, FROMPHOTO);
				}
				break;
			case R.id.fromcamera:
				getNewPhotoFromCamera();
				break;
			case R.id.imagecancle:
				finish();
				break;
			default:
				break;
			}
		}
	public void choosepicfrom() {
		// The extras ask the picker for a square crop scaled to 360 by 360, returned inline as a
		// "data" bitmap; the result arrives under BASECAMERA.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 360);
		intent.putExtra("outputY", 360);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("return-data", true);
		startActivityForResult(intent, BASECAMERA);
	}
	private void setPicData(ByteArrayOutputStream baos, int position) {
		// Raw compressed bytes become a Base64 string, and the string is added to
		// FinalContent.upimage.
		String uploadBuffer = new String(Base64.encode(baos.toByteArray()));
		FinalContent.upimage.add(uploadBuffer);
	}
	/**
	 * 压缩图片 url：原文件地址
	 */
	public void compressionimage(String url) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bmp = BitmapCompress.getUserPhotoBitmap(url, 1200, 1200);
		BitmapCompress.compressImage(bmp, baos);
		setPicData(baos, 0);
	}
	private final int BASECAMERA = 100;
	public void getNewPhotoFromCamera() {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				File cameraFile = new File(FileUtils.getCameraFilePath());
				// Creates the camera directory tree so the camera app can write into it.
				if (!cameraFile.exists()) {
					cameraFile.mkdirs();
				}
				// A millisecond timestamp keeps each capture name distinct between presses.
				photoName = System.currentTimeMillis() + ".jpg";
				File photo = new File(cameraFile, photoName);
				photoName = "file://"+photo.getAbsolutePath();
				File file = new File(photo.getPath());
				// If a file with this name already exists, the camera and mosaic cache directories
				// are emptied first.
				if (file.exists()) {
					System.out.println("boolean" + file.exists());
					FileUtils.deleteFiles(FileUtils.getCameraFilePath());
					FileUtils.deleteFiles(FileUtils.getMosaicCacheFilePath());
					System.out.println("boolean" + file.exists());
				}
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
				// The camera only starts when external storage is mounted; otherwise a toast is
				// shown and no result follows.
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					startActivityForResult(intent, FROMCAMERA);
				} else {
					Toast.makeText(this, "sd卡不可用", Toast.LENGTH_SHORT).show();
				}
			}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case FROMPHOTO:// 相册
			// A null intent means nothing came back from the picture wall, so only a toast is
			// shown and the screen stays open.
			if(data!= null){
			listpaths = data.getStringArrayListExtra("listpaths");
			if (listpaths != null) {
				new CompressFromAlbums().execute(
						new String[] { null, (piclists.size() - 1) + "" });
			}

			} else {
				Toast.makeText(this, "您未选择照片", Toast.LENGTH_SHORT).show();
				break;
			}
			break;
		case BASECAMERA:// 单个照相
			// The crop result carries the bitmap in extras under "data". The whole extras bundle
			// is returned as "bundle". The screen closes even when extras is null.
			if (data != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap bitmap = (Bitmap) extras.get("data");
					BitmapCompress.compressImage(bitmap, baos);
					setPicData(baos, 0);
					Intent intent = new Intent();
					intent.putExtra("bundle", extras);
					setResult(0, intent);
				}
				finish();
			}
			break;
		case FROMCAMERA:
			//启动照相的裁剪动作
			if(resultCode == RESULT_OK ){
				if(where!= null && where.equals("single")){
					// In single mode the saved photo is sent to a crop intent, whose result
					// returns through BASECAMERA.
					Uri url = Uri.parse(photoName);
					Intent intent = BitmapCompress.getCropImageIntent(url);
					startActivityForResult(intent, BASECAMERA);
				}else{
					System.out.println("photoName"+photoName);
					listpaths.add(photoName);
					new CompressFromAlbums().execute(
							new String[] { photoName.substring(7), 0 + "" });
				}
			}
			break;
		}
	}

	/**
	 * Runs on a worker thread and compresses each entry of listpaths in order. An exception ends
	 * the loop, but the paths already handled stay in piclists. onPostExecute runs on the UI
	 * thread, returns the list and closes the screen.
	 */
	class CompressFromAlbums extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... arg0) {
			try {
				// The size is read once, before the loop.
				int size = listpaths.size();
				for (int i = 0; i < size; i++) {
					compressionimage(listpaths.get(i).substring(7));
					// The path is added only after compressionimage returned, so piclists stays in
					// step with FinalContent.upimage.
					piclists.add(listpaths.get(i));
				}
			} catch (Exception e) {
				System.out.println("cuowu");
				System.out.println("error = " + e.getMessage());
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void is) {
			super.onPostExecute(is);
			//动作结束
			Intent intent = new Intent();
			// piclists is created as an ArrayList, which this cast relies on.
			intent.putStringArrayListExtra("url", (ArrayList<String>) piclists);
			setResult(0, intent);
			finish();
			Syso.println("图片完成");
		}
	}
	
	/**
	 * Empties the camera and mosaic cache directories on a worker thread.
	 */
	public class DeleteFileTask extends AsyncTask<Void , Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
		    FileUtils.deleteFiles(FileUtils.getCameraFilePath());
			FileUtils.deleteFiles(FileUtils.getMosaicCacheFilePath());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			System.out.println("file clears");
		}
	}
}

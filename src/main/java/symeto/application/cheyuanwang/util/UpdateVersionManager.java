/*
 * Compares the installed versionCode with the one in a VisionData record, prompts the user to
 * update, downloads the APK into external storage behind a progress dialog, and then offers to
 * install it. Control runs from checkUpdate to isUpdate to showAlertDialog to DownLoadApkTask,
 * whose onPostExecute opens showInstallDialog, which leads to installApk and install. The
 * background download sets mSavePath, which install later reads, so installing works only after a
 * download in this instance. The volatile cancelUpdate flag links the download dialog's cancel
 * button on the UI thread to the read loop on the worker thread.
 */
package symeto.application.cheyuanwang.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.VisionData;

public class UpdateVersionManager{
	
	/**
	 * Set true on construction and false only when the user cancels the download dialog.
	 */
	public boolean updating;
    private Activity mContext;
    /**
     * Written by the cancel button on the UI thread and polled by the download loop on the worker
     * thread; volatile makes the write visible there.
     */
    private volatile boolean cancelUpdate = false;
    /**
     * Set in checkUpdate when the server marks the version as forced and never cleared, so it
     * stays true for this instance.
     */
    private boolean forcedUpdate = false;
    /**
     * Kept in a field so the install dialog's button listeners can dismiss it.
     */
    private Dialog forcedUpdateDialog;
    private VisionData visionData;
    private ExistCardUtil existCardUtil;
    
    public UpdateVersionManager(Activity context,VisionData data) {
        this.mContext = context;
        updating = true;
        visionData = data;
        existCardUtil = new ExistCardUtil();
    }
    
    /**
     * 安装apk
     */
    private void installApk() {
        try {
        	// Needs more than 3 MB free on the first storage path, or else on the second when
        	// there is one. An empty path list throws inside the try and is only logged.
        	String[] storePath = existCardUtil.getExistSDList(mContext);
        	if(storePath.length>1){
        		long freeSize1 = existCardUtil.getSDFreeSizeMB(storePath[0]);//sdcard0
        		if(freeSize1>3){
        			install();
        		}else{
        			long freeSize2 = existCardUtil.getSDFreeSizeMB(storePath[1]);//sdcard1
        			if(freeSize2>3){
        				install();
        			}else{
        				ToastUtil.show(mContext, "手机内存不足，无法进行安装");
        			}
        	}
        	
        	}else{
        		long freeSize2 = existCardUtil.getSDFreeSizeMB(storePath[0]);//sdcard0
    			if(freeSize2>3){
    				install();
    			}else{
    				ToastUtil.show(mContext, "手机内存不足，无法进行安装");
    			}
        	}
        }
        catch (Exception e) {
        	e.printStackTrace();
        }
    }
    
    /**
     * Null until DownLoadApkTask stores the download folder; install builds the APK path from it.
     */
    private String mSavePath;
    
    private void install(){
    	File apkfile = new File(mSavePath, visionData.getApkname() + ".apk");
    	// Launches the system package installer only if the downloaded file is there.
    	// FLAG_ACTIVITY_NEW_TASK lets the intent start from this context.
    	if (apkfile.exists()) {
    		Intent i = new Intent(Intent.ACTION_VIEW);
    		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
    				"application/vnd.android.package-archive");
    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		mContext.startActivity(i);
    	}
    }
    
    private void showInstallDialog(){
    	forcedUpdateDialog = new AlertDialog.Builder(mContext).setTitle("下载成功")
                .setMessage("已保存至存储卡，是否立即安装？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        forcedUpdateDialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        forcedUpdateDialog.dismiss();
                        Log.e("安装", "install Apk!");
                        installApk();
                    }
                })
                .create();
    	// Neither back nor an outside touch closes it, so the user must pick a button.
    	forcedUpdateDialog.setCancelable(false);
    	forcedUpdateDialog.setCanceledOnTouchOutside(false);
    	forcedUpdateDialog.show();
    }
    
    /**
     * 检测更新
     * 
     * @param showIfLatest 是否显示用户已是最新版本
     */
    public void checkUpdate(boolean showIfLatest) {
        if (isUpdate()) {
            int isForceUpdate = visionData.getIsforceupdate();
            if (isForceUpdate == 1) {
                // forcedUpdate has to be set before showAlertDialog, which reads it to drop the
                // skip button and make the dialog uncancelable.
                forcedUpdate = true;
                showAlertDialog();
            } else {
            	showAlertDialog();
            }
        } else {
            if (showIfLatest) {
                Toast.makeText(mContext, "已是最新版本", Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * 是否要更新
     * 
     * @return
     */
    private boolean isUpdate() {
        int versionCode = getVersionCode(mContext);
        int newVersionCode = visionData.getVersioncode();
        // Only a strictly higher remote code counts. Because getVersionCode returns 0 on failure,
        // any positive remote code then prompts an update.
        if (newVersionCode > versionCode) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 获取软件版本号
     * 
     * @return
     */
    public int getVersionCode(Context context) {
        // Returns 0 when the package lookup fails.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionCode;
            Log.i("version", "versionCode:" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    
	private void showAlertDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("检测到最新版本");
		builder.setMessage("您的当前版本低于最新版本 " + "\n当前版本：" + getVersionName(mContext) + "\n最新版本：" + visionData.getVersionname() + "\n更新内容：\n"
				+ visionData.getUpdatecontent());
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Each confirmation starts a new task with the download URL from visionData.
				new DownLoadApkTask().execute(visionData.getDownloadurl());
			}
		});
		// A forced update can't be skipped: no "暂不更新" button, and back does not close the dialog.
		if (!forcedUpdate) {
			builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}
		builder.setCancelable(!forcedUpdate);
		Dialog dialog = builder.create();
		dialog.show();
	
	}
	
    /**
     * 获得版本名字
     * 
     * @return
     */
    public static String getVersionName(Context context) {
        // Static so it can be called without a manager; returns "" when the package lookup fails.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
            Log.e("version", "versionName:" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private static final int DOWNLOAD = 1;
    private static final int DOWNLOAD_FINISH = 2;
    private int progress;
    private ProgressBar mProgress;
    private Dialog mDownloadDialog;
    

    private void showDownloadDialog() {
        // 构造软件下载对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("正在下载");
        // 给下载对话框增加进度条          取消对话框
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.app_update_progress, null);      
        // The bar is kept in mProgress so onProgressUpdate can move it.
        mProgress = (ProgressBar) v.findViewById(R.id.update_progress);      
        builder.setView(v);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Only raises the flag. The worker stops after its current 1024-byte chunk, and
                // onPostExecute then returns without any prompt.
                cancelUpdate = true;
                updating = false; //设置当前已不在更新
            }
        });
        mDownloadDialog = builder.create();
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.setCanceledOnTouchOutside(false);
        mDownloadDialog.show();
    }
    
    class DownLoadApkTask extends AsyncTask<String, Integer, Boolean>{
    	
    	@Override
    	protected void onPreExecute() {
    		// Runs on the UI thread before doInBackground, so a cancel from an earlier download
    		// cannot stop this one, and mProgress exists before any progress arrives.
    		cancelUpdate = false;
    		showDownloadDialog();
    	}

    	@Override
    	protected Boolean doInBackground(String... params) {
			String sdpath = "";
			URL url;
			HttpURLConnection connection = null;
			FileOutputStream fos = null;
			InputStream is = null;
			try {
				// Without a mounted external card nothing is written and the method falls through
				// to return false.
				if (existCardUtil.ExistSDCard() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) { // 判断SD是否可用
					Syso.println("SD卡可用");
					// 获取SD卡目录
					sdpath = Environment.getExternalStorageDirectory() + "/";
					// 完整路径
					mSavePath = sdpath + "phpusedcar";
					File pathfile = new File(mSavePath);
					if (!pathfile.exists()) {
						pathfile.mkdirs();
					}

					
					File apkfile = new File(pathfile, visionData.getApkname() + ".apk");

					if (apkfile.exists()) {
						apkfile.delete();
					}

					url = new URL(params[0]);
					connection = (HttpURLConnection) url.openConnection();
					// Asking for an uncompressed body makes getContentLength match the bytes read,
					// which the percentage depends on.
					connection.setRequestProperty("Accept-Encoding", "identity");
					connection.connect();

					fos = new FileOutputStream(apkfile);
					// 获取未压缩之前得数据长度，length为字节长度
					long apkbyteslength = connection.getContentLength();
					System.out.println("length == " + apkbyteslength);

					is = connection.getInputStream();
					int n = 0;
					int count = 0;
					byte[] buf = new byte[1024];
					do {
						n = is.read(buf);
						count += n;
						// 更新进度条
					    int progress = Math.round((float) count / apkbyteslength * 100.0F);
						this.publishProgress(progress);
						// The loop ends at end of stream, or after a write when cancelUpdate is
						// set, which leaves n not equal to -1.
						if (n == -1) {
							break;
						}
						fos.write(buf, 0, n);
					} while (!cancelUpdate);
					// The file is whole only when the loop reached the end of the stream.
					return n == -1;
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The streams and the connection are closed on every path, including exceptions
				// and the early return.
				if (is != null)
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				if (fos != null)
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				if (connection != null) {
					connection.disconnect();
				}

			}
    		// Reached after a caught exception or when external storage is unavailable.
    		return false;
    	}
    	
    	@Override
    	protected void onProgressUpdate(Integer... values) {
    		// Runs on the UI thread with the percentage from publishProgress.
    		mProgress.setProgress(values[0]);
    	}
    	
    	@Override
    	protected void onPostExecute(Boolean result) {
			System.out.println("下载完成...");
			// The progress dialog closes for every outcome before the result is checked.
			mDownloadDialog.dismiss();
			// A cancelled download offers nothing; a failed one says so instead of offering to install.
			if (cancelUpdate) {
				return;
			}
			if (result) {
				showInstallDialog();
			} else {
				ToastUtil.show(mContext, "下载失败");
			}
    	}
    }
    
    public void downloadApk(String url){
    	// Starts the same task with a URL from the caller; the file name still comes from
    	// visionData.
    	new DownLoadApkTask().execute(url);
    }
    
    private void showNoticeDialog(){
    	// Custom-layout prompt with the same version text as showAlertDialog. Only its two buttons
    	// close it, and its confirm button opens the download dialog.
    	final Dialog dialog = new Dialog(mContext);
    	dialog.setTitle("检测到最新版本"+visionData.getVersionname());
        dialog.setContentView(R.layout.update_dialog);
        final TextView txMessage = (TextView)dialog.findViewById(R.id.text_update_content);
        final Button btnPositive = (Button)dialog.findViewById(R.id.btn_update_rightnow);
        final Button btnNegative = (Button)dialog.findViewById(R.id.btn_not_update);
         
        
		txMessage.setText("当前版本：" + getVersionName(mContext) + "\n最新版本："
				+ visionData.getVersionname() + "\n更新内容：\n"
				+ visionData.getUpdatecontent());
		btnPositive.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {
            	dialog.dismiss();
            	showDownloadDialog();
            }
        }) ;
		btnNegative.setOnClickListener(new View.OnClickListener() { 
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }) ;
        
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
	    
}

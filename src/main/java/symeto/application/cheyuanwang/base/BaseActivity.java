/*
 * Base for screens that pass this handler to the async request classes. Each activity registers
 * with the application in onCreate and unregisters in onDestroy, and a loading dialog is created
 * for subclasses to show. Any reply hides the dialog; what 0 shows a retry toast and what 1 hands
 * the parsed model to switchModel.
 */
package symeto.application.cheyuanwang.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import symeto.application.cheyuanwang.util.DialogUtil;
import symeto.application.cheyuanwang.util.UserdCarApp;

/*
 * 基础Activity
 */
@SuppressLint("HandlerLeak")
public abstract class BaseActivity extends Activity {

	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			mydialog.hide();
			BaseModel model = null;
			// The POST request's failure message carries the string "无网络连接" instead of a model, so
			// it is left uncast. Any other non-null payload is cast to BaseModel.
			if(message.obj!=null && !message.obj.equals("无网络连接")){
				model = (BaseModel) message.obj;
			}
			switch (message.what) {
			case 0:
				Toast.makeText(getApplication(), "您当前的网络不稳定，请重试", Toast.LENGTH_LONG)
						.show();
				break;
			case 1:
				switchModel(model);
				break;
			}

		}
	};

	public UserdCarApp app;
	public Dialog mydialog;

	public abstract void switchModel(BaseModel model);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);// 隐藏ActioniBar
		app = (UserdCarApp) getApplication();
		app.addActivity(this);
		mydialog = DialogUtil.createDialog(this, "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (app != null) {
			app.finishActivity(this);
		}
	}
}

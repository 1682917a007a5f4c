/*
 * Like BaseActivity but for support fragments: it registers with the application in onCreate and
 * unregisters in onDestroy. Every handler message goes unfiltered to handleCallBack, which leaves
 * what codes and payload casts to the subclass. No loading dialog is created.
 */
package symeto.application.cheyuanwang.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import symeto.application.cheyuanwang.util.UserdCarApp;

public abstract class BaseFragmentActivity extends FragmentActivity {
	public UserdCarApp app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_DeviceDefault_Light_NoActionBar_Fullscreen);// 隐藏ActioniBar
		app = (UserdCarApp) getApplication();
		app.addActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (app != null) {
			app.finishActivity(this);
		}
	}

	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			handleCallBack(message);
		}
	};

	public abstract void handleCallBack(Message message);
}

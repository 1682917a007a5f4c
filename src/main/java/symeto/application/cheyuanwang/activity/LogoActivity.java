/*
 * Splash screen. On every onResume it loads settings from manifest metadata, the device code and
 * the filter names. It then chains requests: index pictures, then the option list, then an
 * automatic login if a saved user exists. In parallel, a 2000 ms timer runs. MainPageActivity
 * opens once both the data chain has finished (isDataLoaded) and the timer has fired
 * (isAbleToStart), whichever comes last. A network failure or a failed login still ends in the
 * main page.
 */
package symeto.application.cheyuanwang.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.IndexPicMessage;
import symeto.application.cheyuanwang.entity.LoginMessage;
import symeto.application.cheyuanwang.entity.OptionListMessage;
import symeto.application.cheyuanwang.entity.UserInfo;
import symeto.application.cheyuanwang.model.IndexPicModel;
import symeto.application.cheyuanwang.model.LoginModel;
import symeto.application.cheyuanwang.model.OptionListModel;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.InitParamsATask;
import symeto.application.cheyuanwang.util.NSNumberUtil;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.util.SqlImpl;
import symeto.application.cheyuanwang.util.UserdCarApp;

public class LogoActivity extends BaseActivity {
	private UserInfo userinfo;
	public static final String SP_NAME = "APP_INFO";
	public static final String OPTIONVERSION = "optionversion";
	private SharedPreferences sp;
	private SqlImpl si;
	private ImageView logo_image;
	private UserdCarApp app;
	private DisplayImageOptions options;
	private Intent intent;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private LoginModel loginModel;

	@Override
	public void switchModel(BaseModel model) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_logo);
	}

	/**
	 * 判断授权时间是否到期
	 */
	private void judgeDateMillis() {
		DateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date dd = dformat.parse("2014-12-31");
			Date d = new Date();
			if (d.compareTo(dd) > 0) {
				Toast.makeText(this, "授权时间到期", Toast.LENGTH_SHORT).show();
				finish();
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Written on the Timer thread and read on the main thread, hence volatile.
	 */
	private volatile boolean isAbleToStart = false;
	/** Set on the main thread once the data has loaded; the timer then opens the page. */
	private boolean isDataLoaded = false;
	@Override
	protected void onResume() {
		super.onResume();
		logo_image = (ImageView) findViewById(R.id.logo_image);
		intent = new Intent(this, MainPageActivity.class);
		
		initData();

		IndexPicModel indexPicModel = new IndexPicModel();
		// Starts the request chain; each reply reaches myswitchModel, which issues the next
		// request.
		HttpDataRequest.timerRequest(indexPicModel, myhandler);

		// Fires once after 2000 ms. It sets the flag, stops its own thread and posts to the main
		// thread. If the data is done by then, the page opens; otherwise the later data callback
		// opens it, since isAbleToStart is already true.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				isAbleToStart = true;
				timer.cancel();
				myhandler.post(new Runnable() {
					@Override
					public void run() {
						if (isDataLoaded) {
							isAbleTostartActivity();
						}
					}
				});
			}

		}, 2000);
	}

	private void initData() {
		options = Optionhelpler.getsampleOption();
		app = (UserdCarApp) getApplication();
		si = new SqlImpl(app);
		sp = getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		// Device code and manifest values are stored in FinalContent statics before the first
		// request is issued.
		FinalContent.UNIQUE_MOBILECODE = NSNumberUtil.getUniqueCode(LogoActivity.this);
		FilterChooseMessage.filtersArray = getResources().getStringArray(R.array.filter_name);
		try {
			ApplicationInfo appinfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA);
			// The metaData strings "appurl", "appid" and "appkey" are copied only when metaData
			// exists; otherwise the statics keep their previous values.
			if (appinfo != null && appinfo.metaData != null) {
				String appurl = appinfo.metaData.getString("appurl");
				String appid = appinfo.metaData.getString("appid");
				String appkey = appinfo.metaData.getString("appkey");
				FinalContent.USED_CAR_URL = appurl;
				FinalContent.APPID = appid;
				FinalContent.APPKEY = appkey;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Created in a field initializer on the main thread, so callbacks and posted runnables run
	 * there.
	 */
	protected Handler myhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			handleCallBack(msg);
		}
	};

	public void handleCallBack(Message msg) {
		BaseModel instance = null;
		// obj may be that marker string rather than a model; it is cast only when it is neither
		// null nor the marker.
		if (msg.obj != null && !msg.obj.equals("无网络连接")) {
			instance = (BaseModel) msg.obj;
		}
		switch (msg.what) {
		// Failure reply: a toast, then local parameter setup with false, and an attempt to open
		// the page when that setup is done.
		case 0: {
			Toast.makeText(LogoActivity.this, "您当前的网络不稳定，请重试",
					Toast.LENGTH_LONG).show();
			final InitParamsATask task = new InitParamsATask(si, this, false) {
				@Override
				protected void onDoneInitParams(Integer integer) {
					isAbleTostartActivity();
				}
			};
			task.execute(new OptionListMessage[0]);
			break;
		}
		// Successful reply: route by model type to continue the chain.
		case 1: {
			myswitchModel(instance);
			break;
		}
		default:
			break;
		}
	}

	public void myswitchModel(BaseModel model) {
		if ( model  instanceof IndexPicModel) {
			if (model.getResult() != null) {
				IndexPicMessage indexPicMessage = (IndexPicMessage) model.getResult();
				indexPicMessage.getPic();
			}
			// The option list is requested next, whether or not the index-picture result was null.
			OptionListModel optionListModel = new OptionListModel();
			HttpDataRequest.timerRequest(optionListModel, myhandler);
		} else if ( model instanceof OptionListModel) {
			if (model.getResult() != null) {
				FinalContent.optionlistmessage = (OptionListMessage) model.getResult();
				// Parameter setup runs in the background with the new option list; its completion
				// callback is empty, so login proceeds without waiting.
				new InitParamsATask(si, this, true) {
					@Override
					protected void onDoneInitParams(Integer integer) {
					}
				}.execute(FinalContent.optionlistmessage);
				doLogin();	
			}else{
				doLogin();
			}
		} else if ( model instanceof LoginModel) {
			// Success copies the stored user found by ifExistUserInDB into FinalContent and
			// updates its check state. Failure shows a toast. Either way the page may then open.
			LoginMessage message = (LoginMessage)model.getResult();
			if (message != null && message.getSucc() !=null && message.getSucc().equals("true")) {
				FinalContent.userinfo = userinfo;
				FinalContent.userinfo.setIscheck(message.getIscheck());
			} else {
				Toast.makeText(this, "账号密码错误，登录失败", Toast.LENGTH_SHORT).show();
			}
			isAbleTostartActivity();		
		} 
	}
	/**
	 * 开启页面的执行函数，如果数据加载完且动画时间足够就开启页面；时间未到时由定时器在到时后开启
	 */
	private void isAbleTostartActivity(){
		// Marks the data chain as finished. Example: if data finishes at 800 ms, nothing opens
		// until the timer's runnable at 2000 ms; if data finishes at 3000 ms, the page opens right
		// here.
		isDataLoaded = true;
		// isFinishing keeps a second caller from starting the main page again after the first has
		// closed this screen.
		if(isAbleToStart && !isFinishing()){
			startActivity(intent);
			LogoActivity.this.finish();
		}
		
	}
	/**
	 * 进行登录操作，先判断在数据库中是否已存在用户信息，若有则登录，没有则直接开启主页面
	 */
	private void doLogin() {
		// Only a stored user triggers a login request; otherwise the data chain ends here.
		if (ifExistUserInDB()) {
			loginModel = new LoginModel(userinfo.getTelnum(),
					userinfo.getPassword());
			HttpDataRequest.timerPostRequest(loginModel, myhandler);
		} else {
			isAbleTostartActivity();
		}
	}

	public boolean ifExistUserInDB() {
		boolean ret = false;
		// Only the first row is used; LoginActivity keeps a single row by deleting all rows before
		// inserting.
		List<UserInfo> listinfo = (List<UserInfo>) si.findAll(UserInfo.class);
		if (listinfo.size() > 0) {
			ret = true;
			userinfo = listinfo.get(0);
		}
		return ret;
	}
}

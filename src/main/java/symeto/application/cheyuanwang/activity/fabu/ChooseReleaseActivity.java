/*
 * Shows a translucent chooser with the current time, weekday and date, plus three actions: go to
 * the release screen, go to the urgent screen, or cancel. The clock is filled by gettime right
 * after the views are found. A handler message then refreshes it every ten seconds until onDestroy
 * removes the pending message.
 */
package symeto.application.cheyuanwang.activity.fabu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;

public class ChooseReleaseActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView time;
	private TextView week;
	private TextView year;
	private LinearLayout fabu;
	private LinearLayout jiqiu;
	private TextView quxiao;
	int sday;
	int smonth;
	int syear;
	int sweek;
	int shour = 0;
	int sminute = 0;
	private String myhour;
	private String myminute;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views use it.
		setTheme(R.style.translucent);
		setContentView(R.layout.activity_choose_release);
		initview();
		// 得到系统日期和时间
		gettime();
		// This first message refreshes again at once and starts the ten-second loop.
		handler.sendEmptyMessage(1);
	}

	// 初始化控件
	private void initview() {
		time = (TextView) findViewById(R.id.time);
		week = (TextView) findViewById(R.id.week);
		year = (TextView) findViewById(R.id.year);
		fabu = (LinearLayout) findViewById(R.id.fabu);
		jiqiu = (LinearLayout) findViewById(R.id.jiqiu);
		quxiao = (TextView) findViewById(R.id.quxiao);
		fabu.setOnClickListener(this);
		jiqiu.setOnClickListener(this);
		quxiao.setOnClickListener(this);
	}

	/**
	 * Hour and minute are zero-padded to two digits, e.g. 9 and 5 give "09:05".
	 */
	public void gettime() {
		Calendar c = Calendar.getInstance();
		syear = c.get(Calendar.YEAR);
		smonth = c.get(Calendar.MONTH);
		sday = c.get(Calendar.DAY_OF_MONTH);
		shour = c.get(Calendar.HOUR_OF_DAY);
		sminute = c.get(Calendar.MINUTE);
		if (shour < 10) {
			myhour = "0" + shour;
		} else {
			myhour = shour + "";
		}
		if (sminute < 10) {
			myminute = "0" + sminute;
		} else {
			myminute = sminute + "";
		}
		Date curDate = new Date(System.currentTimeMillis());
		// "EEE" gives the short weekday name in the device's default locale.
		SimpleDateFormat sdf = new SimpleDateFormat("EEE");
		time.setText(myhour + ":" + myminute);
		week.setText(sdf.format(curDate));
		// Calendar.MONTH counts from 0, so March yields 2 and prints as "3月".
		year.setText(syear + "年" + (smonth + 1) + "月" + sday + "日");
	}

	/* 得到系统时间的handler */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			gettime();
			// Each message posts the next one, so the refresh keeps going while a message is
			// pending.
			handler.sendEmptyMessageDelayed(1, 1000 * 10);
		}
	};

	@Override
	public void switchModel(BaseModel model) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fabu:
			Intent intent = new Intent(this, ReleaseCarActivity.class);
			startActivity(intent);
			// The release path closes this chooser; the urgent path below leaves it open
			// underneath.
			finish();
			break;
		case R.id.jiqiu:
			Intent jintent = new Intent(this, UrgentPublicActivity.class);
			startActivity(jintent);

			break;
		case R.id.quxiao:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Ends the self-reposting refresh started in onCreate.
		handler.removeMessages(1);
	}

	@Override
	public void finish() {
		super.finish();
		// Every close, including the button paths, plays the close animation instead of the
		// default one.
		overridePendingTransition(0, R.anim.activity_close);
	}

}

/*
 * Application subclass that keeps a list of open activities, so they can all be finished together,
 * and a FinalDb opened on request by dbInit.
 */
package symeto.application.cheyuanwang.util;

import android.app.Activity;
import android.app.Application;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口：保存打开的Activity和本地数据库
 */
public class UserdCarApp extends Application {

	/**
	 * Holds strong references, so each activity should be removed through finishActivity when it
	 * is destroyed.
	 */
	private List<Activity> activityList = new ArrayList<Activity>();
	private FinalDb db;

	@Override
	public void onCreate() {
		super.onCreate();
		Optionhelpler.initImageLoader(this);
	}

	/**
	 * 记录一个打开的Activity
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Forgets an activity; called from its onDestroy.
	 */
	public void finishActivity(Activity activity) {
		activityList.remove(activity);
	}

	/**
	 * 关闭所有Activity，退出程序
	 */
	public void exitApplication() {
		// Loops over a copy, so removals from activityList during the loop cannot break the
		// iteration.
		for (Activity activity : new ArrayList<Activity>(activityList)) {
			activity.finish();
		}
		activityList.clear();
	}

	/**
	 * 打开本地数据库
	 */
	public void dbInit() {
		// Each call replaces the db reference that getDb returns.
		db = FinalDb.create(this, "usedcar.db");
	}

	/**
	 * Null until dbInit has run.
	 */
	public FinalDb getDb() {
		return db;
	}
}

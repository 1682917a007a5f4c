/*
 * Hosts the app's main screen. A footer tab bar swaps three fragments tagged "first", "search" and
 * "mine" in one container by hiding all of them and then showing or adding the chosen one, while
 * two other tabs launch separate screens instead. The static cid and cname hold the chosen city:
 * fragments set them through setcid, setsearchcaraddress and setfrisetaddress, and the consultant
 * tab reads them. On start it sends a version request whose reply comes back through
 * handleCallBack to the update manager. A FlashEvent posted on the EventBus makes the activity
 * finish and start itself again, and quitting takes two back presses within two seconds.
 */
package symeto.application.cheyuanwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.consultant.ConsultantlistActivity;
import symeto.application.cheyuanwang.activity.fabu.ChooseReleaseActivity;
import symeto.application.cheyuanwang.base.BaseFragmentActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.FlashEvent;
import symeto.application.cheyuanwang.entity.VisionData;
import symeto.application.cheyuanwang.fragment.FirstFragment;
import symeto.application.cheyuanwang.fragment.Myfragment;
import symeto.application.cheyuanwang.fragment.SearchCarFrageMent;
import symeto.application.cheyuanwang.model.UpdateVisionModel;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.UpdateVersionManager;
import symeto.application.cheyuanwang.view.FooterView;

public class MainPageActivity extends BaseFragmentActivity {

	private FirstFragment FirstFrageMent;
	private SearchCarFrageMent searchCarFrageMent;
	private Myfragment MineFrageMent;
	private FooterView footerView;

	/**
	 * True for two seconds after the first back press; myHandler sets it back to false when its
	 * delayed message arrives.
	 */
	private boolean isExit;
	/**
	 * The last fragment tab shown (0, 1 or 4); the footer goes back to it when tab 4 is refused
	 * because no user is logged in.
	 */
	private int nowposition;
	private VisionData visionData;
	private UpdateVersionManager updateManager;

	/**
	 * Receives the delayed message from exit() and ends the two-second window for a second back
	 * press.
	 */
	private Handler myHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};
	/**
	 * City id shared by every instance and written by the three address setters; tab 3 refuses to
	 * open while it is null or "0".
	 */
	public static String cid;
	public static String cname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainpage);
		footerView = (FooterView) findViewById(R.id.footviews);

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Registered here and unregistered in onDestroy, so onEventMainThread receives FlashEvent
		// posts only while this activity exists.
		EventBus.getDefault().register(this);
		// Both "search" and "first" are added in this transaction, which is committed at the end
		// of onCreate. After that commit, both tags resolve in the listener below. A recreated
		// activity gets them back from its saved state and adds neither again.
		if (savedInstanceState == null) {
			ft.add(R.id.realtabcontent, new SearchCarFrageMent(this), "search");
		}
		// On a fresh start this lookup finds nothing, because the transaction above is not yet
		// committed, so a new FirstFragment is made and later added under "first".
		FirstFrageMent = (FirstFragment) fm.findFragmentByTag("first");
		if (FirstFrageMent == null) {
			FirstFrageMent = new FirstFragment(MainPageActivity.this);
		} else {
			System.out.println("buyCarfragment不为空");
		}
		footerView.setCurrentTab(0);
		nowposition = 0;
		// Each tap reads all three fragments again by tag rather than trusting the fields, so
		// fragments restored after recreation are found as well.
		footerView.setListener(new FooterView.OnItemSelectedListener() {

			@Override
			public void OnItemSelected(int position) {
				FragmentManager fm = getSupportFragmentManager();
				FirstFrageMent = (FirstFragment) fm.findFragmentByTag("first");
				searchCarFrageMent = (SearchCarFrageMent) fm.findFragmentByTag("search");
				MineFrageMent = (Myfragment) fm.findFragmentByTag("mine");
				FragmentTransaction ft = fm.beginTransaction();
				// Tab 4 needs a logged-in user: without one the login screen opens, the footer
				// returns to the previous tab, and no transaction is committed.
				if (position == 4 && FinalContent.userinfo == null) {
					Intent loginintent = new Intent(getApplicationContext(), LoginActivity.class);
					startActivity(loginintent);
					footerView.setCurrentTab(nowposition);
				} else {
					// Tabs 2 and 3 only launch other screens, so the current fragment stays
					// visible and nowposition keeps its value.
					if (position != 2 && position != 3) {
						nowposition = position;
						if (FirstFrageMent != null) {
							ft.hide(FirstFrageMent);
						}
						if (searchCarFrageMent != null) {
							ft.hide(searchCarFrageMent);
						}
						if (MineFrageMent != null) {
							ft.hide(MineFrageMent);
						}
					}
					switch (position) {
					case 0:
						if (FirstFrageMent == null) {
							ft.add(R.id.realtabcontent, new FirstFragment(MainPageActivity.this), "first");
						} else {
							ft.show(FirstFrageMent);
						}
						break;
					case 1:
						if (searchCarFrageMent == null) {
							ft.add(R.id.realtabcontent, new SearchCarFrageMent(MainPageActivity.this), "search");
						} else {
							ft.show(searchCarFrageMent);
						}
						// The filter reset runs only when the search fragment already existed; a
						// freshly added one skips it.
						if (searchCarFrageMent != null) {
							searchCarFrageMent.canclechoosemessage();
							FilterChooseMessage.filtersArray = getResources().getStringArray(R.array.filter_name);
						}
						break;
					case 2:
						if (FinalContent.userinfo == null) {
							Intent loginintent = new Intent(getApplicationContext(), LoginActivity.class);
							startActivity(loginintent);
							footerView.setselect();
						} else {
							// Publishing is allowed only when usertype is not 1 and ischeck is 1;
							// every other logged-in user gets a toast instead.
							if (FinalContent.userinfo.getUsertype() != 1&& FinalContent.userinfo.getIscheck()==1) {
								Intent intent = new Intent(getApplicationContext(), ChooseReleaseActivity.class);
								startActivity(intent);
								overridePendingTransition(R.anim.activity_open, 0);
							} else {
								Toast.makeText(getApplicationContext(), "您暂无权限发布", Toast.LENGTH_SHORT).show();
							}
						}
						break;
					case 3:
						if (cid == null||cid.equals("0")) {
							Toast.makeText(getApplicationContext(), "请先选择城市",Toast.LENGTH_SHORT).show();
						} else {
							Intent cintent = new Intent(getApplicationContext(), ConsultantlistActivity.class);
							cintent.putExtra("cid", cid);
							cintent.putExtra("cname", cname);
							startActivity(cintent);
						}
						break;
					case 4:
						if (MineFrageMent == null) {
							ft.add(R.id.realtabcontent, new Myfragment(), "mine");
						} else {
							ft.show(MineFrageMent);
						}
						break;
					default:
						break;
					}

					ft.commit();
				}

			}
		});

		if (savedInstanceState == null) {
			ft.add(R.id.realtabcontent, FirstFrageMent, "first");
		}
		ft.commit();
		addApkVision();

	}
	/**
	 * Stores the chosen city from outside the activity, for use when tab 3 opens.
	 */
	public static void setcid(String cid,String cname){
		MainPageActivity.cid=cid;
		MainPageActivity.cname=cname;
	}

	/**
	 * Looks up the search fragment by tag when the field is still null, passes the city on to it,
	 * and stores the ids as the static city; for example, cid 12 becomes the string "12".
	 */
	public void setsearchcaraddress(String cityname, int aid, int cid) {
		if (searchCarFrageMent == null) {
			FragmentManager fm = getSupportFragmentManager();
			searchCarFrageMent = (SearchCarFrageMent) fm.findFragmentByTag("search");
		}
		searchCarFrageMent.setFilterChooseMessage(cityname, aid, cid);
		MainPageActivity.cid=cid+"";
		cname=cityname;
	}

	/**
	 * Unlike setsearchcaraddress, this leaves cname unchanged and uses FirstFrageMent as it
	 * stands, without a tag lookup.
	 */
	public void setfrisetaddress(String cityname, String aid, String cid) {

		FirstFrageMent.setFilterChooseMessage(cityname, aid, cid);
		MainPageActivity.cid=cid;
	}

	/**
	 * Switches to the search tab from code: it moves the footer to tab 1, hides the first
	 * fragment, shows or adds the search fragment, and hands the filter to whatever fragment is
	 * found under "search" after the commit.
	 */
	public void setsearchcar(FilterChooseMessage filterChooseMessage) {
		footerView.setCurrentTab(1);
		FragmentManager fm = getSupportFragmentManager();
		FirstFrageMent = (FirstFragment) fm.findFragmentByTag("first");
		searchCarFrageMent = (SearchCarFrageMent) fm.findFragmentByTag("search");
		MineFrageMent = (Myfragment) fm.findFragmentByTag("mine");
		FragmentTransaction ft = fm.beginTransaction();
		ft.hide(FirstFrageMent);
		if (searchCarFrageMent == null) {
			ft.add(R.id.realtabcontent, new SearchCarFrageMent(), "search");
		} else {
			ft.show(searchCarFrageMent);
		}

		ft.commit();
		searchCarFrageMent = (SearchCarFrageMent) fm.findFragmentByTag("search");

		searchCarFrageMent.setfiltermessage(filterChooseMessage);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false after exit() keeps the back key from closing the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The first press shows a toast and starts a two-second timer; a second press before myHandler
	 * clears isExit calls app.exitApplication().
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();

			myHandler.sendEmptyMessageDelayed(0, 2000);

		} else {
			app.exitApplication();

		}
	}

	@Override
	public void handleCallBack(Message msg) {
		BaseModel model = null;
		if (msg.obj != null) {
			if (!msg.obj.equals("无网络连接")) {
				model = (BaseModel) msg.obj;
			}
		}
		switch (msg.what) {
		case 0:
			Toast.makeText(MainPageActivity.this, "您当前的网络不稳定，请重试", Toast.LENGTH_LONG).show();
			break;
		case 1:
			switchModel(model);
			break;
		}
	}

	private void switchModel(BaseModel model) {

		// Only the version reply is handled: it builds an UpdateVersionManager from the returned
		// VisionData and calls checkUpdate(false).
		if (model instanceof UpdateVisionModel) {

			visionData = (VisionData) model.getResult();
			Log.e("", "switchModel" + visionData.getVersioncode());
			updateManager = new UpdateVersionManager(this, visionData);

			updateManager.checkUpdate(false);

		}
	}

	/**
	 * Called on the main thread for each posted FlashEvent; it hands off to myhandler, which
	 * restarts the activity.
	 */
	public void onEventMainThread(FlashEvent flash) {

		myhandler.sendEmptyMessage(1);
	}

	/**
	 * Finishes this instance and starts a new MainPageActivity, so the tabs and fragments are
	 * built again from scratch.
	 */
	Handler myhandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			finish();
			Intent intent = new Intent(MainPageActivity.this, MainPageActivity.class);
			startActivity(intent);
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Sends the version request with the inherited handler; its reply reaches handleCallBack and
	 * then switchModel.
	 */
	private void addApkVision() {
		UpdateVisionModel apVisionModel = new UpdateVisionModel();
		HttpDataRequest.request(apVisionModel, handler);

	}
}

/*
 * Shows the account screen, with a top fragment holding the user's details and a set of entries
 * that open other activities or start an update check. Each time the fragment is created, resumed
 * or unhidden, it asks the server for the user's details through HttpDataRequest. The reply comes
 * back on handler, and switchModel stores it in FinalContent.userdetail, passes it to the top
 * fragment and hides the entries the user may not use. The update entry sends a separate version
 * request, and the reply to that request builds an UpdateVersionManager. The same entry also
 * deletes an earlier downloaded APK named after the last known version.
 */
package symeto.application.cheyuanwang.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

import symeto.application.cheyuanwang.HelpCenotActivity;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.consultant.ConsultantDetailActivity;
import symeto.application.cheyuanwang.activity.my.AboutUsActivity;
import symeto.application.cheyuanwang.activity.my.MyCollectActivity;
import symeto.application.cheyuanwang.activity.my.ProblemSubmissionActivity;
import symeto.application.cheyuanwang.activity.my.TeamManageActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.UserDetailEntity;
import symeto.application.cheyuanwang.entity.VisionData;
import symeto.application.cheyuanwang.fragment.modular.My_top_fragment;
import symeto.application.cheyuanwang.model.GetUserDetailModel;
import symeto.application.cheyuanwang.model.UpdateVisionModel;
import symeto.application.cheyuanwang.util.ExistCardUtil;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.UpdateVersionManager;

public class Myfragment extends Fragment implements View.OnClickListener {
	private LinearLayout mysubscribe, myquestion, myupdata, myabout, helpcenter;
	private RelativeLayout myteam ,mycollection,mywebshop;
	private FragmentManager fm;
	private UpdateVersionManager updateManager;

	private FragmentTransaction ft;
	private My_top_fragment topfragment;
	private ExistCardUtil existCardUtil;
	/**
	 * Holds the last version reply. It starts as the new instance made in initView, so
	 * deleteOldApkFile can read it before any reply has arrived.
	 */
	private VisionData visionData;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_my, container, false);
		initView(view);
		// Details are requested on every view creation, and onResume asks again, so a freshly
		// created view sends two detail requests.
		getuserdetail();
		return view;
	}

	/**
	 * Reads FinalContent.userdetail, so it may only run after a detail reply has set that field,
	 * as switchModel does. An ischeck of "0" hides the collection and team rows and tells the top
	 * fragment to adjust. Otherwise, only an ismaster of "0" hides the team row. Nothing here
	 * makes a row visible again, so a row hidden once stays hidden for the life of this view.
	 */
	private void setvisiable() {
		if (FinalContent.userdetail.getIscheck().equals("0")) {
			topfragment.setvisiable();
			mycollection.setVisibility(View.GONE);
			myteam.setVisibility(View.GONE);
		} else {
			if (FinalContent.userdetail.getIsmaster().equals("0")) {
				myteam.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		fresh();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Refreshes the details only when the fragment is shown again; hiding it sends nothing.
		if (!hidden) {
			getuserdetail();
		}
	}
	
	public void fresh() {
		getuserdetail();
	}

	private void initView(View view) {
		visionData = new VisionData();
		existCardUtil = new ExistCardUtil();
		// The top fragment receives this fragment as a constructor argument. It is added to this
		// view's topframelayout container through the host's fragment manager rather than the
		// child one.
		topfragment = new My_top_fragment(this);
		fm = getFragmentManager();
		ft = fm.beginTransaction();
		ft.add(R.id.topframelayout, topfragment);
		ft.commit();
		mysubscribe = (LinearLayout) view.findViewById(R.id.mysubscribe);
		mycollection = (RelativeLayout) view.findViewById(R.id.mycollection);
		myteam = (RelativeLayout) view.findViewById(R.id.myteam);
		myupdata = (LinearLayout) view.findViewById(R.id.myupdata);
		myquestion = (LinearLayout) view.findViewById(R.id.myquestion);
		helpcenter = (LinearLayout) view.findViewById(R.id.helpcenter);
		myabout = (LinearLayout) view.findViewById(R.id.myaboutus);
		mywebshop = (RelativeLayout) view.findViewById(R.id.mywebshop);

		mysubscribe.setOnClickListener(this);
		mycollection.setOnClickListener(this);
		myteam.setOnClickListener(this);
		myupdata.setOnClickListener(this);
		myquestion.setOnClickListener(this);
		myabout.setOnClickListener(this);
		helpcenter.setOnClickListener(this);
		mywebshop.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mycollection:
			// 我的收藏
			Intent intent = new Intent(getActivity(), MyCollectActivity.class);
			startActivity(intent);
			break;
		case R.id.mywebshop:
			// 我的会场
			Intent shopintent = new Intent(getActivity(), ConsultantDetailActivity.class);
			// The site page opens for the user id from the last detail reply.
			shopintent.putExtra("uid", FinalContent.userdetail.getId());
			startActivity(shopintent);
			break;
		case R.id.myteam:
			// 团队管理
			Intent teamintent = new Intent(getActivity(),
					TeamManageActivity.class);
			startActivity(teamintent);

			break;
		case R.id.myupdata:
			// 更新
			addApkVision();
			deleteOldApkFile();
			break;
		case R.id.myquestion:
			// 问题提交
			Intent quesintent = new Intent(getActivity(),
					ProblemSubmissionActivity.class);
			startActivity(quesintent);
			break;
		case R.id.helpcenter:
			// 帮助中心
			Intent helpintent = new Intent(getActivity(),
					HelpCenotActivity.class);
			startActivity(helpintent);
			break;
		case R.id.myaboutus:
			// 关于咱们
			Intent aboutusintent = new Intent(getActivity(),
					AboutUsActivity.class);
			startActivity(aboutusintent);
			break;

		default:
			break;
		}
	}

	/**
	 * what 0 is a failed request and 1 a response; the "无网络连接" marker is never cast, so model
	 * stays null. A reply that arrives after this fragment has left its screen is dropped.
	 */
	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (getActivity() == null) {
				return;
			}
			BaseModel model = null;
			if (msg.obj != null && !msg.obj.equals("无网络连接")) {
				model = (BaseModel) msg.obj;
			}
			switch (msg.what) {
			case 0:
				Toast.makeText(getActivity(), "您当前的网络不稳定，请重试", Toast.LENGTH_LONG)
						.show();
				break;
			case 1:
				switchModel(model);
				break;
			}
		}

	};

	/**
	 * Replies are told apart by model type. A null model matches neither branch and does nothing.
	 * A detail reply with a null result leaves the stored details unchanged.
	 */
	private void switchModel(BaseModel model) {
		if (model instanceof GetUserDetailModel) {
			final UserDetailEntity entity = (UserDetailEntity) model
					.getResult();
			if (entity != null) {
				FinalContent.userdetail = entity;
				topfragment.setuserdetaildata(FinalContent.userdetail);
				setvisiable();
			}
		}
		if (model instanceof UpdateVisionModel) {
			visionData = (VisionData) ((UpdateVisionModel) model).getResult();
			Log.e("", "switchModel"+visionData.getVersioncode());
			// A new manager is built for each version reply around the fresh version data.
			updateManager = new UpdateVersionManager(getActivity(), visionData);
			updateManager.checkUpdate(true);
		}

	}

	public void getuserdetail() {
		// No request is sent until FinalContent.userinfo exists, so the screen keeps whatever
		// details it already had.
		if (FinalContent.userinfo != null) {
			HttpDataRequest.request(new GetUserDetailModel(
					FinalContent.userinfo.getUid()), handler);
		}
	}

	private void addApkVision() {
		HttpDataRequest.request(new UpdateVisionModel(), handler);
	}

	public void deleteOldApkFile() {
		String sdpath;
		// Picks external storage when a card is present, else the download cache directory. For
		// example, with external storage at /sdcard the file looked for is /sdcard/download/
		// followed by the version name.
		if (existCardUtil.ExistSDCard()) {
			sdpath = Environment.getExternalStorageDirectory() + "/";
		} else {
			sdpath = Environment.getDownloadCacheDirectory() + "/";
		}

		String mSavePath = sdpath + "download";

		System.out.println("name" + visionData.getVersionname());
		// Without a version name there is no file to look for. An absent file is skipped, and the
		// result of delete is not checked.
		if (visionData.getVersionname() != null) {
			File apkFile = new File(mSavePath, visionData.getVersionname());
			if (apkFile.exists()) {
				apkFile.delete();
			}
		}
	}
}

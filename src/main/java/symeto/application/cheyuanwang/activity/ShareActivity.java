/*
 * Shows a panel of four share targets for a ShareEntity passed in by the launching screen. Each
 * tap calls showShare with that platform's name, which builds a OnekeyShare dialog from the
 * entity's title, info, picture and url and shows it. The cancel button closes the panel.
 */
package symeto.application.cheyuanwang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.ShareEntity;
import symeto.application.cheyuanwang.util.ShareContentCustomizeDemo;

public class ShareActivity extends Activity implements View.OnClickListener
{

	private LinearLayout weixin;
	private LinearLayout peng;
	private LinearLayout qq;
	private LinearLayout kong;
	private TextView cancle;
	/**
	 * Replaced in onCreate by the entity taken from the intent.
	 */
	private ShareEntity share = new ShareEntity();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_share);
		initview();
		// The caller must put a Bundle under "bundle" that holds the entity under "share".
		Bundle bundle = getIntent().getBundleExtra("bundle");
		share = (ShareEntity) bundle.getSerializable("share");
	}

	private void initview()
	{
		weixin = (LinearLayout) findViewById(R.id.shareweixin);
		peng = (LinearLayout) findViewById(R.id.sharepeng);
		qq = (LinearLayout) findViewById(R.id.shareqq);
		kong = (LinearLayout) findViewById(R.id.sharekongjian);
		cancle = (TextView) findViewById(R.id.cancle);
		weixin.setOnClickListener(this);
		peng.setOnClickListener(this);
		qq.setOnClickListener(this);
		kong.setOnClickListener(this);
		cancle.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.shareweixin:
				showShare(true, Wechat.NAME);
				break;
			case R.id.sharepeng:
				showShare(true, WechatMoments.NAME);
				break;
			case R.id.shareqq:
				showShare(true, QQ.NAME);
				break;
			case R.id.sharekongjian:
				showShare(true, QZone.NAME);
				break;
			case R.id.cancle:
				finish();
				break;

			default:
				break;
		}
	}

	private void showShare(boolean silent, String platform)
	{
		OnekeyShare oks = new OnekeyShare();

		// Title and text are set for every platform; the branches below add the fields each target
		// uses.
		oks.setTitle(share.getTitle());

		oks.setText(share.getInfo());

		oks.setDialogMode();

		oks.disableSSOWhenAuthorize();

		if (platform != null)
		{
			oks.setPlatform(platform);
		}
		// QQ and QZone receive the link through setTitleUrl, while WeChat uses setUrl; WeChat
		// Moments adds only the image and the link on top of the common title and text.
		if (platform.equals(QQ.NAME)||platform.equals(QZone.NAME))
		{

			oks.setTitle(share.getTitle());
			oks.setText(share.getInfo());
			oks.setImageUrl(share.getPic());
			 oks.setTitleUrl(share.getUrl());

		}

		if (platform.equals(Wechat.NAME))
		{
			oks.setTitle(share.getTitle());
			oks.setText(share.getInfo());
			oks.setImageUrl(share.getPic());
			oks.setUrl(share.getUrl());
		}

		if(platform.equals(WechatMoments.NAME))
		{
			oks.setImageUrl(share.getPic());
			oks.setUrl(share.getUrl());
		}
		// The callback can adjust the content for each platform before sending.
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		oks.show(this);
	}
}

/*
 * Shows the signed-in user's header card and routes its taps to other screens. onCreateView
 * inflates the layout, and initView binds every view and registers this fragment as the click
 * listener. setuserdetaildata then fills the counts, avatar, background, name, location line and
 * verification badge from a UserDetailEntity, so it must run after onCreateView. The share and
 * cooperation taps read the stored userdetail, but the shop tap reads FinalContent.userdetail
 * instead. Returning from the settings screen with result "true" makes the Myfragment given to the
 * constructor refresh.
 */
package symeto.application.cheyuanwang.fragment.modular;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import symeto.application.cheyuanwang.AllReadyPublicActivity;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.MyUngentBuyActivity;
import symeto.application.cheyuanwang.activity.ShareActivity;
import symeto.application.cheyuanwang.activity.consultant.ConsultantBorkerActivity;
import symeto.application.cheyuanwang.activity.consultant.ConsultantDetailActivity;
import symeto.application.cheyuanwang.activity.my.MyCenterSetingActivity;
import symeto.application.cheyuanwang.entity.UserDetailEntity;
import symeto.application.cheyuanwang.fragment.Myfragment;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.view.RoundImageView;

public  class My_top_fragment extends Fragment implements View.OnClickListener{
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private RoundImageView userpic ;
	private ImageView topbackpic,share;
	public RelativeLayout userlayout ;
	private Myfragment fragment;
	/**
	 * The no-argument constructor leaves fragment null. Only the other constructor supplies the
	 * Myfragment that onActivityResult calls fresh() on.
	 */
	public My_top_fragment(){}
	public My_top_fragment(Myfragment fragment){
		this.fragment = fragment;
	}
	private LinearLayout onofferlayout ,preferentiallayout,urgentbuylayout,urgentselllayout ,forbutton;
	private TextView username ,usermessage,onoffertext ,preferentialtext,urgentbuytext ,ungertselltext,dianpu,onsell,brokercar,renzheng;
	private UserDetailEntity userdetail ;
	/*
	 * 设置用户信息
	 * */
	public void setuserdetaildata(UserDetailEntity userdetail){
		// Kept for the click handlers: the share and cooperation taps read its share data, id and
		// mobile phone.
		this.userdetail = userdetail ;
		onoffertext.setText(userdetail.getSellcarscount());//在售车
		preferentialtext.setText(userdetail.getCarseconomy());//优惠车
		urgentbuytext.setText(userdetail.getBuycount());//收一手车
		ungertselltext.setText(userdetail.getSellcount());//卖一手车
		imageLoader.displayImage(userdetail.getLogo(), userpic, Optionhelpler.getusericon());
		imageLoader.displayImage(userdetail.getShopbackground(), topbackpic, Optionhelpler.getbackicon());
		username.setText(userdetail.getNicname());
		usermessage.setText(userdetail.getCity()+" "+userdetail.getRegion() + "   "+userdetail.getDealer());
		// A value of "1" makes the badge visible, and "0" greys its background. Any other value
		// leaves the badge as the layout defined it.
		if(userdetail.getIscheckagent().equals("1")){
			renzheng.setVisibility(View.VISIBLE);
		}else if(userdetail.getIscheckagent().equals("0")){
			renzheng.setBackgroundColor(getResources().getColor(R.color.gray_black));
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view= inflater.inflate(R.layout.fragment_top, container,false);
		initView(view);
		return view;
	}
	public void setvisiable(){
		// Hides the bottom button row. It depends on initView having bound forbutton, so it only
		// works after onCreateView.
		forbutton.setVisibility(View.GONE);
	}
	/*
	 * 初始化数据
	 * */
	private void initView(View view) {
		topbackpic = (ImageView) view.findViewById(R.id.toppic);
		userpic = (RoundImageView) view.findViewById(R.id.usericon);
		username = (TextView) view.findViewById(R.id.username);
		usermessage = (TextView) view.findViewById(R.id.usermessage);
		userlayout = (RelativeLayout) view.findViewById(R.id.userlayout);
		onofferlayout = (LinearLayout) view.findViewById(R.id.onofferlayout);
		preferentiallayout= (LinearLayout) view.findViewById(R.id.preferential);
		urgentbuylayout= (LinearLayout) view.findViewById(R.id.urgentbuy);
		urgentselllayout= (LinearLayout) view.findViewById(R.id.urgentsell);
		onoffertext= (TextView) view.findViewById(R.id.onoffertext);//在售，优惠
		preferentialtext= (TextView) view.findViewById(R.id.preferentialtext);
		urgentbuytext= (TextView) view.findViewById(R.id.urgentbuytext);//卖一手车，急收一手车
		ungertselltext= (TextView) view.findViewById(R.id.urgentselltext);
		renzheng = (TextView) view.findViewById(R.id.renzheng);
		forbutton= (LinearLayout) view.findViewById(R.id.mybutton);//倒下面两个
		onsell = (TextView) view.findViewById(R.id.text1);
		brokercar= (TextView) view.findViewById(R.id.text22);//共享车源
		share= (ImageView) view.findViewById(R.id.share);
		// The share icon and the six layouts and texts below all route into onClick, which
		// dispatches on the view id.
		share.setOnClickListener(this);
		onsell.setText("车源管理");
		brokercar.setText("共享车源");
		dianpu= (TextView) view.findViewById(R.id.dianpu);//我的店铺
		dianpu.setVisibility(View.VISIBLE);
		
		
		
		onofferlayout.setOnClickListener(this);
		preferentiallayout.setOnClickListener(this);
		urgentbuylayout.setOnClickListener(this);
		urgentselllayout.setOnClickListener(this);
		userlayout.setOnClickListener(this);//进入个人头像信息
		dianpu.setOnClickListener(this);//我的店铺
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share:
			Intent shareintent = new Intent(getActivity(),ShareActivity.class);
			Bundle bundle = new Bundle();
			// The share payload is wrapped in a Bundle under "bundle" rather than put directly on
			// the intent. ShareActivity has to unwrap it the same way.
			bundle.putSerializable("share", userdetail.getShare());
			shareintent.putExtra("bundle", bundle);
			startActivity(shareintent);
			break;
		case R.id.dianpu:
			Intent shopintent = new Intent(getActivity(),ConsultantDetailActivity.class);
			shopintent.putExtra("uid", FinalContent.userdetail.getId());
			startActivity(shopintent);
			break;
		case R.id.userlayout:
			Intent myintent = new Intent(getActivity(),MyCenterSetingActivity.class);
			// Request code 100 is the one onActivityResult checks before deciding whether to
			// refresh.
			startActivityForResult(myintent, 100);
			break;
		case R.id.onofferlayout://已发车源
			Intent alreadysellintent = new Intent(getActivity(),AllReadyPublicActivity.class);
			startActivity(alreadysellintent);
			break;
		case R.id.preferential://合作经纪人以及共享车源
			Intent borkerintent = new Intent(getActivity(),ConsultantBorkerActivity.class);
			System.out.println("uid"+userdetail.getId());
			// Passes both the user's id and mobile phone so the cooperation screen can identify
			// this user.
			borkerintent.putExtra("uid", userdetail.getId());
			borkerintent.putExtra("tel", userdetail.getMobilephone());
			startActivity(borkerintent);
			break;
		case R.id.urgentbuy://急收一手车
			Intent intent = new Intent(getActivity(),MyUngentBuyActivity.class);
			// The buy and sell taps open the same activity and differ only in this "type" extra:
			// "1" here, "2" for the sell tap below.
			intent.putExtra("type", "1");
			startActivity(intent);
			break;
		case R.id.urgentsell://急卖一手车
			Intent sellintent = new Intent(getActivity(),MyUngentBuyActivity.class);
			sellintent.putExtra("type", "2");
			startActivity(sellintent);
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The refresh happens only on the full chain: data not null, request code 100 and result
		// "true". Backing out with no data, or a result of "false" or null, changes nothing.
		if(data !=null){
			if(requestCode==100){
				String result =data.getStringExtra("result");
				if(result !=null){
					if(result.equals("true")){
						fragment.fresh();
					}
				}
			}
		}
	}
}

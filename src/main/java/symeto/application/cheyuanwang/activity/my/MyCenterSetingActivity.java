/*
 * Edits the signed-in user's profile by collecting changes into a fresh MyMessage (detail) and
 * posting it when the user saves. onCreate runs initview, then initdata, then setvisiable; the
 * later steps need the views and lists the first one creates. Values shown on screen come from the
 * shared FinalContent.userdetail. Child screens started with startActivityForResult, and network
 * replies arriving in switchModel, update detail, the picture lists and the dealer picker. The
 * dealer list is fetched first for the user's own region and fetched again whenever a new address
 * is chosen.
 */
package symeto.application.cheyuanwang.activity.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.ChangePassWordActivity;
import symeto.application.cheyuanwang.ChangeSpecialskillActivity;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.UploadImageActivity;
import symeto.application.cheyuanwang.activity.ChooseImageActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.activity.consultant.ConsultantDetailActivity;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CarShopEntity;
import symeto.application.cheyuanwang.entity.FlashEvent;
import symeto.application.cheyuanwang.entity.GetCarShopEntity;
import symeto.application.cheyuanwang.entity.MyMessage;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.entity.UpPicEntity;
import symeto.application.cheyuanwang.entity.UserInfo;
import symeto.application.cheyuanwang.model.ChangeMyMessageModel;
import symeto.application.cheyuanwang.model.GetCarShopModel;
import symeto.application.cheyuanwang.model.UploadIconModel;
import symeto.application.cheyuanwang.pickerview.OptionsPopupWindow;
import symeto.application.cheyuanwang.util.DialogTools;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.util.SqlImpl;
import symeto.application.cheyuanwang.util.UserdCarApp;
import symeto.application.cheyuanwang.view.RoundImageView;

/**
 * 
 * @ClassName: MyCenterSetingActivity
 * @Description: 我的个人设置
 * 
 */
public class MyCenterSetingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for the avatar, daily-picture and specialty screens; the address screen uses
	 * the literal 100.
	 */
	private RoundImageView usericon;// 头像

	private RelativeLayout changeicon; // 修改头像

	private RelativeLayout daypic;// 每日播报
	
	private RelativeLayout specialskilllayout;//专业特长
	
	private RelativeLayout addresslayout;//选择地址

	private RelativeLayout choosecarshop;// 所在车商

	private RelativeLayout businesscard;// 名片预览

	private RelativeLayout carresourse;// 车源类型
	
	private RelativeLayout changepsw;
	
	private TextView carshop;// 所在车商

	private TextView address;// 地址

	private EditText myname;// 昵称

	private TextView specialskill;// 专业特长

	private TextView save;// 保存

	private LinearLayout back;// 返回

	private TextView Signout;//退出登陆

	private TextView resourse;
	
	// 车商列表
	private List<CarShopEntity> carshoplist;

	/**
	 * Collects only what this screen sets: pics, nickname, logo, region ids, dealer, specialty and
	 * whatever DialogTools.setCarResourse writes; it is posted as a whole on save.
	 */
	private MyMessage detail;// 上传

	/**
	 * Picture paths with the host stripped, as sent to the server; showpicarray holds the full
	 * URLs used for display.
	 */
	private ArrayList<String> picarray;
	
	private ArrayList<String> showpicarray;

	private OptionsPopupWindow carshopOptions;

	/**
	 * Short names parallel to carshoplist, so picker index i names carshoplist.get(i).
	 */
	private ArrayList<String> carshopString = new ArrayList<String>();

	/**
	 * Request codes for the avatar, daily-picture and specialty screens; the address screen uses
	 * the literal 100.
	 */
	private final int ICON = 300;
	
	private final int DAYPIC = 400;
	
	private final int SPECIAL = 500;

	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_center_seting);
		initview();		
		initdata();
		setvisiable();
	}
	
	private void setvisiable() {
		// Users whose isagent is "0" lose the daily picture, specialty, dealer and business-card
		// rows.
		if (FinalContent.userdetail.getIsagent().equals("0")) {
			daypic.setVisibility(View.GONE);
			specialskilllayout.setVisibility(View.GONE);
			choosecarshop.setVisibility(View.GONE);
			businesscard.setVisibility(View.GONE);
		}
	}
	
	
	private void initdata() {
		// Holds the user's full picture URLs to pass on for display.
		showpicarray =  (ArrayList<String>) FinalContent.userdetail.getPics();
		imageLoader.displayImage(FinalContent.userdetail.getLogo(),usericon, Optionhelpler.getusericon());
		myname.setText(FinalContent.userdetail.getNicname());
		address.setText(FinalContent.userdetail.getCity()+FinalContent.userdetail.getRegion());
		carshop.setText(FinalContent.userdetail.getDealer());
		// 独立经纪人
		if (FinalContent.userdetail.getDealerid().equals("0")) {
			carshop.setText("独立经纪人");
		}
		if (FinalContent.userdetail.getCarfrom().equals("1")) {
			resourse.setText("导入车商车源");
		}else if (FinalContent.userdetail.getCarfrom().equals("2")) {
			resourse.setText("自己添加车源");
		}
		// Dealers are first listed for the user's current region id; the reply arrives in
		// switchModel and builds the picker.
		GetCarShopModel shopmodel = new GetCarShopModel(
				FinalContent.userdetail.getRid());
		HttpDataRequest.request(shopmodel, handler);
		
	    // Only the presence of a specialty is shown here; the text itself is edited on another
	    // screen.
	    if ((FinalContent.userdetail.getSpeciality() == null)||FinalContent.userdetail.getSpeciality().equals("")) {
			specialskill.setText("暂无简介");
		}else {
			specialskill.setText("请查看");
		}
		
		String inpics = "";
		String replace;
		for (String s : FinalContent.userdetail.getPics()) {
			replace = s.replaceAll("http://+([a-zA-Z]|\\.)+com", "");
			inpics = inpics + replace + "|";
			picarray.add(replace);
		}
		if ((inpics != null) && (inpics.length() > 0)) {
			// Two pictures give "/a.jpg|/b.jpg|", trimmed here to "/a.jpg|/b.jpg"; with no
			// pictures the string stays empty.
			inpics = inpics.substring(0, inpics.length() - 1);// 去掉最后一个|
		}
		detail.setPics(inpics);
	}

	private void initview() {
		// detail and picarray must exist before initdata runs, since it fills them.
		detail = new MyMessage();
		picarray = new ArrayList<String>();
		showpicarray = new ArrayList<String>();
		carshoplist = new ArrayList<CarShopEntity>();
		changeicon = (RelativeLayout) findViewById(R.id.changeicon);
		usericon = (RoundImageView) findViewById(R.id.usericon);
		daypic = (RelativeLayout) findViewById(R.id.daypic);
		specialskilllayout = (RelativeLayout) findViewById(R.id.specialskilllayout);
		addresslayout = (RelativeLayout) findViewById(R.id.addresslayout);
		choosecarshop = (RelativeLayout) findViewById(R.id.choosecarshop);
		businesscard = (RelativeLayout) findViewById(R.id.businesscard);
		carresourse = (RelativeLayout) findViewById(R.id.choosecarresourse);
		resourse = (TextView) findViewById(R.id.carresourse);
		myname = (EditText) findViewById(R.id.myname);
		specialskill = (TextView) findViewById(R.id.specialskill);
		address = (TextView) findViewById(R.id.address);
		carshop = (TextView) findViewById(R.id.carshop);
		save = (TextView) findViewById(R.id.My_save);
		back = (LinearLayout) findViewById(R.id.My_return);
		Signout = (TextView)findViewById(R.id.Signout);
		changepsw = (RelativeLayout)findViewById(R.id.changepsw);
		changepsw.setOnClickListener(this);
		changeicon.setOnClickListener(this);
		usericon.setOnClickListener(this);
		daypic.setOnClickListener(this);
		specialskilllayout.setOnClickListener(this);
		addresslayout.setOnClickListener(this);
		choosecarshop.setOnClickListener(this);
		businesscard.setOnClickListener(this);
		save.setOnClickListener(this);
		back.setOnClickListener(this);
		Signout.setOnClickListener(this);
		carresourse.setOnClickListener(this);
	}

	@Override
	public void switchModel(BaseModel model) {
		if (model != null) {
			if (model instanceof GetCarShopModel) {
				// Each dealer reply replaces the list, refills the names and builds a new picker,
				// so the picker always matches the latest region.
				GetCarShopEntity mess = (GetCarShopEntity) model.getResult();
				if (mess != null) {
					carshoplist = mess.getList();
					carshopString.clear();
					for (CarShopEntity carshop : carshoplist) {
						carshopString.add(carshop.getShortname());
					}
					initCarshopPicker();
				}
			}
			if (model instanceof UploadIconModel) {
				UpPicEntity mess = (UpPicEntity) model.getResult();
				if (mess != null) {
					// On success the server's returned picture value becomes the logo sent on
					// save; on failure the preview set in onActivityResult stays, but no logo is
					// stored.
					if (mess.getSucc().equals("true")) {
						detail.setLogo(mess.getPics());
					} else {
						Toast.makeText(this, "请重新选择", Toast.LENGTH_SHORT).show();
					}
				}
			}

			if (model instanceof ChangeMyMessageModel) {
				ResponseMessage message = (ResponseMessage) model.getResult();
				if (message == null) {
					Toast.makeText(this, "您当前的网络不稳定，请重试", Toast.LENGTH_SHORT).show();
				} else if (message.getSucc().equals("true")) {
					setresult();
					Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
					finish();
				} else {
					Toast.makeText(this, message.getMsg(), Toast.LENGTH_SHORT)
							.show();
				}
			}

		}
	}

	private void initCarshopPicker() {
		carshopOptions = new OptionsPopupWindow(this);
		carshopOptions.setPicker(carshopString);
		// Starts on the first dealer; the listener maps the picked index back into carshoplist.
		carshopOptions.setSelectOptions(0);
		carshopOptions
				.setOnoptionsSelectListener(new maintenance());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.My_return:
			finish();
			break;
		// 保存
		case R.id.My_save:
			// Rebuilds detail's pics from picarray, which a daily-picture result may have
			// replaced, so the save sends the latest list.
			makepic();
			detail.setNicname(myname.getText().toString().trim());
			ChangeMyMessageModel model = new ChangeMyMessageModel(detail);
			HttpDataRequest.postRequest(model, handler);
			break;
		// 更换头像
		case R.id.changeicon:
			Intent iconintent = new Intent(MyCenterSetingActivity.this,
					ChooseImageActivity.class);
			// The "single" extra is passed to the picker; the result comes back under request code
			// ICON.
			iconintent.putExtra("single", "single");
			startActivityForResult(iconintent, ICON);
			break;
		case R.id.daypic:
			Intent dayintent = new Intent(MyCenterSetingActivity.this,
					UploadImageActivity.class);
			dayintent.putExtra("where", "daypic");
			dayintent.putStringArrayListExtra("pic", picarray);
			dayintent.putStringArrayListExtra("show", showpicarray);
			startActivityForResult(dayintent, DAYPIC);
			break;
			
		case R.id.specialskilllayout:
			Intent speintent = new Intent(this,ChangeSpecialskillActivity.class);
			// Passes the specialty held in detail, which this class sets only from an earlier
			// SPECIAL result.
			speintent.putExtra("spe",detail.getSpecialsill());
			startActivityForResult(speintent, SPECIAL);
			break;
			
		case R.id.addresslayout:
			Intent intent = new Intent(this,ChooseProviceActivity.class);
			intent.putExtra("visiable","no");
			startActivityForResult(intent,100);
			break;

		case R.id.choosecarshop:
			// carshopOptions is null until the first dealer list has arrived in switchModel; until
			// then the tap does nothing.
			if (carshopOptions != null) {
				carshopOptions.showAtLocation(carshop, Gravity.BOTTOM, 0, 0);
			}
			break;
			
		case R.id.choosecarresourse:
			DialogTools.setCarResourse(resourse,this, detail);
			break;
			
		case R.id.businesscard:
			Intent busintent = new Intent(this,ConsultantDetailActivity.class);
			// Appending "" turns the uid into a String extra.
			busintent.putExtra("uid", FinalContent.userinfo.getUid()+"");
			startActivity(busintent);
			break;
			
		case R.id.changepsw:
			Intent cintent = new Intent(this,ChangePassWordActivity.class);
			startActivity(cintent);
			break;
			
		// 退出
		case R.id.Signout:
			// The shared user objects are cleared before the FlashEvent is posted, so subscribers
			// see the user as signed out; then the stored UserInfo rows are deleted.
			FinalContent.userinfo = null;
			FinalContent.userdetail = null;
			EventBus.getDefault().post(new FlashEvent());
			SqlImpl sqlImpl =  new SqlImpl((UserdCarApp) getApplication());
			sqlImpl.deleteALL(UserInfo.class);
			finish();
			break;
		default:
			break;
		}
	}

	// 车商选择器
	public class maintenance implements OptionsPopupWindow.OnOptionsSelectListener {
		@Override
		public void onOptionsSelect(int options1, int option2, int options3) {
			// options1 indexes carshoplist directly, which holds because carshopString was built
			// from it in the same order.
			carshop.setText(carshoplist.get(options1).getShortname());
			detail.setCarshop(carshoplist.get(options1).getId());
		}
	}

	/**
	 * 返回上一页刷新数据
	 */
	public void setresult() {
		Intent intent = new Intent();
		intent.putExtra("result", "true");
		// Result code 100 with "result"="true" tells the caller to reload its data.
		MyCenterSetingActivity.this.setResult(100, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 100:
			if (data != null) {
				// For result code 300 only the city extra is printed, and nothing is stored.
				if (resultCode == 300) {
					System.out.println("city"+data.getStringExtra("city"));
					return;
				}
				
				String proviceid = data.getStringExtra("proviceid");
				String countyid = data.getStringExtra("countyid");
				String countyname = data.getStringExtra("countyname");
				String cityname = data.getStringExtra("cityname");
				String cityid = data.getStringExtra("cityid");
				
				// Province, city and county ids go into aid, cid and rid; the county id then
				// reloads the dealer list for the new area.
				detail.setAid(proviceid);
				detail.setCid(cityid);
				detail.setRid(countyid);
				address.setText(cityname+"\t"+countyname);
				GetCarShopModel shopmodel = new GetCarShopModel(
						countyid);
				HttpDataRequest.request(shopmodel, handler);
			}else {
				Toast.makeText(this, "未选择地址", Toast.LENGTH_SHORT).show();
				return;
			}
			break;
		case ICON:
			if (data != null) {
				// The returned bitmap only updates the preview; what is uploaded is the first
				// entry of FinalContent.upimage.
				Bitmap bitmap = (Bitmap) data.getBundleExtra("bundle").get(
						"data");
				if (bitmap != null) {
					usericon.setImageBitmap(bitmap);
					UploadIconModel model = new UploadIconModel(
							FinalContent.upimage.get(0));
					HttpDataRequest.postRequest(model, handler);
				}
			}
			break;
		case DAYPIC:
			if (data != null) {
				// Both lists are replaced with what the picture screen returns; if "pic" is
				// missing, picarray becomes null and makepic then sends an empty string.
				picarray = data.getStringArrayListExtra("pic");
				showpicarray = data.getStringArrayListExtra("showlist");
			}
			break;
		case SPECIAL:
			if (data != null) {
				String spe = data.getStringExtra("result");
				detail.setSpecialsill(spe);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Joins picarray with "|" and no trailing separator, e.g. ["/a","/b","/c"] gives "/a|/b|/c"; a
	 * null or empty list gives "".
	 */
	public void makepic() {
		String inpic = "";
		if ((picarray != null) && (picarray.size() > 0)) {
			for (int i = 0; i < picarray.size(); i++) {
				if (i < picarray.size() - 1) {
					inpic = inpic + picarray.get(i) + "|";
				} else {
					inpic = inpic + picarray.get(i);
				}
			}
		}
		detail.setPics(inpic);
	}
}

/*
 * Runs a phone-number sign-up screen with two roles: member and jingji, where the jingji role
 * shows extra region and car-shop fields. Taps send requests through HttpDataRequest with the
 * inherited handler, and each reply comes back into switchModel, which chains the steps. A
 * successful number check starts registration, a successful registration logs in with the same
 * number and password, and a successful login stores the user in FinalContent.userinfo, opens
 * MainPageActivity and posts a FlashEvent. The shared remsg is filled step by step by the role
 * toggles, the address result, the shop picker and the field checks before it is sent. The region
 * must be chosen before a shop, because the shop list is fetched per county.
 */
package symeto.application.cheyuanwang.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import symeto.application.cheyuanwang.ForgetPassActivity;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CarShopEntity;
import symeto.application.cheyuanwang.entity.FlashEvent;
import symeto.application.cheyuanwang.entity.GetCarShopEntity;
import symeto.application.cheyuanwang.entity.LoginMessage;
import symeto.application.cheyuanwang.entity.RegisterMessage;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.entity.UserInfo;
import symeto.application.cheyuanwang.model.GetCarShopModel;
import symeto.application.cheyuanwang.model.GetSecurityCodeModel;
import symeto.application.cheyuanwang.model.IdentityTelNumModel;
import symeto.application.cheyuanwang.model.LoginModel;
import symeto.application.cheyuanwang.model.RegisterModel;
import symeto.application.cheyuanwang.pickerview.OptionsPopupWindow;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{

	private TextView jingji;
	private TextView huiyuan;
	private LinearLayout titleback;
	private LinearLayout jingjilayout;
	private boolean isjingji = false;
	private TextView jingjimodel;
	private TextView jijiaddress;
	private TextView loginregist;
	/**
	 * Countdown that locks the code button after a code request.
	 */
	private MyCount mc;
	private EditText verificationtext;
	/**
	 * Holds the number read at the last code request or register tap. The number check and the
	 * auto-login use whichever value was read last.
	 */
	private String telnum;

	private EditText telname;
	private TextView verificationbutton;
	private EditText passwordtext;
	private LinearLayout back;

	/**
	 * Kept so the auto-login after a successful registration can reuse the entered password.
	 */
	private String password;

	private String telcode;

	/**
	 * Request body built up piece by piece. initview sets isagent to 0, but onCreate then calls
	 * changjingji, so the screen starts with isagent 1.
	 */
	private RegisterMessage remsg;

	private OptionsPopupWindow carshopOptions;

	/**
	 * Parallel to carshopString, so a picker index selects the matching entry here.
	 */
	private List<CarShopEntity> carshop;

	private ArrayList<String> carshopString = new ArrayList<String>();

	private TextView forgetpass;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initview();
		// Must run after initview, because it uses the views and the remsg created there; the
		// screen therefore opens in jingji mode.
		changjingji();

	}

	private void initview()
	{
		// Counts down from 60000 ms with a tick every 1000 ms, so the button shows roughly 60 down
		// to 1 seconds before unlocking.
		mc = new MyCount(60000, 1000);
		remsg = new RegisterMessage();
		remsg.setIsagent(0);
		jingji = (TextView) findViewById(R.id.jingji);
		huiyuan = (TextView) findViewById(R.id.huiyuan);
		titleback = (LinearLayout) findViewById(R.id.titleback);
		telname = (EditText) findViewById(R.id.telname);
		verificationtext = (EditText) findViewById(R.id.verificationtext);
		passwordtext = (EditText) findViewById(R.id.repassword);
		jijiaddress = (TextView) findViewById(R.id.jijiaddress);
		jingjimodel = (TextView) findViewById(R.id.jingjimodel);
		verificationbutton = (TextView) findViewById(R.id.verificationbutton);
		jingjilayout = (LinearLayout) findViewById(R.id.jingjilayout);
		loginregist = (TextView) findViewById(R.id.loginregist);
		loginregist.setOnClickListener(this);
		back = (LinearLayout) findViewById(R.id.login_return);
		forgetpass = (TextView) findViewById(R.id.forgetpass);
		back.setOnClickListener(this);
		jingji.setOnClickListener(this);
		huiyuan.setOnClickListener(this);
		jingjimodel.setOnClickListener(this);
		jijiaddress.setOnClickListener(this);
		verificationbutton.setOnClickListener(this);
		forgetpass.setOnClickListener(this);// 忘记密码
	}

	@Override
	public void onClick(View v)
	{
		Intent intent;

		switch (v.getId())
		{
			case R.id.huiyuan:
				changehuiyuan();
				break;
			case R.id.login_return:
				finish();
				break;
			case R.id.jingji:
				changjingji();
				break;
			case R.id.verificationbutton:

				telnum = telname.getText().toString().trim();
				// Only a number that matches the pattern triggers the code request and starts the
				// lock. For example, 13812345678 passes, while a 10-digit entry only shows the
				// toast.
				if (isNumeric(telnum))
				{

					GetSecurityCodeModel model = new GetSecurityCodeModel(telnum);
					HttpDataRequest.request(model, handler);

					// The countdown starts as soon as the request is sent, without waiting for the
					// reply; a failed reply only shows a toast in switchModel.
					mc.start();
				}
				else
				{
					Toast.makeText(this, "请检查电话号码格式", Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.jijiaddress:
				intent = new Intent(this, ChooseProviceActivity.class);
				intent.putExtra("visiable", "no");
				// Request code 100 is the one onActivityResult matches.
				startActivityForResult(intent, 100);// 从这个属性里面得到返回来的数据
				break;
			case R.id.jingjimodel:
				// The car-shop picker is offered only once an address has been chosen.
				// onActivityResult writes the address text and asks for the shop list that builds
				// carshopOptions; until that list has arrived the tap does nothing.
				if ((jijiaddress.getText().toString().trim() != null) && !(jijiaddress.getText().toString().trim().equals("")))
				{
					if (carshopOptions != null)
					{
						carshopOptions.showAtLocation(jingjimodel, Gravity.BOTTOM, 0, 0);
					}
				}
				else
				{
					Toast.makeText(this, "请先选择地区", Toast.LENGTH_SHORT).show();
				}

				break;
			case R.id.loginregist:// 注册
				// Local checks come first and fill remsg; the server number check follows, and its
				// reply in switchModel is what sends the registration.
				if (indetityhuiyuan())
				{
					// 进行号码的验证
					judgemobile();
				}
				break;
			case R.id.forgetpass:// 忘记密码
				Intent fintent = new Intent(this, ForgetPassActivity.class);
				startActivity(fintent);
				break;

			default:
				break;
		}
	}

	/**
	 * Selects the jingji role: it highlights its tab, shows the extra fields and marks remsg with
	 * isagent 1, which makes indetityhuiyuan also require an address and a shop.
	 */
	public void changjingji()
	{

		huiyuan.setTextColor(getResources().getColor(R.color.white));
		jingji.setTextColor(getResources().getColor(R.color.orange_back));
		titleback.setBackgroundResource(R.drawable.register2);
		jingjilayout.setVisibility(View.VISIBLE);
		isjingji = true;
		remsg.setIsagent(1);
	}

	/**
	 * Selects the member role: it hides the extra fields and sets isagent 0, so the address and
	 * shop are no longer checked. Values already written to remsg stay in place.
	 */
	public void changehuiyuan()
	{
		jingji.setTextColor(getResources().getColor(R.color.white));
		huiyuan.setTextColor(getResources().getColor(R.color.orange_back));
		titleback.setBackgroundResource(R.drawable.register1);
		jingjilayout.setVisibility(View.GONE);
		isjingji = false;
		remsg.setIsagent(0);
	}

	class MyCount extends CountDownTimer
	{
		public MyCount(long millisInFuture, long countDownInterval)
		{
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish()
		{
			verificationbutton.setClickable(true);
			verificationbutton.setText("获取验证码");
		}

		@Override
		public void onTick(long millisUntilFinished)
		{
			verificationbutton.setClickable(false);
			// Integer division drops the remainder, so 45300 ms left shows "45秒".
			verificationbutton.setText((millisUntilFinished / 1000) + "秒");
		}
	}

	/**
	 * Receives every reply for this screen and picks the next step by the model's type.
	 */
	@Override
	public void switchModel(BaseModel model)
	{
		if (model instanceof GetSecurityCodeModel)
		{
			ResponseMessage baseMessage = (ResponseMessage) model.getResult();

			if (!baseMessage.getSucc().equals("true"))
			{
				Toast.makeText(this, "请重新请求", Toast.LENGTH_SHORT).show();
			}
		}
		else if (model instanceof IdentityTelNumModel)
		{
			ResponseMessage responsemessage = (ResponseMessage) model.getResult();
			if (responsemessage.getSucc().equals("true"))
			{
				// 验证通过
				reguest();
			}
			else
			{
				Toast.makeText(this, responsemessage.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}
		else if (model instanceof RegisterModel)
		{
			ResponseMessage respons = (ResponseMessage) model.getResult();
			if (respons.getSucc().equals("true"))
			{
				Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
				// Uses the telnum and password read by indetityhuiyuan at the register tap.
				LoginModel loginModel = new LoginModel(telnum, password);
				HttpDataRequest.postRequest(loginModel, handler);
			}
			else
			{
				Toast.makeText(this, respons.getMsg(), Toast.LENGTH_SHORT).show();
			}
		}

		else if (model instanceof LoginModel)
		{
			LoginMessage message = (LoginMessage) model.getResult();
			if (message != null && message.getSucc().equals("true"))
			{
				// Replaces the app-wide user object that other screens read through FinalContent.
				FinalContent.userinfo = new UserInfo();

				FinalContent.userinfo.setUid(message.getUserid());

				FinalContent.userinfo.setTelnum(telnum);

				FinalContent.userinfo.setMobilephone(message.getMobilephone());

				Intent loginIntent = new Intent(this, MainPageActivity.class);

				startActivity(loginIntent);
				EventBus.getDefault().post(new FlashEvent());
				finish();

			}
			else
			{
				Toast.makeText(this, "账号密码错误", Toast.LENGTH_SHORT).show();
			}
		}
		else if (model instanceof GetCarShopModel)
		{
			GetCarShopEntity mess = (GetCarShopEntity) model.getResult();

			if (mess != null)
			{
				carshop = mess.getList();
				// Cleared first so that loading a second county replaces the names rather than
				// adding to them.
				carshopString.clear();
				for (CarShopEntity shop : carshop)
				{
					carshopString.add(shop.getShortname());
				}
				// Builds a fresh picker from the new names, which enables the shop tap in onClick.
				initmaintenanceView();
			}

		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Stops the timer so its ticks do not keep updating the button after the screen is gone.
		mc.cancel();
	}

	private void reguest()
	{
		RegisterModel model = new RegisterModel(remsg);
		HttpDataRequest.postRequest(model, handler);
	}

	private void judgemobile()
	{
		IdentityTelNumModel telmodel = new IdentityTelNumModel(telnum);
		HttpDataRequest.request(telmodel, handler);
	}

	// 判断号码
	public static boolean isNumeric(String str)
	{
		// Matches exactly 11 characters: a leading 1, one character from the bracket class, one
		// digit, then eight more digits.
		Pattern pattern = Pattern.compile("^1[3|4|5|8|7][0-9]\\d{8}$");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();

	}

	// 判断密码是否合法
	public static boolean ispassword(String str)
	{
		// Matches 6 to 22 characters, each drawn from the bracket class of letters, digits and the
		// listed symbols.
		Pattern pattern = Pattern.compile("^[|@A-Za-z0-9|!|#|$|%|^|&|*|.|~]{6,22}$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
			case 100:
				if (data != null)
				{
					// 返回结果真的为300 证明没有选择任何数据 但是有返回城市数据
					if (resultCode == 300)
					{
						// In this branch remsg, the address text and the shop list are left
						// untouched.
						System.out.println("city" + data.getStringExtra("city"));
					}
					else
					{
						String proviceid = data.getStringExtra("proviceid");
						String provicename = data.getStringExtra("provicename");
						String countyid = data.getStringExtra("countyid");
						String countyname = data.getStringExtra("countyname");
						String cityname = data.getStringExtra("cityname");
						String cityid = data.getStringExtra("cityid");

						// The province, city and county ids become aid, cid and rid in the
						// request.
						remsg.setAid(proviceid);
						remsg.setCid(cityid);
						remsg.setRid(countyid);

						// This non-empty text is what the shop tap and indetityjingji test to
						// decide whether a region has been chosen.
						jijiaddress.setText(provicename + "\t" + cityname + "\t" + countyname);
						// A shop picked for an earlier county does not belong to this one.
						jingjimodel.setText("");
						remsg.setDealerid(null);
						carshopOptions = null;

						// The reply arrives in switchModel as GetCarShopModel and rebuilds
						// carshopOptions.
						GetCarShopModel shopmodel = new GetCarShopModel(countyid);
						HttpDataRequest.request(shopmodel, handler);
					}
				}
				else
				{
					// 没有进行任何的地址选择
					Toast.makeText(this, "未选择地址", Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Checks the password first, then the code, and stops at the first empty one with a toast.
	 * remsg is only filled once both are present. In jingji mode the result then depends on the
	 * address and shop checks; for example, an empty password returns false and leaves remsg
	 * unchanged.
	 */
	private boolean indetityhuiyuan()
	{
		boolean judge = true;// 证明注册信息都是没有问题的 可以进行下一步

		password = passwordtext.getText().toString().trim();
		// Unlike the code-request path, this read is not trimmed and not checked against
		// isNumeric.
		telnum = telname.getText().toString();
		telcode = verificationtext.getText().toString();

		if (password == null || password.equals(""))
		{
			judge = false;
			Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
			return judge;
		}

		if (telcode == null || telcode.equals(""))
		{
			judge = false;
			Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
			return judge;
		}

		remsg.setMobilephone(telnum);
		remsg.setPassword(password);
		remsg.setTelcode(telcode);

		if (remsg.getIsagent() == 1)
		{
			// 是经纪人
			judge = indetityjingji();
		}
		return judge;

	}

	/**
	 * Checks only the text shown in the two fields, not the ids stored in remsg.
	 */
	private boolean indetityjingji()
	{
		boolean judge = true;// 信息是否填写正确 true是正确的

		String address = jijiaddress.getText().toString().trim();
		String model = jingjimodel.getText().toString().trim();

		if (address == null || address.equals(""))
		{
			judge = false;
			Toast.makeText(this, "请选择地址", Toast.LENGTH_SHORT).show();
			return judge;
		}
		if (model == null || model.equals(""))
		{
			judge = false;
			Toast.makeText(this, "请选择车商", Toast.LENGTH_SHORT).show();
			return judge;
		}
		return judge;

	}

	/**
	 * Starts the picker on the first shop and sends each selection to maintenance.
	 */
	private void initmaintenanceView()
	{
		carshopOptions = new OptionsPopupWindow(this);
		carshopOptions.setPicker(carshopString);
		carshopOptions.setSelectOptions(0);
		carshopOptions.setOnoptionsSelectListener(new maintenance());
	}

	public class maintenance implements OptionsPopupWindow.OnOptionsSelectListener
	{

		@Override
		public void onOptionsSelect(int options1, int option2, int options3)
		{
			// options1 indexes carshop directly, which works because carshopString was built from
			// it in the same order.
			jingjimodel.setText(carshop.get(options1).getShortname());
			remsg.setDealerid(carshop.get(options1).getId());
		}
	}

}

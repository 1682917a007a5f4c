/*
 * Screen for publishing or editing an urgent car listing of type "1" (jiqiu layout) or type "2"
 * (jishou layout). onCreate binds the views through initview. It then either fills the form from a
 * serialized UrgentEntity (passed in the "bundle" extra when "where" is "edit") or switches the
 * layout from the "type" extra. Brand and city choices come back through onActivityResult and are
 * written into the shared entity field. The release button runs judge, which copies the text
 * fields into that entity and validates them, then posts a PublicUrgentModel; switchModel receives
 * the city-id lookup and publish results.
 */
package symeto.application.cheyuanwang.activity.fabu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.ChooseCarTypeActivity;
import symeto.application.cheyuanwang.activity.MyUngentBuyActivity;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CityEntity;
import symeto.application.cheyuanwang.entity.GetCarIdEntity;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.entity.UrgentEntity;
import symeto.application.cheyuanwang.model.GetCityIdModel;
import symeto.application.cheyuanwang.model.PublicUrgentModel;
import symeto.application.cheyuanwang.util.DialogTools;
import symeto.application.cheyuanwang.util.HttpDataRequest;

/**
 * Both the instance methods and the static setchooseurgent act on this form; the static jiqiu and
 * jishou fields are what let the static method toggle the two layouts.
 */
public class UrgentPublicActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * 选择品牌和选择城市的请求码
	 */
	private final int BRAND = 100;
	private final int CITY = 600;
	/**
	 * 选择汽车品牌点击
	 */
	private RelativeLayout brand;
	/**
	 * 选择急求/急售
	 */
	private RelativeLayout chooseurgent;
	/**
	 * 选择上牌时间
	 */
	private RelativeLayout ontime;
	/**
	 * 选择支付方式
	 */
	private RelativeLayout paymethod;
	/**
	 * 选择车辆所在地
	 */
	private RelativeLayout address;

	/**
	 * 车辆品牌名称 车牌ID 车型ID 存放到一个实体类中 里面也有车型名称
	 */
	private UrgentEntity entity;
	/**
	 * 选择的品牌显示的车名
	 */
	private TextView brandtext;
	/**
	 * 选择急求急售的文本
	 */
	private TextView urgenttext;
	/**
	 * 选择急售的急售价格文本
	 */
	private EditText VehiclePricetext;
	/**
	 * 选择上牌时间的文本
	 */
	private TextView ontimetext;
	/**
	 * 选择支付方式的文本
	 */
	private TextView paymethodtext;
	/**
	 * 选择车辆所在地的文本
	 */
	private TextView addresstext;

	/**
	 * 车辆价格区间最高价
	 */
	private EditText maxprice;
	/**
	 * 车辆价格区间的最底价
	 */
	private EditText minprice;
	/**
	 * Stored into the entity as teaprice by judge and filled from getTeaprice when editing.
	 */
	private EditText costprice;
	/**
	 * 车龄
	 */
	private EditText carage;
	/**
	 * 车辆描述
	 */
	private EditText cardes;
	/**
	 * 发布按钮
	 */
	private TextView urgent_release;

	/**
	 * 返回按钮
	 */
	private LinearLayout back;
	/**
	 * 标题
	 */
	private TextView titlename;
	/**
	 * Static so that setchooseurgent can reach them without an instance; each initview call
	 * reassigns them, so they point at the most recently created screen.
	 */
	public static LinearLayout jiqiu;
	public static LinearLayout jishou;
	/**
	 * type标志 1急求 ，2急售
	 */
	private String type;
	/**
	 * Carries the "where" extra; "edit" selects the edit path in onCreate, and the value is also
	 * handed to PublicUrgentModel together with the entity.
	 */
	private String where;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urgent_public);
		initview();
		Intent intent = getIntent();

		where = intent.getStringExtra("where");
		// In the edit path this bundle must be present, because it is dereferenced without a
		// check.
		Bundle bundle = intent.getBundleExtra("bundle");

		if (where != null && where.equals("edit")) {
			// 修改已发布的信息
			entity = (UrgentEntity) bundle.getSerializable("mess");
			// setdata branches on this intent value, not on the type stored inside the entity.
			type = intent.getStringExtra("type");
			setdata();

		} else {
			type = intent.getStringExtra("type");
			// If type is null or neither "1" nor "2", no layout is forced and the entity's type
			// stays as initview left it.
			if (type != null) {
				if (type.equals("1")) {
					// 如果是急求则显示jiqui 隐藏jishou
					setjiqiu();
				}
				if (type.equals("2")) {
					setjishou();
					// 如果是急售则显示jishou 隐藏jiqui
				}
			}
		}

	}

	/*
	 * 设置为急求发布框
	 */
	public void setjiqiu() {
		// Writes type "1" into the entity as well as the UI, so judge later applies the type-1
		// checks.
		titlename.setText("\u6025\u6c42\u53d1\u5e03");
		jiqiu.setVisibility(View.VISIBLE);
		jishou.setVisibility(View.GONE);
		urgenttext.setText("\u6025\u6c42");
		entity.setType("1");
	}

	/*
	 * 设置为急售发布框
	 */
	public void setjishou() {
		// Mirror of setjiqiu for type "2"; judge then requires the price and the registration
		// date.
		titlename.setText("\u6025\u552e\u53d1\u5e03");
		jiqiu.setVisibility(View.GONE);
		jishou.setVisibility(View.VISIBLE);
		urgenttext.setText("\u6025\u552e");
		entity.setType("2");
	}

	/*
	 * 修改控件的值
	 */
	private void setdata() {

		// Only the fields for the given type are filled: min price, max price and age for "1",
		// price and registration date for "2"; the shared fields follow the branch.
		if (type.equals("1")) {
			titlename.setText("\u6025\u6c42\u53d1\u5e03");
			jiqiu.setVisibility(View.VISIBLE);
			jishou.setVisibility(View.GONE);
			urgenttext.setText("\u6025\u6c42");
			minprice.setText(entity.getMinprice());
			maxprice.setText(entity.getMaxprice());
			carage.setText(entity.getYearsold());
		} else if (type.equals("2")) {
			titlename.setText("\u6025\u552e\u53d1\u5e03");
			jiqiu.setVisibility(View.GONE);
			jishou.setVisibility(View.VISIBLE);
			urgenttext.setText("\u6025\u552e");
			VehiclePricetext.setText(entity.getPrice());
			ontimetext.setText(entity.getRegdate());

		}
		brandtext.setText(entity.getCarname());
		costprice.setText(entity.getTeaprice());
		// Payment codes "1" and "2" map to two fixed labels; any other value, null included,
		// leaves the label empty, which judge then rejects.
		if (entity.getPayment() != null&&entity.getPayment().equals("1")) {
			paymethodtext.setText("\u5b8c\u6210\u540e\u4ed8\u4f60");
		} else if(entity.getPayment() != null&&entity.getPayment().equals("2")) {
			paymethodtext.setText("\u5b8c\u6210\u540e\u4ed8\u6211");
		}
		addresstext.setText(entity.getCity());
		cardes.setText(entity.getInfo());

	}

	/**
	 * 初始化
	 */
	private void initview() {
		// The entity is created before the listeners below are registered, so every click handler
		// has an object to write into.
		entity = new UrgentEntity();
		brand = (RelativeLayout) findViewById(R.id.urgent_choosecarbrand);
		chooseurgent = (RelativeLayout) findViewById(R.id.urgent_chooselayout);
		ontime = (RelativeLayout) findViewById(R.id.urgent_ontimelayout);
		paymethod = (RelativeLayout) findViewById(R.id.urgent_paymethodlayout);
		address = (RelativeLayout) findViewById(R.id.urgent_chooseaddress);

		// All five selection rows route to onClick, which tells them apart by view id.
		brand.setOnClickListener(this);
		chooseurgent.setOnClickListener(this);
		ontime.setOnClickListener(this);
		paymethod.setOnClickListener(this);
		address.setOnClickListener(this);

		brandtext = (TextView) findViewById(R.id.urgent_carbrand);
		urgenttext = (TextView) findViewById(R.id.urgent_choose);
		minprice = (EditText) findViewById(R.id.minprice);
		maxprice = (EditText) findViewById(R.id.maxprice);
		carage = (EditText) findViewById(R.id.urgent_carage);
		VehiclePricetext = (EditText) findViewById(R.id.VehiclePricetext);
		costprice = (EditText) findViewById(R.id.urgent_cost);
		ontimetext = (TextView) findViewById(R.id.urgent_ontime);
		paymethodtext = (TextView) findViewById(R.id.urgent_paymethod);
		addresstext = (TextView) findViewById(R.id.urgentaddress);
		cardes = (EditText) findViewById(R.id.cardes);

		urgent_release = (TextView) findViewById(R.id.urgent_release);
		urgent_release.setOnClickListener(this);

		back = (LinearLayout) findViewById(R.id.urgent_return);
		back.setOnClickListener(this);
		titlename = (TextView) findViewById(R.id.titlename);
		jiqiu = (LinearLayout) findViewById(R.id.jiqiulayout);
		jishou = (LinearLayout) findViewById(R.id.jishoulayout);

	}

	@Override
	public void switchModel(BaseModel model) {
		if (model == null)
			return;

		if (model instanceof GetCityIdModel) {
			if (model.getResult() != null) {
				// The numeric city id becomes the entity's cid as a string and the name is shown;
				// aid is not touched on this path.
				GetCarIdEntity myentity = (GetCarIdEntity) model.getResult();
				CityEntity.city city = myentity.getList();
				entity.setCid(city.getCity_id() + "");
				addresstext.setText(city.getCity_name());
			}
		}
		if (model instanceof PublicUrgentModel) {
			ResponseMessage mymessage = (ResponseMessage) model.getResult();
			if (mymessage != null) {
				// Success is signalled by the string "true" in succ. On success this screen closes
				// and opens MyUngentBuyActivity with the entity's type; otherwise the server
				// message is shown and the form stays open.
				if (mymessage.getSucc().equals("true")) {
					Toast.makeText(UrgentPublicActivity.this, "\u53d1\u5e03\u6210\u529f",
							Toast.LENGTH_SHORT).show();
					// Calling finish before startActivity still launches the next screen, since
					// finish only schedules this activity's removal.
					finish();
					 Intent intent = new Intent(this,
					 MyUngentBuyActivity.class);
					 intent.putExtra("type", entity.getType()+"");
					 startActivity(intent);
				} else {
					Toast.makeText(UrgentPublicActivity.this,
							mymessage.getMsg(), Toast.LENGTH_SHORT).show();
				}

			}
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.urgent_return:
			finish();
			break;
		case R.id.urgent_release:
			// 判断各个属性是否填写了
			if (judge()) {
				mydialog.show();
				// 继续发布
				PublicUrgentModel model = new PublicUrgentModel(entity, where);
				// The entity already holds the validated text, because judge copied every field
				// into it before returning true.
				HttpDataRequest.postRequest(model, handler);

			}
			break;
		case R.id.urgent_choosecarbrand:
			Intent intent = new Intent(this, ChooseCarTypeActivity.class);
			intent.putExtra("where", "secbrand");
			// The BRAND request code routes the chooser's result to the brand branch of
			// onActivityResult.
			startActivityForResult(intent, BRAND);
			break;

		case R.id.urgent_chooselayout:
			// The static chooser updates the type label, the title and the entity's type in place.
			setchooseurgent(urgenttext, titlename, this, entity);

			break;
		case R.id.urgent_ontimelayout:
			DialogTools.setDateDialogShow(ontimetext, this);
			break;
		case R.id.urgent_paymethodlayout:
			DialogTools.setpaymethod(paymethodtext, this, entity);
			break;
		case R.id.urgent_chooseaddress:
			Intent adintent = new Intent(this, ChooseProviceActivity.class);
			adintent.putExtra("where", "city");
			adintent.putExtra("visiable", "no");
			// The "where" and "visiable" extras are read by the province chooser; its result comes
			// back under CITY.
			startActivityForResult(adintent, CITY);
			break;

		default:
			break;
		}
	}

	/*
	 * 处理选择品牌和选择城市的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case BRAND:

			// A null data means the chooser returned nothing, so the entity keeps its previous
			// brand and a toast is shown.
			if (data != null) {

				String chooseCarName = data.getExtras().getString(
						"SubSearchCarName");
				// A missing "secondCarId" or "SubCarId" extra is stored as "0".
				int subid = data.getExtras().getInt("secondCarId", 0);
				// SubCarId becomes the entity's brand and secondCarId its subbrand; for example,
				// 12 and 345 are stored as "12" and "345".
				int bandid = data.getExtras().getInt("SubCarId");
				entity.setBrand(bandid + "");
				entity.setSubbrand(subid + "");
				entity.setCarname(chooseCarName);
				brandtext.setText(chooseCarName);
			} else {
				Toast.makeText(this, "\u60a8\u6ca1\u6709\u9009\u62e9\u8f66\u578b", Toast.LENGTH_SHORT).show();
			}

			break;
		case CITY:
			if (data != null) {

				// Result code 300 returns only a city string, so its id has to be fetched with
				// GetCityIdModel and is applied later in switchModel. Other codes return province
				// and city ids directly.
				if (resultCode == 300) {
					System.out.println("city" + data.getStringExtra("city"));
					GetCityIdModel model = new GetCityIdModel(data
							.getStringExtra("city"));
					HttpDataRequest.request(model, handler);

				} else {
					String proviceid = data.getStringExtra("proviceid");
					String provicename = data.getStringExtra("provicename");
					String cityname = data.getStringExtra("cityname");
					String cityid = data.getStringExtra("cityid");
					// Only this path sets aid; the 300 path leaves any earlier aid in place.
					entity.setAid(proviceid);
					entity.setCid(cityid);
					addresstext.setText(cityname);
				}
			} else {
				Toast.makeText(this, "\u672a\u9009\u62e9\u5730\u5740", Toast.LENGTH_SHORT).show();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 设置选择急求和急售的LayOut
	 */
	public static void setchooseurgent(final TextView chooseText,
			final TextView titleText, Context context,
			final UrgentEntity entity) {

		// Preselects index 1 when the entity already has type "2" and index 0 otherwise, so the
		// dialog opens on the current choice.
		int type = 0;
		if (entity.getType() != null && entity.getType().equals("2")) {
			type = 1;
		}
		final String[] titleArray = { "\u6025\u6c42\u53d1\u5e03", "\u6025\u552e\u53d1\u5e03" };
		AlertDialog ad = new AlertDialog.Builder(context)
				.setTitle("\u8bf7\u9009\u62e9")
				.setSingleChoiceItems(titleArray, type,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Index which maps to type which+1, so 0 gives "1" and 1 gives
								// "2"; the label gets the first two characters of the chosen
								// title.
								chooseText
										.setText(titleArray[which].substring(
												0, 2));
								titleText.setText(titleArray[which]);
								entity.setType((which + 1) + "");
								dialog.dismiss();
								// Acts on the static layouts, so it changes whichever screen last
								// ran initview.
								if (which + 1 == 1) {
									// 显示急求的控件
									jiqiu.setVisibility(View.VISIBLE);
									jishou.setVisibility(View.GONE);
								} else if (which + 1 == 2) {
									// 显示急售的控件
									jiqiu.setVisibility(View.GONE);
									jishou.setVisibility(View.VISIBLE);
								}

							}

						}).create();
		ad.show();

	}

	/**
	 * 判断框里面的内容是否填写完整 车辆急求急售的不同输入框
	 */
	public boolean judge() {

		// result stays false unless every check passes; each failing check shows one toast and
		// stops the checks after it.
		boolean result = false;
		String smaxprice = maxprice.getText().toString().trim();
		String sminprice = minprice.getText().toString().trim();
		String sVehiclePricetext = VehiclePricetext.getText().toString()
				.trim();
		String scarage = carage.getText().toString().trim();
		String scostprice = costprice.getText().toString().trim();
		String scardes = cardes.getText().toString().trim();
		// The entity is updated before validation, so even a rejected attempt leaves the typed
		// values in it.
		entity.setMinprice(sminprice);
		entity.setMaxprice(smaxprice);
		entity.setPrice(sVehiclePricetext);
		entity.setRegdate(ontimetext.getText().toString().trim());

		entity.setYearsold(scarage);
		entity.setTeaprice(scostprice);

		entity.setInfo(scardes);
		if (brandtext.getText().toString().trim().equals("")) {
			Toast.makeText(this, "\u8bf7\u9009\u62e9\u54c1\u724c", Toast.LENGTH_SHORT).show();
		} else if (urgenttext.getText().toString().trim().equals("")) {
			Toast.makeText(this, "\u8bf7\u9009\u62e9\u7c7b\u578b", Toast.LENGTH_SHORT).show();
		} else {
			// Type checks come after brand and type. "1" needs max price, min price and age in
			// that order; "2" needs price, then registration date; any other type goes straight to
			// the common checks.
			if (entity.getType().equals("1")) {
				// 判断急求的各项属性
				if (smaxprice.equals("")) {
					Toast.makeText(this, "\u8bf7\u8f93\u5165\u6700\u9ad8\u4ef7\u683c", Toast.LENGTH_SHORT)
							.show();
					return result;
				} else if (sminprice.equals("")) {
					Toast.makeText(this, "\u8bf7\u8f93\u5165\u6700\u4f4e\u4ef7\u683c", Toast.LENGTH_SHORT).show();
					return result;

				} else if (scarage.equals("")) {
					Toast.makeText(this, "\u8bf7\u8f93\u5165\u8f66\u9f84", Toast.LENGTH_SHORT).show();
					return result;

				}

			} else if (entity.getType().equals("2")) {
				// 判断急售的各项属性
				if (sVehiclePricetext.equals("")) {
					Toast.makeText(this, "\u8bf7\u8f93\u5165\u4ef7\u683c", Toast.LENGTH_SHORT).show();
					return result;
				} else if (ontimetext.getText().toString().trim().equals("")) {
					Toast.makeText(this, "\u8bf7\u8f93\u5165\u4e0a\u724c\u65e5\u671f", Toast.LENGTH_SHORT)
							.show();
					return result;
				}
			}
			// The common checks run in order: city, payment method, then description; only when
			// all three are non-empty does result become true.
			if (addresstext.getText().toString().trim().equals("")) {
				Toast.makeText(this, "\u8bf7\u9009\u62e9\u57ce\u5e02", Toast.LENGTH_SHORT).show();
			} else if (paymethodtext.getText().toString().trim().equals("")) {
				Toast.makeText(this, "\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f", Toast.LENGTH_SHORT).show();
			}

			else if (scardes.equals("")) {
				Toast.makeText(this, "\u8bf7\u586b\u5199\u8f66\u8f86\u8bf4\u660e", Toast.LENGTH_SHORT).show();
			} else {
				result = true;
			}
		}
		return result;
	}
}

/*
 * Shows the details of one urgent listing identified by carid. onCreate reads carid and type from
 * the intent and requests a GetUrgentDetailModel; the reply arrives in switchModel, is kept in
 * entity, and setdata fills the views. Type "1" shows the buy layout with age and price range,
 * type "2" shows the sell layout with price and registration date. Any other type changes neither
 * layout. The phone row dials the listing's number once the details have loaded.
 */
package symeto.application.cheyuanwang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.UrgentEntity;
import symeto.application.cheyuanwang.model.GetUrgentDetailModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.view.RoundImageView;

public class UrgentDetailActivity extends BaseActivity implements View.OnClickListener {
	private RoundImageView urgenticon;
	private TextView uername, publictime, price, reward, titlename;
	private TextView offermethod, address, description;
	private ImageView share;
	private TextView carname;
	private TextView minprice, maxprice, regardtime, carage;
	private LinearLayout back, tel;

	/**
	 * Shared loader instance used to fetch the user's icon.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private int carid;
	private UrgentEntity entity;
	private LinearLayout urgentbuy, urgentsell;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_urgent_detail);
		initview();
	
		Intent intent = getIntent();
		// A missing extra gives 0, and the request is still sent with that id.
		carid = intent.getIntExtra("carid", 0);
		// Selects the layout in setdata: "1" for buy, "2" for sell.
		type = intent.getStringExtra("type");
		request(carid);

	}

	private void initview() {
		back = (LinearLayout) findViewById(R.id.urgent_left);

		share = (ImageView) findViewById(R.id.share);
		urgenticon = (RoundImageView) findViewById(R.id.urgent_usericon);
		uername = (TextView) findViewById(R.id.urgent_username);
		publictime = (TextView) findViewById(R.id.urgent_publictime);

		price = (TextView) findViewById(R.id.urgent_price);
		regardtime = (TextView) findViewById(R.id.regardtime);
		reward = (TextView) findViewById(R.id.ureward);
		offermethod = (TextView) findViewById(R.id.uoffermethod);
		address = (TextView) findViewById(R.id.ucar_address);
		description = (TextView) findViewById(R.id.car_description);
		titlename = (TextView) findViewById(R.id.title_name);
		carname = (TextView) findViewById(R.id.urgent_carname);
		urgentbuy = (LinearLayout) findViewById(R.id.urgentbuylayout);
		urgentsell = (LinearLayout) findViewById(R.id.urgentselllayout);
		carage = (TextView) findViewById(R.id.urgentdetal_carage);
		maxprice = (TextView) findViewById(R.id.detail_maxprice);
		minprice = (TextView) findViewById(R.id.detail_minprice);
		tel = (LinearLayout) findViewById(R.id.urgentdetail_tel);
		tel.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.urgent_left:
			finish();
			break;
		case R.id.urgentdetail_tel:
			// entity is set only when a detail response arrives; until then the tap does nothing.
			// An empty phone shows a toast instead of dialing. ACTION_CALL dials at once and needs
			// the CALL_PHONE permission.
			if (entity == null) {
				break;
			}
			if (entity.getTel().length() > 0) {
				Intent telintent = new Intent(Intent.ACTION_CALL);

				// 会播打打电话的视图
				telintent.setData(Uri.parse("tel:" + entity.getTel().trim()));

				// 启动电话视图
				startActivity(telintent);
			} else {
				Toast.makeText(this, "未公布电话", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void switchModel(BaseModel model) {
		if (model != null && model instanceof GetUrgentDetailModel) {
			// entity is replaced even when the result is null, so the phone tap is disabled again
			// until valid details arrive.
			entity = (UrgentEntity) model.getResult();
			if (entity != null) {
				setdata();
			}
		}

	}

	private void setdata() {
		// With any other type, both layouts stay as the XML inflated them and only the shared
		// fields below are filled.
		if (type != null && type.equals("1")) {
			urgentbuy.setVisibility(View.VISIBLE);
			urgentsell.setVisibility(View.GONE);
			carage.setText(entity.getYearsold());
			maxprice.setText(entity.getMaxprice());
			minprice.setText(entity.getMinprice());
		} else if (type != null && type.equals("2")) {
			urgentbuy.setVisibility(View.GONE);
			urgentsell.setVisibility(View.VISIBLE);
			// Adds the ¥ sign in front of the raw price string.
			price.setText("￥" + entity.getPrice());
			regardtime.setText(entity.getRegdate());
		}
		uername.setText(entity.getUsername());
		publictime.setText(entity.getAddtime());
		// The icon is loaded from the logo URL using the display options from Optionhelpler.
		imageLoader.displayImage(entity.getLogo(), urgenticon, Optionhelpler.getusericon());
		carname.setText(entity.getCarname());
		// Payment "1" and "2" get fixed labels; any other value leaves the layout's default text.
		if (entity.getPayment().equals("1")) {
			offermethod.setText("完成后付你");
		} else if (entity.getPayment().equals("2")) {
			offermethod.setText("完成后付我");
		}
		reward.setText(entity.getTeaprice());
		address.setText(entity.getCity());
		description.setText(entity.getInfo());

	}

	/**
	 * Sends the detail request; the reply comes back through the inherited handler into
	 * switchModel.
	 */
	public void request(int carid) {
		GetUrgentDetailModel model = new GetUrgentDetailModel(carid);
		HttpDataRequest.request(model, handler);
	}
}

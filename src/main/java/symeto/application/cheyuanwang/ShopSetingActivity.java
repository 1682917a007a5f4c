/*
 * Shows the shop settings form. initview looks up the icon, daily picture, name, expertise,
 * address, car shop and business card views and registers this activity as click listener on the
 * five clickable rows and the back button. Only the back button has an action, closing the screen;
 * clicks on the other rows fall to default and do nothing, and switchModel ignores every model.
 */
package symeto.application.cheyuanwang;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.view.RoundImageView;

public class ShopSetingActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back;
	private RelativeLayout usericon,daypic,addresslayout,MyBusinessCardlayout,choosecarshop;
	private RoundImageView iconpic;
	private TextView setaddress;
	private EditText name,BusinessExpertise;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_seting);
		initview();
	}

	/**
	 * Views given no listener, the icon image, name and expertise fields and address text, are
	 * only held as fields.
	 */
	private void initview() {
		usericon=(RelativeLayout)findViewById(R.id.iconlayout);
		usericon.setOnClickListener(this);
		iconpic=(RoundImageView)findViewById(R.id.setusericon);
		daypic=(RelativeLayout)findViewById(R.id.daypic);
		daypic.setOnClickListener(this);
		name=(EditText)findViewById(R.id.myname);
		BusinessExpertise=(EditText)findViewById(R.id.BusinessExpertise);
		addresslayout=(RelativeLayout)findViewById(R.id.setaddtesslayout);
		addresslayout.setOnClickListener(this);
		setaddress=(TextView)findViewById(R.id.setaddress);
		choosecarshop=(RelativeLayout)findViewById(R.id.choosecarshop);
		choosecarshop.setOnClickListener(this);
		MyBusinessCardlayout=(RelativeLayout)findViewById(R.id.MyBusinessCardlayout);
		MyBusinessCardlayout.setOnClickListener(this);
		back=(LinearLayout)findViewById(R.id.shop_set_back);
		back.setOnClickListener(this);
	}

	@Override
	public void switchModel(BaseModel model) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shop_set_back:
			finish();
			break;

		default:
			break;
		}
		
	}

}

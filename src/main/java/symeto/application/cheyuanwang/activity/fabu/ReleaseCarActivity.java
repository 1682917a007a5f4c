/*
 * An Android form where a seller enters or edits a car listing and posts it to the server.
 * onCreate builds the views through initview and, when the "where" extra is "edit", fills them
 * from a CarDetailMessage. Rows open DialogTools pickers or child activities, and onActivityResult
 * stores what those return in releasemeaage or in the static picture lists. release copies the
 * form text into releasemeaage, joins the picture lists in makepic, checks required fields in
 * judje and posts a ReleaseModel. switchModel receives the responses for both the car-type lookup
 * and the release.
 */
package symeto.application.cheyuanwang.activity.fabu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.AllReadyPublicActivity;
import symeto.application.cheyuanwang.CheckActivity;
import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.UploadImageActivity;
import symeto.application.cheyuanwang.activity.ChooseCarTypeActivity;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CarDetailMessage;
import symeto.application.cheyuanwang.entity.CarTypeMessage;
import symeto.application.cheyuanwang.entity.ReleaseCarEntity;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.model.GetCarTypeDetailModel;
import symeto.application.cheyuanwang.model.ReleaseModel;
import symeto.application.cheyuanwang.util.DialogTools;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.StringUtil;

public class ReleaseCarActivity extends BaseActivity implements View.OnClickListener{

	// 页面跳转的请求码
	private final int BRAND = 100;
	private final int ACCIDENT = 200;
	private final int APPERANCE = 300;
	private final int SAFE = 400;
	private final int DRIVE = 500;
	/**
	 * Request codes for the picture upload screen: inuppic for interior pictures, outuppic for
	 * exterior ones. onActivityResult matches on these.
	 */
	private final int inuppic = 600;
	private final int outuppic = 700;

	private LinearLayout back;

	private TextView marange;
	private RelativeLayout brand;
	private RelativeLayout model;
	private RelativeLayout color;
	private RelativeLayout emission;
	private RelativeLayout transmission;
	private RelativeLayout ontime;
	private RelativeLayout country;
	private RelativeLayout fueltype;
	private RelativeLayout gasstander;
	private RelativeLayout accident;
	private RelativeLayout safe;
	private RelativeLayout apperance;
	private RelativeLayout drivetest;
	private RelativeLayout incolorlayout;

	private TextView copyin;
	private TextView copyout;
	private TextView incolor;
	private TextView release;
	private TextView carcolor;
	private TextView carbrand;
	private TextView carmodel;
	private EditText caremission;
	private TextView cartransimisson;
	private TextView carcountry;
	private TextView carontime;
	private TextView fuel;
	private TextView cargasstander;
	private TextView caraccident;
	private TextView carsafe;
	private TextView carapperance;
	private TextView cardrivetest;
	private EditText carremarks;
	private EditText carprice;
	private EditText salprice;
	private EditText traprice;
	private EditText indecrice;
	private EditText decrice;
	private EditText carmileage;

	/**
	 * These lists are static so the static getdata can read them without an instance. initview
	 * replaces all four on every onCreate, so getdata sees the lists of the most recently created
	 * form. The "pic" lists hold paths with the host removed, while the "show" lists keep the full
	 * addresses for display.
	 */
	private static ArrayList<String> inpicarray;
	private static ArrayList<String> outpicarray;
	private static ArrayList<String> inshowlist;
	private static ArrayList<String> outshowlist;

	private RelativeLayout inpic;
	private RelativeLayout outpic;

	/**
	 * cartypemessage is set by switchModel from the car-type lookup. releasemeaage collects
	 * everything that is posted. message is the listing being edited, and where is both the
	 * edit-mode flag and the mode handed to ReleaseModel.
	 */
	private CarTypeMessage cartypemessage;
	private ReleaseCarEntity releasemeaage;
	private CarDetailMessage message;
	private String where;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_car);
		// initview must run first, because setdata writes into views, lists and releasemeaage that
		// only initview creates.
		initview();
		Intent intent = getIntent();
		where = intent.getStringExtra("where");
		if(where!=null&&where.equals("edit")){
			// Edit mode expects a "bundle" extra that holds the listing under the key "detail".
			Bundle bundle = intent.getBundleExtra("bundle");
			message = (CarDetailMessage)bundle.getSerializable("detail");
			setdata();
		}
	}

	/**
	 * Fills the visible fields from message and also copies the id, check flags, check details,
	 * mileage, name, model and remarks into releasemeaage. This keeps them posted even if the user
	 * never reopens the check screens. The model label shows getModel, while the entity takes
	 * getP_model.
	 */
	private void setdata() {

		carcolor.setText(message.getColor());
		carbrand.setText(message.getCarname());
		carmodel.setText(message.getModel());
		caremission.setText(message.getGas());
		cartransimisson.setText(message.getTransmission());
		carcountry.setText(message.getCountry());
		carontime.setText(message.getRegdate());
		fuel.setText(message.getFuel());
		cargasstander.setText(message.getEmission());
		incolor.setText(message.getIncolor());
		indecrice.setText(message.getDetails_inside());
		decrice.setText(message.getDetails());
		carmileage.setText(message.getKilometre());
		carbrand.setText(message.getCarname());
		
		releasemeaage.setCarid(message.getId());
		releasemeaage.setSurcheck(message.getSurcheck());
		releasemeaage.setDricheck(message.getDricheck());
		releasemeaage.setSafcheck(message.getSafcheck());
		releasemeaage.setAcccheck(message.getAcccheck());
		
		releasemeaage.setKilometre(message.getKilometre());
		releasemeaage.setCarname(message.getCarname());
		releasemeaage.setModel(message.getP_model());
		
		releasemeaage.setSurdetails(message.getSurdetails());
		releasemeaage.setDridetails(message.getDridetails());
		releasemeaage.setSafdetails(message.getSafdetails());
		releasemeaage.setAccdetails(message.getAccdetails());
		
		
		carmodel.setText(message.getModel());
		
		// The labels here are chosen from the check fields. Values other than "1" or "0", or
		// null, leave the label as the layout has it.
		if(message.getAcccheck()!=null&&message.getAcccheck().equals("1")){
			caraccident.setText("已检测");
		}else if(message.getAcccheck()!=null&&message.getAcccheck().equals("0")){
			caraccident.setText("未检测");
		}
		
		if(message.getSafcheck()!=null&&message.getSafcheck().equals("1")){
			carsafe.setText("已检测");
		}else if(message.getSafcheck()!=null&&message.getSafcheck().equals("0")){
			carsafe.setText("未检测");
		}
		
		
		if(message.getSurcheck()!=null&&message.getSurcheck().equals("1")){
			carapperance.setText("已检测");
		}else if(message.getSurcheck()!=null&&message.getSurcheck().equals("0")){
			carapperance.setText("未检测");
		}
		
		if(message.getDricheck()!=null&&message.getDricheck().equals("1")){
			cardrivetest.setText("已检测");
		}else if(message.getDricheck()!=null&&message.getDricheck().equals("0")){
			cardrivetest.setText("未检测");
		}
		
		
		carprice.setText(message.getPrice());
		salprice.setText(message.getSalprice());
		traprice.setText(message.getTraprice());
		// The show lists take the listing's lists as they are, with full addresses, so the upload
		// screen can display the existing pictures.
		inshowlist =(ArrayList<String>)message.getP_pics_inside();
		
		outshowlist = (ArrayList<String>)message.getP_pics();
		String inpics= "";
		
		for (String string : message.getP_pics_inside()) {
			String res = string.replaceAll("http://+([a-zA-Z]|\\.)+com", "");
			// Each path is followed by "|", and the last one is trimmed off below. For example
			// ["/a.jpg", "/b.jpg"] gives "/a.jpg|/b.jpg|" and then "/a.jpg|/b.jpg". An empty list
			// leaves "". makepic rebuilds this string from inpicarray before posting.
			inpics =inpics +res +"|";
			inpicarray.add(res);
		}
		
		if(inpics!=null&&inpics.length()>0){
			inpics = inpics.substring(0, inpics.length()-1);
		}
		releasemeaage.setPics_inside(inpics);
		
		String outpic="";
		
		for (String string : message.getP_pics()) {
			String res = string.replaceAll("http://+([a-zA-Z]|\\.)+com", "");
			outpic = outpic+res+"|";
			outpicarray.add(res);
		}
		
		if(outpic!=null&&outpic.length()>0){
			outpic = outpic.substring(0, outpic.length()-1);
		}
		releasemeaage.setPics(outpic);
		
		carremarks.setText(message.getRemarks());
		releasemeaage.setRemarks(message.getRemarks());

	}

	/**
	 * Creates fresh picture lists and a new entity, then looks up the views. Clickable rows
	 * register this activity as their listener so that onClick can dispatch on view id. The plain
	 * input views get no listener.
	 */
	private void initview() {
		inpicarray = new ArrayList<String>();
		outpicarray = new ArrayList<String>();
		inshowlist = new ArrayList<String>();
		outshowlist = new ArrayList<String>();
		releasemeaage = new ReleaseCarEntity(); 
		back = (LinearLayout) this.findViewById(R.id.release_back);
		back.setOnClickListener(this);
		brand = (RelativeLayout) this.findViewById(R.id.res_choosecarbrand);
		brand.setOnClickListener(this);
		model = (RelativeLayout) this.findViewById(R.id.res_choosecarmodel);
		model.setOnClickListener(this);
		color = (RelativeLayout) this.findViewById(R.id.res_choosecolor);
		color.setOnClickListener(this);
		
		marange = (TextView) this.findViewById(R.id.marange);
		marange.setOnClickListener(this);
		
		incolorlayout = (RelativeLayout) this.findViewById(R.id.res_incolor);
		incolorlayout.setOnClickListener(this);
		emission = (RelativeLayout) this.findViewById(R.id.res_emission);
		emission.setOnClickListener(this);
		transmission = (RelativeLayout) this
				.findViewById(R.id.res_transmission);
		transmission.setOnClickListener(this);
		ontime = (RelativeLayout) this.findViewById(R.id.res_ontime);
		ontime.setOnClickListener(this);
		country = (RelativeLayout) this.findViewById(R.id.res_country);
		country.setOnClickListener(this);
		fueltype = (RelativeLayout) this.findViewById(R.id.res_fueltype);
		fueltype.setOnClickListener(this);
		gasstander = (RelativeLayout) this.findViewById(R.id.res_gasstander);
		gasstander.setOnClickListener(this);
		accident = (RelativeLayout) this.findViewById(R.id.res_accident);
		accident.setOnClickListener(this);
		safe = (RelativeLayout) this.findViewById(R.id.res_safe);
		safe.setOnClickListener(this);
		apperance = (RelativeLayout) this.findViewById(R.id.res_apperance);
		apperance.setOnClickListener(this);
		drivetest = (RelativeLayout) this.findViewById(R.id.res_drivetest);
		drivetest.setOnClickListener(this);

		carmileage = (EditText) this.findViewById(R.id.carmileage);

		outpic = (RelativeLayout) this.findViewById(R.id.res_outpic);
		inpic = (RelativeLayout) this.findViewById(R.id.res_inpic);
		outpic.setOnClickListener(this);
		inpic.setOnClickListener(this);

		incolor = (TextView) this.findViewById(R.id.incolor);
		carcolor = (TextView) this.findViewById(R.id.carcolor);
		carbrand = (TextView) this.findViewById(R.id.carbrand);
		carmodel = (TextView) this.findViewById(R.id.carmodel);
		caremission = (EditText) this.findViewById(R.id.caremission);
		cartransimisson = (TextView) this.findViewById(R.id.cartransimisson);
		carcountry = (TextView) this.findViewById(R.id.carcountry);
		carontime = (TextView) this.findViewById(R.id.carontime);
		fuel = (TextView) this.findViewById(R.id.fuel);
		cargasstander = (TextView) this.findViewById(R.id.gasstander);
		caraccident = (TextView) this.findViewById(R.id.caraccident);
		carsafe = (TextView) this.findViewById(R.id.carsafe);
		carapperance = (TextView) this.findViewById(R.id.carapperance);
		cardrivetest = (TextView) this.findViewById(R.id.cardrivetest);
		carremarks = (EditText) this.findViewById(R.id.carremarks);
		carprice =(EditText)this.findViewById(R.id.carprice);
		salprice = (EditText)this.findViewById(R.id.promotion);
		traprice =(EditText)this.findViewById(R.id.MarketPrice);
		indecrice = (EditText) this.findViewById(R.id.carindecrice);
		decrice = (EditText) this.findViewById(R.id.cardecrice);
		release =(TextView) this.findViewById(R.id.release);
		copyin = (TextView)this.findViewById(R.id.copyin);
		copyout = (TextView)this.findViewById(R.id.copyout);
		copyin.setOnClickListener(this);
		copyout.setOnClickListener(this);
		release.setOnClickListener(this);
	}

	@Override
	public void switchModel(BaseModel model) {
		if (model != null) {
			if(model instanceof GetCarTypeDetailModel){
				cartypemessage =(CarTypeMessage) model.getResult();
				if(cartypemessage!=null){
					setcardata();
				}
			}else if(model instanceof ReleaseModel){
				ResponseMessage message =(ResponseMessage)model.getResult();
				if(message.getSucc().equals("true")){
					Toast.makeText(this, "发布成功", Toast.LENGTH_SHORT).show();
					// In edit mode the caller receives result code 100 with "result" set to
					// "true". A new listing instead opens the list of published cars. The form
					// closes either way.
					if(where!=null&&where.equals("edit")){
						Intent intent = new Intent();
						intent.putExtra("result", "true");
						this.setResult(100, intent);
					}else{
						Intent alreadysellintent = new Intent(this,AllReadyPublicActivity.class);
						startActivity(alreadysellintent);
					}
					finish();
				}else{
					Toast.makeText(this, message.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Overwrites the emission standard, displacement and gearbox labels with the looked-up values.
	 * release later reads these same views, so the lookup wins unless the user changes the fields
	 * again afterwards.
	 */
	private void setcardata() {
		cargasstander.setText(cartypemessage.getDischarge_standard());
		caremission.setText(cartypemessage.getStyles_gas());
		cartransimisson.setText(cartypemessage.getGear_type());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.release_back:
			finish();
			break;
		case R.id.marange:
			Intent alreadysellintent = new Intent(this,AllReadyPublicActivity.class);
			startActivity(alreadysellintent);
			break;
		case R.id.res_choosecarbrand:
			Intent intent = new Intent(this, ChooseCarTypeActivity.class);
			startActivityForResult(intent, BRAND);
			break;
		case R.id.res_choosecarmodel:
			// Unlike the other pickers, the model dialog is also given releasemeaage.
			DialogTools.setmodel(carmodel, ReleaseCarActivity.this,releasemeaage);
			break;
		case R.id.res_choosecolor:
			DialogTools.showcolordialog(carcolor, ReleaseCarActivity.this);
			break;
		case R.id.res_incolor:
			DialogTools.showincolordialog(incolor, ReleaseCarActivity.this);
			break;
		case R.id.res_transmission:
			DialogTools.setTransmission(cartransimisson, ReleaseCarActivity.this);
			System.out.println("cartransimisson"+cartransimisson.getText().toString().trim());
			break;
		case R.id.res_ontime:
			DialogTools.setDateDialogShow(carontime, ReleaseCarActivity.this);
			break;
		case R.id.res_country:
			DialogTools.setcountry(carcountry, ReleaseCarActivity.this);
			break;
		case R.id.res_fueltype:
			DialogTools.setfueltype(fuel, ReleaseCarActivity.this);
			break;
		case R.id.res_emission:
			DialogTools.setgas(caremission, ReleaseCarActivity.this);
			break;
		case R.id.res_gasstander:
			DialogTools.setgasstander(cargasstander, ReleaseCarActivity.this);
			break;
		// Sends the current exterior lists under "pic" and "show" with "where" set to "out". The
		// edited lists come back in onActivityResult under outuppic.
		case R.id.res_outpic:
			Intent outuppicintent = new Intent(this,UploadImageActivity.class);
			outuppicintent.putStringArrayListExtra("pic", outpicarray);
			outuppicintent.putStringArrayListExtra("show", outshowlist);
			outuppicintent.putExtra("where", "out");
			startActivityForResult(outuppicintent, outuppic);
			break;
		case R.id.res_inpic:
			Intent uppicintent = new Intent(this,UploadImageActivity.class);
			uppicintent.putStringArrayListExtra("pic", inpicarray);
			uppicintent.putStringArrayListExtra("show", inshowlist);
			uppicintent.putExtra("where", "in");
			startActivityForResult(uppicintent, inuppic);
			break;
		// copyin copies the interior description into the exterior one, and copyout copies in the
		// opposite direction. Both trim the text.
		case R.id.copyin:
			decrice.setText(indecrice.getText().toString().trim());
			break;
		case R.id.copyout:
			indecrice.setText(decrice.getText().toString().trim());
			break;
		// Each check row opens CheckActivity with a title and the stored result and detail for
		// that check. Its reply comes back under the matching request code and replaces both
		// values.
		case R.id.res_accident:
			Intent accintent = new Intent(this,CheckActivity.class);
			accintent.putExtra("title", "事故检测");
			accintent.putExtra("result", releasemeaage.getAcccheck());
			accintent.putExtra("detail", releasemeaage.getAccdetails());
			startActivityForResult(accintent, ACCIDENT);
			break;
		case R.id.res_safe:
			Intent safeintent = new Intent(this,CheckActivity.class);
			safeintent.putExtra("title", "安全检测");
			safeintent.putExtra("result", releasemeaage.getSafcheck());
			safeintent.putExtra("detail", releasemeaage.getSafdetails());
			startActivityForResult(safeintent, SAFE);
			break;
		case R.id.res_apperance:
			Intent appintent = new Intent(this,CheckActivity.class);
			appintent.putExtra("title", "外观检测");
			appintent.putExtra("result", releasemeaage.getSurcheck());
			appintent.putExtra("detail", releasemeaage.getSurdetails());
			startActivityForResult(appintent, APPERANCE);
			break;
		case R.id.res_drivetest:
			Intent driintent = new Intent(this,CheckActivity.class);
			driintent.putExtra("title", "驾驶检测");
			driintent.putExtra("result", releasemeaage.getDricheck());
			driintent.putExtra("detail", releasemeaage.getDridetails());
			startActivityForResult(driintent, DRIVE);
			break;
		case R.id.release:
			release();
			break;
		default:
			break;
		}

	}
	/**
	 * Always clears both target lists first, so a where that is neither "out" nor "in" leaves them
	 * empty. For "out" it fills them from the interior lists, and for "in" from the exterior
	 * lists. list receives the show addresses and pic receives the stripped paths.
	 */
	public static void getdata(List<String> list,List<String> pic ,String where){
		list.clear();
		pic.clear();
		System.out.println("where"+where);
		if(where!=null&&where.equals("out")){
			setlist(inshowlist, list);
			setlist(inpicarray, pic);
		}
		if(where!=null&&where.equals("in")){
			setlist(outshowlist, list);
			setlist(outpicarray, pic);
			System.out.println("outarray"+pic.toString());
		}
	}
	
	/**
	 * Appends in order without clearing, so callers that want a copy must clear the target first,
	 * as getdata does.
	 */
	public static void setlist(List<String> in,List<String> out){
		for (String string : in) {
			out.add(string);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch uses only requestCode; resultCode is not checked. A null data means the child
		// screen returned nothing, and for every code except BRAND that leaves the stored state
		// unchanged.
		switch (requestCode) {
		case BRAND:
			if (data != null) {
				String chooseCarName = data.getExtras().getString(
						"SubSearchCarName");
				// getInt gives 0 for a missing id. A sub-sub-brand id of 0 therefore skips the
				// car-type lookup, while the name and ids are still stored.
				int subsubid = data.getExtras().getInt("carNameId");
				int bandid = data.getExtras().getInt("SubCarId");
				int subbandid = data.getExtras().getInt("secondCarId");
				System.out.println("chooseCarName"+chooseCarName);
				System.out.println("subsubid"+subsubid);
				System.out.println("bandid"+bandid);
				System.out.println("subbandid"+subbandid);
				releasemeaage.setBrand(bandid);
				releasemeaage.setSubbrand(subbandid);
				releasemeaage.setSubsubbrand(subsubid);
				releasemeaage.setCarname(chooseCarName);
				carbrand.setText(chooseCarName);
				if(subsubid !=0){
					GetCarTypeDetailModel model = new GetCarTypeDetailModel(subsubid+"");
					// The reply to this request arrives later in switchModel through handler,
					// which then fills the spec fields.
					HttpDataRequest.request(model, handler);
				}
			}else{
				Toast.makeText(this, "您没有选择车型", Toast.LENGTH_SHORT).show();
			}
			break;
		case ACCIDENT:
			if(data!=null){
				String result = data.getStringExtra("result");
				String detail =  data.getStringExtra("detail");
				// The result and detail are stored even when null or empty. The label changes only
				// for "0" or "1", so any other value keeps the previous text.
				releasemeaage.setAcccheck(result);
				releasemeaage.setAccdetails(detail);
				if(result!=null&&!result.equals("")){
					if(result.equals("0")){
						caraccident.setText("未检测");
					}
					if(result.equals("1")){
						caraccident.setText("已检测");
					}
				}
			}
			break;
		case APPERANCE:
			if(data!=null){
				String result = data.getStringExtra("result");
				String detail =  data.getStringExtra("detail");
				releasemeaage.setSurcheck(result);
				releasemeaage.setSurdetails(detail);
				if(result!=null&&!result.equals("")){
					if(result.equals("0")){
						carapperance.setText("未检测");
					}
					if(result.equals("1")){
						carapperance.setText("已检测");
					}
				}
			}
			break;
		case SAFE:
			if(data!=null){
				String result = data.getStringExtra("result");
				String detail =  data.getStringExtra("detail");
				releasemeaage.setSafcheck(result);
				releasemeaage.setSafdetails(detail);
				if(result!=null&&!result.equals("")){
					if(result.equals("0")){
						carsafe.setText("未检测");
					}
					if(result.equals("1")){
						carsafe.setText("已检测");
					}
				}
			}
			break;
		case DRIVE:
			if(data!=null){
				String result = data.getStringExtra("result");
				String detail =  data.getStringExtra("detail");
				releasemeaage.setDricheck(result);
				releasemeaage.setDridetails(detail);
				if(result!=null&&!result.equals("")){
					if(result.equals("0")){
						cardrivetest.setText("未检测");
					}
					if(result.equals("1")){
						cardrivetest.setText("已检测");
					}
				}
			}
			break;
		case inuppic:
			if(data!=null){
				// Both lists are replaced by the child's lists. The display list comes back under
				// "showlist", although it was sent under "show". If an extra is absent the list
				// becomes null, and makepic treats a null list as empty.
				inpicarray = data.getStringArrayListExtra("pic");
				inshowlist = data.getStringArrayListExtra("showlist");
			}
			break;
		case outuppic:
			if(data!=null){
				outpicarray = data.getStringArrayListExtra("pic");
				outshowlist = data.getStringArrayListExtra("showlist");
				System.out.println("outpicarray"+outpicarray.toString());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Copies the trimmed text of every field into releasemeaage before validating. A rejected
	 * attempt therefore still leaves the entity updated, and the next attempt overwrites it. The
	 * request is sent only after judje passes, and the reply comes back through switchModel.
	 */
	public void release() {
		releasemeaage.setPrice(carprice.getText().toString().trim());
		releasemeaage.setTraprice(traprice.getText().toString().trim());
		releasemeaage.setSalprice(salprice.getText().toString().trim());
		releasemeaage.setColor(carcolor.getText().toString().trim());
		releasemeaage.setGas(caremission.getText().toString().trim());
		releasemeaage.setTransmission(cartransimisson.getText().toString().trim());
		releasemeaage.setOntime(carontime.getText().toString().trim());
		releasemeaage.setCountry(carcountry.getText().toString().trim());
		releasemeaage.setFuel(fuel.getText().toString().trim());
		releasemeaage.setEmission(cargasstander.getText().toString().trim());
		releasemeaage.setKilometre(carmileage.getText().toString().trim());
		releasemeaage.setDetails(decrice.getText().toString().trim());
		releasemeaage.setDetails_inside(indecrice.getText().toString().trim());
		releasemeaage.setIncolor(incolor.getText().toString().trim());
		releasemeaage.setRemarks(carremarks.getText().toString().trim());
		makepic();
		if(judje()){
			mydialog.show();
			System.out.println("releasemeaage"+releasemeaage.toString());
			// where is passed along, so ReleaseModel receives "edit" for an edited listing and
			// null for a new one.
			ReleaseModel model = new ReleaseModel(releasemeaage,where); 
			HttpDataRequest.postRequest(model, handler);
		}
	}
	/**
	 * Tests model, registration date, price and mileage in that order, using
	 * StringUtil.judgeString. Only the first failing field gets a toast. passed becomes true only
	 * when none of them fails.
	 */
	private boolean judje() {
		boolean passed = false;
		if(!StringUtil.judgeString(carmodel.getText().toString()))
		{
			Toast.makeText(this, "请填写车型", Toast.LENGTH_SHORT).show();
		}else if(!StringUtil.judgeString(carontime.getText().toString()))
		{
			Toast.makeText(this, "请填写上牌时间", Toast.LENGTH_SHORT).show();
		}else if(!StringUtil.judgeString(carprice.getText().toString()))
		{
			Toast.makeText(this, "请填写车辆价格", Toast.LENGTH_SHORT).show();
		}else if(!StringUtil.judgeString(carmileage.getText().toString()))
		{
			Toast.makeText(this, "请填写车辆里程", Toast.LENGTH_SHORT).show();
		}else{
			passed = true;
		}
		return passed;
	}
	

	/**
	 * Joins each list with "|" and puts no separator after the last item. For example ["/a.jpg",
	 * "/b.jpg", "/c.jpg"] gives "/a.jpg|/b.jpg|/c.jpg". A null or empty list gives "". Because
	 * this runs on every release, it replaces the strings setdata built and picks up any changes
	 * made on the upload screen.
	 */
	public void makepic() {
		String inpic ="";
		if(inpicarray!=null&&inpicarray.size()>0)
		{
			for (int i = 0 ; i < inpicarray.size();i++) {
				if(i<inpicarray.size()-1){
					inpic = inpic +inpicarray.get(i)+"|";
				}else{
					inpic = inpic +inpicarray.get(i);
				}
			}
		}
		releasemeaage.setPics_inside(inpic);
		
		String outpic ="";
		if(outpicarray!=null&&outpicarray.size()>0)
		{
			for (int i = 0 ; i < outpicarray.size();i++) {
				if(i<outpicarray.size()-1){
					outpic = outpic +outpicarray.get(i)+"|";
				}else{
					outpic = outpic +outpicarray.get(i);
				}
			}
		}
		releasemeaage.setPics(outpic);
	}
}

/*
 * Shows one car listing. onCreate reads the car id and agent id from the Intent, and request()
 * sends a CarDetailModel through HttpDataRequest with the inherited handler. Each response arrives
 * in switchModel, which picks a branch by the model's class. Detail results are copied into the
 * views by initdata, and collect or cancel results switch the heart icon and the iscollect flag.
 * onClick turns taps into navigation, calls or collect requests, and its share and consultant
 * branches read the message field, which is assigned only when a detail response arrives.
 */
package symeto.application.cheyuanwang.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.consultant.ConsultantDetailActivity;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CarDetailMessage;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.model.CancleCollectModel;
import symeto.application.cheyuanwang.model.CarDetailModel;
import symeto.application.cheyuanwang.model.CollectCarModel;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;
import symeto.application.cheyuanwang.util.Optionhelpler;
import symeto.application.cheyuanwang.util.StringUtil;
import symeto.application.cheyuanwang.view.RoundImageView;
import symeto.application.cheyuanwang.view.SlidViewPager;

public class CarDetailActivity extends BaseActivity implements View.OnClickListener {
    private SlidViewPager picview;
    private RoundImageView roundicon;
    private TextView        username, publictime, carname, carprice, address, model, carcolor, insidecolor, displacement, transmission, registtime,
            mileage, country, gastype, gasstandard, desctription, resoursenum1, resoursenum2, resoursenum3, pifaprice;
    private LinearLayout    back;
    private ImageView       share, collectimage;
    private LinearLayout    collect, online, tel;
    private RelativeLayout   consultant, pifalayout;
    /**
     * Both come from Intent extras and default to 0 when absent; id is also the car id sent by
     * collect and cancel-collect requests.
     */
    private int             id, agentid;
    private CarDetailMessage      message;
    protected ImageLoader   imageLoader = ImageLoader.getInstance();
    /**
     * Mirrors the server's collected state: it starts from the detail's iscollect value and flips
     * only on a successful collect or cancel, and it decides which of the two requests a tap on
     * collect sends.
     */
    private boolean         iscollect   =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_detail);
        initview();
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        agentid = intent.getIntExtra("agentid", 0);
        // Runs after initview because the response handling writes into the views found there.
        request();
    }

    private void initview() {
        picview = (SlidViewPager) findViewById(R.id.myimagepager);
        roundicon = (RoundImageView) findViewById(R.id.usericon);
        username = (TextView) findViewById(R.id.username);
        publictime = (TextView) findViewById(R.id.publictime);
        carname = (TextView) findViewById(R.id.carname);
        carprice = (TextView) findViewById(R.id.carprice);
        address = (TextView) findViewById(R.id.address);
        model = (TextView) findViewById(R.id.model);
        carcolor = (TextView) findViewById(R.id.carcolor);
        insidecolor = (TextView) findViewById(R.id.insidecolor);
        displacement = (TextView) findViewById(R.id.displacement);
        transmission = (TextView) findViewById(R.id.transmission);
        registtime = (TextView) findViewById(R.id.registtime);
        mileage = (TextView) findViewById(R.id.mileage);
        country = (TextView) findViewById(R.id.country);
        gastype = (TextView) findViewById(R.id.gastype);
        gasstandard = (TextView) findViewById(R.id.gasstandard);
        desctription = (TextView) findViewById(R.id.desctription);
        online = (LinearLayout) findViewById(R.id.online);
        consultant = (RelativeLayout) findViewById(R.id.consultant_item);
        collect = (LinearLayout) findViewById(R.id.collect);
        collectimage=(ImageView) findViewById(R.id.collectimage);
        pifalayout=(RelativeLayout) findViewById(R.id.pifalayout);
        pifaprice=(TextView) findViewById(R.id.pifaprice);
        resoursenum1 = (TextView) findViewById(R.id.resoursenum1);
        resoursenum2 = (TextView) findViewById(R.id.resoursenum2);
        resoursenum3 = (TextView) findViewById(R.id.resoursenum3);
        // Only the second and third resource numbers get listeners, so resoursenum1 is shown but
        // cannot be tapped to call.
        resoursenum2.setOnClickListener(this);
        resoursenum3.setOnClickListener(this);
        collect.setOnClickListener(this);
        online.setOnClickListener(this);
        tel = (LinearLayout) findViewById(R.id.tel);
        tel.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        back = (LinearLayout) findViewById(R.id.detail_left);
        share.setOnClickListener(this);
        back.setOnClickListener(this);
        consultant.setOnClickListener(this);
    }

    @Override
    public void switchModel(BaseModel model) {
        // Each check is a separate if, so a model is handled only by the branch matching its
        // class.
        if (model != null) {
            if (model instanceof CarDetailModel) {
                message = (CarDetailMessage) model.getResult();
                initdata();
            }
            if (model instanceof CollectCarModel) {
                ResponseMessage mess = (ResponseMessage) model.getResult();
                // Success is the literal string "true"; any other value shows the server's msg and
                // leaves the icon and iscollect unchanged.
                if (mess.getSucc().equals("true")) {
                    Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                    collectimage.setImageResource(R.drawable.shixin);
                    iscollect=true;
                } else {
                    Toast.makeText(this, mess.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
            if (model instanceof CancleCollectModel) {
                ResponseMessage mess = (ResponseMessage) model.getResult();
                if (mess.getSucc().equals("true")) {
                    Toast.makeText(this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                    collectimage.setImageResource(R.drawable.kongxin);
                    iscollect=false;
                } else {
                    Toast.makeText(this, mess.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void initdata() {
        // Copies the picture list into an array because the pager's setdata takes a String[].
        String[] plist = new String[message.getPiclist().size()];
        for (int i = 0; i < message.getPiclist().size(); i++) {
            plist[i] = message.getPiclist().get(i);
        }
        picview.setdata(plist);
        imageLoader.displayImage(message.getLogo(), roundicon, Optionhelpler.getusericon());
        username.setText(message.getUsername());
        publictime.setText(message.getListtime());
        carname.setText(message.getRegdate()+"\t"+message.getCarname());
        resoursenum1.setText(message.getDno());
        // The first and last virtual numbers are shown; with a single entry both fields show the
        // same number.
        resoursenum2.setText(message.getVirtualnolist()[0]);
        resoursenum3.setText(message.getVirtualnolist()[message.getVirtualnolist().length - 1]);
        // When StringUtil.judgeString rejects the price, "暂无" is shown; otherwise the unit is
        // appended, so "12.5" becomes "12.5万元".
        if (!StringUtil.judgeString(message.getShowprice())) {
            carprice.setText("暂无");
        } else {
            carprice.setText(message.getShowprice() + "万元");
        }
        // The trade price row is made visible only for a logged-in user whose usertype is not 1
        // and whose ischeck is 1, and only when traprice is not empty; otherwise pifalayout keeps
        // the visibility set by the layout.
        if(FinalContent.userinfo!=null){
        if (FinalContent.userinfo.getUsertype() != 1) {
            if (!"".equals(message.getTraprice())) {
                if(FinalContent.userinfo.getIscheck()==1){
                pifalayout.setVisibility(View.VISIBLE);  
                pifaprice.setText(message.getTraprice() + "万元");
                }
            }
        }
        }
        address.setText(message.getCity());
        model.setText(message.getModel());
        carcolor.setText(message.getColor());
        insidecolor.setText(message.getIncolor());
        displacement.setText(message.getGas());
        transmission.setText(message.getTransmission());
        registtime.setText(message.getRegdate());
        // Same rule as the price: a rejected value shows "暂无", and "3.2" becomes "3.2万公里".
        if (!StringUtil.judgeString(message.getKilometre())) {
            mileage.setText("暂无");
        } else {
            mileage.setText(message.getKilometre() + "万公里");
        }
        country.setText(message.getCountry());
        gastype.setText(message.getFuel());
        gasstandard.setText(message.getEmission());
        desctription.setText(message.getDetails());
        // Values other than "0" or "1" leave both the icon and iscollect as they were.
        if(message.getIscollect().equals("0")){
        	collectimage.setImageResource(R.drawable.kongxin);
        	iscollect=false;
        }else if(message.getIscollect().equals("1")){
        	collectimage.setImageResource(R.drawable.shixin);
        	iscollect=true;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view's id, which matches the ids given listeners in initview.
        switch (v.getId()) {
            case R.id.detail_left:
                finish();
                break;
            case R.id.share:
                Intent shareintent = new Intent(this, ShareActivity.class);
                Bundle bundle = new Bundle();
                // The share payload is put into a Bundle, and that Bundle is passed as the extra
                // "bundle".
                bundle.putSerializable("share", message.getShare());
                shareintent.putExtra("bundle", bundle);
                startActivity(shareintent);
                break;
            case R.id.collect:
            	// The flag flips only after a successful response, so taps made before the
            	// response arrives send the same request again. A guest logs in first.
            	if(FinalContent.userinfo == null){
                   startActivity(new Intent(getApplicationContext(), LoginActivity.class));
            	}else if(!iscollect){
                   collect(id);
            	}else{
                   canclecollect(id);	
            	}
                break;
            case R.id.consultant_item:
                Intent intent = new Intent(this, ConsultantDetailActivity.class);
                // The consultant page is opened with the listing's uid from the detail response.
                intent.putExtra("uid", message.getUid());
                startActivity(intent);
                break;
            case R.id.resoursenum2:
                // ACTION_CALL places the call directly, without a dialer step, using whatever text
                // the number field shows; Android requires the CALL_PHONE permission for it.
                Intent telintent1 = new Intent(Intent.ACTION_CALL);
                telintent1.setData(Uri.parse("tel:" + resoursenum2.getText().toString().trim()));
                startActivity(telintent1);
                break;
            case R.id.resoursenum3:
                Intent telintent2 = new Intent(Intent.ACTION_CALL);
                telintent2.setData(Uri.parse("tel:" + resoursenum3.getText().toString().trim()));
                startActivity(telintent2);
                break;
            case R.id.tel:
                // An empty tel shows "未公布电话" instead of starting a call.
                if (message.getTel().length() > 0) {
                    Intent telintent = new Intent(Intent.ACTION_CALL);
                    telintent.setData(Uri.parse("tel:" + message.getTel().trim()));
                    startActivity(telintent);
                } else {
                    Toast.makeText(this, "未公布电话", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;

        }
    }

    /**
     * 请求车详情
     */
    public void request() {
        // The loading dialog is shown only for the detail request; collect and cancel requests do
        // not show it.
        mydialog.show();
        CarDetailModel model = new CarDetailModel(id, agentid);
        HttpDataRequest.request(model, handler);
    }

    /**
     * 收藏车源
     */
    public void collect(int carid) {
        // The response comes back to switchModel as a CollectCarModel, which sets the solid icon
        // on success.
        CollectCarModel model = new CollectCarModel(carid);
        HttpDataRequest.request(model, handler);
    }

    /**
     * 取消收藏车源
     */
    public void canclecollect(int carid) {
        // The response comes back to switchModel as a CancleCollectModel, which sets the hollow
        // icon on success.
        CancleCollectModel model = new CancleCollectModel(carid);
        HttpDataRequest.request(model, handler);
    }

}

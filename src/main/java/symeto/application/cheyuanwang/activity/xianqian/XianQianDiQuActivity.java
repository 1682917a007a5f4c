/*
 * Looks up a result for a chosen city. The choose row opens ChooseProviceActivity for a result,
 * and onActivityResult stores the picked city id in cid and shows the city's name. The search
 * button then posts an XianQianModel built from cid. When the reply's succ is the string true,
 * switchModel reveals the result layout with the emission text.
 */
package symeto.application.cheyuanwang.activity.xianqian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.activity.chooseaddress.ChooseProviceActivity;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.XianQianResult;
import symeto.application.cheyuanwang.model.XianQianModel;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class XianQianDiQuActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout address;
    private LinearLayout back;
    private TextView addresstext;
    private TextView search ;
    private LinearLayout resultlayout;
    private TextView resulttext;
    /**
     * Request code that lets onActivityResult tell the city pick apart from other results.
     */
    private final int CITYCODE = 100;
    /**
     * City id from the last pick. It is null until a pick returns, and search does nothing while
     * it is null. It must hold a decimal integer, because search parses it with Integer.parseInt.
     */
    private String cid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xian_qian_di_qu);
        initview();
    }

    private void initview(){
        back = (LinearLayout)findViewById(R.id.xianqian_return);
        back.setOnClickListener(this);
        address = (RelativeLayout)findViewById(R.id.choose_address);
        address.setOnClickListener(this);
        addresstext = (TextView)findViewById(R.id.addresstext);
        search = (TextView)findViewById(R.id.xianqiansearch);
        search.setOnClickListener(this);
        resultlayout = (LinearLayout)findViewById(R.id.resultlayout);
        resulttext = (TextView)findViewById(R.id.searchresult);
    }
    @Override
    public void switchModel(BaseModel model) {
        if(model!=null){
            if(model instanceof XianQianModel){
                XianQianResult result = (XianQianResult)model.getResult();
                // Any other succ value leaves the result layout as it was and shows no message.
                if(result.getSucc().equals("true")){
                    resultlayout.setVisibility(View.VISIBLE);
                    // Shows the emission value taken from the reply's list object.
                    resulttext.setText(result.getList().getEmission());
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()){
            case R.id.xianqian_return:
                this.finish();
                break;
            case R.id.choose_address:
                intent = new Intent(this, ChooseProviceActivity.class);
                intent.putExtra("where","city");
                startActivityForResult(intent,CITYCODE);
                break;
            case R.id.xianqiansearch:
                if(cid!=null){
                    XianQianModel model = new XianQianModel(Integer.parseInt(cid));
                    HttpDataRequest.postRequest(model,handler);
                }
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CITYCODE:
                // A null intent shows the not-chosen toast and leaves cid as it was.
                if (data != null) {
                    System.out.println("resultCode" + resultCode);
                    // Result code 300 marks the located-city path: the name comes from the intent,
                    // but the id comes from FinalContent.gps rather than from an extra.
                    if (resultCode == 300) {// GPS 定位
                        addresstext.setText(data.getStringExtra("cityname"));
                        cid = FinalContent.gps.getCid();
                        break;
                    } else {// 正常获取
                        String proid = data.getStringExtra("proviceid");
                        String provname = data.getStringExtra("provicename");
                        String cityname = data.getStringExtra("cityname");
                        String cityid = data.getStringExtra("cityid");
                        // On every other result code the id comes straight from the cityid extra.
                        cid = cityid;
                        addresstext.setText(cityname);                    }
                } else {
                    Toast.makeText(this, "未选择城市", Toast.LENGTH_SHORT).show();
                }

                break;
            default:
                break;
        }
    }
}

/*
 * Lets the user pick a value in a dialog, then searches with it and opens XianQianCityActivity
 * with the reply. The choose row hands paifangtext to DialogTools.setXianqian, and the search
 * button posts an XianQianModel built from that view's text. switchModel forwards a reply only
 * when its succ is the string true.
 */
package symeto.application.cheyuanwang.activity.xianqian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.XianQianResult;
import symeto.application.cheyuanwang.model.XianQianModel;
import symeto.application.cheyuanwang.util.DialogTools;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class XianQianPaiBiaoActivity extends BaseActivity implements View.OnClickListener{

    private LinearLayout back;
    private RelativeLayout choose;
    private TextView paifangtext;
    private TextView xianqiansearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xian_qian_pai_biao);
        initview();
    }

    private void initview(){
        back = (LinearLayout)findViewById(R.id.xianqian_return);
        back.setOnClickListener(this);
        choose = (RelativeLayout)findViewById(R.id.choose_paifang);
        choose.setOnClickListener(this);
        xianqiansearch = (TextView)findViewById(R.id.xianqiansearch);
        xianqiansearch.setOnClickListener(this);
        paifangtext = (TextView)findViewById(R.id.paifangtext);
    }
    @Override
    public void switchModel(BaseModel model) {
        if(model!=null){
            if(model instanceof XianQianModel){
                XianQianResult result = (XianQianResult)model.getResult();
                // Replies with any other succ value are dropped without a message.
                if(result.getSucc().equals("true")){
                    Intent intent = new Intent (XianQianPaiBiaoActivity.this,XianQianCityActivity.class);
                    Bundle bunlde = new Bundle();
                    // The key names bundle and result must match what XianQianCityActivity reads
                    // back, and that screen takes its city list from this result.
                    bunlde.putSerializable("result",result);
                    intent.putExtra("bundle",bunlde);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        XianQianModel model ;
        switch (v.getId()){
            case R.id.xianqian_return:
                this.finish();
                break;
            case R.id.xianqiansearch:
                if(paifangtext.getText().toString()!=null){
                    model = new XianQianModel(paifangtext.getText().toString());
                    HttpDataRequest.postRequest(model,handler);
                }
                break;
            case R.id.choose_paifang:
                // Passes the text view and this activity; the search branch later sends whatever
                // text the view holds at that moment.
                DialogTools.setXianqian(paifangtext,this);
                break;
            default:
                break;
        }
    }
}

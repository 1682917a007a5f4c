/*
 * Menu screen with a back button and two rows, each opening another screen: diqu opens
 * XianQianDiQuActivity and paifang opens XianQianPaiBiaoActivity. It sends no requests, so
 * switchModel is left empty.
 */
package symeto.application.cheyuanwang.activity.xianqian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;

public class XianQian1Activity extends BaseActivity implements View.OnClickListener{

    private LinearLayout fanhui;
    private RelativeLayout diqu;
    private RelativeLayout paifang;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xian_qian1);
        initview();
    }

    /**
     * All three views share this activity as click listener, and onClick tells them apart by view
     * id.
     */
    private void initview(){
        fanhui = (LinearLayout)findViewById(R.id.xianqian_return);
        fanhui.setOnClickListener(this);
        diqu = (RelativeLayout)findViewById(R.id.diqu);
        diqu.setOnClickListener(this);
        paifang = (RelativeLayout)findViewById(R.id.paifang);
        paifang.setOnClickListener(this);
    }
    /**
     * No model is sent from this screen, so there is nothing to handle.
     */
    @Override
    public void switchModel(BaseModel model) {

    }

    @Override
    public void onClick(View v) {
        Intent intent ;
        switch (v.getId()){
            case R.id.xianqian_return:
                this.finish();
                break;
            case R.id.diqu:
                // Both rows start their screen with no extras and expect no result, so this menu
                // stays underneath on the back stack.
                intent = new Intent(this,XianQianDiQuActivity.class);
                startActivity(intent);
                break;
            case R.id.paifang:
                Intent pintent = new Intent(this,XianQianPaiBiaoActivity.class);
                startActivity(pintent);
                break;
            default:
                break;
        }
    }
}

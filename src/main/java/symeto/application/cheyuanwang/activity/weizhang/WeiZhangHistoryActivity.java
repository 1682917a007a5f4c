/*
 * Lists saved violation queries in a swipe-to-delete list, re-runs a query when a row is tapped
 * and deletes a record when a row is swiped. Each action builds a model and hands it, with
 * handler, to HttpDataRequest. switchModel then branches on the model's class: a history model
 * replaces the rows, a query model opens IlleagalResultActivity when judgestate accepts its
 * status, and a delete model removes the matching row. A tap stores its query in entity before
 * sending it, because the result branch reads the plate number back from that field.
 */
package symeto.application.cheyuanwang.activity.weizhang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.roamer.slidelistview.SlideListView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.adapter.IllegalHistoryAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.IllegalHistory;
import symeto.application.cheyuanwang.entity.IllegalQueryEntity;
import symeto.application.cheyuanwang.entity.IllegalResultEntity;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.model.DeleteIllegalHIstoryModel;
import symeto.application.cheyuanwang.model.IllegalQueryHistoryModel;
import symeto.application.cheyuanwang.model.IllegalQueryModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class WeiZhangHistoryActivity extends BaseActivity implements View.OnClickListener{

    private SlideListView listview ;
    private LinearLayout back;
    /**
     * Rows shown by the adapter. switchModel swaps in the list from the history reply, and the tap
     * and swipe listeners index this field when they run, so they read the current rows.
     */
    private List<IllegalHistory.Illegalentity> list ;
    private IllegalHistoryAdapter adapter ;
    /**
     * Query sent by the latest row tap. It must be set before requestreslt, which builds its model
     * from it, and switchModel later reads its plate number for the result screen.
     */
    private IllegalQueryEntity entity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wei_zhang_history);
        list = new ArrayList<>();
        back = (LinearLayout)findViewById(R.id.illegalhistory_return);
        back.setOnClickListener(this);
        listview = (SlideListView)findViewById(R.id.queryhistory);
        // The adapter starts on the empty list; the real rows come later through setdata.
        adapter = new IllegalHistoryAdapter(list,this);
        listview.setAdapter(adapter);
        request();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                entity = new IllegalQueryEntity();
                entity.setCid(list.get(position).getCityid());
                entity.setEnginenum(list.get(position).getEngineno());
                entity.setFramenum(list.get(position).getClassno());
                entity.setNum(list.get(position).getHphm());
                requestreslt();
            }
        });

        /**
         * 侧滑删除历史记录
         */
        adapter.setSideslipListener(new IllegalHistoryAdapter.Sideslip(){
            @Override
            public void deleteitem(int position) {
                // The model carries the record id, which the delete branch of switchModel reads
                // back to find the row.
                DeleteIllegalHIstoryModel model = new DeleteIllegalHIstoryModel(list.get(position).getId());
                HttpDataRequest.request(model,handler);
            }
        });
    }

    @Override
    public void switchModel(BaseModel model) {
        if(model == null){
            return;
        }
        if(model instanceof IllegalQueryHistoryModel){
            // Assigns a new list rather than filling the old one, then passes it to the adapter so
            // that both hold the same rows.
            list = (List<IllegalHistory.Illegalentity>) model.getResult();
            adapter.setdata(list);
        }
        if (model instanceof IllegalQueryModel) {
            IllegalResultEntity result = (IllegalResultEntity) model.getResult();
            if(result!=null){
                // Only status 2001 opens the result screen; for any other code judgestate has
                // already shown a toast.
                boolean status = judgestate(result.getStatus());
                if(status){
                    Intent intent = new Intent(this,IlleagalResultActivity.class);
                    intent.putExtra("brandnum",entity.getNum());
                    Bundle bundle = new Bundle();
                    // The result travels serialized in a nested Bundle under the key result, with
                    // the plate under brandnum.
                    bundle.putSerializable("result",result);
                    intent.putExtra("bundle",bundle);
                    startActivity(intent);
                }
            }
        }


    /**
     * 删除历史记录
     */
        if(model instanceof DeleteIllegalHIstoryModel){
                ResponseMessage result = (ResponseMessage) model.getResult();
                if(result.getSucc().equals("true")){
                    // Removes the row of the record this reply deleted, found by its id, since
                    // another swipe may be pending and rows move as they go. Deleting it from the
                    // adapter alone would leave the list and the screen out of step.
                    String id = ((DeleteIllegalHIstoryModel) model).getId();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getId().equals(id)) {
                            list.remove(i);
                            break;
                        }
                    }
                    adapter.setdata(list);
                    Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
        }
    }
        /**
         * Maps a reply status to a toast and returns true only for 2001. For example, 5006 shows
         * the too-frequent message and returns false. 2000 and 5002 share the no-records message,
         * and any unlisted code shows the system-error message.
         */
        public boolean judgestate(String state){
        boolean succeeded = false;
        if(state.equals("1004")||state.equals("5008")){
            Toast.makeText(this, "车辆信息不能为空", Toast.LENGTH_SHORT).show();
        }else if(state.equals("2001")){
            succeeded = true;

		}else if(state.equals("2000")){
			Toast.makeText(this, "暂无违章记录", Toast.LENGTH_SHORT).show();
		}else if(state.equals("5006")){
			Toast.makeText(this, "操作过于频繁,请稍后再试", Toast.LENGTH_SHORT).show();
		}else if(state.equals("5002")){
			Toast.makeText(this, "暂无违章记录", Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(this, "系统错误", Toast.LENGTH_SHORT).show();
		}
		return succeeded;
	}
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.illegalhistory_return:
                this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the history with no parameters; the reply is handled in the IllegalQueryHistoryModel
     * branch.
     */
    public void  request(){
        IllegalQueryHistoryModel model = new  IllegalQueryHistoryModel();
        HttpDataRequest.request(model,handler);
    }
    /**
     * Posts the query held in entity; the reply is handled in the IllegalQueryModel branch.
     */
    public void requestreslt(){
        IllegalQueryModel model = new IllegalQueryModel(entity);
        HttpDataRequest.postRequest(model,handler);
    }
}

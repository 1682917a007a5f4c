/*
 * Shows the city list carried in by the intent, one row per initial letter, with a side bar that
 * jumps to a letter. onCreate must call initview before initdata, because the side-bar listener is
 * attached to the view that initview finds. It must also call initview before reading the bundle,
 * because the list view is found there too. setdata flattens the XianQianResult stored under the
 * key result in the extra bundle into SortMessage rows for the adapter; without that bundle the
 * list stays empty.
 */
package symeto.application.cheyuanwang.activity.xianqian;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.adapter.XianQianCityListAdapter;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.entity.CityEntity;
import symeto.application.cheyuanwang.entity.SortMessage;
import symeto.application.cheyuanwang.entity.XianQianResult;
import symeto.application.cheyuanwang.view.SideBar;

public class XianQianCityActivity extends BaseActivity {
    private LinearLayout back ;
    private SideBar sideBar;
    private TextView dialog;
    private ListView list;
    private List<SortMessage> SourceDateList;
    private XianQianCityListAdapter adapter;
    private List<CityEntity.city> data;
    private  XianQianResult result ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xian_qian_city);
        initview();
        initdata();
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if(bundle!=null){
            result = (XianQianResult)bundle.getSerializable("result");
            data = result.getCitylist();
            SourceDateList = setdata(data);
            adapter = new XianQianCityListAdapter(this,SourceDateList,1);
            list.setAdapter(adapter);

        }
    }

    private void initview(){
        back = (LinearLayout)findViewById(R.id.xianqian_return);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XianQianCityActivity.this.finish();
            }
        });
        // Empty defaults, replaced in onCreate when a bundle arrives.
        SourceDateList = new ArrayList<>();
        data = new ArrayList<>();
        result = new XianQianResult();
        sideBar = (SideBar)findViewById(R.id.city_sidrbar);
        dialog = (TextView)findViewById(R.id.dialog);
        sideBar.setTextView(dialog);
        list = (ListView)findViewById(R.id.citylist);
    }
    @Override
    public void switchModel(BaseModel model) {

    }
    // 按首字母把城市名合并成一组一行
    public List<SortMessage> setdata( List<CityEntity.city> data){
        // Walks the cities once, collecting names in scity while the initial stays the same and
        // emitting a row each time it changes. It needs at least one city, because the first
        // initial is read up front. Example: initials A, A, B give a row A holding a1 and a2 and a
        // row B holding b1, each name followed by a tab. Initials A, B, A give three rows, because
        // only neighbouring equal initials merge.
        List<SortMessage> mSortList = new ArrayList<SortMessage>();
        String zim = data.get(0).getInitial();
        String scity = "";
        for(int i = 0;i<data.size();i++){
            if(zim.equals(data.get(i).getInitial())){
                zim = data.get(i).getInitial();
                scity = scity + data.get(i).getCity_name()+"\t";
                // The last city has no successor to trigger a flush, so its group is added here.
                if(i==data.size()-1){
                    SortMessage sortModel = new SortMessage();
                    sortModel.setSortLetters(data.get(i).getInitial());
                    sortModel.setName(scity);
                    mSortList.add(sortModel);
                }
            }else{
                SortMessage sortModel = new SortMessage();
                sortModel.setSortLetters(zim);
                sortModel.setName(scity);
                mSortList.add(sortModel);
                zim = data.get(i).getInitial();
                scity = data.get(i).getCity_name()+"\t";
                // Same flush for a last city that starts a new group on its own.
                if(i==data.size()-1){
                    SortMessage lastModel = new SortMessage();
                    lastModel.setSortLetters(zim);
                    lastModel.setName(scity);
                    mSortList.add(lastModel);
                }
            }
        }
        return mSortList;
    }

    public void initdata(){
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps by the first character of the touched letter; -1 means no row has that
                // initial, so the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list.setSelection(position);
                }
            }
        });
    }
}

/*
 * Lets the user search cars by keyword and keeps a history of past keywords in a local table
 * through SqlImpl, shown in a list. A car list fragment is created hidden at startup. Running a
 * search, by the button or by tapping a history row, saves the keyword, passes it to the fragment
 * through the shared FilterChooseMessage and swaps the history list for the fragment. Tapping the
 * text field does the reverse: it reloads the history and hides the fragment again.
 */
package symeto.application.cheyuanwang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.adapter.SearchCarListAdapter;
import symeto.application.cheyuanwang.base.BaseCarFragment;
import symeto.application.cheyuanwang.base.BaseFragmentActivity;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.SearchEntity;
import symeto.application.cheyuanwang.fragment.modular.NewUsedCarFragment;
import symeto.application.cheyuanwang.util.SqlImpl;
import symeto.application.cheyuanwang.view.ClearEditText;

public class SearchCarActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private ImageView back;
	private TextView search;
	private ClearEditText edit;
	private SqlImpl sqlImpl;
	private SearchEntity entity;
	private ListView list;
	private SearchCarListAdapter adapter;
	private String keyword;
	private  List<SearchEntity> listinfo;
	
	   private String uid;

		private String where;
		private String cid="0";
		private FilterChooseMessage filterChooseMessage;
		private android.support.v4.app.FragmentManager fm;
		private android.support.v4.app.FragmentTransaction ft;
		private BaseCarFragment  baseCarFragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_car);
		Intent intent=getIntent();
		uid = intent.getStringExtra("uid");
		where=intent.getStringExtra("where");
		// The cid extra is optional; without it the default "0" stays and becomes the filter's
		// cid.
		if(intent.getStringExtra("cid")!=null)
		{
		cid=intent.getStringExtra("cid");
		}
		// The uid and cid extras are read before initview because it uses them, and initview must
		// run before initdata because it creates sqlImpl, listinfo and the adapter.
		initview();
		initdata();
	}
	
   /**
    * Rebuilds the history from every saved SearchEntity, in the reverse of the order findAll
    * returns.
    */
   private void initdata() {
		// Clearing first keeps repeated calls from stacking duplicate rows.
		listinfo.clear();
		 List<SearchEntity> list=(List<SearchEntity>) sqlImpl.findAll(SearchEntity.class);
		 for (int i = list.size()-1;i>=0; i--) {
			 listinfo.add(list.get(i));
		}
		 adapter.changedata(listinfo);
	}

	private void initview() {
	    	sqlImpl=new SqlImpl(app);
	    	entity=new SearchEntity();
	    	listinfo=new ArrayList<SearchEntity>();
	    	adapter=new SearchCarListAdapter(this,listinfo);
	    	filterChooseMessage = new FilterChooseMessage();
			// parseInt throws NumberFormatException if the cid extra is not a decimal integer, and
			// the uid extra is parsed the same way below.
			filterChooseMessage.setCid(Integer.parseInt(cid));
	    	  back=(ImageView)findViewById(R.id.search_return);
	    	  back.setOnClickListener(this);
	    	  search=(TextView)findViewById(R.id.searchbtn);
	    	  search.setOnClickListener(this);
	    	  edit=(ClearEditText)findViewById(R.id.clearEditText);
	    	  edit.setOnClickListener(this);
	    	 list=(ListView)findViewById(R.id.searchcar_ls);
	    	 list.setAdapter(adapter);
	    	 list.setOnItemClickListener(this);
//		     为fragment 赋值
		     fm = getSupportFragmentManager();
			 ft=fm.beginTransaction();
			// A non-null uid is passed as an int with false; with no uid the other constructor is
			// given true.
			if (uid!=null) {
				 baseCarFragment = new NewUsedCarFragment(filterChooseMessage,Integer.parseInt(uid),false);
			}else
			{
				 baseCarFragment =new NewUsedCarFragment(filterChooseMessage,true);
			}
				ft.add(R.id.search_framelayout, baseCarFragment);
				// The fragment is added and hidden in one transaction so the history list shows
				// first; later searches only show or hide this same instance.
				ft.hide(baseCarFragment);
			 ft.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_return:
			finish();
			break;
		case R.id.searchbtn:
			 int  size=sqlImpl.selectcount();
			 System.out.println("size"+size);
			 // Caps the history: once ten or more rows are stored, the row whose id sqlfirstid
			 // returns is deleted before the insert, so ten stored rows become nine plus the new
			 // keyword.
			 if (size>=10) {
			int id= sqlImpl.sqlfirstid();
			sqlImpl.deleteById(SearchEntity.class,id);
			 }
			 keyword=edit.getText().toString().trim();
			 // The same entity object is reused for every insert; only its keyword is changed
			 // here.
			 entity.setKeyword(keyword);
			 sqlImpl.insert(entity);
//			 搜索
			 filterChooseMessage.setKeyWordBrand(keyword);
				// The fragment searches with the shared filter message, which still carries the
				// cid set at startup.
				baseCarFragment.doFilterChooseMessage(filterChooseMessage);
				list.setVisibility(View.GONE);
				
				FragmentManager fm = getSupportFragmentManager();
				android.support.v4.app.FragmentTransaction ft=fm.beginTransaction();
				ft.show(baseCarFragment);
				ft.commit();
			 break;
		case R.id.clearEditText:
			initdata();
			list.setVisibility(View.VISIBLE);
			android.support.v4.app.FragmentManager fm1 = getSupportFragmentManager();
			android.support.v4.app.FragmentTransaction ft1=fm1.beginTransaction();
			ft1.hide(baseCarFragment);
			ft1.commit();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		     String keyword=listinfo.get(position).getKeyword();
		     edit.setText(keyword);
		     // Deleting and reinserting the tapped row stores it again without growing the row
		     // count.
		     sqlImpl.deleteById(SearchEntity.class,listinfo.get(position).getId());
		     sqlImpl.insert(listinfo.get(position));
		   // 搜索
		 filterChooseMessage.setKeyWordBrand(keyword);
			baseCarFragment.doFilterChooseMessage(filterChooseMessage);
			list.setVisibility(View.GONE);
			
			FragmentManager fm = getSupportFragmentManager();
			android.support.v4.app.FragmentTransaction ft=fm.beginTransaction();
			ft.show(baseCarFragment);
			ft.commit();
	}

	

	@Override
	public void handleCallBack(Message msg) {
		
	}
}

/*
 * Lets the user build a set of images, add more from an album picker, view one, delete it or move
 * it to the front, then upload them and return the result to the caller with result code 100.
 * Three lists are kept index-aligned: showlist holds what the grid shows, infolist the items
 * handed to the upload models ("ss" for images already present), and pic the server names ("a" for
 * images not yet uploaded). Every removal or move is applied to all three at the same position.
 * For the "daypic" caller the names are also saved to the profile before the screen closes.
 */
package symeto.application.cheyuanwang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import symeto.application.cheyuanwang.activity.ChooseImageActivity;
import symeto.application.cheyuanwang.activity.fabu.ReleaseCarActivity;
import symeto.application.cheyuanwang.base.BaseActivity;
import symeto.application.cheyuanwang.base.BaseModel;
import symeto.application.cheyuanwang.chooseImage.GridViewAdapter;
import symeto.application.cheyuanwang.chooseImage.detail.LookDetailImageActivity;
import symeto.application.cheyuanwang.entity.MyMessage;
import symeto.application.cheyuanwang.entity.ResponseMessage;
import symeto.application.cheyuanwang.entity.UpPicEntity;
import symeto.application.cheyuanwang.model.ChangeMyMessageModel;
import symeto.application.cheyuanwang.model.UploadDayPicModel;
import symeto.application.cheyuanwang.model.UploadPicModel;
import symeto.application.cheyuanwang.util.FinalContent;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class UploadImageActivity extends BaseActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
	  /**
	   * Album and detail are the request codes sent by onItemClick and matched in
	   * onActivityResult.
	   */
	  private final int Album=200;
	  private final int photo=300;
	  private final int detail=400;
	private GridView gridview;
	private GridViewAdapter adapter;
	private LinearLayout back;
	private TextView uppic;
   private UpPicEntity entity;
   private TextView title2;
   private List<String> pic=new ArrayList<String>();
   private List<String> showlist;
   private List<String> infolist=new ArrayList<String>();
    private String where;
    /**
     * Server names kept after an upload reply, filtered to names longer than five characters;
     * makepic joins them and they are returned to the caller.
     */
    private List<String> newpic;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_image);
		// The showlist created in initview is replaced by the show extra read below.
		initview();
		Intent intent=getIntent();
		where=intent.getStringExtra("where");
		pic=intent.getStringArrayListExtra("pic");
		showlist=intent.getStringArrayListExtra("show");
		// One "ss" per existing image keeps infolist the same length as showlist; three shown
		// images give three "ss" entries.
		for (String string : showlist) {
			infolist.add("ss");
		}
		adapter.setdate(showlist);
		// The where extra sets the copy button: hidden for "daypic" and given one of two copy
		// labels for "out" and "in".
		if (where!=null&&where.equals("daypic")) {
			title2.setVisibility(View.GONE);
		}
			if (where!=null&&where.equals("out")) {
				title2.setText("复制内网图片");
			}
			if (where!=null&&where.equals("in")) {
				title2.setText("复制外网图片");
		}
	}
	  
	private void initview() {
		showlist=new ArrayList<String>();
		gridview=(GridView)findViewById(R.id.gridview);
		adapter=new GridViewAdapter(this);
		gridview.setAdapter(adapter);
		gridview.setOnItemClickListener(this);
		uppic=(TextView)findViewById(R.id.uppic);
		uppic.setOnClickListener(this);
		back=(LinearLayout)findViewById(R.id.uppic_back);
		back.setOnClickListener(this);
		title2=(TextView)findViewById(R.id.title2);
		title2.setOnClickListener(this);
	}

	@Override
	public void switchModel(BaseModel model) {
		if (model!=null) {
			// Both upload models return an UpPicEntity; success is the string "true" in its succ
			// field.
			if (model instanceof UploadPicModel||model instanceof UploadDayPicModel) {
				
				entity=(UpPicEntity)model.getResult();
				System.out.println("data"+entity.toString());
			    	 if (entity.getSucc().equals("true")) {
					     Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
				    	     // split takes a regex, so the pipe is escaped; "a.jpg|b.jpg" gives two
				    	     // names, which take the places of the "a" placeholders in pic, in order.
				    	     List<String> newlist= Arrays.asList(entity.getPics().split("\\|"));
							   // The loop stops when either list runs out: with pic
							   // ["old.jpg","a","a"] and two returned names both slots are filled,
							   // while with one name the last "a" stays and is dropped below.
							   for (int i = 0, next = 0; i < pic.size() && next < newlist.size(); i++) {
								if (pic.get(i).equals("a")) {
									pic.set(i, newlist.get(next++));
								}
							}
							  newpic=new ArrayList<String>();
							   for (String string : pic) {
								   // Names of five characters or fewer are dropped, which removes
								   // any "a" placeholder left without a returned name.
								   if (string.length()>5) {
									newpic.add(string);
								}
							 }	
							// For "daypic" the collected names are also saved to the profile, and
							// finishing waits for the profile save reply.
							if (where!=null&&where.equals("daypic")) {
								MyMessage me=new MyMessage();
								makepic(me);
								ChangeMyMessageModel mymodel=new ChangeMyMessageModel(me);
								HttpDataRequest.postRequest(mymodel, handler);
							}else {
							   
							   Intent intent=new Intent();
							   intent.putStringArrayListExtra("pic",(ArrayList<String>) newpic);
						       intent.putStringArrayListExtra("showlist",(ArrayList<String>) showlist);
						       setResult(100, intent);
						       finish();
							}
							   
	                  }else {
                	          
	                	  // This server message means no image was new, so pic is still filtered
	                	  // and returned as on success; any other failure only shows the message.
	                	  if (entity.getMsg().equals("未上传新图片")) {
                		          Intent intent=new Intent();
                		          newpic=new ArrayList<String>();
                		          for (String string : pic) {
           						   if (string.length()>5) {
		            					newpic.add(string);
					                	 }
				            		}
							   if (where!=null&&where.equals("daypic")) {
								   MyMessage me=new MyMessage();
								   makepic(me);
								   ChangeMyMessageModel mymodel=new ChangeMyMessageModel(me);
								   HttpDataRequest.postRequest(mymodel, handler);	
							     }else {
						          intent.putStringArrayListExtra("pic",(ArrayList<String>) newpic);
							      intent.putStringArrayListExtra("showlist",(ArrayList<String>) showlist);
							      setResult(100, intent);
							      finish();
							}
						}
					  // The server message is shown on every failed reply, including the one
					  // handled above.
					  Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
				}	
			}
			// This is the reply to the profile save started for "daypic"; newpic and showlist are
			// returned and the screen closed only on success.
			if (model instanceof ChangeMyMessageModel) {//修改个人信息返回的信息
				   ResponseMessage message=(ResponseMessage)model.getResult();
				   if (message.getSucc().equals("true")) {
					   Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
				      Intent intent=new Intent();
					   intent.putStringArrayListExtra("pic",(ArrayList<String>) newpic);
					   intent.putStringArrayListExtra("showlist",(ArrayList<String>) showlist);
					   setResult(100, intent);
					   finish();
				  }else {
					   Toast.makeText(this, message.getMsg(), Toast.LENGTH_SHORT).show();
				 }
			}
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 // A position equal to showlist.size() is one past the last image and opens the album
		 // picker, told how many images are already chosen; any lower position opens the viewer at
		 // that image.
		 if (position ==showlist.size()) {
			Intent intent=new Intent(this,ChooseImageActivity.class);
		    intent.putExtra("size", showlist.size());
			startActivityForResult(intent, Album);
		}else {
			Intent intent=new Intent(this,LookDetailImageActivity.class);
			intent.putStringArrayListExtra("url",(ArrayList<String>)showlist);
			intent.putExtra("currentPosition", position);
			startActivityForResult(intent, detail);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case Album:
			if (data!=null) {
			 List<String> result=data.getStringArrayListExtra("url");
			 // New images go into all three lists: the picker's paths into showlist, the entries
			 // gathered in FinalContent.upimage into infolist, and one "a" per path into pic.
			 showlist.addAll(result);
			 infolist.addAll(FinalContent.upimage);
			 for (String s : result) {
				 pic.add("a");
			}
			 // Cleared so the next pick does not append the same entries again.
			 FinalContent.upimage.clear();
			 System.out.println("infolist"+infolist.size());
			 adapter.setdate(showlist);
		  }
			break;
        case detail:
			if (data!=null) {
        	// Viewer result 100 deletes the image at position and 200 moves it to the front; a
        	// missing position (-1) changes nothing.
        	if (resultCode==100) {
			int position=data.getIntExtra("position", -1);
			if (position!=-1) {
				 showlist.remove(position);
				 infolist.remove(position);
				 pic.remove(position);
				 adapter.setdate(showlist);
				}
			}else if (resultCode==200) {
				int position=data.getIntExtra("position", -1);
				if (position!=-1) {
					setarraylist((ArrayList<String>)showlist, position);
					setarraylist((ArrayList<String>)infolist, position);
					setarraylist((ArrayList<String>)pic,position);
					adapter.setdate(showlist);
				}
			}
		  	}
			break;
		default:
			break;
		}
	}
	/**
	 * @param list
	 * 设定其中一副为封面
	 */
	public void setarraylist(ArrayList<String> list,int position) {
		// Moves one element to the front and shifts the earlier ones back: [x, y, z] with position
		// 2 becomes [z, x, y].
		String s=list.get(position);
		list.remove(position);
		list.add(0, s);
	}
	/**
	 * 图片上传
	 */
	public void request() {
		// Sends the whole infolist, "ss" entries included; the reply arrives in switchModel
		// through handler.
		UploadPicModel model=new UploadPicModel(infolist);
	    HttpDataRequest.postRequest(model,handler);
	}
	/**
	 * 图片上传
	 */
	public void updaypic() {
		// Same as request, but with the daily-picture upload model.
		UploadDayPicModel model=new UploadDayPicModel(infolist);
		HttpDataRequest.postRequest(model,handler);
	}
	    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uppic_back:
			finish();
			break;
		case R.id.title2://复制操作
			System.out.println("dfd");
			 // Whatever getdata leaves in showlist, infolist is rebuilt with one "ss" per shown
			 // image so both lists keep the same length.
			 ReleaseCarActivity.getdata(showlist, pic,where);
			 adapter.setdate(showlist);
			 infolist.clear();
			 for (String string : showlist) {
					infolist.add("ss");
				}
			break;
		case R.id.uppic:
			// An upload starts only when infolist has entries; with none, "daypic" asks the user
			// to pick images and other callers get two empty lists back.
			if (infolist!=null&&infolist.size()>0) {
				if (where!=null&&where.equals("daypic")) {
					  mydialog.show();
					  updaypic();
				}else {
					mydialog.show();
					request();
				}
			}else {
				if (where!=null&&where.equals("daypic")) {
					Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
				}else {
					newpic=new ArrayList<String>();
					showlist=new ArrayList<String>();
					Intent intent=new Intent();
				    intent.putStringArrayListExtra("pic",(ArrayList<String>) newpic);
				    intent.putStringArrayListExtra("showlist",(ArrayList<String>) showlist);
					setResult(100, intent);
					finish();
				}
			}
			break;
		default:
			break;
		}
	}
	
	public void makepic(MyMessage me) {
		  // Joins newpic with "|" and no trailing separator, so ["p1.jpg","p2.jpg"] gives
		  // "p1.jpg|p2.jpg"; a null or empty newpic leaves pics empty.
		  String inpic="";
   		   if (newpic!=null && newpic.size()>0) {
				    for (int i = 0; i < newpic.size(); i++) {
					  if (i<newpic.size()-1) {
						inpic=inpic+newpic.get(i)+"|";
					  }else {
						inpic=inpic+newpic.get(i);
					}
				}
			}		
				me.setPics(inpic);
	}


}

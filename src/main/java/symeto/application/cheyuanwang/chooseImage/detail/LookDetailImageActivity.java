/*
 * Full-screen pager over the image URLs passed in the launching intent, opened at the passed index
 * with a counter that shows the 1-based page number. The selected index lives in deleteposition:
 * it starts at the passed index and then follows each page change. The set-first and delete
 * buttons return it as the "position" extra with result codes 200 and 100 and then finish, while
 * back finishes without setting a result. When "where" equals "detail" those two buttons are
 * hidden, leaving a read-only view.
 */
package symeto.application.cheyuanwang.chooseImage.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import symeto.application.cheyuanwang.R;

/**
 * 方法摘要：
 * 功能说明：查看本地大图的activity
 **/
public class LookDetailImageActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Pixel size of the default display, shared statically and 0 until the first onCreate
	 * finishes.
	 */
	public static int screenWidth = 0;
	public static int screenHeight = 0;
	private ViewPager vp;
	private CountView countView;
	private TextView back;
	private TextView delete;
	private TextView setfirst;
	private int deleteposition = 0;
	private List<String> strPicterUrl;
	private int position;
	private Intent intent;
	
	/**
	 * 方法摘要：生命周期
	 */
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature request below must come before setContentView, or the framework
		// throws.
		super.onCreate(savedInstanceState);
		// 设置无标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 设置ContentView
		setContentView(R.layout.chooseimage_gallerydemo);
		
		countView = (CountView) this.findViewById(R.id.mycountview);
		
		back = (TextView) this.findViewById(R.id.pic_return);
		setfirst = (TextView) this.findViewById(R.id.setfirst);
		setfirst.setOnClickListener(this);
		back.setOnClickListener(this);
		
		delete = (TextView) this.findViewById(R.id.pic_del);
		delete.setOnClickListener(this);
		
		intent = getIntent();
		
		// Read as a string ArrayList under "url"; the adapter and the counter both use this same
		// list.
		strPicterUrl = intent.getStringArrayListExtra("url");
		String where = intent.getStringExtra("where");
		position = intent.getIntExtra("currentPosition",0);
		
		if (where != null && where.equals("detail")) {
			delete.setVisibility(View.GONE);
			setfirst.setVisibility(View.GONE);
		}
		// Seeds the selection, because the page listener is registered after setCurrentItem and so
		// never reports the opening page.
		deleteposition = position;
		
		vp = (ViewPager) this.findViewById(R.id.full_vp);
		vp.setVerticalFadingEdgeEnabled(false);// 取消竖直渐变边框
		vp.setHorizontalFadingEdgeEnabled(false);// 取消水平渐变边框
		
		//将数据填充到viewpager
		vp.setAdapter(new ImageViewPagerAdapter(this,strPicterUrl));
		
		countView.setTotals(strPicterUrl.size());
		if(strPicterUrl.size()>0){
			// The counter is 1-based: opening at index 2 shows 3 of the total.
			countView.setmCounts(position+1);
			vp.setCurrentItem(position);
		}
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int arg0) {
				countView.setmCounts(arg0+1);
				deleteposition = arg0;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		screenWidth = this.getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = this.getWindow().getWindowManager().getDefaultDisplay().getHeight();
	}
	
	
	public void handleCallBack(Message callBackMsg) {

	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pic_return:
			finish();
			break;
		case R.id.setfirst:
			Intent setfirstintent = new Intent();
			setfirstintent.putExtra("position", deleteposition);
			// The caller tells the two actions apart only by result code, 200 here and 100 for
			// delete.
			setResult(200, setfirstintent);
			finish();
			break;
		case R.id.pic_del:
			Intent delintent = new Intent();
			delintent.putExtra("position", deleteposition);
			setResult(100, delintent);
			finish();
			break;

		default:
			break;
		}
	}
}

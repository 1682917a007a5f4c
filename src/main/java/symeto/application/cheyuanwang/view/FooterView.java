/*
 * A five-tab bottom bar that inflates the main_bottom layout into itself, finds each tab's
 * clickable container and label, and routes taps through onClick. onClick maps a container id to
 * an index from 0 to 4, stores it through setCurrentTab and reports it to an optional
 * OnItemSelectedListener. The shared selection state is mSelectedTab. setCurrentTab writes it and,
 * for the indexes it handles, marks one container selected and colours its label orange_back while
 * the rest get text_color. Callers can also drive the highlight directly through setCurrentTab or
 * setselect.
 */
package symeto.application.cheyuanwang.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import symeto.application.cheyuanwang.R;

public class FooterView extends RelativeLayout implements View.OnClickListener {

	/**
	 * Clickable containers of the five tabs, looked up in init from the inflated layout; onClick
	 * tells them apart by view id.
	 */
	private LinearLayout imgViewHome;
	private LinearLayout imgViewSearchCar;
	private LinearLayout imgViewSellCar;
	private LinearLayout imgViewMessage;
	private LinearLayout imgViewMain ;

	/**
	 * Labels of the tabs; setCurrentTab recolours all of them on each handled index so only the
	 * current one stays orange_back.
	 */
	private TextView main_tab_home_tv;
	private TextView main_tab_search_tv;
	private TextView main_tab_message_tv;
	private TextView main_tab_sellcar_tv;
	private TextView main_tab_mine_tv;
	
	//控制变量
	private int mSelectedTab = 0;
	/**
	 * Optional; every notification in onClick is skipped while it is null.
	 */
	private OnItemSelectedListener mListener;

	public FooterView(Context context) {
		super(context);
		// Inflated without a parent, so the root's own layout params are dropped and replaced
		// below by full width and content height.
		View v = LayoutInflater.from(context).inflate(R.layout.main_bottom, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(v, params);
		// init must follow addView, because findViewById only searches children already attached
		// to this view.
		init(context);
	}

	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View v = LayoutInflater.from(context).inflate(R.layout.main_bottom, null);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT);
		addView(v, params);
		init(context);
	}

	public OnItemSelectedListener getListener() {
		return mListener;
	}

	public void setListener(OnItemSelectedListener mListener) {
		this.mListener = mListener;
	}

	private void init(Context context) {
		imgViewHome = (LinearLayout) findViewById(R.id.bottom_home);
		imgViewSearchCar = (LinearLayout) findViewById(R.id.bottom_search_car);
		imgViewSellCar = (LinearLayout) findViewById(R.id.bottom_sell_car);
		imgViewMessage = (LinearLayout) findViewById(R.id.bottom_message);
		imgViewMain = (LinearLayout) findViewById(R.id.bottom_my);
		main_tab_home_tv = (TextView) findViewById(R.id.main_tab_home_tv);
		main_tab_search_tv = (TextView) findViewById(R.id.main_tab_search_tv);
		main_tab_message_tv = (TextView) findViewById(R.id.main_tab_message_tv);
		main_tab_sellcar_tv = (TextView) findViewById(R.id.main_tab_sellcar_tv);
		main_tab_mine_tv = (TextView) findViewById(R.id.main_tab_mine_tv);
		// In the layout editor no click listeners are attached, so the preview renders without
		// wiring taps.
		if (!isInEditMode()) {
			imgViewHome.setOnClickListener(this);
			imgViewSearchCar.setOnClickListener(this);
			imgViewSellCar.setOnClickListener(this);
			imgViewMain.setOnClickListener(this);
			imgViewMessage.setOnClickListener(this);
		}

	}

	@Override
	public void onClick(View v) {
		// Tabs 0, 1 and 4 are ignored when tapped while already current, so the listener only
		// hears changes; tabs 2 and 3 set and notify on every tap. Because mSelectedTab starts at
		// 0 and nothing is highlighted yet, a first tap on home does nothing until another tab has
		// been chosen.
		switch (v.getId()) {
		case R.id.bottom_home:
			if(mSelectedTab != 0){
				setCurrentTab(0);
				if (mListener != null) {
					// Reports the index just stored by setCurrentTab; for example, a tap on
					// bottom_search_car passes 1.
					mListener.OnItemSelected(mSelectedTab);
				}
			}
			break;
		case R.id.bottom_search_car:
			if(mSelectedTab != 1){
				setCurrentTab(1);
				if (mListener != null) {
					mListener.OnItemSelected(mSelectedTab);
				}
			}
			break;
		case R.id.bottom_sell_car:
			setCurrentTab(2);
			if (mListener != null) {
				mListener.OnItemSelected(mSelectedTab);
			}
			break;
		case R.id.bottom_message:
			setCurrentTab(3);
			if (mListener != null) {
				mListener.OnItemSelected(mSelectedTab);
			}
			break;
		case R.id.bottom_my:
			if(mSelectedTab != 4){
				setCurrentTab(4);
				if (mListener != null) {
					mListener.OnItemSelected(mSelectedTab);
				}
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Clears only the mine tab's highlight and leaves mSelectedTab as it was; if it is still 4, a
	 * later tap on that tab counts as a repeat and onClick ignores it.
	 */
	public void setselect(){
		imgViewMain.setSelected(false);
		main_tab_mine_tv.setTextColor(getResources().getColor(R.color.text_color));
	}
	
	/**
	 * The index is stored first so onClick can read it back for the listener. Each case sets the
	 * selected state of all five containers and the colour of all five labels, so the previous
	 * highlight is cleared whatever it was; any index without a case only changes mSelectedTab.
	 */
	public void setCurrentTab(int index){
		mSelectedTab = index;
		switch (mSelectedTab) {
		case 0:
		    imgViewHome.setSelected(true);
			imgViewSearchCar.setSelected(false);
			imgViewMain.setSelected(false);
			imgViewSellCar.setSelected(false);
			imgViewMessage.setSelected(false);
			main_tab_home_tv.setTextColor(getResources().getColor(R.color.orange_back));
			main_tab_search_tv.setTextColor(getResources().getColor(R.color.text_color));
			main_tab_sellcar_tv.setTextColor(getResources().getColor(R.color.text_color));
			main_tab_mine_tv.setTextColor(getResources().getColor(R.color.text_color));
			main_tab_message_tv.setTextColor(getResources().getColor(R.color.text_color));
			break;
		case 1:
			imgViewSearchCar.setSelected(true);
			imgViewMain.setSelected(false);
			imgViewHome.setSelected(false);
			imgViewSellCar.setSelected(false);
			imgViewMessage.setSelected(false);
			main_tab_home_tv.setTextColor(getResources().getColor(R.color.text_color));
			main_tab_search_tv.setTextColor(getResources().getColor(R.color.orange_back));
			main_tab_sellcar_tv.setTextColor(getResources().getColor(R.color.text_color));
			main_tab_mine_tv.setTextColor(getResources().getColor(R.color.text_color));
			main_tab_message_tv.setTextColor(getResources().getColor(R.color.text_color));
			break;
		case 4:
			imgViewMain.setSelected(true);
			imgViewHome.setSelected(false);
			imgViewSearchCar.setSelected(false);
			imgViewSellCar.setSelected(false);
			imgViewMessage.setSelected(false);
			main_tab_home_tv.setTextColor(getResources().getColor(R.color.text_color));
			main_tab_search_tv.setTextColor(getResources().getColor(R.color.text_color));
			main_tab_sellcar_tv.setTextColor(getResources().getColor(R.color.text_color));
			main_tab_mine_tv.setTextColor(getResources().getColor(R.color.orange_back));
			main_tab_message_tv.setTextColor(getResources().getColor(R.color.text_color));
			break;
		default:
			break;
		}
		
	}

	/**
	 * position is the index stored by onClick: 0 home, 1 search car, 2 sell car, 3 message, 4
	 * mine.
	 */
	public interface OnItemSelectedListener {
		public void OnItemSelected(int position);
	}

}

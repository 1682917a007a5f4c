/*
 * Car list variant with pull refresh and load more turned off. It requests page 1 once on first
 * show and replaces the whole list with each reply. Built on BaseShowCarList's fields and request
 * method, it hides the progress view, then calls setVisible(1) for a null or empty result and
 * setVisible(0) otherwise.
 */
package symeto.application.cheyuanwang.base;

import android.view.View;

import java.util.List;

import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;

/**
 * 不可下拉刷新和加载更多的汽车列表父类
 */
public abstract class BaseCollectShowCarList extends BaseShowCarList {

	public BaseCollectShowCarList() {
		super();
	}

	public BaseCollectShowCarList(FilterChooseMessage filtermodel) {
		super(filtermodel);
	}

	 @Override 
	    protected void initViewAndListener(View view) {
		    super.initViewAndListener(view);
            lvCar.setPullLoadEnable(false);
            lvCar.setPullRefreshEnable(false);    
	    } 

	// 展示数据
	@Override
	protected void showData() {
		// isInit is cleared after the first request, so later showData calls do not fetch again.
		if (isInit) {
			request(1);
			isInit = false;
		}
	}

	// 显示列表
	@Override
	public void switchModel(BaseModel model) {
		carlist_prob.setVisibility(View.GONE);
		// Unchecked cast: the model's getResult must return a List of DefaultDataMessage.
		List<DefaultDataMessage> listHttpData = (List<DefaultDataMessage>) model
				.getResult();
		if (listHttpData != null) {
			if (listHttpData.size() == 0) {
				setVisible(1);
			} else {
				setVisible(0);
			}
			// Clearing and refilling keeps the same list object that is handed to the adapter.
			listCarList.clear();
			listCarList.addAll(listHttpData);
			carAdapter.changeListData(listCarList);
		} else {
			setVisible(1);
		}
	}
}

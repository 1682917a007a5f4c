/*
 * Contract that a host uses to drive a car list fragment. It reads the list data and per-row
 * checked flags, toggles checkbox visibility, refreshes with bycWay values, and applies a filter
 * message.
 */
package symeto.application.cheyuanwang.base;

import android.support.v4.app.Fragment;

import java.util.List;

import symeto.application.cheyuanwang.entity.DefaultDataMessage;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;

public abstract class BaseCarFragment extends Fragment {
	public abstract List<DefaultDataMessage> getListData();
	public abstract List<Boolean> getCheckedState();
	public abstract void doRefreshPage(int[] bycWay);
	public abstract void setCheckBoxVisible(boolean isVisible);
	public abstract void doFilterChooseMessage(FilterChooseMessage message);
}

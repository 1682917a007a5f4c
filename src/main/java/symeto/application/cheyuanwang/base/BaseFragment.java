/*
 * Base fragment whose handler passes every message, including the what codes from the request
 * classes, to handleCallBack. Subclasses also implement XListView's refresh and load listener
 * methods.
 */
package symeto.application.cheyuanwang.base;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import symeto.application.cheyuanwang.view.XListView;

/*
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment implements
		XListView.IXListViewListener {

	protected Handler handler = new Handler() {

		@Override
		public void handleMessage(Message message) {
			handleCallBack(message);
		}
	};

	public abstract void handleCallBack(Message message);
}

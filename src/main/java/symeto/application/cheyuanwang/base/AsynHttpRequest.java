/*
 * Sends a model's request as an HTTP GET through FinalHttp, with a 20-second default timeout, and
 * reports to a Handler. It sends what 0 with the model on network failure and what 1 with the
 * model after a parsed success. A reply whose istoken is "0" parks the request, sends an
 * IndexPicModel request, and resends the parked one when that succeeds. isGetToken limits this to
 * one retry per chain.
 */
package symeto.application.cheyuanwang.base;

import android.os.Handler;
import android.os.Message;

import net.tsz.afinal.FinalHttp;

import symeto.application.cheyuanwang.model.IndexPicModel;

/*
 * 基础链接类
 */
public class AsynHttpRequest<T> {
	private FinalHttp finalHttp;
	private boolean isGetToken = false;

	private BaseModel pendingModel;

	public AsynHttpRequest() {
		finalHttp = new FinalHttp();
		finalHttp.configTimeout(20000);
	}

	public void configConnectTimeout(int time) {
		finalHttp.configTimeout(time);
	}

	public void setData(BaseModel model, Handler handler) {
		execute(model, handler);
	}

	// 加载网页数据
	@SuppressWarnings("unchecked")
	private void execute(BaseModel model, Handler handler) {
		// Only the path is sent, since getParam is not used for GET, so buildPath has to put any
		// parameters into the URL.
		finalHttp.get(model.getPath(), new MyAjaxCallBack<T>(model, handler) {
			@Override
			public void failure(BaseModel model, Handler handler) {
				doOnFailure(model, handler);
			}

			@Override
			public void success(BaseModel model, Handler handler, T t) {
				doOnSuccess(model, handler, t);
			}
		});
	}

	private static int ERROR_CODE = 0;

	public void doOnFailure(BaseModel model, Handler handler) {
		// Unlike the POST variant, the payload is the model itself, so BaseActivity's handler
		// casts it to BaseModel on what 0.
		handler.sendMessage(Message.obtain(handler, ERROR_CODE, model));
	}

	public void doOnSuccess(BaseModel model, Handler handler, T t) {
		BaseMessage bmsg = model.parsModel(t.toString());
		// Trace: request A replies istoken "0", so isGetToken becomes true and A is parked. The
		// IndexPicModel reply lands here and resends A. If A again says "0", the flag is already
		// set, so it is reset and A goes out as what 1.
		if (model instanceof IndexPicModel && pendingModel != null) {
			BaseModel pending = pendingModel;
			pendingModel = null;
			setData(pending, handler);
		} else {
			if (!isGetToken 
					&& bmsg != null
					&& bmsg.getIstoken() != null
					&& bmsg.getIstoken().equals("0")) {// 令牌无效，先重新获取再重发原请求
				isGetToken = true;
				IndexPicModel ipmodel = new IndexPicModel();
				pendingModel = model;
				setData(ipmodel, handler);
			} else {
				isGetToken = false;
				handler.sendMessage(Message.obtain(handler, 1, model));
			}
		}
	}
}

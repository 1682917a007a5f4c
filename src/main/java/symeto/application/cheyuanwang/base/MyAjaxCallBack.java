package symeto.application.cheyuanwang.base;

import android.os.Handler;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Turns afinal's AjaxCallBack results into two abstract hooks, each given the BaseModel and
 * Handler fixed at construction. On failure the Throwable, error number and message are not passed
 * on to the hook.
 */
public abstract class MyAjaxCallBack<T>  extends AjaxCallBack<T>
{
	/**
	 * 返回模型
	 */
	private BaseModel baseModel;
	/**
	 * 回调的Handler
	 */
	private  Handler  handler;
	
	public  MyAjaxCallBack(BaseModel baseModel,Handler handler)
	{
		this.baseModel=baseModel;
		this.handler=handler;
	}
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg)
	{
		failure(baseModel, handler);
	}
	
	@Override
	public void onSuccess(T t)
	{
		success(baseModel, handler,t);
	}
	public abstract void failure(BaseModel baseModel,Handler  handler);
	public abstract void success(BaseModel baseModel,Handler  handler,T t);

	
}

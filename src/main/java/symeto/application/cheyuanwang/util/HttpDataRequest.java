/*
 * Sends a BaseModel request through one of four shared static request objects (GET or POST, each
 * with or without a connect timeout) and logs the model's path. Every call passes the model and
 * its Handler to setData on the chosen object, so results go back through that Handler.
 */
package symeto.application.cheyuanwang.util;

import android.os.Handler;

import symeto.application.cheyuanwang.base.AsynHttpPostRequest;
import symeto.application.cheyuanwang.base.AsynHttpRequest;
import symeto.application.cheyuanwang.base.BaseModel;

public class HttpDataRequest{
	/**
	 * One instance of each kind is shared by every caller of that kind across the app.
	 */
	private static AsynHttpRequest<Object> httpRequest = new AsynHttpRequest<Object>();
	private static AsynHttpRequest<Object> timerRequest = new AsynHttpRequest<Object>();
	private static AsynHttpPostRequest<Object> httpPostRequest = new AsynHttpPostRequest<Object>();
	private static AsynHttpPostRequest<Object> timerPostRequest = new AsynHttpPostRequest<Object>();
	
    /**
    * 使用 get 方式提交请求
    * @param model
    * @param handler
    */
   public static void request(BaseModel model,Handler handler){
       httpRequest.setData(model, handler);
       Syso.println("path==="+model.getPath());
   }
   /**
    * 这儿表示文件可使用post提交
    * @param model
    * @param handler
    */
   public static void postRequest(BaseModel model,Handler handler){
       httpPostRequest.setData(model, handler);
       Syso.println("path=="+model.getPath());
   }
   public static void timerRequest(BaseModel model,Handler handler){
       // Set on each call, before setData, to 7*1000 = 7000.
       timerRequest.configConnectTimeout(7*1000);
       timerRequest.setData(model, handler);
       Syso.println("path=="+model.getPath());
   }
   public static void timerPostRequest(BaseModel model,Handler handler){
       timerPostRequest.configConnectTimeout(7*1000);
       timerPostRequest.setData(model, handler);
       Syso.println("path=="+model.getPath());
   }  
   
}

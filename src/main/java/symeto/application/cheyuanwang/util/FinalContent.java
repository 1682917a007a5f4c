/*
 * Holds app-wide mutable static state: request settings, the logged-in user, option lists for the
 * pickers, the shared search filter, GPS data and encoded upload images. Other classes read and
 * write these fields directly. For example, DialogTools reads optionlistmessage and the image
 * compressor appends to upimage. The values therefore last as long as the process, and none of the
 * fields is synchronized.
 */
package symeto.application.cheyuanwang.util;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.entity.GpsEntity;
import symeto.application.cheyuanwang.entity.OptionListMessage;
import symeto.application.cheyuanwang.entity.SearchCarMessage;
import symeto.application.cheyuanwang.entity.UserDetailEntity;
import symeto.application.cheyuanwang.entity.UserInfo;

public class FinalContent {


	/** 接口地址 */
	public static String USED_CAR_URL = "http://api.carsite.example/index.php?m=index";
	/** AppID */
	public static String APPID = "YOUR_APP_ID";
	/** APPKEY */
	public static String APPKEY = "YOUR_APP_KEY";
	/** 手机唯一标识码 */
	public static String UNIQUE_MOBILECODE="";
    /**TOKEN*/
	public static String TOKEN="YOUR_TOKEN";
	/**TOKENKEY*/
	public static String TOKEN_KEY="YOUR_TOKEN_KEY";
	/**登录后的用户信息*/	
	public static UserInfo userinfo;
	/**
	 * Like userinfo, this stays null until it is assigned elsewhere, unlike optionlistmessage,
	 * fcm, upimage and gps, which start as empty objects.
	 */
	public static UserDetailEntity userdetail;
	
	/** 选车列表*/
	public static List<SearchCarMessage> lisCarMessages;
   public static int ismemcollect=0;
   /** 发布参数字段**/
   public static OptionListMessage optionlistmessage= new OptionListMessage();
   /** 浏览参数**/
   public static int filtercount=0;
   /** 发布车辆的参数版本**/
   public static int optionversion=0;
   /** 是否已经启动了初始化程序*/
   public static boolean isInitParams=false;
   
   /** 选车条件的筛选对象*/
   public static FilterChooseMessage fcm=new FilterChooseMessage();
  /** 服务电话*/
  public static String service_tel="";  

  public static boolean DEBUG=true;
   
  /**上传的图片*/
  public static List<String> upimage = new ArrayList<String>();
  
  /**GPS定位信息*/
  public static GpsEntity gps = new GpsEntity();
  
  
}

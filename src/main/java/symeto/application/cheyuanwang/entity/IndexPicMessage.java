/*
 * Startup data: a token string, an int version for the option data, and an address for the ad
 * picture.
 */
package symeto.application.cheyuanwang.entity;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 启动页数据 (indexad)：令牌、配置版本号和广告图
 */
public class IndexPicMessage extends BaseMessage {

	private String token;
	/**
	 * Kept as an int, so comparing versions is a plain number check.
	 */
	private int optionversion;// 配置数据版本号
	private String pic;// 广告图地址

	public String getToken() {
		return token;
	}

	public int getOptionversion() {
		return optionversion;
	}

	public String getPic() {
		return pic;
	}
}

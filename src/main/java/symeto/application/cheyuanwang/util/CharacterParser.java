/*
 * Shared instance, created when the class loads, whose one method passes straight to
 * PingYinUtil.getPingYin.
 */
package symeto.application.cheyuanwang.util;

/**
 * 汉字转拼音，用于按首字母排序的列表
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 把词语转成拼音，例如 "北京" 得到 "beijing"
	 */
	public String getSelling(String chs) {
		return PingYinUtil.getPingYin(chs);
	}
}

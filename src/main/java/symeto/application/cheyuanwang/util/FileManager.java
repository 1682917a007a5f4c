/*
 * Returns the directory for saved files: CommonUtil's root file path followed by a fixed
 * subfolder.
 */
package symeto.application.cheyuanwang.util;

/**
 * 文件路径管理类
 * 
 */
public class FileManager {

	/**
	 * 获取保存文件的路径，没有sdcard则返回预先准保的路径
	 */
	public static String getSaveFilePath() {
		return CommonUtil.hasSDCard() ? CommonUtil.getRootFilePath()
				+ "com.usedcar/files/" : CommonUtil.getRootFilePath()
				+ "com.usedcar/files/";
	}

}

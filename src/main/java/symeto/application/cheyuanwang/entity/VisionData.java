/*
 * Read-only holder of the newest version's details. It has getters but no setters, so its private
 * fields stay 0 or null unless filled by reflection, such as a JSON parser.
 */
package symeto.application.cheyuanwang.entity;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 最新版本信息 (updateversion)
 */
public class VisionData extends BaseMessage {

	/**
	 * Can be compared with the installed code that FileUtils.getAppVersion returns.
	 */
	private int versioncode;
	private String versionname;
	private String updatecontent;
	private String downloadurl;
	private String apkname;
	private int isforceupdate;// 1：强制更新

	public int getVersioncode() {
		return versioncode;
	}

	public String getVersionname() {
		return versionname;
	}

	public String getUpdatecontent() {
		return updatecontent;
	}

	public String getDownloadurl() {
		return downloadurl;
	}

	public String getApkname() {
		return apkname;
	}

	public int getIsforceupdate() {
		return isforceupdate;
	}
}

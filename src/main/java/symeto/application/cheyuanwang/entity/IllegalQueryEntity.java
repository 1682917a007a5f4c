/*
 * Input for a violation query: aid, cid, plate number, engine number and frame number, all
 * strings. aid can be set but has no getter, and any field left unset stays null.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 违章查询条件
 */
public class IllegalQueryEntity {

	private String aid;
	private String cid;
	private String num;// 车牌号
	private String enginenum;
	private String framenum;

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getEnginenum() {
		return enginenum;
	}

	public void setEnginenum(String enginenum) {
		this.enginenum = enginenum;
	}

	public String getFramenum() {
		return framenum;
	}

	public void setFramenum(String framenum) {
		this.framenum = framenum;
	}
}

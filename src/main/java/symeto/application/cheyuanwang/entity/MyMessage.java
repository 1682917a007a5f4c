/*
 * Describes one entry in a message list: who sent it, the text, the sender's province, city and
 * district ids and shop, and two flag-like strings. Unlike the list wrappers beside it, it does
 * not extend BaseMessage. Every field is a String that starts null.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 我的消息里面的单个消息
 */
public class MyMessage {

    private String uid;// 发送人id
    private String logo;// 发送人头像
    private String nicname;// 发送人昵称
    private String specialsill;// 消息内容

    /**
     * These region ids are text, not numbers, while ReleaseCarEntity holds aid and cid as ints.
     * Moving a value between the two classes needs a parse or String.valueOf.
     */
    private String aid;// 省份id
    private String cid;// 城市id
    private String rid;// 区县id
    private String carshop;// 车行

    private String pics;// 用户背景：sale（买家）buy（卖家）

    /**
     * Because carfrom is a String, a check has to compare it with "1" or "0" as text. A null value
     * matches neither.
     */
    private String carfrom;// 是否是车源进入：1（是），0（否）

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getNicname() {
        return nicname;
    }

    public void setNicname(String nicname) {
        this.nicname = nicname;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getSpecialsill() {
        return specialsill;
    }

    public void setSpecialsill(String specialsill) {
        this.specialsill = specialsill;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCarshop() {
        return carshop;
    }

    public void setCarshop(String carshop) {
        this.carshop = carshop;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCarfrom() {
        return carfrom;
    }

    public void setCarfrom(String carfrom) {
        this.carfrom = carfrom;
    }

    /**
     * Prints every field in declaration order, and null fields appear as the word null.
     */
    @Override
    public String toString() {
        return "MyMessage [uid=" + uid + ", logo=" + logo + ",  nicname=" + nicname
                + ", specialsill=" + specialsill + ", aid=" + aid + ", cid="
                + cid + ", rid=" + rid + ", carshop=" + carshop + ", pics="
                + pics + ", carfrom=" + carfrom + "]";
    }

}

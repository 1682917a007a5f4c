/*
 * Holds the values gathered for sign-up: a phone number, a code, a password, an agent flag, and
 * province, city, district and company ids. It is a plain holder with no base class, no checks and
 * no conversion.
 */
package symeto.application.cheyuanwang.entity;

/**
 * The class does not override toString, so printing an instance shows only the class name and hash
 * code, not the password or any other field.
 */
public class RegisterMessage {
    private String mobilephone;
    private String telcode;
    private String password;
    /**
     * isagent is an int, so it reads 0 if never set, while every other field here reads null when
     * unset.
     */
    private int isagent;

    private String aid;// 省份id

    private String cid;// 城市id

    private String rid;// 区县id

    private String dealerid;// 公司id


    public String getMobilephone() {
        return mobilephone;
    }


    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }


    public String getTelcode() {
        return telcode;
    }


    public void setTelcode(String telcode) {
        this.telcode = telcode;
    }


    public String getPassword() {
        return password;
    }


    public void setPassword(String password) {
        this.password = password;
    }


    public int getIsagent() {
        return isagent;
    }


    public void setIsagent(int isagent) {
        this.isagent = isagent;
    }


    public String getAid() {
        return aid;
    }


    public void setAid(String aid) {
        this.aid = aid;
    }


    public String getCid() {
        return cid;
    }


    public void setCid(String cid) {
        this.cid = cid;
    }


    public String getRid() {
        return rid;
    }


    public void setRid(String rid) {
        this.rid = rid;
    }


    public String getDealerid() {
        return dealerid;
    }


    public void setDealerid(String dealerid) {
        this.dealerid = dealerid;
    }


}

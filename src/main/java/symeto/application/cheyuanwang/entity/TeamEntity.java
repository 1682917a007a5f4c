/*
 * Describes one team member, the element type of GetTeamManageListEntity's list. It holds an int
 * id, a nickname, a phone, an avatar and an int bind state, on top of BaseMessage.
 */
package symeto.application.cheyuanwang.entity;

import symeto.application.cheyuanwang.base.BaseMessage;

public class TeamEntity extends BaseMessage
{
  private int id; // 用户ID
  private String nicname; // 用户昵称
  private String mobilephone; // 用户手机号
  private String logo; // 用户头像
  /**
   * An instance whose isbind was never set reads 0. That is the same value as the second listed
   * state, so a default object cannot be told apart from that state.
   */
  private int isbind; // 用户是否已绑定, 1(已绑定), 0(已标记未绑定), -1(未绑定)
  
  public int getId()
  {
    return id;
  }
  public void setId(int id)
  {
    this.id = id;
  }
  public String getNicname()
  {
    return nicname;
  }
  public void setNicname(String nicname)
  {
    this.nicname = nicname;
  }
  public String getMobilephone()
  {
    return mobilephone;
  }
  public void setMobilephone(String mobilephone)
  {
    this.mobilephone = mobilephone;
  }
  public String getLogo()
  {
    return logo;
  }
  public void setLogo(String logo)
  {
    this.logo = logo;
  }
  public int getIsbind()
  {
    return isbind;
  }
  public void setIsbind(int isbind)
  {
    this.isbind = isbind;
  }
}

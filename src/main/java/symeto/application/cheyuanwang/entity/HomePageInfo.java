/*
 * Holds five home-page figures as plain strings on top of BaseMessage, with one getter and one
 * setter per field and no logic between them.
 */
package symeto.application.cheyuanwang.entity;

import symeto.application.cheyuanwang.base.BaseMessage;

public class HomePageInfo extends BaseMessage
{
  /**
   * All five fields are Strings, so the figures stay as text here. An unset field reads null, not
   * 0, and any sum or comparison needs a parse first.
   */
  private String countcar; // 库存
  private String countdealer;
  private String cheackdealer; // 待审核
  private String newcar;
  private String sellcar;
  
  public String getCountcar()
  {
    return countcar;
  }
  public void setCountcar(String countcar)
  {
    this.countcar = countcar;
  }
  public String getCountdealer()
  {
    return countdealer;
  }
  public void setCountdealer(String countdealer)
  {
    this.countdealer = countdealer;
  }
  public String getCheackdealer()
  {
    return cheackdealer;
  }
  public void setCheackdealer(String cheackdealer)
  {
    this.cheackdealer = cheackdealer;
  }
  public String getNewcar()
  {
    return newcar;
  }
  public void setNewcar(String newcar)
  {
    this.newcar = newcar;
  }
  public String getSellcar()
  {
    return sellcar;
  }
  public void setSellcar(String sellcar)
  {
    this.sellcar = sellcar;
  }
}

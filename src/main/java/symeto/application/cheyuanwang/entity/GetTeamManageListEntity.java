/*
 * Carries a list of TeamEntity records on top of BaseMessage; setList keeps the caller's list
 * reference and does not copy it.
 */
package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

public class GetTeamManageListEntity extends BaseMessage
{
  private List<TeamEntity> list;

  public List<TeamEntity> getList()
  {
    return list;
  }

  public void setList(List<TeamEntity> list)
  {
    this.list = list;
  }
}

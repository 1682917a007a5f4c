/*
 * Wraps a list of UrgentEntity items with PageTableMessage paging on top of BaseMessage, the same
 * shape as SMessage. Both fields stay null until set.
 */
package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

public class UrgentListEntity extends BaseMessage
{
  private List<UrgentEntity> list;
  private PageTableMessage page;
  public List<UrgentEntity> getList()
  {
    return list;
  }
  public void setList(List<UrgentEntity> list)
  {
    this.list = list;
  }
  public PageTableMessage getPage()
  {
    return page;
  }
  public void setPage(PageTableMessage page)
  {
    this.page = page;
  }
}

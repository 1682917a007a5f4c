/*
 * Pairs a list of DefaultDataMessage items with a PageTableMessage on top of BaseMessage. Both
 * fields start null, and the setters store the given references without copying.
 */
package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 我的消息
 */
public class SMessage extends BaseMessage {

    private List<DefaultDataMessage> list;

    private PageTableMessage page;// 分页信息

    public PageTableMessage getPage() {
        return page;
    }

    public void setPage(PageTableMessage page) {
        this.page = page;
    }

    public List<DefaultDataMessage> getList() {
        return list;
    }

    public void setList(List<DefaultDataMessage> list) {
        this.list = list;
    }

}

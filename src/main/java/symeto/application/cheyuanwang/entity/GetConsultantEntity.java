/*
 * Response holder for a list of ConsultantEntity items together with a PageTableMessage held in
 * page; both stay null until set.
 */
package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

public class GetConsultantEntity extends BaseMessage {

	private List<ConsultantEntity> list;
	private PageTableMessage page;

	public List<ConsultantEntity> getList() {
		return list;
	}

	public void setList(List<ConsultantEntity> list) {
		this.list = list;
	}

	public PageTableMessage getPage() {
		return page;
	}

	public void setPage(PageTableMessage page) {
		this.page = page;
	}

}

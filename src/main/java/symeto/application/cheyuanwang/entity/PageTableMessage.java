/*
 * Paging state, all ints with getters only. For example, a totalCount of 45 with a pageSize of 20
 * spans three pages.
 */
package symeto.application.cheyuanwang.entity;

/**
 * 分页信息
 */
public class PageTableMessage {

	private int totalCount;
	private int currentPage;
	private int pageSize;

	public int getTotalCount() {
		return totalCount;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}
}

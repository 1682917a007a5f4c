/*
 * Holds a help-list result: a list of HelpEntity items, each made of a title and an info text.
 */
package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 帮助列表 (helplist)
 */
public class GetHelpEntity extends BaseMessage {

	private List<HelpEntity> list;

	public List<HelpEntity> getList() {
		return list;
	}

	/**
	 * 帮助条目
	 */
	public static class HelpEntity {

		private String title;
		private String info;

		/**
		 * The title is the text that MyHepleListAdapter puts on each row.
		 */
		public String getTitle() {
			return title;
		}

		public String getInfo() {
			return info;
		}
	}
}

/*
 * Shows help-center questions in a list. TextListAdapter inflates item_help for each row, and this
 * class supplies each HelpEntity's title for the help_title TextView.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.GetHelpEntity;

/**
 * 帮助中心问题列表适配器，每行显示问题标题
 */
public class MyHepleListAdapter extends TextListAdapter<GetHelpEntity.HelpEntity> {

	public MyHepleListAdapter(Context context, List<GetHelpEntity.HelpEntity> list) {
		super(context, list, R.layout.item_help, R.id.help_title);
	}

	public void setdata(List<GetHelpEntity.HelpEntity> list) {
		changedata(list);
	}

	@Override
	protected String getText(GetHelpEntity.HelpEntity item) {
		// Only the title is shown on the row; info is not read by this adapter.
		return item.getTitle();
	}
}

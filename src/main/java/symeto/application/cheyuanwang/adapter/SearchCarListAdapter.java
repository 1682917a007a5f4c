/*
 * Lists search-history keywords one per row: TextListAdapter inflates item_search_history, and
 * this class supplies each SearchEntity's keyword for search_history_keyword.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.SearchEntity;

/**
 * 搜索历史列表适配器，每行显示一个搜索过的关键字
 */
public class SearchCarListAdapter extends TextListAdapter<SearchEntity> {

	public SearchCarListAdapter(Context context, List<SearchEntity> list) {
		super(context, list, R.layout.item_search_history, R.id.search_history_keyword);
	}

	@Override
	protected String getText(SearchEntity item) {
		return item.getKeyword();
	}
}

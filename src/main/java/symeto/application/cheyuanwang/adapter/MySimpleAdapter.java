/*
 * Shows OptionMessage items in the home grid: each cell is an item_home_grid layout with the
 * option's name in home_grid_name. The brand and price grid adapters reuse it unchanged.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.OptionMessage;

/**
 * 首页车型（级别）网格适配器，每格显示选项名称
 */
public class MySimpleAdapter extends TextListAdapter<OptionMessage> {

	public MySimpleAdapter(Context context, List<? extends OptionMessage> list) {
		// The cast keeps the same list object, so a list of a subclass such as BrandEntity is
		// shown as it is.
		super(context, (List<OptionMessage>) list, R.layout.item_home_grid, R.id.home_grid_name);
	}

	@Override
	protected String getText(OptionMessage item) {
		return item.getName();
	}
}

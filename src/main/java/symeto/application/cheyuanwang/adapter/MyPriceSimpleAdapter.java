/*
 * Shows price options in the home grid; layout, cell text and list handling all come from
 * MySimpleAdapter.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;

import java.util.List;

import symeto.application.cheyuanwang.entity.OptionMessage;

/**
 * 首页价格网格适配器，与车型网格一样每格显示选项名称
 */
public class MyPriceSimpleAdapter extends MySimpleAdapter {

	public MyPriceSimpleAdapter(Context context, List<OptionMessage> list) {
		super(context, list);
	}
}

package symeto.application.cheyuanwang.adapter;

import android.content.Context;

import java.util.List;

import symeto.application.cheyuanwang.entity.BrandEntity;

/**
 * 首页品牌网格适配器，每格显示品牌名称
 * (the same list object as FinalContent.optionlistmessage's brand list; it must not be null)
 */
public class MyBrandSimpleAdapter extends MySimpleAdapter {

	public MyBrandSimpleAdapter(Context context, List<BrandEntity> list) {
		super(context, list);
	}
}

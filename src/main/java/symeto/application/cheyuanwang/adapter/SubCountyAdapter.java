/*
 * Lists the counties of one city, using the same item_city row and city_item_name label as
 * SubCityAdapter, so both lists look alike.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.CountyEntity;

/**
 * 某城市的区县列表适配器，每行显示区县名（与城市列表同一行布局）
 */
public class SubCountyAdapter extends TextListAdapter<CountyEntity.county> {

	public SubCountyAdapter(Context context, List<CountyEntity.county> list) {
		super(context, list, R.layout.item_city, R.id.city_item_name);
	}

	@Override
	protected String getText(CountyEntity.county item) {
		// County items carry region_name rather than city_name, so the label text comes from that
		// field.
		return item.getRegion_name();
	}
}

/*
 * Lists the cities of one province; each row is an item_city layout with the city's name in
 * city_item_name.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;

import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.CityEntity;

/**
 * 某省的城市列表适配器，每行显示城市名
 */
public class SubCityAdapter extends TextListAdapter<CityEntity.city> {

	public SubCityAdapter(Context context, List<CityEntity.city> list) {
		super(context, list, R.layout.item_city, R.id.city_item_name);
	}

	@Override
	protected String getText(CityEntity.city item) {
		return item.getCity_name();
	}
}

/*
 * Shows recommended cities in a grid of item_city_grid cells, each labelled with a city's name.
 */
package symeto.application.cheyuanwang.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import symeto.application.cheyuanwang.R;
import symeto.application.cheyuanwang.entity.CityEntity;

/**
 * 推荐城市网格适配器；列表开始为空，changedata 之后才有格子
 */
public class SimpleGridAdapter extends TextListAdapter<CityEntity.city> {

	/**
	 * Starts with an empty list, so getCount is 0 and no cell is drawn until changedata hands in
	 * cities.
	 */
	public SimpleGridAdapter(Context context) {
		super(context, new ArrayList<CityEntity.city>(), R.layout.item_city_grid, R.id.city_grid_name);
	}

	@Override
	protected String getText(CityEntity.city item) {
		return item.getCity_name();
	}
}

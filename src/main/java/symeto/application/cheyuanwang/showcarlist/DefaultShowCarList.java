/*
 * Car list that requests search pages by sort order, choosing a cache name for each order.
 */
package symeto.application.cheyuanwang.showcarlist;

import symeto.application.cheyuanwang.base.BaseShowCarList;
import symeto.application.cheyuanwang.entity.FilterChooseMessage;
import symeto.application.cheyuanwang.model.DefaultShowCarListModel;
import symeto.application.cheyuanwang.util.HttpDataRequest;

public class DefaultShowCarList extends BaseShowCarList {

	private int orderby;

	public DefaultShowCarList() {
		super();
	}

	/**
	 * Changes only the sort sent with later requests; cacheName keeps the value chosen in the
	 * constructor.
	 */
	public void setorderby(int order) {
		orderby = order;
	}

	public DefaultShowCarList(FilterChooseMessage filter, int orderby) {
		super(filter);
		this.orderby = orderby;
		// Code 2 gives PriceUpListMessage; unknown codes fall back to DefaultListMessage and share
		// that cache with code 1.
		switch (orderby) {
		case 1:
			cacheName = "DefaultListMessage";
			break;
		case 2:
			cacheName = "PriceUpListMessage";
			break;
		case 3:
			cacheName = "PriceDownListMessage";
			break;
		case 4:
			cacheName = "KilometreListMessage";
			break;
		case 5:
			cacheName = "AgeListMessage";
			break;
		default:
			cacheName = "DefaultListMessage";
			break;
		}
		
	}

	@Override
	public void request(int page) {
		HttpDataRequest.request(new DefaultShowCarListModel(page,
				filterChooseMessage, orderby), handler);
	}

}

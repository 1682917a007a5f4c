/*
 * Response holder that pairs one CityEntity.city value with a list of recommended ones.
 */
package symeto.application.cheyuanwang.entity;

import java.util.List;

import symeto.application.cheyuanwang.base.BaseMessage;

public class GetCarIdEntity extends BaseMessage {

	/**
	 * Despite its name, this holds a single entry, not a collection.
	 */
	private CityEntity.city list;
	private List<CityEntity.city> recommend;

	public CityEntity.city getList() {
		return list;
	}

	public void setList(CityEntity.city list) {
		this.list = list;
	}

	public List<CityEntity.city> getRecommend() {
		return recommend;
	}

	public void setRecommend(List<CityEntity.city> recommend) {
		this.recommend = recommend;
	}

}

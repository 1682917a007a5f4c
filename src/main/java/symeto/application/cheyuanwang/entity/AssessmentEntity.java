/*
 * Carries a valuation result: a status, the car's title and emission standard, and several prices.
 * It has only getters, and every value is a string.
 */
package symeto.application.cheyuanwang.entity;

import java.io.Serializable;

import symeto.application.cheyuanwang.base.BaseMessage;

/**
 * 车辆估价结果 (assesscar)
 */
public class AssessmentEntity extends BaseMessage implements Serializable {

	/**
	 * Callers check for "0" before reading the prices, since that status means the valuation
	 * failed.
	 */
	private String status;// "0"：失败
	private String title;// 车名
	private String discharge_standard;
	private String dealer_buy_price;// 4S店收车价
	private String individual_price;// 个人收车价
	private String dealer_price;// 车商收车价
	/**
	 * The prices are strings, so a caller must parse them before comparing or computing with them.
	 */
	private String low_price;
	private String eval_price;// 评估价
	private String high_price;
	private String good_price;
	private String price;// 新车价

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public String getDischarge_standard() {
		return discharge_standard;
	}

	public String getDealer_buy_price() {
		return dealer_buy_price;
	}

	public String getIndividual_price() {
		return individual_price;
	}

	public String getDealer_price() {
		return dealer_price;
	}

	public String getLow_price() {
		return low_price;
	}

	public String getEval_price() {
		return eval_price;
	}

	public String getHigh_price() {
		return high_price;
	}

	public String getGood_price() {
		return good_price;
	}

	public String getPrice() {
		return price;
	}
}

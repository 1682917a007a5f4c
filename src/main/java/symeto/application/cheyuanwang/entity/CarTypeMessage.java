/*
 * Data holder for one style entry: an int styles_id and five String fields, each reached through a
 * plain getter and setter with no checks.
 */
package symeto.application.cheyuanwang.entity;

import symeto.application.cheyuanwang.base.BaseMessage;

public class CarTypeMessage extends BaseMessage {
	private int styles_id;
	private String styles_name;
	/**
	 * Only this field starts with a capital S, while its accessors are named getStyles_year and
	 * setStyles_year; any code that matches on field names must use the capitalised form.
	 */
	private String Styles_year;
	private String styles_gas;
	private String discharge_standard;
	private String gear_type;

	public int getStyles_id() {
		return styles_id;
	}

	public void setStyles_id(int styles_id) {
		this.styles_id = styles_id;
	}

	public String getStyles_name() {
		return styles_name;
	}

	public void setStyles_name(String styles_name) {
		this.styles_name = styles_name;
	}

	public String getStyles_year() {
		return Styles_year;
	}

	public void setStyles_year(String styles_year) {
		// No this. is needed, because the parameter differs from the field only in letter case.
		Styles_year = styles_year;
	}

	public String getStyles_gas() {
		return styles_gas;
	}

	public void setStyles_gas(String styles_gas) {
		this.styles_gas = styles_gas;
	}

	public String getDischarge_standard() {
		return discharge_standard;
	}

	public void setDischarge_standard(String discharge_standard) {
		this.discharge_standard = discharge_standard;
	}

	public String getGear_type() {
		return gear_type;
	}

	public void setGear_type(String gear_type) {
		this.gear_type = gear_type;
	}

}

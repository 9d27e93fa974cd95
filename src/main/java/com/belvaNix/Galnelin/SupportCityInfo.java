/*
 * Plain value holder pairing a city code and name with a usable flag; the constructor sets all
 * three and the setters can change them later.
 */
package com.belvaNix.Galnelin;

/**
 * 支持城市列表信息类
 *
 */
public class SupportCityInfo {
	//城市代码
	private String cityCode;
	//城市名称
	private String cityName;
	//城市是否可用
	private boolean isUsable = false;
	
	/**
	 * The field's default of false is always replaced here by the argument.
	 */
	public SupportCityInfo(String cityCode,String cityName,boolean isUsable){
		this.cityCode = cityCode;
		this.cityName = cityName;
		this.isUsable = isUsable;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public boolean isUsable() {
		return isUsable;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setUsable(boolean isUsable) {
		this.isUsable = isUsable;
	}
	
}

/*
 * Builds the list of supported card programs, each a SupportCityInfo made from a code string, a
 * display name and a boolean flag. Every call returns a fresh ArrayList in declaration order, so a
 * caller can change its copy without affecting later calls. Codes are either four or eight
 * characters long.
 */
package com.example.vfuchonglib.payment;

import com.belvaNix.Galnelin.SupportCityInfo;

import java.util.ArrayList;
import java.util.List;

public class SupportedCities {
	public static final List<SupportCityInfo> listSupportedCities(){
		List<SupportCityInfo> cities=new ArrayList<SupportCityInfo>();
		cities.add(new SupportCityInfo("1000", "北京市政一卡通",true));
		cities.add(new SupportCityInfo("3000", "河北交通一卡通",true));
		cities.add(new SupportCityInfo("01182420", "吉林通",true));
		cities.add(new SupportCityInfo("6010", "清远市民卡",true));
		cities.add(new SupportCityInfo("0500", "石家庄一卡通",true));
		cities.add(new SupportCityInfo("3100", "杭州一卡通",true));
		// The same display name appears here under two codes, as do several later names, so a name
		// alone does not identify a single entry.
		cities.add(new SupportCityInfo("7100", "长安通",true));
		cities.add(new SupportCityInfo("02017910", "长安通",true));
		cities.add(new SupportCityInfo("4500", "绿城通",true));
		cities.add(new SupportCityInfo("2610", "潍坊市民卡",true));
		cities.add(new SupportCityInfo("4580", "潍坊市民卡",true));
		cities.add(new SupportCityInfo("3140", "嘉兴市民卡",true));
		cities.add(new SupportCityInfo("01056030", "中山通",true));
		cities.add(new SupportCityInfo("8300", "红山通",true));
		cities.add(new SupportCityInfo("02156410", "海南一卡通",true));
		// This run of entries shares one display name across many four-digit codes starting with
		// 6, and each code is added as its own entry.
		cities.add(new SupportCityInfo("6110", "桂民卡",true));
		cities.add(new SupportCityInfo("6140", "桂民卡",true));
		cities.add(new SupportCityInfo("6310", "桂民卡",true));
		cities.add(new SupportCityInfo("6170", "桂民卡",true));
		cities.add(new SupportCityInfo("6210", "桂民卡",true));
		cities.add(new SupportCityInfo("6230", "桂民卡",true));
		cities.add(new SupportCityInfo("6240", "桂民卡",true));
		cities.add(new SupportCityInfo("6260", "桂民卡",true));
		cities.add(new SupportCityInfo("6280", "桂民卡",true));
		cities.add(new SupportCityInfo("6310", "桂民卡",true));
		cities.add(new SupportCityInfo("6320", "桂民卡",true));
		cities.add(new SupportCityInfo("6330", "桂民卡",true));
		cities.add(new SupportCityInfo("6340", "桂民卡",true));
		cities.add(new SupportCityInfo("6350", "桂民卡",true));
		cities.add(new SupportCityInfo("6360", "桂民卡",true));
		cities.add(new SupportCityInfo("2140", "无锡市民卡",true));
		cities.add(new SupportCityInfo("21509999", "苏州市民卡",true));
		cities.add(new SupportCityInfo("01423050", "苏州市民卡",true));
		// From here to the end the flag is false; every earlier entry passes true.
		cities.add(new SupportCityInfo("3121", "绍兴市民卡",false));
		cities.add(new SupportCityInfo("3120", "绍兴市民卡",false));
		cities.add(new SupportCityInfo("3370", "绍兴一卡通",false));
		cities.add(new SupportCityInfo("3610", "厦门e通卡",false));
		cities.add(new SupportCityInfo("3930", "厦门e通卡",false));
		return cities;
	}

}

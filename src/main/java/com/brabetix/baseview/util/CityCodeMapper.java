/*
 * Maps the first four characters of a location code to a four-character code through a fixed chain
 * of comparisons. It returns "" when the input is null, shorter than four characters, or matches
 * no entry. Most entries need an exact four-character match, but a few compare only the first
 * three characters, so any code sharing those three matches them.
 */
package com.brabetix.baseview.util;

import android.text.TextUtils;

public class CityCodeMapper {
    /**
     * Example: "440100" takes the prefix "4401" and returns "5810", as does any code starting
     * "4406". "1105" matches by its first three characters and returns "1000". "44" returns "".
     */
    public static String getCityCode(String cityCode) {
        String code = "";
        String regionCode = "";
        if (!TextUtils.isEmpty(cityCode) && cityCode.length() >= 4) {
            regionCode = cityCode.substring(0, 4);
        }
        if (!TextUtils.isEmpty(regionCode)) {
            if ("4401".equals(regionCode) || "4406".equals(regionCode)) {
                code = "5810";
            } else if ("3502".equals(regionCode)) {
                code = "3930";
            } else if ("4301".equals(regionCode)) {
                code = "5510";
            } else if ("3601".equals(regionCode)) {
                code = "4210";
            } else if ("5201".equals(regionCode)) {
                code = "7010";
            } else if ("110".equals(regionCode.substring(0, 3))) {
                code = "1000";
            } else if ("310".equals(regionCode.substring(0, 3))) {
                code = "2900";
            } else if ("500".equals(regionCode.substring(0, 3))) {
                code = "6900";
            } else if ("120".equals(regionCode.substring(0, 3))) {
                code = "1100";
            } else if ("4403".equals(regionCode)) {
                code = "5840";
            } else if ("2201".equals(regionCode)) {
                code = "2410";
            } else if ("5101".equals(regionCode)) {
                code = "6510";
            } else if ("2102".equals(regionCode)) {
                code = "2220";
            } else if ("4419".equals(regionCode)) {
                code = "6020";
            } else if ("3501".equals(regionCode)) {
                code = "3910";
            } else if ("2301".equals(regionCode)) {
                code = "2610";
            } else if ("3301".equals(regionCode)) {
                code = "3310";
            } else if ("3401".equals(regionCode)) {
                code = "3610";
            } else if ("3701".equals(regionCode)) {
                code = "4510";
            } else if ("5301".equals(regionCode)) {
                code = "7310";
            } else if ("6201".equals(regionCode)) {
                code = "8210";
            } else if ("3201".equals(regionCode)) {
                code = "3010";
            } else if ("3202".equals(regionCode)) {
                code = "3020";
            } else if ("3203".equals(regionCode)) {
                code = "3030";
            } else if ("3204".equals(regionCode)) {
                code = "3040";
            } else if ("3205".equals(regionCode)) {
                code = "3050";
            } else if ("6101".equals(regionCode)) {
                code = "7910";
            } else if ("4501".equals(regionCode)) {
                code = "6110";
            } else if ("3302".equals(regionCode)) {
                code = "3320";
            } else if ("3702".equals(regionCode)) {
                code = "4520";
            } else if ("2101".equals(regionCode)) {
                code = "2210";
            } else if ("1301".equals(regionCode)) {
                code = "1210";
            } else if ("3303".equals(regionCode)) {
                code = "3330";
            } else if ("4201".equals(regionCode)) {
                code = "5210";
            } else if ("6501".equals(regionCode)) {
                code = "8810";
            } else if ("4101".equals(regionCode)) {
                code = "4910";
            }
        }
        return code;
    }
}

/*
 * Holds the electronic-cash application's binary files as strings, one public field per slot, with
 * no accessors or checks. Files 01 to 04 are split over four slots each, 0B and 0C over ten, and
 * 15 to 19 take one slot each. Every field is null until a caller assigns it.
 */
package com.galnelin.sdk.Cos.model;

/**
 * 电子现金应用的二进制文件
 */
public class CardBinData {
    /**
     * Suffixes _0 to _3 number the parts of one file. There is no array or index form, so callers
     * must address each part by its own field.
     */
    public String binFileCash01_0;
    public String binFileCash01_1;
    public String binFileCash01_2;
    public String binFileCash01_3;
    public String binFileCash02_0;
    public String binFileCash02_1;
    public String binFileCash02_2;
    public String binFileCash02_3;
    public String binFileCash03_0;
    public String binFileCash03_1;
    public String binFileCash03_2;
    public String binFileCash03_3;
    public String binFileCash04_0;
    public String binFileCash04_1;
    public String binFileCash04_2;
    public String binFileCash04_3;
    public String binFileCash0B_0;
    public String binFileCash0B_1;
    public String binFileCash0B_2;
    public String binFileCash0B_3;
    public String binFileCash0B_4;
    public String binFileCash0B_5;
    public String binFileCash0B_6;
    public String binFileCash0B_7;
    public String binFileCash0B_8;
    public String binFileCash0B_9;
    public String binFileCash0C_0;
    public String binFileCash0C_1;
    public String binFileCash0C_2;
    public String binFileCash0C_3;
    public String binFileCash0C_4;
    public String binFileCash0C_5;
    public String binFileCash0C_6;
    public String binFileCash0C_7;
    public String binFileCash0C_8;
    public String binFileCash0C_9;
    /**
     * Files 15 to 19 have a single field each, with no part suffix.
     */
    public String binFileCash15;
    public String binFileCash16;
    public String binFileCash17;
    public String binFileCash18;
    public String binFileCash19;
}

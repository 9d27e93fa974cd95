/*
 * Holds the wallet application's files as public strings that callers write and read directly,
 * with no accessors. Files 05 to 08 and 15 to 17 take one field each, files 18 and 19 each spread
 * over ten numbered fields _0 to _9, and macInfo sits beside them. All fields start as null.
 */
package com.galnelin.sdk.Cos.model;

/**
 * 钱包应用的文件
 */
public class CardWalletInfo {
    public String binFileWallet05;
    public String binFileWallet06;
    public String binFileWallet07;
    public String binFileWallet08;
    public String binFileWallet15;
    public String binFileWallet16;
    public String binFileWallet17;
    /**
     * The ten parts of file 18 are independent fields, so callers address them one by one.
     */
    public String binFileWallet18_0;
    public String binFileWallet18_1;
    public String binFileWallet18_2;
    public String binFileWallet18_3;
    public String binFileWallet18_4;
    public String binFileWallet18_5;
    public String binFileWallet18_6;
    public String binFileWallet18_7;
    public String binFileWallet18_8;
    public String binFileWallet18_9;
    public String binFileWallet19_0;
    public String binFileWallet19_1;
    public String binFileWallet19_2;
    public String binFileWallet19_3;
    public String binFileWallet19_4;
    public String binFileWallet19_5;
    public String binFileWallet19_6;
    public String binFileWallet19_7;
    public String binFileWallet19_8;
    public String binFileWallet19_9;
    public String macInfo;
}

/*
 * Holds one command header as public strings that start empty rather than null, so an unset field
 * concatenates to nothing.
 */
package com.galnelin.sdk.cardCos.common;

/**
 * APDU 指令头：各字段为两位大写十六进制
 */
public class ApduHeader {
    public String cla = "";
    public String ins = "";
    public String p1 = "";
    public String p2 = "";
    public String p3 = "";
    public String lc = "";
}

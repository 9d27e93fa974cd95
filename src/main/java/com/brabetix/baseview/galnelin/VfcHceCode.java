/*
 * Fixed six-digit result codes held as strings: succeed is "000000", and the other twenty run from
 * "000001" to "000020" in declaration order, each value distinct. Compare them with equals, since
 * they are String values.
 */
package com.brabetix.baseview.galnelin;

public class VfcHceCode {
	public static final String succeed = "000000";
	public static final String jsonEm = "000001";
	public static final String openidEm = "000002";
	public static final String phoneEm = "000003";
	public static final String privateExponentEm = "000004";
	public static final String privateModulusEm = "000005";
	public static final String publicModulusEm = "000006";
	public static final String hceUrlEm = "000007";
	public static final String nfcUrLEm = "000008";
	public static final String accoutUrlEm = "000009";
	public static final String instidHceEm = "000010";
	public static final String mchtinHceEm = "000011";
	public static final String instidAccountEm = "000012";
	public static final String mchntinAccountEm = "000013";
	/**
	 * Sits in the numbered sequence like its neighbours, but unlike them its name does not end in
	 * Em.
	 */
	public static final String openidError = "000014";
	public static final String H5UrlEm = "000015";
	public static final String IdenEm  = "000016";
	public static final String TruenameEm  = "000017";
	public static final String useridEm = "000018";
	public static final String payinsitEm = "000019";
	public static final String loginTokenEm = "000020";

}

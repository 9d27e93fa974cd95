package com.brabetix.baseview.customviwe.support;

/**
 * Stand-in that reveals nothing. The real class hands out the RSA key parts (public modulus,
 * private modulus, private exponent) that the product keeps hidden; none is given here. Each
 * getter returns "", so building a key fails and RsaSigner takes its own failure path (verify
 * is false, sign returns the unsigned input).
 */
public class KeyConfig {

    public static String getPublicModulus() {
        return "";
    }

    public static String getPrivateModulus() {
        return "";
    }

    public static String getPrivateExponent() {
        return "";
    }
}

package com.example.vfuchonglib.sign.Native;

/**
 * Stand-in for the native library behind SignNative, which hands out the RSA key parts of the
 * recharge SDK's request signing (AES-encrypted hex). The library cannot be had, and the key parts
 * are hidden strings of the product: this stand-in reveals nothing and returns no key. Signing then
 * takes its own failure path (RsaUtil.sign returns its input, RsaUtil.verify returns false).
 */
public class SignNative {

    public static String getNativePrivateExponent() {
        return "";
    }

    public static String getNativePrivateModulus() {
        return "";
    }

    public static String getNativePublicModulus() {
        return "";
    }
}

/*
 * Stand-in for the native library libGalnelin_card (System.loadLibrary("Galnelin_card")), which
 * cannot be had. Its only job is to hand out the card SDK's built-in keys; this stand-in reveals
 * nothing: both getters return null, so the callers' own failure paths run.
 */
package com.galnelin.sdk.Cos.model;

public class VfcNative {
    public static String APPNativeKey() {
        return null;
    }

    public static String desNativeKey() {
        return null;
    }
}

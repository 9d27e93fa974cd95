package com.galnelin.sdk.Cos.model;

public class VfcNative {
    static {
        // Runs once when the class loads; if the library is missing, loading this class fails.
        System.loadLibrary("Galnelin_card");
    }
    public static native String APPNativeKey();
    public static native String desNativeKey();
}

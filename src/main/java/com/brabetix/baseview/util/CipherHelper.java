package com.brabetix.baseview.util;

/**
 * Stand-in that reveals nothing. The real class decrypts the key blobs that HceBaseViewApiUtil
 * keeps hidden in its code; those are hidden strings of the product and are not decoded here.
 * decrypt always fails, so HceBaseViewApiUtil.decryptKey takes its own failure path ("").
 */
public class CipherHelper {

    public String decrypt(String data) throws Exception {
        throw new Exception("hidden key blob: not revealed");
    }
}

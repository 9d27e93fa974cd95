/*
 * Holds the int identifier of the network_security_config XML resource and is never instantiated.
 */
package com.tool;

public final class R$xml {
    public static final int network_security_config = 2131755010;

    private R$xml() {}
}

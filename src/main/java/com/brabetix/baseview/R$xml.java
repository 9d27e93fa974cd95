/*
 * Two int constants named after XML entries; class is non-instantiable.
 */
package com.brabetix.baseview;

public final class R$xml {
    public static final int hce_aid2 = 2131755009;

    public static final int network_security_config = 2131755010;

    private R$xml() {
    }
}

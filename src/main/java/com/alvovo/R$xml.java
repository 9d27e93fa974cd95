/*
 * Holds a single int resource id under the name network_security_config.
 */
package com.alvovo;

public final class R$xml {
  public static final int network_security_config = 0x7f100002;

  private R$xml() {
  }
}

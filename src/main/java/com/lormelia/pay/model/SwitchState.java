/*
 * Mutable boolean flag that reads false until setEnabled changes it.
 */
package com.lormelia.pay.model;

public class SwitchState {

    private boolean enabled = false;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean status) {
        this.enabled = status;
    }
}

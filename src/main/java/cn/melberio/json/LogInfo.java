/*
 * Holds mobile_type, sys_type, sys_version, txncode and version strings as a mutable bean, with a
 * getter and setter for each and a toString over those five values.
 */
package cn.melberio.json;

import java.io.File;

public class LogInfo {
    private File collapse;
    private String mobile_type;
    private String sys_type;
    private String sys_version;
    /**
     * txncode is kept as text, and no code values are checked here.
     */
    private String txncode;
    private String version;

    public String getMobile_type() {
        return mobile_type;
    }

    public String getSys_type() {
        return sys_type;
    }

    public String getSys_version() {
        return sys_version;
    }

    public String getTxncode() {
        return txncode;
    }

    public String getVersion() {
        return version;
    }

    public void setMobile_type(String mobile_type) {
        this.mobile_type = mobile_type;
    }

    public void setSys_type(String sys_type) {
        this.sys_type = sys_type;
    }

    public void setSys_version(String sys_version) {
        this.sys_version = sys_version;
    }

    public void setTxncode(String txncode) {
        this.txncode = txncode;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Each value is quoted, so unset ones print as 'null'. For example, mobile_type set to X
        // with nothing else set gives LogInfo{mobile_type='X', sys_type='null', and so on.
        return "LogInfo{" +
                "mobile_type='" + mobile_type + '\'' +
                ", sys_type='" + sys_type + '\'' +
                ", sys_version='" + sys_version + '\'' +
                ", txncode='" + txncode + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}

/*
 * Seven public String fields, read and written directly with no accessors or checks.
 */
package com.galnelin.hce.sdk.model;

public class ApduLogAttachInfo {
    public String deviceId;
    public String versionName;
    public String versonCode;
    public String appName;
    public String modelType;
    public String modelSystem;
    public String isRoot;
}

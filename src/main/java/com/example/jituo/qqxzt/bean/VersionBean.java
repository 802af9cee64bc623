/*
 * Holds the server's newest version: code, display name, release notes and download address.
 * Nothing in this class sets the fields; it only offers getters.
 */
package com.example.jituo.qqxzt.bean;

/**
 * The newest version the server offers.
 */
public class VersionBean {
    private String versioncode;
    private String versionshow;
    private String content;
    private String downloadurl;

    public String getVersioncode() {
        return versioncode;
    }

    public String getVersionshow() {
        return versionshow;
    }

    public String getContent() {
        return content;
    }

    public String getDownloadurl() {
        return downloadurl;
    }
}

package com.solnoto.ytzh.bean;

/**
 * Gson target of the update file: {"version": version name on the server, "download": apk url}.
 */
public class DownLoadBean {
    private String version;
    private String download;

    public String getVersion() {
        return version;
    }

    public String getDownload() {
        return download;
    }
}

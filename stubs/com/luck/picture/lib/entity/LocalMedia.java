// Stand-in for the gallery picker's picked file: no crop or compression is done, so all paths name the file itself.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private String path;
    private String cutPath;
    private String compressPath;

    public LocalMedia() {}

    public LocalMedia(String path) {
        this.path = path;
        cutPath = path;
        compressPath = path;
    }

    public String getPath() { return path; }

    public String getCutPath() { return cutPath; }

    public String getCompressPath() { return compressPath; }

    public void setCompressPath(String compressPath) { this.compressPath = compressPath; }
}

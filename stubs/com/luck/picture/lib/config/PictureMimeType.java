// Stand-in for the gallery picker's media kinds (the device is absent; see PictureSelector).
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() { return 1; }
}

// Stand-in for the gallery picker's constants (the device is absent; see PictureSelector).
package com.luck.picture.lib.config;

public final class PictureConfig {
    // the app also passes this code as the literal 188
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
}

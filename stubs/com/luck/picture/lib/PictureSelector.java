// Stand-in for the gallery/camera picker (a device): obtainMultipleResult hands back the files named by the system property "picture.files" (comma-separated absolute paths).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private final Context context;

    private PictureSelector(Context context) { this.context = context; }

    public static PictureSelector create(Context context) { return new PictureSelector(context); }

    /**
     * The data argument is never read here, unlike the picker library, which takes the chosen
     * media from the result intent; with the property unset, the list comes back empty.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        String files = System.getProperty("picture.files", "");
        for (String path : files.split(",")) {
            if (!path.trim().isEmpty()) list.add(new LocalMedia(path.trim()));
        }
        return list;
    }

    // Asks for an image under the caller's request code; a test answers it with an activity result
    // (e.g. ShadowActivity.receiveResult). Only a screen gets a result back: from another context nothing starts.
    public void forResult(int requestCode) {
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), requestCode);
        }
    }

    // the picker's look and limits: nothing to show them on
    public PictureSelector openGallery(int mimeType) { return this; }
    public PictureSelector theme(int styleId) { return this; }
    /**
     * Selection limits are not applied, so every file listed in the property comes back whatever
     * maxSelectNum or minSelectNum say.
     */
    public PictureSelector maxSelectNum(int n) { return this; }
    public PictureSelector minSelectNum(int n) { return this; }
    public PictureSelector imageSpanCount(int n) { return this; }
    public PictureSelector selectionMode(int mode) { return this; }
    public PictureSelector previewImage(boolean on) { return this; }
    public PictureSelector previewVideo(boolean on) { return this; }
    public PictureSelector enablePreviewAudio(boolean on) { return this; }
    public PictureSelector compressGrade(int grade) { return this; }
    public PictureSelector isCamera(boolean on) { return this; }
    public PictureSelector isZoomAnim(boolean on) { return this; }
    public PictureSelector enableCrop(boolean on) { return this; }
    public PictureSelector compress(boolean on) { return this; }
    public PictureSelector compressMode(int mode) { return this; }
    public PictureSelector glideOverride(int width, int height) { return this; }
    public PictureSelector withAspectRatio(int x, int y) { return this; }
    public PictureSelector hideBottomControls(boolean on) { return this; }
    public PictureSelector isGif(boolean on) { return this; }
    public PictureSelector freeStyleCropEnabled(boolean on) { return this; }
    public PictureSelector circleDimmedLayer(boolean on) { return this; }
    public PictureSelector showCropFrame(boolean on) { return this; }
    public PictureSelector showCropGrid(boolean on) { return this; }
    public PictureSelector openClickSound(boolean on) { return this; }
    public PictureSelector selectionMedia(List<LocalMedia> selected) { return this; }
    public PictureSelector minimumCompressSize(int kb) { return this; }
    public PictureSelector synOrAsy(boolean on) { return this; }
    public PictureSelector videoQuality(int quality) { return this; }
}

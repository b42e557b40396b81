package utils;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationHelper {

    /** Turns the view from one angle to another (degrees), e.g. a drop-down arrow. */
    public static void startRotateAnimator(View view, float from, float to) {
        ObjectAnimator.ofFloat(view, "rotation", from, to).setDuration(200).start();
    }
}

package views;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.WindowManager;

/** A bottom sheet holding an input field: the window shrinks for the keyboard, so the field stays in sight. */
public class BottomSheetEditDialog extends BottomSheetDialog {

    public BottomSheetEditDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}

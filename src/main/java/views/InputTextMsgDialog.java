/*
 * A bottom dialog with one input line and a send button, built in code. Send trims the text and
 * refuses empty input with a toast. Otherwise it passes the text to the listener, empties the
 * field and closes the dialog.
 */
package views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import utils.CommonUtil;

/** A one-line input with a send button at the bottom of the screen, e.g. for comments. */
public class InputTextMsgDialog extends Dialog {

    private final EditText input;
    private OnTextSendListener listener;

    public InputTextMsgDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        // 8 dp of padding on every side of the row.
        int pad = CommonUtil.dip2px(context, 8);
        layout.setPadding(pad, pad, pad, pad);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setHint("请输入内容");
        // A width of 0 with a weight of 1 lets the input take all the width the button leaves.
        layout.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text that is only blanks trims to "" and is refused like empty input.
                String msg = input.getText().toString().trim();
                if (TextUtils.isEmpty(msg)) {
                    CommonUtil.showToask(getContext(), "请输入内容");
                    return;
                }
                if (listener != null) {
                    // Without a listener the text is dropped, but the field is still cleared and
                    // the dialog still closed.
                    listener.onTextSend(msg, false);
                }
                // The field is emptied before dismiss, so the dialog opens blank the next time it
                // is shown.
                input.setText("");
                dismiss();
            }
        });
        layout.addView(send);
        // The title must be switched off before setContentView; requestWindowFeature can't be
        // called once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        // The window fills the screen's width and sits on the bottom edge, only as tall as the
        // row.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Only one listener is held; setting another replaces it.
     */
    public void setmOnTextSendListener(OnTextSendListener listener) {
        this.listener = listener;
    }

    /** Screens take the text with or without the barrage flag, which this dialog leaves off. */
    public interface OnTextSendListener {
        /**
         * Each default forwards to the other, so an implementation overrides at least one of them.
         * The dialog always calls the two-argument form with false.
         */
        default void onTextSend(String msg) {
            onTextSend(msg, false);
        }

        default void onTextSend(String msg, boolean tanmuOpen) {
            onTextSend(msg);
        }
    }
}

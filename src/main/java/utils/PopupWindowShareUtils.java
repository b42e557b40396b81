/*
 * Offers four share targets in a bottom sheet laid out from pop_share. When a row is tapped,
 * doWork gets that row's share number and the sheet closes. The cancel text calls doBack and also
 * closes the sheet.
 */
package utils;

import android.content.Context;
import android.view.View;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

/** Bottom sheet choosing where to share: QQ (1), QZone (2), WeChat (3), WeChat moments (4); cancel calls doBack. */
public class PopupWindowShareUtils {
    private static PopupWindowShareUtils instance;

    public interface PopupYearWindowCallBack {
        void doWork(int shareType);

        void doBack();
    }

    public static synchronized PopupWindowShareUtils getInstance() {
        if (instance == null) instance = new PopupWindowShareUtils();
        return instance;
    }

    public void getShareDialog(Context context, final PopupYearWindowCallBack callBack) {
        new BottomBaseDialog(context) {
            // The order of these ids sets the share numbers: the row at index i sends i + 1, so
            // the first row (QQ) sends 1 and the last (WeChat moments) sends 4.
            final int[] rows = {R.id.li_share_qq, R.id.li_share_qzone, R.id.li_share_wechat, R.id.li_share_wxcircle};

            @Override
            public View onCreateView() {
                return View.inflate(mContext, R.layout.pop_share, null);
            }

            @Override
            public void setUiBeforShow() {
                // findViewById here looks up ids in the pop_share view that onCreateView returns.
                findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callBack.doBack();
                        dismiss();
                    }
                });
                for (int i = 0; i < rows.length; i++) {
                    // The number is copied into a final variable, because a listener can't capture
                    // a loop counter that keeps changing.
                    final int shareType = i + 1;
                    findViewById(rows[i]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The callback runs before dismiss, so it is called while the sheet is
                            // still open.
                            callBack.doWork(shareType);
                            dismiss();
                        }
                    });
                }
            }
        }.show();
    }
}

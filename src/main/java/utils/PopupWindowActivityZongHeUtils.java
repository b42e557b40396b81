/*
 * Shows a bottom-sheet dialog that lists a caller-supplied list of strings in a RecyclerView,
 * through one lazily created shared instance. getShareDialog stores the context, callback and list
 * in that instance's fields, then builds and shows the dialog. The dialog's onCreateView reads the
 * stored list to fill a SlimAdapter. A dismiss listener clears the stored context, callback,
 * dialog and adapter, but only when the dismissed dialog is still the one held in the field.
 */
package utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class PopupWindowActivityZongHeUtils {
    ArrayList<String> list = new ArrayList<>();
    private Context activity;
    private PopupYearWindowCallBack callBack;
    private int type;
    private int ChoosePosition;
    SlimAdapter mAdapter;

    private static PopupWindowActivityZongHeUtils popupWindowPrivinceListUtils;

    public interface PopupYearWindowCallBack {
        void doWork(String txt, String txt2);

    }

    /**
     * Synchronized so that two threads calling at once cannot each create an instance. Every
     * caller shares the same fields, so a second getShareDialog call replaces the first call's
     * context, callback and list.
     */
    public static synchronized PopupWindowActivityZongHeUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowActivityZongHeUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    CustomAppShareDialog dialog;

    /**
     * The list is kept by reference, not copied. It is assigned before show() because the dialog's
     * view reads the field when it is built.
     */
    public void getShareDialog(Context activity, ArrayList<String> zohelist, PopupYearWindowCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        list = zohelist;
        dialog = new CustomAppShareDialog(this.activity);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Compares the dialog being dismissed with the one currently held. If a second
                // dialog was opened before the first closed, the field holds the second, so the
                // first one's dismissal leaves the newer state in place.
                if (dialog == d) {
                    PopupWindowActivityZongHeUtils.this.activity = null;
                    PopupWindowActivityZongHeUtils.this.callBack = null;
                    dialog = null;
                    mAdapter = null;
                }
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {
        RecyclerView recyckle_zonghe;
        LinearLayout li_pop_bottom;


        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {

            View inflate = View.inflate(mContext, R.layout.pop_zonghe, null);
            recyckle_zonghe = (RecyclerView) inflate.findViewById(R.id.recyckle_zonghe);
            li_pop_bottom = (LinearLayout) inflate.findViewById(R.id.li_pop_bottom);
            // The bottom row of the shared pop_zonghe layout is hidden for this list.
            li_pop_bottom.setVisibility(View.GONE);
            LoadUtils.loading(mContext, null, recyckle_zonghe, false, new LoadUtils.WindowCallBack() {
                @Override
                public void doWork() {

                }
            });
            // Each row uses the item_class layout, and the adapter is attached straight to the
            // list view found above.
            mAdapter = SlimAdapter.create()
                    .register(R.layout.item_class, new SlimInjector<String>() {
                        @Override
                        public void onInject(String data, IViewInjector injector) {

                        }
                    }).attachTo(recyckle_zonghe);

            // Passes the stored list to the adapter and refreshes it. An empty list gives an empty
            // sheet.
            mAdapter.updateData(list).notifyDataSetChanged();

            return inflate;
        }


        @Override
        public void setUiBeforShow() {

        }
    }
}

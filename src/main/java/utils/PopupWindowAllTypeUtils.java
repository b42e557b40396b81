/*
 * Shows a single-choice bottom-sheet list of type entries, where each row shows its name and a
 * check mark, and reports the tapped entry's name and id to the caller. One shared, lazily created
 * instance holds the context, the callback, the caller's list and the adapter. getShareDialog
 * fills those fields and shows the dialog, and onCreateView binds the rows to the stored list.
 * Tapping a row rewrites the check flags in the caller's own objects, so the marked choice
 * persists if the same list is passed again. A dismiss listener clears the shared fields only for
 * the dialog it was attached to.
 */
package utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

import model.TypeListM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class PopupWindowAllTypeUtils {
    ArrayList<TypeListM.ObjectBean> list = new ArrayList<>();
    private Context activity;
    private PopupYearWindowCallBack callBack;
    private int type;
    private int ChoosePosition;
    SlimAdapter mAdapter;

    private static PopupWindowAllTypeUtils popupWindowPrivinceListUtils;

    public interface PopupYearWindowCallBack {
        void doWork(String txt, String txt2);

    }

    /**
     * Synchronized lazy creation, so every caller works on the same fields and each getShareDialog
     * call overwrites the previous one's state.
     */
    public static synchronized PopupWindowAllTypeUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowAllTypeUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    CustomAppShareDialog dialog;

    public void getShareDialog(Context activity, ArrayList<TypeListM.ObjectBean> zohelist, PopupYearWindowCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        // The reference is stored, not a copy, so the adapter and the click handler work on the
        // very objects the caller passed.
        list = zohelist;
        dialog = new CustomAppShareDialog(this.activity);
        // Captured so the dismiss listener can tell whether the field still points at this dialog
        // or has been replaced by a later call.
        final CustomAppShareDialog shown = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Example: open A, then open B before A closes. When A is dismissed, dialog holds
                // B rather than A, so B's callback and adapter are left in place.
                if (dialog == shown) {
                    dialog = null;
                    mAdapter = null;
                    PopupWindowAllTypeUtils.this.activity = null;
                    PopupWindowAllTypeUtils.this.callBack = null;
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
            li_pop_bottom.setVisibility(View.GONE);
            LoadUtils.loading(mContext, null, recyckle_zonghe, false, new LoadUtils.WindowCallBack() {
                @Override
                public void doWork() {

                }
            });
            mAdapter = SlimAdapter.create()
                    .register(R.layout.item_class, new SlimInjector<TypeListM.ObjectBean>() {
                        @Override
                        public void onInject(final TypeListM.ObjectBean data, IViewInjector injector) {
                            // The row label is the entry's getDicName value.
                            injector.text(R.id.tv_pop_class,data.getDicName());
                            injector.with(R.id.imv_classchoose, new IViewInjector.Action<ImageView>() {
                                @Override
                                public void action(ImageView view) {
                                    // Only a check value of exactly 1 shows the mark. Any other
                                    // value, including the 0 written when another row is tapped,
                                    // hides it.
                                    if (data.getCheck() == 1){
                                        view.setVisibility(View.VISIBLE);
                                    }else {
                                        view.setVisibility(View.GONE);

                                    }
                                }
                            });

                            injector.clicked(R.id.li_class, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // single choice: clear all, then mark the tapped item
                                    for (int i = 0; i < list.size(); i++) {
                                        list.get(i).setCheck(0);
                                    }

                                    // Example: with three entries where the second is checked,
                                    // tapping the third sets all three to 0 and then the third to
                                    // 1, leaving exactly one mark after the refresh.
                                    data.setCheck(1);
                                    mAdapter.notifyDataSetChanged();
                                    dismiss();
                                    // Reports the entry's display name first and its id second.
                                    callBack.doWork(data.getDicName(),data.getDicId());
                                }
                            });

                        }
                    }).attachTo(recyckle_zonghe);

            // Loads the stored list into the adapter and refreshes it. An empty list shows no
            // rows.
            mAdapter.updateData(list).notifyDataSetChanged();

            return inflate;
        }


        @Override
        public void setUiBeforShow() {

        }
    }
}

/*
 * Shows a bottom dialog listing TypeListM.ObjectBean entries, lets the user pick one and reports
 * its name and id through a callback. One shared instance keeps the list, a preselection string
 * and the callback from the latest getShareDialog call. The inner dialog reads them while building
 * its RecyclerView. Selection lives in each entry's check flag (1 = chosen), which onCreateView
 * sets from the preselection and the row click rewrites.
 */
package utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

import model.TypeListM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class PopupWindowJobUtils {

    private static PopupWindowJobUtils popupWindowPrivinceListUtils;
    private Context activity;
    private int ChoosePosition;
    private PopupYearWindowCallBack callBack;
    ArrayList<TypeListM.ObjectBean> listname = new ArrayList<TypeListM.ObjectBean>();
    CustomAppShareDialog dialog;
    SlimAdapter mAdapter;
    String M_id = "";
    private int type;

    /**
     * Lazily builds the one shared instance; synchronized so concurrent first calls share a single
     * object, and later calls overwrite its fields.
     */
    public static synchronized PopupWindowJobUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowJobUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    /**
     * The list is kept by reference, not copied, so the check flags set below change the caller's
     * own ObjectBean objects.
     */
    public void getShareDialog(Context context, ArrayList<TypeListM.ObjectBean> list, String id, PopupYearWindowCallBack callBack) {
        activity = context;
        this.callBack = callBack;
        listname = list;
        M_id = id;
        dialog = new CustomAppShareDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {
        View view_left;
        RecyclerView recycle_bank;

        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_choosebank, null);
            view_left=inflate.findViewById(R.id.view_left);
            recycle_bank = (RecyclerView) inflate.findViewById(R.id.recycle_bank);
            LoadUtils.loading(mContext, null, recycle_bank, false, new LoadUtils.WindowCallBack() {
                @Override
                public void doWork() {

                }
            });
            // The preselection is compared with each entry's name, not its id: passing "Design"
            // marks the entry whose getDicName is "Design". Flags are only raised to 1 here, never
            // cleared, so a flag left on these objects by an earlier pick stays set.
            for (int i = 0; i < listname.size(); i++) {
                if (M_id.equals(listname.get(i).getDicName())) {
                    listname.get(i).setCheck(1);
                }
            }
            // Registers one row layout for ObjectBean items and binds it to the RecyclerView found
            // above.
            mAdapter = SlimAdapter.create()
                    .register(R.layout.item_class, new SlimInjector<TypeListM.ObjectBean>() {
                        @Override
                        public void onInject(final TypeListM.ObjectBean data, IViewInjector injector) {
                            injector.text(R.id.tv_pop_class, data.getDicName())

                            ;
                            // The indicator image shows only on rows whose flag is 1.
                            if (data.getCheck() == 1) {
                                injector.visible(R.id.imv_classchoose);
                            } else {
                                injector.gone(R.id.imv_classchoose);
                            }
                            injector.clicked(R.id.li_class, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clears every flag and then sets the tapped one, so exactly
                                    // one row stays marked: tapping the second of three entries
                                    // leaves flags 0, 1, 0.
                                    for (int i = 0; i < listname.size(); i++) {
                                        listname.get(i).setCheck(0);
                                    }
                                    data.setCheck(1);
                                    mAdapter.notifyDataSetChanged();
                                    // Dismisses first, then reports the tapped entry's name and
                                    // id.
                                    dismiss();
                                    callBack.doWork(data.getDicName(), data.getDicId());
                                }
                            });
                        }
                    }).attachTo(recycle_bank);
            // Hands the list to the adapter after the initial flags are set, so the first draw
            // already shows the preselection.
            mAdapter.updateData(listname).notifyDataSetChanged();
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // Tapping this view closes the dialog without reporting a choice.
            view_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * doWork receives the chosen entry's name and id, in that order.
     */
    public interface PopupYearWindowCallBack {
        void doBack();
        void doWork(String text,String id);
    }
}

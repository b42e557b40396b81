/*
 * Shows a titled bottom dialog listing TypeListM.ObjectBean entries and reports the tapped entry's
 * name and id to a callback. One shared instance holds the list, a preselection string, the title
 * and the callback from the latest getShareDialog call. The inner dialog reads those fields when
 * it builds its view. Each entry's check flag marks the choice: it is set from the preselection on
 * creation and rewritten on every row click.
 */
package utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

import model.TypeListM;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class PopupWindowMarkUtils {

    private static PopupWindowMarkUtils popupWindowPrivinceListUtils;
    private Context activity;
    private int ChoosePosition;
    private PopupYearWindowCallBack callBack;
    ArrayList<TypeListM.ObjectBean> listname = new ArrayList<TypeListM.ObjectBean>();
    CustomAppShareDialog dialog;
    SlimAdapter mAdapter;
    String M_id = "";
    String M_title = "";
    private int type;

    /**
     * Lazily creates the single shared instance under synchronization; all callers share it, so
     * each call replaces the state left by the one before.
     */
    public static synchronized PopupWindowMarkUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowMarkUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    /**
     * Stores the list by reference, so check flags changed by the dialog end up on the caller's
     * objects. The title is kept for the header text.
     */
    public void getShareDialog(Context context, ArrayList<TypeListM.ObjectBean> list, String id,String title, PopupYearWindowCallBack callBack) {
        activity = context;
        this.callBack = callBack;
        listname = list;
        M_id = id;
        M_title=title;
        dialog = new CustomAppShareDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {
        View view_left;
        RecyclerView recycle_bank;
        TextView tv_popmark_title;

        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_choosebank, null);
            view_left=inflate.findViewById(R.id.view_left);
            // The header is filled while the view is created, so it shows the title stored by the
            // getShareDialog call that built this dialog.
            tv_popmark_title=(TextView)inflate.findViewById(R.id.tv_popmark_title);
            tv_popmark_title.setText(M_title);
            recycle_bank = (RecyclerView) inflate.findViewById(R.id.recycle_bank);
            LoadUtils.loading(mContext, null, recycle_bank, false, new LoadUtils.WindowCallBack() {
                @Override
                public void doWork() {

                }
            });
            // Matches the preselection against entry names: with id "Sales", only entries whose
            // getDicName is "Sales" get flag 1. Nothing is reset to 0 here, so flags set by an
            // earlier selection on the same objects remain.
            for (int i = 0; i < listname.size(); i++) {
                if (M_id.equals(listname.get(i).getDicName())) {
                    listname.get(i).setCheck(1);
                }
            }
            // One row layout is registered for ObjectBean and the adapter is attached to the list
            // view inflated above.
            mAdapter = SlimAdapter.create()
                    .register(R.layout.item_class, new SlimInjector<TypeListM.ObjectBean>() {
                        @Override
                        public void onInject(final TypeListM.ObjectBean data, IViewInjector injector) {
                            injector.text(R.id.tv_pop_class, data.getDicName())

                            ;
                            // Flag 1 shows the check image; any other value hides it with GONE.
                            if (data.getCheck() == 1) {
                                injector.visible(R.id.imv_classchoose);
                            } else {
                                injector.gone(R.id.imv_classchoose);
                            }
                            injector.clicked(R.id.li_class, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clearing all flags before setting the tapped one keeps a
                                    // single selection; with four entries and the third tapped,
                                    // flags become 0, 0, 1, 0.
                                    for (int i = 0; i < listname.size(); i++) {
                                        listname.get(i).setCheck(0);
                                    }
                                    data.setCheck(1);
                                    mAdapter.notifyDataSetChanged();
                                    // The dialog is dismissed before the callback gets the name
                                    // and id.
                                    dismiss();
                                    callBack.doWork(data.getDicName(), data.getDicId());
                                }
                            });
                        }
                    }).attachTo(recycle_bank);
            // Supplies the flagged list to the adapter so the first render reflects the
            // preselection.
            mAdapter.updateData(listname).notifyDataSetChanged();
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // Closes the dialog without calling the callback.
            view_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    /**
     * doWork gets the selected entry's name first and its id second.
     */
    public interface PopupYearWindowCallBack {
        void doBack();
        void doWork(String text,String id);
    }
}

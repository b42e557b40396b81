/*
 * Shows a bottom-sheet dialog listing the given strings in a RecyclerView through a SlimAdapter,
 * using the pop_zonghe layout with its bottom button bar hidden. One shared instance from
 * getInstance holds the context, list and callback of the latest call. getShareDialog stores these
 * before showing, since the dialog's onCreateView reads list when it builds its view.
 */
package utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

public class PopupWindowZongHeUtils {

    private Context activity;

    private PopupYearWindowCallBack callBack;

    CustomAppShareDialog dialog;

    SlimAdapter mAdapter;

    ArrayList<String> list = new ArrayList<>();

    Boolean isShow = false;

    private int type;

    private int ChoosePosition; //当前选中的项

    //单例模式
    private static PopupWindowZongHeUtils popupWindowPrivinceListUtils;

    /**
     * Lazily creates the one shared instance; synchronized so concurrent first calls get the same
     * object.
     */
    public static synchronized PopupWindowZongHeUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowZongHeUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    /**
     * Each call replaces the stored context, list and callback and opens a new dialog, which a
     * touch outside it can close.
     */
    public void getShareDialog(Context activity, ArrayList<String> list, PopupYearWindowCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.list = list;
        dialog = new CustomAppShareDialog(this.activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }


    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {

        RecyclerView recyckle_zonghe;  //内容控件

        LinearLayout li_pop_bottom;


        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {

            View inflate = View.inflate(mContext, R.layout.pop_zonghe, null);
            recyckle_zonghe = ((RecyclerView) inflate.findViewById(R.id.recyckle_zonghe));

            li_pop_bottom = (LinearLayout) inflate.findViewById(R.id.li_pop_bottom);

            // The cancel and confirm bar stays hidden, so the list is the dialog's only content.
            li_pop_bottom.setVisibility(View.GONE);



            LoadUtils.loading(mContext, null, recyckle_zonghe, false, new LoadUtils.WindowCallBack() {
                @Override
                public void doWork() {

                }
            });



            mAdapter = SlimAdapter.create().register(R.layout.item_class, new SlimInjector<String>() {
                @Override
                public void onInject(final String data, IViewInjector injector) {

                }
            }).attachTo(recyckle_zonghe);
            // Binds the list stored by the most recent getShareDialog call.
            mAdapter.updateData(list).notifyDataSetChanged();

            return inflate;
        }

        @Override
        public void setUiBeforShow() {
        }
    }


    /**
     * 回调接口
     */
    public interface PopupYearWindowCallBack {

        void doWork(String year, String i);

    }
}

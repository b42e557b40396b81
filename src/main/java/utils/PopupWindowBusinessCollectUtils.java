/*
 * Builds a bottom-sheet action menu whose visible rows depend on a numeric mode and a few flags,
 * and reports the tapped action to the caller as a fixed text label. getShareDialog stores the
 * flags, context and callback in one shared, lazily created instance, then shows the dialog.
 * onCreateView reads those fields to set the collect icon and text and to show or hide rows.
 * setUiBeforShow attaches one click handler per row. Rows that the chosen mode does not touch keep
 * the visibility set in the pop_business_collect layout. A dismiss listener clears the stored
 * context, callback and dialog only for the dialog it was created with.
 */
package utils;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

public class PopupWindowBusinessCollectUtils {
    ArrayList<String> list = new ArrayList<>();
    private Context activity;
    private PopupYearWindowCallBack callBack;
    private int type;
    private int ChoosePosition;
    /**
     * Per-call inputs copied in by getShareDialog and read by onCreateView. Because the instance
     * is shared, they hold whatever the most recent call passed.
     */
    String IsJoin, UId;
    int IsBusiness, IsPer;
    String Collect;
    private static PopupWindowBusinessCollectUtils popupWindowPrivinceListUtils;

    public interface PopupYearWindowCallBack {
        void doWork(String txt);

    }

    /**
     * Synchronized lazy creation of the single shared instance used by every caller.
     */
    public static synchronized PopupWindowBusinessCollectUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowBusinessCollectUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    CustomAppShareDialog dialog;

    /**
     * The int parameters come as IsPers then IsBusiness. Swapping them at a call site still
     * compiles but builds a different menu. Collects is compared with "1" and "0", and IsJoinss
     * with "1".
     */
    public void getShareDialog(Context activity, String IsJoinss, String UUid, String Collects, int IsPers, int IsBusiness, PopupYearWindowCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        list = list;
        this.IsJoin = IsJoinss;
        this.Collect = Collects;
        this.UId = UUid;
        this.IsBusiness = IsBusiness;
        this.IsPer = IsPers;
        dialog = new CustomAppShareDialog(this.activity);
        // Captured so the dismiss listener only clears state if no later call has replaced the
        // dialog field.
        final CustomAppShareDialog shown = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Example: open A, then B before A closes. A's dismissal finds B in the field, so
                // B's callback stays set.
                if (dialog == shown) {
                    PopupWindowBusinessCollectUtils.this.activity = null;
                    PopupWindowBusinessCollectUtils.this.callBack = null;
                    dialog = null;
                }
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {
        LinearLayout li_business_collect, li_business_share, li_business_report, li_business_backout, li_business_zan,li_popper_per,
                li_per_lahei, li_per_delete;
        View view_dis;
        ImageView imv_pop_collect;
        TextView tv_pop_collect;


        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_business_collect, null);
            li_business_collect = (LinearLayout) inflate.findViewById(R.id.li_business_collect);
            li_business_share = (LinearLayout) inflate.findViewById(R.id.li_business_share);
            li_business_report = (LinearLayout) inflate.findViewById(R.id.li_business_report);
            li_business_backout = (LinearLayout) inflate.findViewById(R.id.li_business_backout);
            li_business_zan = (LinearLayout) inflate.findViewById(R.id.li_business_zan);
            li_popper_per = (LinearLayout) inflate.findViewById(R.id.li_popper_per);
            li_per_lahei = (LinearLayout) inflate.findViewById(R.id.li_per_lahei);
            li_per_delete = (LinearLayout) inflate.findViewById(R.id.li_per_delete);

            imv_pop_collect = (ImageView) inflate.findViewById(R.id.imv_pop_collect);
            tv_pop_collect = (TextView) inflate.findViewById(R.id.tv_pop_collect);
            view_dis = inflate.findViewById(R.id.view_dis);

            // "1" shows the collect2 icon and the "已收藏" label, and "0" shows the collect icon and
            // "收藏". Any other value, including null, leaves the layout's own icon and text.
            // Calling equals on the literal keeps a null Collect from throwing.
            if ("1".equals(Collect)) {
                imv_pop_collect.setBackgroundResource(R.mipmap.collect2);
                tv_pop_collect.setText("已收藏");
            } else if ("0".equals(Collect)) {
                imv_pop_collect.setBackgroundResource(R.mipmap.collect);
                tv_pop_collect.setText("收藏");
            }


                // Mode 1 shows collect and report, and also backout when IsJoin is "1". Example:
                // IsJoin "1" with UId equal to the stored "token" preference hides report and
                // backout again, so only collect remains of these three.
                if (IsBusiness == 1){
                    li_business_collect.setVisibility(View.VISIBLE);
                    li_business_report.setVisibility(View.VISIBLE);
                    if ("1".equals(IsJoin)){
                        li_business_backout.setVisibility(View.VISIBLE);
                        // UId must be non-null here because equals is called on it. The same holds
                        // in modes 0 and 5.
                        if (UId.equals(PreferencesUtils.getString(mContext, "token"))){
                            li_business_report.setVisibility(View.GONE);
                            li_business_backout.setVisibility(View.GONE);

                        }
                    }

                }


            // Mode 2 shows collect and report. li_per_delete is shown only when IsPer is 1, and
            // li_popper_per is hidden either way.
            if (IsBusiness == 2){
                li_business_collect.setVisibility(View.VISIBLE);
                li_business_report.setVisibility(View.VISIBLE);
                if (IsPer == 1){
                    li_popper_per.setVisibility(View.GONE);
                    li_per_delete.setVisibility(View.VISIBLE);

                }else {
                    li_per_delete.setVisibility(View.GONE);
                    li_popper_per.setVisibility(View.GONE);
                }

            }

            // Mode 3 shows collect and report and hides li_popper_per.
            if (IsBusiness == 3){
                li_business_collect.setVisibility(View.VISIBLE);
                li_popper_per.setVisibility(View.GONE);
                li_business_report.setVisibility(View.VISIBLE);
                li_popper_per.setVisibility(View.GONE);

            }


            // Mode 4 forces only the collect row visible and leaves every other row as the layout
            // sets it.
            if (IsBusiness == 4){
                li_business_collect.setVisibility(View.VISIBLE);
            }


            // Mode 0 shows collect and report, then hides report when UId matches the stored
            // "token" preference.
            if (IsBusiness == 0){
                li_business_collect.setVisibility(View.VISIBLE);
                li_business_report.setVisibility(View.VISIBLE);
                if (UId.equals(PreferencesUtils.getString(mContext, "token"))){
                    li_business_report.setVisibility(View.GONE);
                }
            }

            // Mode 5 hides collect and shows report and the zan row, again hiding report when UId
            // matches the token. A mode outside 0 to 5 changes no row visibility.
            if (IsBusiness == 5){
                li_business_collect.setVisibility(View.GONE);
                li_business_report.setVisibility(View.VISIBLE);
                li_business_zan.setVisibility(View.VISIBLE);
                if (UId.equals(PreferencesUtils.getString(mContext, "token"))){
                    li_business_report.setVisibility(View.GONE);
                }
            }

            return inflate;
        }


        /**
         * Relies on every view field assigned in onCreateView. Each row handler sends its label
         * through the callback and then dismisses. Calling back first means the call runs while
         * the field still holds the callback given to getShareDialog.
         */
        @Override
        public void setUiBeforShow() {
            // view_dis closes the menu without calling back.
            view_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            li_business_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork("分享");

                    dismiss();
                }
            });

            li_business_backout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork("退出");

                    dismiss();
                }
            });

            li_business_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork("赞");

                    dismiss();
                }
            });

            li_business_collect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork("收藏");

                    dismiss();
                }
            });

            li_business_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork("举报");

                    dismiss();
                }
            });

            // li_per_lahei gets a handler even though no mode above makes it visible, so whether
            // it can be tapped depends on its layout visibility.
            li_per_lahei.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork("拉黑");

                    dismiss();
                }
            });

            li_per_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork("删除");

                    dismiss();
                }
            });
        }
    }
}

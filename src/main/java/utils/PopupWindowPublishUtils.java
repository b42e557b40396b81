/*
 * Shows a bottom menu of four publish options, each of which opens a publishing screen. One shared
 * instance keeps the context from the latest getShareDialog call, and the inner dialog's listeners
 * start activities with it. Three options start their activity and dismiss at once. The business
 * option first sends an authenticated POST through circleCertain, and only the listener's doWork
 * opens PublishBusinessCircleActivity and closes the dialog. A reply whose code is not 100 has its
 * info text shown as a toast.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.PublishActivityActivity;
import com.selnolin.pingtaihui.PublishBusinessCircleActivity;
import com.selnolin.pingtaihui.PublishDynamicActivity;
import com.selnolin.pingtaihui.PublishShangJiActivity;
import com.selnolin.pingtaihui.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;

import model.CommonWithObjectM;

import nohttp.CallServer;
import nohttp.CustomHttpListenerT;

import org.json.JSONException;
import org.json.JSONObject;

import share.Const;
import share.HttpIP;

public class PopupWindowPublishUtils {

    private static PopupWindowPublishUtils popupWindowPrivinceListUtils;
    private Context activity;
    private int ChoosePosition;
    private PopupYearWindowCallBack callBack;
    ArrayList<String> listname = new ArrayList<String>();
    CustomAppShareDialog dialog;

    /**
     * Returns the single shared instance, creating it under synchronization on first use. Each
     * getShareDialog call overwrites its context and dialog.
     */
    public static synchronized PopupWindowPublishUtils getInstance() {
        if (popupWindowPrivinceListUtils == null) {
            popupWindowPrivinceListUtils = new PopupWindowPublishUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    /**
     * Stores the context used by every menu action and by circleCertain, then shows a new dialog
     * that closes when tapped outside.
     */
    public void getShareDialog(Context context, PopupYearWindowCallBack callBack) {
        activity = context;
        this.callBack = callBack;
        dialog = new CustomAppShareDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {
        LinearLayout li_publish_business, li_publish_shangji, li_publish_activity, li_publish_dynamic;
        View view_dis;

        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_publish, null);
            li_publish_business = (LinearLayout) inflate.findViewById(R.id.li_publish_business);
            li_publish_shangji = (LinearLayout) inflate.findViewById(R.id.li_publish_shangji);
            li_publish_activity = (LinearLayout) inflate.findViewById(R.id.li_publish_activity);
            li_publish_dynamic = (LinearLayout) inflate.findViewById(R.id.li_publish_dynamic);
            view_dis = inflate.findViewById(R.id.view_dis);
            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // This option does not dismiss on its own: the dialog stays open until the server
            // request's doWork opens the next screen.
            li_publish_business.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    circleCertain(activity);
                }
            });
            li_publish_shangji.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the shangji publishing screen, then closes the menu.
                    Intent in = new Intent(activity, PublishShangJiActivity.class);
                    activity.startActivity(in);
                    dismiss();
                }
            });
            li_publish_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the activity publishing screen, then closes the menu.
                    Intent in = new Intent(activity, PublishActivityActivity.class);
                    activity.startActivity(in);
                    dismiss();
                }
            });
            li_publish_dynamic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the dynamic publishing screen, then closes the menu.
                    Intent in = new Intent(activity, PublishDynamicActivity.class);
                    activity.startActivity(in);
                    dismiss();
                }
            });
            // Tapping this view only closes the menu.
            view_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Builds a POST string request to HttpIP.Circle_Certain, sends the saved "token" preference as
     * a header and queues it through CallServer. The listener parses the reply into
     * CommonWithObjectM.
     */
    public void circleCertain(final Context context) {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.Circle_Certain, Const.POST);
        mRequest.addHeader("token", PreferencesUtils.getString(context, "token"));
        CallServer.getRequestInstance().add(context, 0, mRequest, new CustomHttpListenerT<CommonWithObjectM>(context, true, CommonWithObjectM.class) {
            @Override
            public void doWork(CommonWithObjectM data, String code) {
                // Uses the stored activity and dialog fields rather than the context parameter, so
                // it acts on whatever the latest getShareDialog call stored.
                Intent in = new Intent(activity, PublishBusinessCircleActivity.class);
                activity.startActivity(in);
                dialog.dismiss();
            }

            @Override
            public void onFinally(JSONObject obj, boolean isSuccess) {
                // The base handling runs first. The toast is then shown only when a reply object
                // exists and its code differs from 100: code 100 gives no toast, while any other
                // code shows the reply's info text. A missing "code" or "info" key throws
                // JSONException, which is caught and printed.
                super.onFinally(obj, isSuccess);
                if (obj != null) {
                    try {
                        if (obj.getInt("code") != 100) {
                            CommonUtil.showToask(activity, obj.getString("info"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, true, true);
    }

    /**
     * Callback type stored by getShareDialog; doWork takes no arguments.
     */
    public interface PopupYearWindowCallBack {
        void doWork();
    }
}

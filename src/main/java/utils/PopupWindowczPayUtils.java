/*
 * Shows a bottom-sheet dialog for choosing how to pay an amount by Alipay, WeChat Pay or account
 * balance, and reports the chosen method when the pay button is tapped. getShareDialog stores the
 * amount, the balance, the flag for offering balance and the callback on the single shared
 * instance, then creates and shows the dialog. The dialog's onCreateView reads those fields. The
 * selected method is held in the type field: the row listeners change it, and the pay button hands
 * it to the callback as "Alipay", "WxPay" or "Balance".
 */
package utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.ArrayList;

public class PopupWindowczPayUtils {

    private static PopupWindowczPayUtils popupWindowPrivinceListUtils;

    private Context activity;

    private PopupYearWindowCallBack callBack;
    private String right;
    private String left;
    private String title;
    private int ChoosePosition;
    CustomAppShareDialog dialog;
    Double CZPrice;
    Double Balance;
    /**
     * Name of the selected payment method passed to the callback. Every dialog build reassigns it
     * in each branch, so a value from an earlier dialog does not carry over.
     */
    String type="Alipay";
    Boolean isShowYe=false;
    public static synchronized PopupWindowczPayUtils getInstance(){
        if(popupWindowPrivinceListUtils == null){
            popupWindowPrivinceListUtils = new PopupWindowczPayUtils();
        }
        return popupWindowPrivinceListUtils;
    }
    ArrayList<String> listname=new ArrayList<String>();

    /**
     * CZPrice and bl must be non-null when isShowYue is true, because the comparisons below unbox
     * them.
     */
    public void getShareDialog(final Context context, Double CZPrice,boolean isShowYue,Double bl, final PopupYearWindowCallBack callBack) {
        this.activity = context;
        this.callBack = callBack;
        this.CZPrice=CZPrice;
        this.Balance=bl;
        this.isShowYe=isShowYue;
        dialog = new CustomAppShareDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {

        TextView tv_pay_money;
        TextView tv_yue,tv_pay;
        View view_dis;
        ImageView imv_pay_apliy,imv_pay_wechat,imv_pay_yue;
        LinearLayout li_pay_yue,li_pay_apliy,li_pay_wechat;
        public CustomAppShareDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_czpay, null);
            tv_pay_money = (TextView) inflate.findViewById(R.id.tv_pay_money);
            tv_yue = (TextView) inflate.findViewById(R.id.tv_yue);
            tv_pay= (TextView)inflate.findViewById(R.id.tv_pay);

            li_pay_yue= (LinearLayout) inflate.findViewById(R.id.li_pay_yue);
            li_pay_apliy= (LinearLayout) inflate.findViewById(R.id.li_pay_apliy);
            li_pay_wechat= (LinearLayout) inflate.findViewById(R.id.li_pay_wechat);

            view_dis = (View) inflate.findViewById(R.id.view_dis);
            imv_pay_apliy=(ImageView)inflate.findViewById(R.id.imv_pay_apliy);
            imv_pay_wechat=(ImageView)inflate.findViewById(R.id.imv_pay_wechat);
            imv_pay_yue=(ImageView)inflate.findViewById(R.id.imv_pay_yue);
            // Shows the amount as Java formats a Double, so 50.0 appears as "50.0".
            tv_pay_money.setText(""+CZPrice);
            //支付方式
            if(isShowYe){
                li_pay_yue.setVisibility(View.VISIBLE);}
            else{
                //不显示
                li_pay_yue.setVisibility(View.GONE);
            }
            //判断余额是否大于要交的钱
            if (isShowYe){

                // Balance is preselected only if it covers the amount. A balance of 80.0 against
                // 50.0 selects Balance, while 30.0 selects Alipay, so an insufficient balance is
                // never the default.
                if (Balance>=CZPrice){
                    imv_pay_apliy.setVisibility(View.GONE);
                    imv_pay_wechat.setVisibility(View.GONE);
                    imv_pay_yue.setVisibility(View.VISIBLE);
                    type="Balance";
                }else{
                    imv_pay_apliy.setVisibility(View.VISIBLE);
                    imv_pay_wechat.setVisibility(View.GONE);
                    imv_pay_yue.setVisibility(View.GONE);
                    type="Alipay";
                }
            }else{
                //支付宝
                imv_pay_apliy.setVisibility(View.VISIBLE);
                imv_pay_wechat.setVisibility(View.GONE);
                imv_pay_yue.setVisibility(View.GONE);
                type="Alipay";
            }

            // The balance text is filled even when the balance row is hidden, so 30.0 shows as "¥
            // 30.0".
            tv_yue.setText("¥ "+Balance);


            return inflate;
        }

        @Override
        public void setUiBeforShow() {
            // Hands the current type to the callback and then closes the dialog, so the callback
            // runs before dismiss.
            tv_pay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.doWork(type);
                    dismiss();
                }
            });
            // Tapping view_dis closes the dialog without calling the callback.
            view_dis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Each method row shows its own check mark and hides the other two, so exactly one
            // mark is visible after any tap.
            li_pay_apliy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //支付宝
                    imv_pay_apliy.setVisibility(View.VISIBLE);
                    imv_pay_wechat.setVisibility(View.GONE);
                    imv_pay_yue.setVisibility(View.GONE);
                    type="Alipay";
                }
            });
            li_pay_wechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imv_pay_yue.setVisibility(View.GONE);
                    imv_pay_apliy.setVisibility(View.GONE);
                    imv_pay_wechat.setVisibility(View.VISIBLE);
                    type="WxPay";
                }
            });
            li_pay_yue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //余额  判断是否够
                    if (Balance>=CZPrice){
                        imv_pay_apliy.setVisibility(View.GONE);
                        imv_pay_wechat.setVisibility(View.GONE);
                        imv_pay_yue.setVisibility(View.VISIBLE);
                        type="Balance";
                    }else{
                        CommonUtils.showToask(mContext,"余额不足！");
                    }
                }
            });
        }
    }




    public interface PopupYearWindowCallBack {
        void doWork(String type);
    }

}

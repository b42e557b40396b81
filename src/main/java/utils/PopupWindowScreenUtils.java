/*
 * Shows a bottom-sheet filter with two tag groups, funding amounts and stages, and reports the
 * chosen texts and codes through a callback when the user confirms. getShareDialog stores the
 * caller's lists, seeds the four selection strings from items already checked, then builds and
 * shows the dialog. Each tag click changes the check flags directly on the caller's list items and
 * updates the matching strings, so those flags stay changed after the sheet closes, even on
 * cancel. Clicks keep at most one item checked per group. The confirm button passes the strings to
 * doWork; cancel, view_left and outside taps only dismiss.
 */
package utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import model.ShangJiScreeningM;

import net.idik.lib.slimadapter.SlimAdapter;

public class PopupWindowScreenUtils {
    CustomAppShareDialog dialog;
    private static PopupWindowScreenUtils popupWindowPrivinceListUtils;
    private Context activity;
    private PopupYearWindowCallBack callBack;
    SlimAdapter mAdapter;
    private int type;
    private int ChoosePosition;
    private TagAdapter stageadapter;
    private TagAdapter moneyadapter;
    /**
     * getShareDialog replaces these with the caller's own lists rather than copying items into
     * them.
     */
    ArrayList<ShangJiScreeningM.ObjectBean.FundListBean>listMoney=new ArrayList<>();
    ArrayList<ShangJiScreeningM.ObjectBean.StageListBean>listStage=new ArrayList<>();
   /**
    * The current stage choice (stagestr, code2) and fund choice (fund, code1); an empty string
    * means nothing is chosen in that group.
    */
   String stagestr="";
   String fund ="";
   String code1="";
   String code2="";


    /**
     * Shared instance. The selection strings stagestr, fund, code1 and code2 live here;
     * getShareDialog sets them from the items checked in the lists it is handed.
     */
    public synchronized static PopupWindowScreenUtils getInstance() {
        if (null == popupWindowPrivinceListUtils) {
            popupWindowPrivinceListUtils = new PopupWindowScreenUtils();
        }
        return popupWindowPrivinceListUtils;
    }

    public void getShareDialog(Context context, ArrayList<ShangJiScreeningM.ObjectBean.FundListBean>funlist, ArrayList<ShangJiScreeningM.ObjectBean.StageListBean>stagelist,PopupYearWindowCallBack callBack) {
        this.activity = context;
        this.callBack = callBack;
        this.listMoney=funlist;
        this.listStage=stagelist;
        // The codes sent are those of the items checked in these lists, as the sheet shows them.
        fund=code1=stagestr=code2="";
        // If several items arrive checked, the last one in list order wins: checks at positions 1
        // and 3 leave fund and code1 set from position 3.
        for (ShangJiScreeningM.ObjectBean.FundListBean item : funlist) {
            if (item.getCheck()==1) {
                fund=item.getText();
                code1=item.getCode();
            }
        }
        for (ShangJiScreeningM.ObjectBean.StageListBean item : stagelist) {
            if (item.getCheck()==1) {
                stagestr=item.getText();
                code2=item.getCode();
            }
        }
        // A fresh dialog is built on each call so that onCreateView reads the lists just stored.
        dialog = new CustomAppShareDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }
    public void setdata(){

    }
    public interface PopupYearWindowCallBack {
        /**
         * The confirm button calls this with stage text, fund code, fund text and stage code, in
         * that order.
         */
        void doWork(String stagestr,String moneystr,String moneyitem,String stageitem);
    }



    class CustomAppShareDialog extends BottomBaseDialog<CustomAppShareDialog> {
        View view_left;
        TagFlowLayout flowlayout_money;
        TagFlowLayout flowlayout_stage;
        TextView tv_city_cancel;
        TextView tv_city_sure;
        LinearLayout li_pop_statge;




        public CustomAppShareDialog(Context context) {
            super(context);
        }



        @Override
        public View onCreateView() {
            View inflate = View.inflate(mContext, R.layout.pop_screen, null);
            view_left=inflate.findViewById(R.id.view_left);
            flowlayout_money=inflate.findViewById(R.id.flowlayout_money);
            flowlayout_stage=inflate.findViewById(R.id.flowlayout_stage);
            li_pop_statge=inflate.findViewById(R.id.li_pop_statge);
            tv_city_cancel=inflate.findViewById(R.id.tv_city_cancel);
            tv_city_sure=inflate.findViewById(R.id.tv_city_sure);
            // An empty stage list hides the whole stage section. The money group has no such check
            // and simply shows no tags.
            if (listStage.size()==0){
                li_pop_statge.setVisibility(View.GONE);
            }else {
                li_pop_statge.setVisibility(View.VISIBLE);
            }


            moneyadapter = new TagAdapter(listMoney) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    // Each redraw rebuilds this view from the item's check flag, which is why the
                    // click handler only changes flags and then notifies the adapter.
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_tagzhengwithmain, null);
                    TextView tv_name = view.findViewById(R.id.tv_tag);
                    tv_name.setText(listMoney.get(position).getText());
                    if (listMoney.get(position).getCheck()==1) {
                        tv_name.setBackgroundResource(R.mipmap.check2);
                    } else {
                        tv_name.setBackgroundResource(R.drawable.ed_backgroundtwo);
                    }
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Clicking the checked tag unchecks it and clears the choice. Clicking
                            // another tag first clears every flag. For example, with A checked and
                            // B clicked, A ends at 0, B at 1, and fund and code1 take B's values.
                            if (listMoney.get(position).getCheck() == 1) {
                                listMoney.get(position).setCheck(0);
                                fund="";
                                code1="";
                            } else {
                                for (int i=0;i<listMoney.size();i++){
                                    listMoney.get(i).setCheck(0);
                                }
                                listMoney.get(position).setCheck(1);
                                fund=listMoney.get(position).getText();
                                code1=listMoney.get(position).getCode();
                            }
                            // Redraws the tags with their new backgrounds; without this the flags
                            // would change but the sheet would look the same.
                            moneyadapter.notifyDataChanged();

                        }
                    });


                    return view;
                }

            };
            flowlayout_money.setAdapter(moneyadapter);


            stageadapter = new TagAdapter(listStage) {
                @Override
                public View getView(FlowLayout parent, int position, Object o) {
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_tagzhengwithmain, null);
                    TextView tv_name = view.findViewById(R.id.tv_tag);
                    tv_name.setText(listStage.get(position).getText());
                    if (listStage.get(position).getCheck()==1) {
                        tv_name.setBackgroundResource(R.mipmap.check2);
                    } else {
                        tv_name.setBackgroundResource(R.drawable.ed_backgroundtwo);
                    }
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Same toggle rule as the money group, applied to stagestr and code2.
                            if (listStage.get(position).getCheck() == 1) {
                                listStage.get(position).setCheck(0);
                                stagestr="";
                                code2="";
                            } else {
                                for (int i=0;i<listStage.size();i++){
                                    listStage.get(i).setCheck(0);
                                }
                                listStage.get(position).setCheck(1);
                                stagestr=listStage.get(position).getText();
                                code2=listStage.get(position).getCode();
                            }
                            stageadapter.notifyDataChanged();

                        }
                    });


                    return view;
                }

            };
            flowlayout_stage.setAdapter(stageadapter);















            return inflate;
        }


        @Override
        public void setUiBeforShow() {
            // Tapping view_left closes the sheet without calling back, just as cancel does.
            view_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });



            tv_city_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tv_city_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the strings as they stand, so a group with no choice reaches the
                    // callback as empty strings. callBack is the one last handed to
                    // getShareDialog.
                    callBack.doWork(stagestr,code1,fund,code2);
                    dismiss();
                }
            });

        }



    }


}

/*
 * Shows date pickers built from wheel widgets and reports the chosen values through
 * PopupWindowCallBack. The static showDatePopWindow opens a full-screen popup with year, month and
 * day wheels and passes zero for hour and minute. The singleton's getTimeDialog stores the
 * context, bounds, type and callback in instance fields, then shows CustomTimeDialog, which adds
 * hour and minute wheels and reads those fields when a button is pressed. In both pickers, month
 * and year listeners rebuild the day wheel so its length matches the month, and the confirm
 * handler validates the date against today and the opposite bound before dismissing and calling
 * doWork.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Holds the state for one dialog at a time: because the instance is shared, each getTimeDialog
 * call overwrites the context, bounds, type and callback that any open CustomTimeDialog reads when
 * its buttons are clicked.
 */
public class PopupWindowTimeUtils {

    private static PopupWindowTimeUtils popupWindowTimeUtils = null;
    CustomTimeDialog dialog;
    private Context activity;

    /**
     * Lazily creates the single instance; synchronized so two threads calling at once cannot each
     * create one.
     */
    public static synchronized PopupWindowTimeUtils getInstance() {
        if (popupWindowTimeUtils == null) {
            popupWindowTimeUtils = new PopupWindowTimeUtils();
        }
        return popupWindowTimeUtils;
    }

    private String starttime;
    private String endtime;
    private int type;

    private PopupWindowCallBack callBack;

    /**
     * Fields are assigned before the dialog is built because CustomTimeDialog.onCreateView
     * inflates with activity and its click handlers later read starttime, endtime, type and
     * callBack. Type 1 means the picked date is checked against endtime, type 2 against starttime;
     * any other value skips both checks.
     */
    public void getTimeDialog(Context context, String starttime, int type, String endtime, PopupWindowCallBack callBack) {
        this.activity = context;
        this.starttime = starttime;
        this.type = type;
        this.endtime = endtime;
        this.callBack = callBack;
        dialog = new CustomTimeDialog(activity);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Builds a new popup on every call, independent of the singleton's fields, so the bounds and
     * callback are captured as final parameters by the listeners.
     */
    public static void showDatePopWindow(final Context context, final String starttime, final int type, final String endtime, final PopupWindowCallBack callback) {
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_select_time, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        final WheelView wv_year = (WheelView) view.findViewById(R.id.id_year);
        final WheelView wv_month = (WheelView) view.findViewById(R.id.id_month);
        final WheelView wv_day = (WheelView) view.findViewById(R.id.id_day);

        Calendar calendar = Calendar.getInstance();
        final int year_now = calendar.get(Calendar.YEAR);
        final int month_now = calendar.get(Calendar.MONTH);
        final int day_now = calendar.get(Calendar.DAY_OF_MONTH);

        TextView tv_ok = (TextView) view.findViewById(R.id.tv_time_popu_sure);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_time_popu_quxiao);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The year wheel lists year_now - 4 through year_now + 4, so index 0 maps to four
                // years back and index 4 to the current year; adding year_now - 4 turns the index
                // back into a year.
                int year_num = wv_year.getCurrentItem() + year_now - 4;
                // Month and day wheels start at 1, so index + 1 is the value shown; the month
                // passed to doWork is therefore 1 to 12, not Calendar's 0-based month.
                int month_num = wv_month.getCurrentItem() + 1;
                int day_num = wv_day.getCurrentItem() + 1;
                // When Tools.getBoolean returns true for the "y-m-d" string, a toast warns that
                // the date is earlier than today and the popup stays open.
                if (Tools.getBoolean(year_num + "-" + month_num + "-" + day_num)) {
                    CommonUtil.showToask(context, "装车日期不能小于今天");
                } else if (type == 1 && !"截止时间".equals(endtime)
                        && Double.valueOf(CommonUtil.dateToStamp(endtime)) < Double.valueOf(CommonUtil.dateToStamp(year_num + "-" + month_num + "-" + day_num))) {
                    // Reached only for type 1 when endtime is not the placeholder label: both
                    // dates go through CommonUtil.dateToStamp and are compared as doubles,
                    // rejecting a start after the end.
                    CommonUtil.showToask(context, "起始时间不能大于截止时间");
                } else if (type == 2 && !"起始时间".equals(starttime)
                        && Double.valueOf(CommonUtil.dateToStamp(year_num + "-" + month_num + "-" + day_num)) < Double.valueOf(CommonUtil.dateToStamp(starttime))) {
                    // Mirror check for type 2, rejecting an end date earlier than starttime unless
                    // starttime is still its placeholder label.
                    CommonUtil.showToask(context, "截止时间不能小于起始时间");
                } else {
                    // Dismissing before the callback means the callback sees a closed popup; the
                    // date is only reported once every check has passed.
                    popupWindow.dismiss();
                    callback.doWork(year_num, month_num, day_num, 0, 0);
                }

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // Cancel always closes the popup and notifies the callback, without any date.
                callback.cancel();
            }
        });
        // Nine years, centred on the current one; the confirm handler's year_now - 4 offset
        // depends on this lower bound.
        wv_year.setViewAdapter(new NumericWheelAdapter(context, year_now - 4, year_now + 4));
        wv_month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
        // The first day range comes from the current month's real length, since the change
        // listeners only run after a wheel moves.
        wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // year_now - (year_now - 4) is always 4, the index of the current year.
        wv_year.setCurrentItem(year_now - (year_now - 4));
        // Calendar.MONTH is 0-based, which matches the wheel index directly: month 0 selects item
        // 0, labelled 1.
        wv_month.setCurrentItem(month_now);
        // The day wheel starts at 1, so today's day of month d sits at index d - 1.
        wv_day.setCurrentItem(day_now - 1);
        // 创建大月份以及小月份, 闰月份的集合
        final String months_big[] = {"1", "3", "5", "7", "8", "10", "12"};
        final String months_little[] = {"4", "6", "9", "11"};
        // Lists are compared by string, so month numbers are converted with String.valueOf before
        // contains is called.
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);
        // 添加选择监听器, 若遇到改变的事件, 则重设天数
        // 1.获取当前年月日
        // 2.选中某个item
        // 3.该item在那个集合里面 , 如果在大月份的集合里面不用作处理, 小月份集合,闰月集合作处理
        //4.重新设置天数
        wv_year.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                // Only February's length depends on the year, so 31- and 30-day months just reset
                // the range while February picks 29 or 28.
                if (wheel == wv_year) {
                    int year_num = newValue + year_now;
                    if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                        wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
                    } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                        wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
                    } else {
                        if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
                        } else {
                            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
                            // When the range shrinks to 28 and the wheel still points at 29, it is
                            // moved to index 27, the 28th.
                            if (wv_day.getCurrentItem() + 1 == 29) {
                                wv_day.setCurrentItem(27, true);
                            }

                        }
                    }


                }
            }
        });

        wv_month.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A month change can shorten the month, so every branch that reduces the range
                // also clamps a selected day that no longer exists.
                if (wheel == wv_month) {
                    int month_num = newValue + 1;
                    if (list_big.contains(String.valueOf(month_num))) {
                        wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 31));
                    } else if (list_little.contains(String.valueOf(month_num))) {
                        wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 30));
                        // For example, with the 31st selected and April chosen, the range becomes
                        // 1 to 30 and the wheel moves to index 29, the 30th.
                        if (wv_day.getCurrentItem() + 1 == 31) {
                            wv_day.setCurrentItem(29, true);
                        }
                    } else {
                        // The Gregorian leap-year test: divisible by 4 but not by 100, or
                        // divisible by 400.
                        if (((wv_year.getCurrentItem() + year_now) % 4 == 0 && (wv_year.getCurrentItem() + year_now) % 100 != 0) || (wv_year.getCurrentItem() + year_now) % 400 == 0) {
                            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 29));
                            // A leap February has 29 days, so a selected 30th or 31st is moved to
                            // index 28, the 29th.
                            if (wv_day.getCurrentItem() + 1 == 30) {
                                wv_day.setCurrentItem(28, true);
                            }
                            if (wv_day.getCurrentItem() + 1 == 31) {
                                wv_day.setCurrentItem(28, true);
                            }
                        } else {
                            // A common February has 28 days, so a selected 29th, 30th or 31st is
                            // moved to index 27, the 28th.
                            wv_day.setViewAdapter(new NumericWheelAdapter(context, 1, 28));
                            if (wv_day.getCurrentItem() + 1 == 29) {
                                wv_day.setCurrentItem(27, true);
                            }
                            if (wv_day.getCurrentItem() + 1 == 30) {
                                wv_day.setCurrentItem(27, true);
                            }
                            if (wv_day.getCurrentItem() + 1 == 31) {
                                wv_day.setCurrentItem(27, true);
                            }
                        }
                    }


                }
            }
        });

        popupWindow.setTouchable(true);
        // PopupWindow needs a non-null background drawable for outside touches to dismiss it; an
        // empty BitmapDrawable supplies one that draws nothing.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup matches the parent size, so it is placed at the top-left corner with no
        // gravity and covers the screen.
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
        popupWindow.update();
    }

    /**
     * Receives the chosen values: month and day start at 1; the popup version always passes 0 for
     * hour and minute, while the dialog passes hour 1 to 24 and minute 0 to 59.
     */
    public interface PopupWindowCallBack {
        void cancel();

        void doWork(int year,int month,int day,int hour,int minute);
    }

    /**
     * Bottom-anchored dialog that adds hour and minute wheels to the date wheels and validates
     * against the outer instance's starttime, endtime and type.
     */
    class CustomTimeDialog extends BottomBaseDialog<CustomTimeDialog> {

        WheelView wv_year;
        WheelView wv_month;
        WheelView wv_day;
        WheelView wv_shi;
        WheelView wv_fen;

        /**
         * These values are taken once, when the dialog is constructed, and seed both the wheel
         * ranges and the initial selections.
         */
        Calendar calendar = Calendar.getInstance();
        int year_now = calendar.get(Calendar.YEAR);
        int month_now = calendar.get(Calendar.MONTH);
        int day_now = calendar.get(Calendar.DAY_OF_MONTH);

        int shi_now = calendar.get(Calendar.HOUR_OF_DAY);
        int fen_now = calendar.get(Calendar.MINUTE);

        public CustomTimeDialog(Context context) {
            super(context);
        }

        @Override
        public View onCreateView() {
            // Inflates with the outer activity field, so getTimeDialog must have set it before the
            // dialog is shown.
            final View view = LayoutInflater.from(activity).inflate(R.layout.pop_select_time, null);
            LinearLayout lay_Top = (LinearLayout)view.findViewById(R.id.lay_top);
            DensityUtils dm=new DensityUtils(activity);
            // The top section is sized to one third of the screen height reported by DensityUtils.
            ViewGroup.LayoutParams parasM=new ViewGroup.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT, dm.getScreenHeight()/3*1);
            lay_Top.setLayoutParams(parasM);
            //为弹出框宽高赋值
            wv_year = (WheelView) view.findViewById(R.id.id_year);
            wv_month = (WheelView) view.findViewById(R.id.id_month);
            wv_day = (WheelView) view.findViewById(R.id.id_day);

            wv_shi = (WheelView) view.findViewById(R.id.id_shi);
            wv_fen = (WheelView) view.findViewById(R.id.id_fen);

            calendar = Calendar.getInstance();
            tv_ok = (TextView) view.findViewById(R.id.tv_time_popu_sure);
            tv_cancel = (TextView) view.findViewById(R.id.tv_time_popu_quxiao);

            String months_big[] = {"1", "3", "5", "7", "8", "10", "12"};
            final String months_little[] = {"4", "6", "9", "11"};

            final List<String> list_big = Arrays.asList(months_big);
            final List<String> list_little = Arrays.asList(months_little);


            wv_year.setViewAdapter(new NumericWheelAdapter(activity, year_now - 4, year_now + 4));
            wv_month.setViewAdapter(new NumericWheelAdapter(activity, 1, 12));
            // Hours are shown 1 to 24 rather than 0 to 23, which the initial selection and the
            // confirm handler both offset for.
            wv_shi.setViewAdapter(new NumericWheelAdapter(activity, 1, 24));
            wv_fen.setViewAdapter(new NumericWheelAdapter(activity, 0, 59));

            //给wheelview赋值
            wv_year.setCurrentItem(year_now - (year_now - 4));
            wv_month.setCurrentItem(month_now);
            // The day adapter is set before the day index so that setCurrentItem(day_now - 1) has
            // enough items to land on.
            if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 31));
            } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 30));
            } else {
                if ((year_now % 4 == 0 && year_now % 100 != 0) || year_now % 400 == 0) {
                    wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 29));
                } else {
                    wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 28));
                    if (wv_day.getCurrentItem() + 1 == 29) {
                        wv_day.setCurrentItem(27, true);
                    }

                }
            }

            // As in the popup, today's day d is selected at index d - 1.
            wv_day.setCurrentItem(day_now - 1);
            // Maps the 0 to 23 clock hour onto the 1 to 24 wheel: hour 13 gives index 12, labelled
            // 13, and hour 0 gives index 23, labelled 24.
            wv_shi.setCurrentItem((shi_now + 23) % 24);
            // Minutes start at 0, so the current minute is also its index.
            wv_fen.setCurrentItem(fen_now);

            //添加滚轮监听
            wv_year.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {

                    if (wheel == wv_year) {
                        int year_num = newValue + year_now;
                        if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                            wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 31));
                        } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                            wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 30));
                        } else {
                            if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                                wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 29));
                            } else {
                                wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 28));
                                if (wv_day.getCurrentItem() + 1 == 29) {
                                    wv_day.setCurrentItem(27, true);
                                }

                            }
                        }
                    }
                }
            });

            // Same clamping as the popup's month listener: a 30-day month moves a 31st to index
            // 29, February moves out-of-range days to index 28 or 27.
            wv_month.addChangingListener(new OnWheelChangedListener() {

                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    if (wheel == wv_month) {
                        int month_num = newValue + 1;
                        if (list_big.contains(String.valueOf(month_num))) {
                            wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 31));
                        } else if (list_little.contains(String.valueOf(month_num))) {
                            wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 30));
                            if (wv_day.getCurrentItem() + 1 == 31) {
                                wv_day.setCurrentItem(29, true);
                            }
                        } else {
                            // Leap year when divisible by 4 and not by 100, or divisible by 400.
                            if (((wv_year.getCurrentItem() + year_now) % 4 == 0 && (wv_year.getCurrentItem() + year_now) % 100 != 0) || (wv_year.getCurrentItem() + year_now) % 400 == 0) {
                                wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 29));
                                if (wv_day.getCurrentItem() + 1 == 30) {
                                    wv_day.setCurrentItem(28, true);
                                }
                                if (wv_day.getCurrentItem() + 1 == 31) {
                                    wv_day.setCurrentItem(28, true);
                                }
                            } else {
                                wv_day.setViewAdapter(new NumericWheelAdapter(activity, 1, 28));
                                if (wv_day.getCurrentItem() + 1 == 29) {
                                    wv_day.setCurrentItem(27, true);
                                }
                                if (wv_day.getCurrentItem() + 1 == 30) {
                                    wv_day.setCurrentItem(27, true);
                                }
                                if (wv_day.getCurrentItem() + 1 == 31) {
                                    wv_day.setCurrentItem(27, true);
                                }
                            }
                        }
                    }
                }
            });

            return view;
        }

        TextView tv_ok;
        TextView tv_cancel;

        /**
         * Runs before the dialog is shown, after onCreateView has assigned tv_ok and tv_cancel, so
         * the buttons exist when the listeners are attached.
         */
        @Override
        public void setUiBeforShow() {
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int year_num = wv_year.getCurrentItem() + year_now - 4;
                    int month_num = wv_month.getCurrentItem() + 1;
                    int day_num = wv_day.getCurrentItem() + 1;
                    // The wheel index is one less than the hour shown, so adding 1 returns the
                    // labelled value; selecting 24 reports 24, not 0.
                    int hour_num=wv_shi.getCurrentItem()+1;
                    int minute_num=wv_fen.getCurrentItem();

                    // When Tools.getBoolean returns true for the "y-m-d" date, a toast warns that
                    // the start date is earlier than today and the dialog stays open.
                    if (Tools.getBoolean(year_num + "-" + month_num + "-" + day_num)) {
                        CommonUtil.showToask(activity, "开始日期不能小于今天");
                    } else if (type == 1 && !"".equals(endtime)
                            && Double.valueOf(CommonUtil.dateToStamp(endtime)) < Double.valueOf(CommonUtil.dateToStamp(year_num + "-" + month_num + "-" + day_num))) {
                        CommonUtil.showToask(activity, "开始时间不能大于截止时间");
                    } else if (type == 2 && !"".equals(starttime)
                            && Double.valueOf(CommonUtil.dateToStamp(year_num + "-" + month_num + "-" + day_num)) < Double.valueOf(CommonUtil.dateToStamp(starttime))) {
                        CommonUtil.showToask(activity, "截止时间不能小于开始时间");
                    } else {
                        // Dismissal happens before the callback, which receives all five values
                        // only after every check passes.
                        dismiss();
                        callBack.doWork(year_num,month_num,day_num,hour_num,minute_num);
                    }

                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                    // Cancel closes the dialog and notifies whichever callback getTimeDialog
                    // stored last.
                    callBack.cancel();
                }
            });
        }
    }
}

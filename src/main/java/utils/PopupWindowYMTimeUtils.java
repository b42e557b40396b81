/*
 * Builds a year-and-month picker from the pop_select_time layout, with its day, hour and minute
 * wheels hidden. The year wheel covers the past 50 years up to the current year, and both wheels
 * start at the current year and month. The OK button checks the choice against the other end of
 * the period before closing the dialog and passing year and month to doWork. The cancel button
 * closes the dialog and calls cancel.
 */
package utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.selnolin.pingtaihui.R;

import java.util.Calendar;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * A year-and-month picker at the bottom of the screen (the year and month wheels of pop_select_time), for periods of
 * the last 50 years. type 1 picks a start that may not come after end, type 2 an end that may not come before start;
 * both are texts "Y年M月", empty while unset.
 */
public class PopupWindowYMTimeUtils {

    private static PopupWindowYMTimeUtils instance;

    public static synchronized PopupWindowYMTimeUtils getInstance() {
        if (instance == null) instance = new PopupWindowYMTimeUtils();
        return instance;
    }

    public void getTimeDialog(final Context context, final String start, final int type, final String end, final PopupWindowCallBack callBack) {
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_select_time, null);
        // The layout also holds wheels for the day, hour and minute; hiding them leaves only the
        // year and month wheels.
        for (int id : new int[]{R.id.id_day, R.id.id_shi, R.id.id_fen}) view.findViewById(id).setVisibility(View.GONE);
        final WheelView year = view.findViewById(R.id.id_year);
        final WheelView month = view.findViewById(R.id.id_month);
        Calendar now = Calendar.getInstance();
        final int first = now.get(Calendar.YEAR) - 50;
        // The range first to first + 50 holds 51 years, so item 50 is the current year and item 0
        // is 50 years back.
        year.setViewAdapter(new NumericWheelAdapter(context, first, first + 50));
        year.setCurrentItem(50);
        month.setViewAdapter(new NumericWheelAdapter(context, 1, 12));
        // Calendar.MONTH counts from 0 for January, which matches this wheel's item index, because
        // item 0 shows 1.
        month.setCurrentItem(now.get(Calendar.MONTH));
        final BottomBaseDialog<?> dialog = new BottomBaseDialog(context) {
            @Override
            public View onCreateView() {
                return view;
            }

            @Override
            public void setUiBeforShow() {
            }
        };
        view.findViewById(R.id.tv_time_popu_sure).setOnClickListener(v -> {
            // The wheel gives an index, so the year is the range's first year plus that index.
            int y = first + year.getCurrentItem();
            int m = month.getCurrentItem() + 1;
            // A start is checked only when an end is set: months gives 0 when end is unset, and
            // the test then fails.
            if (type == 1 && months(end) > 0 && y * 12 + m > months(end)) {
                CommonUtil.showToask(context, "开始时间不能大于结束时间");
            } else if (type == 2 && y * 12 + m < months(start)) {
                CommonUtil.showToask(context, "结束时间不能小于开始时间");
            } else {
                dialog.dismiss();
                callBack.doWork(y, m);
            }
        });
        view.findViewById(R.id.tv_time_popu_quxiao).setOnClickListener(v -> {
            dialog.dismiss();
            callBack.cancel();
        });
        dialog.show();
    }

    /** "Y年M月" as Y * 12 + M; 0 when unset. */
    private static int months(String text) {
        // Anything that isn't digits, 年, digits, 月 counts as unset, and so does null.
        if (text == null || !text.matches("\\d+年\\d+月")) return 0;
        String[] parts = text.split("[年月]");
        // Year times 12 plus month keeps the order of time; for example "3年4月" gives 40 and "4年1月"
        // gives 49.
        return Integer.parseInt(parts[0]) * 12 + Integer.parseInt(parts[1]);
    }

    public interface PopupWindowCallBack {
        void doWork(int year, int month);

        void cancel();
    }
}

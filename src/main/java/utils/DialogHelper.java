/*
 * Builds dialogs in code: static helpers for a two-button question, a one-button notice and a
 * bounded date picker, plus one shared instance that shows a profile form and keeps its dialog and
 * industry row. That instance state ties the calls together. setIndestry and isDialogShow act on
 * whatever dialog showDoneDialog built last, so showDoneDialog must run before setIndestry.
 */
package utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/** The app's small dialogs, built in code. */
public class DialogHelper {

    private static final DialogHelper INSTANCE = new DialogHelper();
    /**
     * The last profile dialog shown; null until showDoneDialog first runs.
     */
    private Dialog doneDialog;
    /**
     * The industry row of that dialog; each showDoneDialog call replaces it.
     */
    private TextView industry;

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    /** A question with two buttons; the right one runs callBack, the left one cancelCallBack (may be null). */
    public static void showWzDialog(Context context, String title, String message, String cancel, String ok,
                                    final HintCallBack cancelCallBack, final HintCallBack callBack) {
        // Both buttons close the dialog after their listener runs.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelCallBack != null) {
                            cancelCallBack.doWork();
                        }
                    }
                })
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike cancelCallBack, callBack is called without a null check, so it
                        // must be given.
                        callBack.doWork();
                    }
                }).show();
    }

    /** A notice with one button, which runs callBack (may be null). */
    public static void showDialog(Activity activity, String title, String message, String ok, final HintCallBack callBack) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callBack != null) {
                            callBack.doWork();
                        }
                    }
                }).show();
    }

    /**
     * Picks a date between minYear and maxYear, starting at today (startToday) or at the start of
     * minYear; choose is "yyyy-MM-dd". The app asks only for whole dates: fields 3 (year, month,
     * day) and no time (withTime false), so hour and minute are 0.
     */
    public static void showDateDialog(Context context, int minYear, int maxYear, int fields, boolean startToday,
                                      boolean withTime, final DateAllCallBack callBack) {
        Calendar start = Calendar.getInstance();
        // Otherwise the picker opens on the first of January of minYear.
        if (!startToday) {
            start.set(minYear, Calendar.JANUARY, 1);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months count from 0, so month + 1 is the calendar month; month 0 and
                // day 5 give "<year>-01-05".
                callBack.doWork(year, month + 1, day, 0, 0,
                        String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day));
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        Calendar bound = Calendar.getInstance();
        // The range runs from the first second of minYear to the last second of maxYear, so both
        // end years can be picked in full.
        bound.set(minYear, Calendar.JANUARY, 1, 0, 0, 0);
        dialog.getDatePicker().setMinDate(bound.getTimeInMillis());
        bound.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        dialog.getDatePicker().setMaxDate(bound.getTimeInMillis());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs whenever the dialog closes, whether a date was set or the picker was
                // cancelled.
                callBack.dismissDialog();
            }
        });
        dialog.show();
    }

    /**
     * Asks a new user for name, position, company and industry. The industry row opens the
     * industry list, whose pick comes back through setIndestry.
     */
    public void showDoneDialog(final Context context, boolean cancelable, final ClickCallBack callBack) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = CommonUtil.dip2px(context, 16);
        // Padding goes on the left, top and right only; 16 dp is 48 px at density 3.
        layout.setPadding(pad, pad, pad, 0);
        final EditText name = field(layout, "姓名");
        final EditText position = field(layout, "职位");
        final EditText company = field(layout, "公司");
        industry = new TextView(context);
        industry.setHint("选择行业");
        industry.setPadding(0, pad / 2, 0, pad / 2);
        industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClassName starts the screen by its class name, and FLAG_ACTIVITY_NEW_TASK
                // lets this work when context is not an Activity.
                context.startActivity(new Intent().setClassName(context, "com.selnolin.pingtaihui.IndustryActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
        layout.addView(industry);
        doneDialog = new AlertDialog.Builder(context).setTitle("完善资料").setView(layout).setCancelable(cancelable)
                .setPositiveButton("完成", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Name, position and company are trimmed but the industry text is not;
                        // with no industry picked it is empty, since the hint is not part of the
                        // text.
                        callBack.onClick(name.getText().toString().trim(), position.getText().toString().trim(),
                                company.getText().toString().trim(), industry.getText().toString());
                    }
                }).show();
    }

    /**
     * Adds a one-line field to layout and returns it, so the rows appear in the order of the
     * calls.
     */
    private static EditText field(LinearLayout layout, String hint) {
        EditText edit = new EditText(layout.getContext());
        edit.setHint(hint);
        edit.setSingleLine();
        layout.addView(edit);
        return edit;
    }

    public boolean isDialogShow() {
        // False before the first showDoneDialog and after that dialog closes.
        return doneDialog != null && doneDialog.isShowing();
    }

    /** The industry picked for the open dialog of showDoneDialog. */
    public void setIndestry(String name) {
        // Throws a NullPointerException if showDoneDialog has never run, since industry is still
        // null.
        industry.setText(name);
    }

    public interface HintCallBack {
        void doWork();
    }

    public interface ClickCallBack {
        /**
         * goodAt receives the industry row's text.
         */
        void onClick(String name, String positionName, String companyName, String goodAt);
    }

    public interface DateAllCallBack {
        void doWork(int year, int month, int day, int hour, int minute, String choose);

        void dismissDialog();
    }
}

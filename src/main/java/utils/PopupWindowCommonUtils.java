package utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The confirm dialog of the settings and the "my ..." lists; type names the question: 1 clear the
 * cache, 2 log out, 4 delete, 5 leave a business circle, 6 leave a team. OK runs doWork, cancel doBack.
 */
public class PopupWindowCommonUtils {

    private static final PopupWindowCommonUtils INSTANCE = new PopupWindowCommonUtils();
    private static final String[] QUESTIONS = {"", "确定清除缓存吗？", "确定退出登录吗？", "", "确定删除吗？", "确定退出该商圈吗？", "确定退出该团队吗？"};

    public interface PopupYearWindowCallBack {
        void doWork();

        void doBack();
    }

    public static PopupWindowCommonUtils getInstance() {
        return INSTANCE;
    }

    public void getCommonDialog(Context context, int type, final PopupYearWindowCallBack callBack) {
        new AlertDialog.Builder(context).setMessage(QUESTIONS[type])
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.doBack();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callBack.doWork();
                    }
                }).show();
    }
}

package persenter;

import android.content.Context;

import IView.MyPlatformIView;

/** The user's shared platforms (legacy block 6): pages and deletes. */
public class MyPlatformPresenter extends MyIssuePresenter<MyPlatformIView> {

    public void getMyPlatform(Context context, int page, boolean isShow) {
        getList(context, page, "6", isShow);
    }
}

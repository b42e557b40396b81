package persenter;

import android.content.Context;

import IView.MyThinkIView;

/** The user's think-tank entries (legacy block 2): pages and deletes. */
public class MyThinkPresenter extends MyIssuePresenter<MyThinkIView> {

    public void getThink(Context context, int page, boolean isShow) {
        getList(context, page, "2", isShow);
    }
}

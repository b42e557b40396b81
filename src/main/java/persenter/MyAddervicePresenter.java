package persenter;

import android.content.Context;

import IView.MyAdderviceIView;

/** Loads a page (from 1) of my adverts (legacy block 7), and deletes one of my entries of a block. */
public class MyAddervicePresenter extends MyIssuePresenter<MyAdderviceIView> {

    public void getMyAddvervice(Context context, int pageNum, boolean isRefresh) {
        getList(context, pageNum, "7", isRefresh);
    }
}

package persenter;

import android.content.Context;

import IView.MyActiveIView;

/** My activities (legacy block 5): the ones I published (paged, deleted), the ones I signed up for (paged). */
public class MyActivePresenter extends MyJoinPresenter<MyActiveIView> {

    public void getMyActive(Context context, int page, boolean isShow) {
        getList(context, page, "5", isShow);
    }

    public void getJoinBusiness(Context context, int page, boolean isShow) {
        getJoinList(context, page, "5", isShow);
    }
}

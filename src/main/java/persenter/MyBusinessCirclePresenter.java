package persenter;

import android.content.Context;

import IView.MyBusinessCircleIView;
import share.HttpIP;

/** My business circles (legacy block 1): the ones I published (paged, deleted), the ones I joined (paged, quit). */
public class MyBusinessCirclePresenter extends MyJoinPresenter<MyBusinessCircleIView> {

    public void getMyCircle(Context context, int page, boolean isShow) {
        getList(context, page, "1", isShow);
    }

    public void deleteOne(Context context, String id, String block, int index) {
        deleteOne(context, id, index, block);
    }

    public void getJoinBusiness(Context context, int page, boolean isShow) {
        getJoinList(context, page, "1", isShow);
    }

    public void exitBusiness(Context context, String id, final int index) {
        quit(context, HttpIP.OutBusiness, "commerceId", id, data -> mView.saveExitData(data, index));
    }
}

package persenter;

import android.content.Context;

import IView.MyPartnershipIView;

/** The user's partnerships (legacy block 3): pages and deletes. */
public class MyPartnershipPresenter extends MyIssuePresenter<MyPartnershipIView> {

    public void getPartner(Context context, int page, boolean isShow) {
        getList(context, page, "3", isShow);
    }
}

package persenter;

import android.content.Context;
import android.support.design.widget.TabLayout;

import IView.MyJoinIView;
import model.MyBusinessCircleM;
import share.HttpIP;
import utils.Tools;

/** A legacy "my ..." list with a joined tab: pages of what the user joined in a block, and the tabs' indicator. */
public class MyJoinPresenter<V extends MyJoinIView> extends MyIssuePresenter<V> {

    protected void getJoinList(Context context, int page, String block, boolean isShow) {
        getPage(context, HttpIP.MyJoinList, page, block, isShow);
    }

    @Override
    protected void save(String url, MyBusinessCircleM data, int page) {
        if (url.equals(HttpIP.MyJoinList)) mView.saveJoinData(data, page);
        else super.save(url, data, page);
    }

    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Tools.setIndicator(tabs, leftDip, rightDip);
    }
}

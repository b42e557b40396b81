/*
 * Turns a category number into a dictionary type and posts it to the tag list endpoint, with no
 * token header.
 */
package persenter;

import android.content.Context;

import com.yolanda.nohttp.NoHttp;

import IView.CategoryIView;
import model.CategoryTypeM;
import nohttp.CallServer;
import share.Const;
import share.HttpIP;
import utils.BasePresenter;

/** Loads the tags of a category: 1 circles, 2 activities, 3 teams, 4 partnerships (dictionary types CT, AT, TT, PT). */
public class CategoryPresenter extends BasePresenter<CategoryIView> {

    private static final String[] DIC_TYPES = {"CT", "AT", "TT", "PT"};

    public void getCategory(Context context, int type) {
        mRequest = NoHttp.createStringRequest(HttpIP.TypeList, Const.POST);
        // type counts from 1: type 2 reads DIC_TYPES[1], which is "AT". Any type outside 1 to 4
        // throws ArrayIndexOutOfBoundsException before anything is sent.
        mRequest.add("dicType", DIC_TYPES[type - 1]);
        CallServer.getRequestInstance().add(context, 0, mRequest, ViewAnswer.to(context, this, CategoryTypeM.class,
                CategoryIView::saveData, CategoryIView::setError), true, true);
    }
}

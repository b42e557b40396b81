/*
 * Shows four message rows and refreshes them from the server each time the fragment resumes.
 * onCreateView inflates the layout, labels each row and makes it clickable. onResume posts a
 * request whose answer fills the rows through setRow, and onClick maps the tapped row to its list
 * screen. fview is the shared state: it is set in onCreateView and cleared in onDestroyView, and
 * the response handler returns early when it is null, so a late answer never touches a destroyed
 * view.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnolin.pingtaihui.ApplicationListActivity;
import com.selnolin.pingtaihui.GetZanListActivity;
import com.selnolin.pingtaihui.MessageListActivity;
import com.selnolin.pingtaihui.NewFridentsActivity;
import com.selnolin.pingtaihui.R;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import org.json.JSONException;
import org.json.JSONObject;

import model.MessRefreshM;
import nohttp.CallServer;
import nohttp.CustomHttpListener;
import share.Const;
import share.HttpIP;
import utils.CommonUtils;
import utils.PreferencesUtils;

/**
 * The messages tab of MainActivity: system messages, likes and comments received, applications to my circles and
 * friend requests, each with its latest item and unread count (HttpIP.MessRefresh); a row opens its list. Chats are
 * RongIM's (a stand-in here, with no conversations).
 */
public class MessFragment extends Fragment implements View.OnClickListener {

    private View fview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview = inflater.inflate(R.layout.fragment_mess, container, false);
        // rows and names are paired by index, so the two arrays must keep the same length and
        // order.
        int[] rows = {R.id.li_mess_system, R.id.li_mess_zan, R.id.li_mess_apply, R.id.li_mess_newfri};
        String[] names = {"系统消息", "赞和评论", "商圈申请", "新的好友"};
        for (int i = 0; i < rows.length; i++) {
            ((TextView) fview.findViewById(rows[i]).findViewById(R.id.tv_messrow_name)).setText(names[i]);
            fview.findViewById(rows[i]).setOnClickListener(this);
        }
        return fview;
    }

    @Override
    public void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onClick(View v) {
        Class<?> list;
        switch (v.getId()) {
            case R.id.li_mess_system:
                list = MessageListActivity.class;
                break;
            case R.id.li_mess_zan:
                list = GetZanListActivity.class;
                break;
            case R.id.li_mess_apply:
                list = ApplicationListActivity.class;
                break;
            // Only the four rows get this listener, so any id other than the first three is the
            // new-friends row.
            default:
                list = NewFridentsActivity.class;
                break;
        }
        startActivity(new Intent(getActivity(), list));
    }

    /** One row: the latest item's title and date, and the unread count when there is one. */
    private void setRow(int row, String title, String time, String num) {
        View v = fview.findViewById(row);
        ((TextView) v.findViewById(R.id.tv_messrow_title)).setText(title);
        ((TextView) v.findViewById(R.id.tv_messrow_time)).setText(time);
        TextView count = v.findViewById(R.id.tv_messrow_num);
        // A null or empty count hides the badge, and isEmpty is checked first so parseInt never
        // sees it. A count that isn't a number makes parseInt throw.
        boolean unread = !TextUtils.isEmpty(num) && Integer.parseInt(num) > 0;
        count.setVisibility(unread ? View.VISIBLE : View.GONE);
        // Counts above 99 are capped: "150" shows "99+" and "7" shows "7". When the badge is
        // hidden, num is still set as its text.
        count.setText(unread && Integer.parseInt(num) > 99 ? "99+" : num);
    }

    public void getData() {
        Request<String> mRequest = NoHttp.createStringRequest(HttpIP.MessRefresh, Const.POST);
        // The saved login token is sent in the "token" header of the refresh request.
        mRequest.addHeader("token", PreferencesUtils.getString(getActivity(), "token"));
        CallServer.getRequestInstance().add(getActivity(), 0, mRequest, new CustomHttpListener<MessRefreshM>(getActivity(), true, MessRefreshM.class) {
            @Override
            public void doWork(MessRefreshM data, boolean isOne) {
                if (fview == null) return;
                MessRefreshM.ObjectBean o = data.getObject();
                setRow(R.id.li_mess_system, o.getMsgTitle(), o.getMsgTime(), o.getMsgNoRead());
                setRow(R.id.li_mess_zan, o.getReplyTitle(), o.getReplyTime(), o.getReplyNoRead());
                // The applications row takes commerceApplyNum and the friends row takes
                // waitingAgree as their counts, unlike the first two rows, which use NoRead
                // fields.
                setRow(R.id.li_mess_apply, o.getCommerceApplyTitle(), o.getCommerceApplyTime(), o.getCommerceApplyNum());
                setRow(R.id.li_mess_newfri, o.getFriendTitle(), o.getFriendTime(), o.getWaitingAgree());
            }

            @Override
            public void onFinally(JSONObject obj) throws JSONException {
                super.onFinally(obj);
                // The superclass handling runs first. Any code other than "100" then shows the
                // server's info text as a toast.
                if (!"100".equals(obj.getString("code"))) {
                    CommonUtils.showToask(getActivity(), obj.getString("info"));
                }
            }
        }, true, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        fview = null;
    }
}

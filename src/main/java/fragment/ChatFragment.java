/*
 * Joins a RongIM chat room when the view is created and shows the result as a toast. onCreateView
 * reads the room id from the "id" argument before init passes it to joinChatRoom.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selnolin.pingtaihui.R;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

import utils.CommonUtil;

public class ChatFragment extends Fragment {
    ArrayList<Object> dataa = new ArrayList<>();

    private View fview;
    private Bundle bundle;
    String id;

    public static ChatFragment instantiation() {
        ChatFragment fragment = new ChatFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fview = inflater.inflate(R.layout.layout_fragment_chat, null);
        bundle = getArguments();
        // The fragment must be created with arguments. getArguments returns null when none were
        // set, and then this line throws.
        id = bundle.getString("id");
        init();
        return fview;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init() {
        // Both callbacks only show a toast. The error text has the error code appended.
        RongIM.getInstance().joinChatRoom(id, 0, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                CommonUtil.showToask(getActivity(), "onSuccess");

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                CommonUtil.showToask(getActivity(), "onError++" + errorCode);
            }
        });
    }
}

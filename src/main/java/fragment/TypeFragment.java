/*
 * Lets the user pick one tag from a list passed in the arguments and reports the choice over
 * EventBus. onCreateView binds the views, reads "List_type" and "dicname", and calls initEvent,
 * which marks the matching tag and fills the TagFlowLayout. Tapping a tag makes it the only
 * checked one and updates dicname and dicid. The confirm button posts these values, then, like
 * cancel, posts the closing event.
 */
package fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selnolin.pingtaihui.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;

import model.LocationMessageEvent;
import model.NewsIndexM;

import net.idik.lib.slimadapter.SlimAdapter;

import org.greenrobot.eventbus.EventBus;

public class TypeFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.tab_newstype)
    TagFlowLayout tabNewstype;
    @BindView(R.id.tv_patrol_cancel)
    TextView tvPatrolCancel;
    @BindView(R.id.tv_patrol_sure)
    TextView tvPatrolSure;
    private TagAdapter adapter_type;
    private Unbinder unbinder;
    private SlimAdapter mAdapter;
    ArrayList<NewsIndexM.ObjectBean.TagsBean> List_type = new ArrayList<>();
    /**
     * Hold the current choice. dicid stays null if no tag matches the initial name and none is
     * tapped.
     */
    String dicid,dicname;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_type, null);
        unbinder = ButterKnife.bind(this, view);
        // The arguments must carry "List_type" and a non-null "dicname", since initEvent calls
        // dicname.equals on it.
        Bundle bundle = getArguments();
        List_type = (ArrayList<NewsIndexM.ObjectBean.TagsBean>) bundle.getSerializable("List_type");
        dicname = bundle.getString("dicname");
        initEvent();
        return view;
    }



    private void initEvent() {
        tvPatrolCancel.setOnClickListener(this);
        tvPatrolSure.setOnClickListener(this);

        // Pre-checks every tag whose name equals the passed dicname. dicid is taken from that tag,
        // so it matches the pre-selected name.
        for (int i = 0; i < List_type.size(); i++) {
            if (dicname.equals(List_type.get(i).getDicName())) {
                List_type.get(i).setCheck(1);
                dicid = List_type.get(i).getDicId();
            }
        }
        adapter_type = new TagAdapter<NewsIndexM.ObjectBean.TagsBean>(List_type) {
            @Override
            public View getView(FlowLayout parent, final int position, NewsIndexM.ObjectBean.TagsBean t) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.flowlayout_choose, tabNewstype, false);
                TextView tv = (TextView) view.findViewById(R.id.tv_name);
                tv.setText(List_type.get(position).getDicName());
                // A check value of 1 gets the checked background and accent text colour; any other
                // value gets the plain background and black text.
                if (List_type.get(position).getCheck() == 1) {
                    tv.setBackgroundResource(R.mipmap.checkboxx);
                    tv.setTextColor(getResources().getColor(R.color.colorAccent));
                } else {
                    tv.setBackgroundResource(R.drawable.ed_textkuamg);
                    tv.setTextColor(getResources().getColor(com.luck.picture.lib.R.color.black));
                }

                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchecks every tag before checking this one, so at most one tag is
                        // checked after any tap. notifyDataChanged then redraws every tag view
                        // through getView.
                        for (int i = 0; i < List_type.size(); i++) {
                            List_type.get(i).setCheck(0);
                        }
                        List_type.get(position).setCheck(1);
                        dicname=List_type.get(position).getDicName();
                        dicid=List_type.get(position).getDicId();

                        adapter_type.notifyDataChanged();
                    }
                });
                return view;
            }
        };
        tabNewstype.setAdapter(adapter_type);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            // There is no break here, so confirm posts the chosen id and name and then falls
            // through to post the same single-argument event that cancel posts.
            case R.id.tv_patrol_sure:
                EventBus.getDefault().post(new LocationMessageEvent("选择类型",dicid,dicname));
            case R.id.tv_patrol_cancel:
                EventBus.getDefault().post(new LocationMessageEvent("抽屉消失"));
                break;
        }
    }
}

package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.List;

import model.WhoSeeMeM;

/** Base of the list adapters that take their rows through notifyDataSetChanged(list) (footprints), with an inflater. */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final LayoutInflater inflater;

    public BaseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return inflater;
    }

    public abstract void notifyDataSetChanged(List<WhoSeeMeM.ObjectBean.FootPrintsBean> dataList);
}

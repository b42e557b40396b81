/*
 * Connects a VipCenterActivity to its inflated layout. bind looks up each required view by id in
 * the source through the Finder, casts it to the field's type and stores it on the target. It also
 * sets click listeners on the three clickable views, and each of them forwards to
 * target.onViewClicked. The returned InnerUnbinder keeps the target and those three views so that
 * unbind can remove the listeners and null every field that bind set. bind must run before unbind,
 * and each binding can be unbound once.
 */
package com.selnolin.pingtaihui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;

public class VipCenterActivity$$ViewBinder<T extends VipCenterActivity> implements ViewBinder<T> {

@Override
public Unbinder bind(Finder finder, T target, Object source) {
// The unbinder is created first so each clickable view can be recorded on it as soon as its
// listener is set, because unbind later needs those views to detach the listeners.
final VipCenterActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
        // If the id is absent from source, findRequiredView fails, and the quoted description
        // naming the field and method appears in that failure.
        view = finder.findRequiredView(source, R.id.iv_touxiang,
        "field 'ivTouxiang' and method 'onViewClicked'");
        target.ivTouxiang = (RoundedImageView) finder.castView(view, R.id.iv_touxiang, "field 'ivTouxiang'");
        unbinder.ivTouxiangView = view;
        // The debouncing listener collapses rapid repeated clicks. doClick hands the clicked view
        // to onViewClicked, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
        target.onViewClicked(p0);
        }
        });
        // Views without a listener are looked up and cast in one expression because only the field
        // needs them. castView fails when the view is not of the field's declared type.
        target.tvName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'tvName'")
        , R.id.tv_name, "field 'tvName'");
        target.tvHuangguan = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_huangguan, "field 'tvHuangguan'")
        , R.id.tv_huangguan, "field 'tvHuangguan'");
        target.tvDate = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'") , R
        .id.tv_date, "field 'tvDate'");
        target.layUser = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.lay_user, "field 'layUser'")
        , R.id.lay_user, "field 'layUser'");
        target.tvCanBusnum = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_can_busnum, "field 'tvCanBusnum'")
        , R.id.tv_can_busnum, "field 'tvCanBusnum'");
        target.layBusiness = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.lay_business, "field 'layBusiness'")
        , R.id.lay_business, "field 'layBusiness'");
        target.tvFriendNum = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_friend_num, "field 'tvFriendNum'")
        , R.id.tv_friend_num, "field 'tvFriendNum'");
        target.layFriend = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.lay_friend, "field 'layFriend'")
        , R.id.lay_friend, "field 'layFriend'");
        target.tvBusnum = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_busnum, "field 'tvBusnum'")
        , R.id.tv_busnum, "field 'tvBusnum'");
        target.layBusNum = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.lay_bus_num, "field 'layBusNum'")
        , R.id.lay_bus_num, "field 'layBusNum'");
    view = finder.findRequiredView(source, R.id.bt_buy, "field 'btBuy' and method 'onViewClicked'");
    target.btBuy = (Button) finder.castView(view, R.id.bt_buy, "field 'btBuy'");
    unbinder.btBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
        target.onViewClicked(p0);
        }
        });
        target.layTop = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.lay_top, "field 'layTop'")
        , R.id.lay_top, "field 'layTop'");
        target.layBottom = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.lay_bottom, "field 'layBottom'")
        , R.id.lay_bottom, "field 'layBottom'");
        target.ivXing = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_xing, "field 'ivXing'")
        , R.id.iv_xing, "field 'ivXing'");
    // relBottom follows the same pattern as ivTouxiang and btBuy: the view is held in a local so
    // the listener can be attached and the unbinder can keep it.
    view = finder.findRequiredView(source, R.id.rel_bottom, "field 'relBottom' and method 'onViewClicked'");
    target.relBottom = (RelativeLayout) finder.castView(view, R.id.rel_bottom, "field 'relBottom'");
    unbinder.relBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
@Override
public void doClick(View p0) {
        target.onViewClicked(p0);
        }
        });
        target.mRefresh = (SwipeRefreshLayout) finder.castView(finder.findRequiredView(source, R.id.swipe_refreshhome, "field 'mRefresh'"), R
        .id.swipe_refreshhome, "field 'mRefresh'");
        target.tvHuangguanbai = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_huangguanbai, "field 'tvHuangguanbai'")
        , R.id.tv_huangguanbai, "field 'tvHuangguanbai'");
        target.imvVipGuan = (ImageView) finder.castView(finder.findRequiredView(source, R.id.imv_vip_guan, "field 'imvVipGuan'")
        , R.id.imv_vip_guan, "field 'imvVipGuan'");
        return  unbinder;
        }


/**
 * A subclass can override this factory to return its own InnerUnbinder, for example one whose
 * unbind(T) clears extra fields.
 */
protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
        }


/**
 * Holds the bound target until unbind, plus the three views that carry click listeners.
 */
protected static class InnerUnbinder<T extends VipCenterActivity> implements Unbinder {
    private T target;
    View ivTouxiangView;
    View btBuyView;
    View relBottomView;


    protected InnerUnbinder(T target) {
            this.target = target;
            }


    @Override
    public final void unbind() {
            // A null target means unbind already ran, so a second call throws instead of touching
            // the views again.
            if (null == this.target) throw new IllegalStateException("Bindings already cleared.");
                unbind(this.target);
                // The target is cleared after the per-field work so the check above rejects every
                // later call.
                this.target = null;
        }


    /**
     * Listeners are removed through the stored views, not the target fields, since those fields
     * are nulled in this same pass. Every field that bind assigned is reset to null here.
     */
    protected void unbind(T target) {
        ivTouxiangView.setOnClickListener(null);
            target.ivTouxiang = null;
            target.tvName = null;
            target.tvHuangguan = null;
            target.tvDate = null;
            target.layUser = null;
            target.tvCanBusnum = null;
            target.layBusiness = null;
            target.tvFriendNum = null;
            target.layFriend = null;
            target.tvBusnum = null;
            target.layBusNum = null;
        btBuyView.setOnClickListener(null);
            target.btBuy = null;
            target.layTop = null;
            target.layBottom = null;
            target.ivXing = null;
        relBottomView.setOnClickListener(null);
            target.relBottom = null;
            target.mRefresh = null;
            target.tvHuangguanbai = null;
            target.imvVipGuan = null;
        }
    }
}

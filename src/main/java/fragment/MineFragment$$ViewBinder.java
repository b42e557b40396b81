/*
 * Fills a MineFragment's view fields from an inflated view hierarchy and returns an object that
 * clears them again. bind looks up each view by its resource id through the Finder, casts it to
 * the field's declared type and stores it on the target. It then returns an InnerUnbinder holding
 * the same target. Calling unbind on that object nulls the same 27 fields in the same order, so
 * the fragment stops holding views once its layout is torn down. Each unbinder can be used only
 * once.
 */
package fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.selnolin.pingtaihui.R;

/**
 * Accepts MineFragment or any subclass, so every field assignment in bind and unbind is
 * type-checked against the fragment's declared fields.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup but is returned only after every view has been
    // found. If a lookup throws, the caller never receives it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field from the description string when
    // the id is absent from source, so a layout missing any of these ids stops binding instead of
    // leaving a null field. castView then checks the view against the field's type; for example,
    // tv_mine_collectnum must be a TextView.
    view = finder.findRequiredView(source, R.id.tv_mine_collectnum, "field 'tvMineCollectnum'");
    target.tvMineCollectnum = finder.castView(view, R.id.tv_mine_collectnum, "field 'tvMineCollectnum'");
    view = finder.findRequiredView(source, R.id.tv_mine_business, "field 'tvMineBusiness'");
    target.tvMineBusiness = finder.castView(view, R.id.tv_mine_business, "field 'tvMineBusiness'");
    view = finder.findRequiredView(source, R.id.tv_mine_account, "field 'tvMineAccount'");
    target.tvMineAccount = finder.castView(view, R.id.tv_mine_account, "field 'tvMineAccount'");
    view = finder.findRequiredView(source, R.id.tv_mine_vip, "field 'tvMineVip'");
    target.tvMineVip = finder.castView(view, R.id.tv_mine_vip, "field 'tvMineVip'");
    view = finder.findRequiredView(source, R.id.tv_mine_register, "field 'tvMineRegister'");
    target.tvMineRegister = finder.castView(view, R.id.tv_mine_register, "field 'tvMineRegister'");
    view = finder.findRequiredView(source, R.id.li_mine_company, "field 'liMineCompany'");
    target.liMineCompany = finder.castView(view, R.id.li_mine_company, "field 'liMineCompany'");
    view = finder.findRequiredView(source, R.id.li_mine_influence, "field 'liMineInfluence'");
    target.liMineInfluence = finder.castView(view, R.id.li_mine_influence, "field 'liMineInfluence'");
    view = finder.findRequiredView(source, R.id.li_mine_yaoqing, "field 'liMineYaoqing'");
    target.liMineYaoqing = finder.castView(view, R.id.li_mine_yaoqing, "field 'liMineYaoqing'");
    view = finder.findRequiredView(source, R.id.li_mine_set, "field 'liMineSet'");
    target.liMineSet = finder.castView(view, R.id.li_mine_set, "field 'liMineSet'");
    view = finder.findRequiredView(source, R.id.li_mine_visitor, "field 'liMineVisitor'");
    target.liMineVisitor = finder.castView(view, R.id.li_mine_visitor, "field 'liMineVisitor'");
    view = finder.findRequiredView(source, R.id.li_mine_collect, "field 'liMineCollect'");
    target.liMineCollect = finder.castView(view, R.id.li_mine_collect, "field 'liMineCollect'");
    view = finder.findRequiredView(source, R.id.imv_mine_pic, "field 'imvMinePic'");
    target.imvMinePic = finder.castView(view, R.id.imv_mine_pic, "field 'imvMinePic'");
    view = finder.findRequiredView(source, R.id.imv_mine_guan, "field 'imvMineGuan'");
    target.imvMineGuan = finder.castView(view, R.id.imv_mine_guan, "field 'imvMineGuan'");
    view = finder.findRequiredView(source, R.id.tv_mine_name, "field 'tvMineName'");
    target.tvMineName = finder.castView(view, R.id.tv_mine_name, "field 'tvMineName'");
    view = finder.findRequiredView(source, R.id.tv_mine_job, "field 'tvMineJob'");
    target.tvMineJob = finder.castView(view, R.id.tv_mine_job, "field 'tvMineJob'");
    view = finder.findRequiredView(source, R.id.tv_mine_influencenum, "field 'tvMineInfluencenum'");
    target.tvMineInfluencenum = finder.castView(view, R.id.tv_mine_influencenum, "field 'tvMineInfluencenum'");
    view = finder.findRequiredView(source, R.id.tv_mine_mark, "field 'tvMineMark'");
    target.tvMineMark = finder.castView(view, R.id.tv_mine_mark, "field 'tvMineMark'");
    view = finder.findRequiredView(source, R.id.li_mine_per, "field 'liMinePer'");
    target.liMinePer = finder.castView(view, R.id.li_mine_per, "field 'liMinePer'");
    view = finder.findRequiredView(source, R.id.imv_mine_erweima, "field 'imvMineErweima'");
    target.imvMineErweima = finder.castView(view, R.id.imv_mine_erweima, "field 'imvMineErweima'");
    view = finder.findRequiredView(source, R.id.tv_mine_frinum, "field 'tvMineFrinum'");
    target.tvMineFrinum = finder.castView(view, R.id.tv_mine_frinum, "field 'tvMineFrinum'");
    view = finder.findRequiredView(source, R.id.tv_mine_comenum, "field 'tvMineComenum'");
    target.tvMineComenum = finder.castView(view, R.id.tv_mine_comenum, "field 'tvMineComenum'");
    view = finder.findRequiredView(source, R.id.imv_auth, "field 'imvAuth'");
    target.imvAuth = finder.castView(view, R.id.imv_auth, "field 'imvAuth'");
    view = finder.findRequiredView(source, R.id.tv_mine_frired, "field 'tvMineFrired'");
    target.tvMineFrired = finder.castView(view, R.id.tv_mine_frired, "field 'tvMineFrired'");
    view = finder.findRequiredView(source, R.id.tv_mine_getinfluence, "field 'tvMineGetinfluence'");
    target.tvMineGetinfluence = finder.castView(view, R.id.tv_mine_getinfluence, "field 'tvMineGetinfluence'");
    view = finder.findRequiredView(source, R.id.li_mine_fri, "field 'liMineFri'");
    target.liMineFri = finder.castView(view, R.id.li_mine_fri, "field 'liMineFri'");
    // The refresh container is bound like the plain views. MineFragment stops its spinner from the
    // network callbacks.
    view = finder.findRequiredView(source, R.id.swipe_refreshmine, "field 'swipeRefreshmine'");
    target.swipeRefreshmine = finder.castView(view, R.id.swipe_refreshmine, "field 'swipeRefreshmine'");
    view = finder.findRequiredView(source, R.id.li_mine_erweima, "field 'liMineErweima'");
    target.liMineErweima = finder.castView(view, R.id.li_mine_erweima, "field 'liMineErweima'");
    // All 27 fields are set at this point. The fragment keeps the returned unbinder so it can
    // clear them later.
    return unbinder;
  }

  /**
   * Protected, so a subclass of this binder can override it to return an InnerUnbinder subclass.
   * bind uses whatever it returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }


  /**
   * Holds the bound fragment until unbind is called. The target field also records whether
   * clearing has already happened.
   */
  protected static class InnerUnbinder<T extends MineFragment> implements Unbinder {
    /**
     * Non-null between bind and unbind, and null afterwards.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target null and throws IllegalStateException instead of
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference after clearing means this unbinder no longer keeps the fragment
      // reachable, and it makes the check above fire on any repeat call.
      target = null;
    }

    /**
     * Overridable hook that does the actual clearing. It takes the target as a parameter because
     * the final unbind nulls the field right after this returns. Every field assigned in bind is
     * reset here, so code that reads these fields after onDestroyView sees null.
     */
    protected void unbind(T target) {
      target.tvMineCollectnum = null;
      target.tvMineBusiness = null;
      target.tvMineAccount = null;
      target.tvMineVip = null;
      target.tvMineRegister = null;
      target.liMineCompany = null;
      target.liMineInfluence = null;
      target.liMineYaoqing = null;
      target.liMineSet = null;
      target.liMineVisitor = null;
      target.liMineCollect = null;
      target.imvMinePic = null;
      target.imvMineGuan = null;
      target.tvMineName = null;
      target.tvMineJob = null;
      target.tvMineInfluencenum = null;
      target.tvMineMark = null;
      target.liMinePer = null;
      target.imvMineErweima = null;
      target.tvMineFrinum = null;
      target.tvMineComenum = null;
      target.imvAuth = null;
      target.tvMineFrired = null;
      target.tvMineGetinfluence = null;
      target.liMineFri = null;
      target.swipeRefreshmine = null;
      target.liMineErweima = null;
    }
  }
}

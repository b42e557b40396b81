/*
 * Binds the four company text fields and the licence image into the activity. Both the licence
 * image and the title-right button forward clicks to the single onViewClicked(View) method, which
 * tells them apart by view id. The unbinder nulls the fields and removes both listeners.
 */
package com.selnolin.pingtaihui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class EnterpriseCertificationActivity$$ViewBinder<T extends com.selnolin.pingtaihui.EnterpriseCertificationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_companyname, "field 'etCompanyname'");
    target.etCompanyname = finder.castView(view, R.id.et_companyname, "field 'etCompanyname'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    view = finder.findRequiredView(source, R.id.et_person, "field 'etPerson'");
    target.etPerson = finder.castView(view, R.id.et_person, "field 'etPerson'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'etNumber'");
    target.etNumber = finder.castView(view, R.id.et_number, "field 'etNumber'");
    view = finder.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'onViewClicked'");
    target.ivPic = finder.castView(view, R.id.iv_pic, "field 'ivPic'");
    // Kept on the unbinder because the title button has no activity field, and the image field is
    // nulled during unbind; these references are what unbind uses to remove the listeners.
    unbinder.ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view through, so the activity's switch on its id decides between
        // picking an image and submitting.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title_right, "method 'onViewClicked'");
    unbinder.tvTitleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.selnolin.pingtaihui.EnterpriseCertificationActivity> implements Unbinder {
    private T target;

    View ivPicView;
    View tvTitleRightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.etCompanyname = null;
      target.etAddress = null;
      target.etPerson = null;
      target.etNumber = null;
      // Each listener is removed before the matching field is cleared, so no click can reach the
      // target afterward.
      ivPicView.setOnClickListener(null);
      target.ivPic = null;
      tvTitleRightView.setOnClickListener(null);
    }
  }
}

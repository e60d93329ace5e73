/*
 * Binds the views of a DownUrlsDialog's layout to its fields and routes clicks on four of them to
 * its onViewClicked. The constructor looks up each view by resource id under a root view and casts
 * it to the field's type. For each clickable view it keeps a private reference, so unbind can
 * later detach that view's listener. The recycler and the storage text are bound without a
 * listener. unbind may run only once, after binding, and it nulls both the dialog's fields and the
 * kept views.
 */
package cao.hs.pandamovie.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class DownUrlsDialog_ViewBinding implements Unbinder {
  private DownUrlsDialog target;

  private View view2131362412;

  private View view2131362398;

  private View view2131361986;

  private View view2131362093;

  /**
   * Uses the window's decor view as the lookup root, so the dialog's content must already be set.
   */
  @UiThread
  public DownUrlsDialog_ViewBinding(DownUrlsDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownUrlsDialog_ViewBinding(final DownUrlsDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the string only names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'tvTitle' and method 'onViewClicked'");
    target.tvTitle = Utils.castView(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view2131362412 = view;
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // pending, so a fast double tap calls onViewClicked once. Every listener passes the clicked
    // view, which lets the dialog switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view2131362398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    view2131361986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.storageInfo = Utils.findRequiredViewAsType(source, R.id.storage_info, "field 'storageInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goloadlist, "field 'llGoloadlist' and method 'onViewClicked'");
    target.llGoloadlist = Utils.castView(view, R.id.ll_goloadlist, "field 'llGoloadlist'", LinearLayout.class);
    view2131362093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownUrlsDialog target = this.target;
    // A second call fails fast instead of touching the fields of a dialog that may have been bound
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvSelectAll = null;
    target.recyler = null;
    target.imgClose = null;
    target.storageInfo = null;
    target.llGoloadlist = null;

    // Removing each listener breaks the reference that the anonymous listener holds to the dialog
    // through the captured target.
    view2131362412.setOnClickListener(null);
    view2131362412 = null;
    view2131362398.setOnClickListener(null);
    view2131362398 = null;
    view2131361986.setOnClickListener(null);
    view2131361986 = null;
    view2131362093.setOnClickListener(null);
    view2131362093 = null;
  }
}

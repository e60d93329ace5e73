/*
 * Binds DownUrlsFragment's title, select-all and grid views from its inflated layout and sends
 * clicks on select-all to onViewClicked. Binding fails if a required view is missing or has the
 * wrong type. unbind undoes each step and throws if it is called a second time.
 */
package cao.hs.pandamovie.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class DownUrlsFragment_ViewBinding implements Unbinder {
  private DownUrlsFragment target;

  /**
   * Kept so that unbind can remove the listener installed below.
   */
  private View view2131362398;

  @UiThread
  public DownUrlsFragment_ViewBinding(final DownUrlsFragment target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'tvSelectAll' and method 'onViewClicked'");
    target.tvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view2131362398 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before onViewClicked is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownUrlsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvSelectAll = null;
    target.recyler = null;

    // Removing the listener drops the view's reference to the anonymous class, which holds the
    // fragment.
    view2131362398.setOnClickListener(null);
    view2131362398 = null;
  }
}

/*
 * Butter Knife binding for PianKuChildFragment. The constructor finds recyler and refreshLayout in
 * the given view and throws if either is missing. unbind nulls both fields again.
 */
package cao.hs.pandamovie.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PianKuChildFragment_ViewBinding implements Unbinder {
  private PianKuChildFragment target;

  @UiThread
  public PianKuChildFragment_ViewBinding(PianKuChildFragment target, View source) {
    this.target = target;

    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PianKuChildFragment target = this.target;
    // Calling unbind a second time throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyler = null;
    target.refreshLayout = null;
  }
}

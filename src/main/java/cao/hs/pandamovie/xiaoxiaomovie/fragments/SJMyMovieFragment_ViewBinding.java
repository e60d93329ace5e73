/*
 * Assigns SJMyMovieFragment's recycler, header and refresh layout from the given view at
 * construction, on the UI thread. unbind nulls them and also drops the fragment reference. The
 * binding order has no effect, and the fragment must not use these fields after unbind.
 */
package cao.hs.pandamovie.xiaoxiaomovie.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SJMyMovieFragment_ViewBinding implements Unbinder {
  private SJMyMovieFragment target;

  @UiThread
  public SJMyMovieFragment_ViewBinding(SJMyMovieFragment target, View source) {
    this.target = target;

    // If any of the three ids is missing from the view, or belongs to a view of another class,
    // construction fails.
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMyMovieFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyler = null;
    target.header = null;
    target.refreshLayout = null;
  }
}

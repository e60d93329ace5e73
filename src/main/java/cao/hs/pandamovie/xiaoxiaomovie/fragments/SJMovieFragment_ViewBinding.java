/*
 * Binds SJMovieFragment's list, refresh layout and header from its inflated view by id, and later
 * clears them. The constructor runs on the UI thread with a view that holds all three ids. unbind
 * nulls each field and drops the fragment reference, so a later unbind throws.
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

public class SJMovieFragment_ViewBinding implements Unbinder {
  private SJMovieFragment target;

  @UiThread
  public SJMovieFragment_ViewBinding(SJMovieFragment target, View source) {
    this.target = target;

    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MaterialHeader.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMovieFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyler = null;
    target.refreshLayout = null;
    target.header = null;
  }
}

/*
 * Connects SJMovieCardListActivity's annotated view fields to views under a root view, and routes
 * clicks on the close and style buttons to its onViewClicked. Each lookup requires the id to exist
 * with the expected type. unbind clears the fields and the two listeners and may run only once.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SJMovieCardListActivity_ViewBinding implements Unbinder {
  private SJMovieCardListActivity target;

  private View imgcloseView;
  private View imgstyleView;

  @UiThread
  public SJMovieCardListActivity_ViewBinding(SJMovieCardListActivity target) {
    // The decor view is the root, so this only finds the views after the activity's
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJMovieCardListActivity_ViewBinding(final SJMovieCardListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onViewClicked'");
    target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
    imgcloseView = view;
    // The debouncing listener drops a click that comes in before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgstyle, "field 'imgstyle' and method 'onViewClicked'");
    target.imgstyle = Utils.castView(view, R.id.imgstyle, "field 'imgstyle'", ImageView.class);
    imgstyleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the refresh layout, title and recycler are bound without a click handler.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMovieCardListActivity target = this.target;
    // A second unbind throws, since target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgclose = null;
    target.title = null;
    target.recyler = null;
    target.imgstyle = null;
    target.refreshLayout = null;

    // Removing the listeners keeps the views from holding on to the activity after unbind.
    imgcloseView.setOnClickListener(null);
    imgcloseView = null;
    imgstyleView.setOnClickListener(null);
    imgstyleView = null;
  }
}

/*
 * Binds FilterActivity's views: the constructor looks up each required view in a source view,
 * stores it in the activity's field, and hooks the close and search views to the activity's
 * onViewClicked. unbind reverses this by nulling those fields and removing the two click
 * listeners, so it needs a completed constructor and may run only once.
 */
package cao.hs.pandamovie.activitys;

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

public class FilterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses the null value to detect a second call.
   */
  private FilterActivity target;

  private View view7f080082;

  private View view7f080087;

  @UiThread
  public FilterActivity_ViewBinding(FilterActivity target) {
    // Without an explicit source, lookups run against the window's decor view, so the layout must
    // already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FilterActivity_ViewBinding(final FilterActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing, naming the field and method in the message;
    // the view is kept in a field so unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onViewClicked'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    view7f080082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one step and need no stored reference.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_search, "field 'img_search' and method 'onViewClicked'");
    target.img_search = Utils.castView(view, R.id.img_search, "field 'img_search'", ImageView.class);
    view7f080087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.filter_tips = Utils.findRequiredViewAsType(source, R.id.filter_tips, "field 'filter_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_close = null;
    target.tv_title = null;
    target.img_search = null;
    target.recyler = null;
    target.refreshLayout = null;
    target.filter_tips = null;

    view7f080082.setOnClickListener(null);
    view7f080082 = null;
    view7f080087.setOnClickListener(null);
    view7f080087 = null;
  }
}

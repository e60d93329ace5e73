/*
 * Binds SJArticleListActivity's close button, title, list and refresh layout by id, and clears
 * them again on unbind. Only the close image gets a click listener, which calls onImgcloseClicked;
 * the other three views are plain field assignments.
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

public class SJArticleListActivity_ViewBinding implements Unbinder {
  private SJArticleListActivity target;

  private View imgcloseView;

  @UiThread
  public SJArticleListActivity_ViewBinding(SJArticleListActivity target) {
    // Searches from the window's decor view, so it must run after setContentView, as onCreate
    // does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJArticleListActivity_ViewBinding(final SJArticleListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with this description rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onImgcloseClicked'");
    target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
    imgcloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgcloseClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJArticleListActivity target = this.target;
    // A second unbind throws this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgclose = null;
    target.title = null;
    target.recyler = null;
    target.refreshLayout = null;

    // The click listener holds the activity directly, so removing it lets the activity go.
    imgcloseView.setOnClickListener(null);
    imgcloseView = null;
  }
}

/*
 * Looks up the four views of SJMyLikeArticleListActivity from its layout into its fields and sends
 * clicks on the close image to onImgcloseClicked. unbind clears those fields and the click
 * listener, and may run once per binding.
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

public class SJMyLikeArticleListActivity_ViewBinding implements Unbinder {
  private SJMyLikeArticleListActivity target;

  private View imgcloseView;

  @UiThread
  public SJMyLikeArticleListActivity_ViewBinding(SJMyLikeArticleListActivity target) {
    // Uses the window's decor view as the search root, so setContentView must come before binding,
    // as it does in the activity's onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJMyLikeArticleListActivity_ViewBinding(final SJMyLikeArticleListActivity target,
      View source) {
    this.target = target;

    View view;
    // Kept untyped as well as cast, so imgcloseView still holds the view whose listener unbind
    // must detach.
    view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onImgcloseClicked'");
    target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
    imgcloseView = view;
    // Debounced, so a burst of taps triggers only one finish call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgcloseClicked();
      }
    });
    // These lookups throw if an id is missing from the layout or its view has a different type,
    // naming the field in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMyLikeArticleListActivity target = this.target;
    // A repeat unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgclose = null;
    target.title = null;
    target.recyler = null;
    target.refreshLayout = null;

    // Removes the anonymous listener, which still refers to the activity through target.
    imgcloseView.setOnClickListener(null);
    imgcloseView = null;
  }
}

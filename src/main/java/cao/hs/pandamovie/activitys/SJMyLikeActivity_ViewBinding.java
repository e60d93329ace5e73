/*
 * Binds SJMyLikeActivity's close button, list and clear text to its fields, sending clicks from
 * both buttons to the single onViewClicked, which tells them apart by view id.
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

public class SJMyLikeActivity_ViewBinding implements Unbinder {
  private SJMyLikeActivity target;

  private View imgCloseView;

  private View tvClearView;

  @UiThread
  public SJMyLikeActivity_ViewBinding(SJMyLikeActivity target) {
    // Lookups run against the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJMyLikeActivity_ViewBinding(final SJMyLikeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    // The same view local is reused, so the clear button's view is kept in tvClearView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onViewClicked'");
    target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
    tvClearView = view;
    // Debounced, so repeat clicks are ignored until the current clear has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMyLikeActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.recyler = null;
    target.tv_clear = null;

    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    // Both click listeners are detached so neither view still points at the activity.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
  }
}

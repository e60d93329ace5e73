/*
 * Connects SJSortActivity's view fields to views found by id inside a root view, and routes clicks
 * on the close and all-articles views to the activity's onViewClicked. The lookups are required: a
 * missing id or a view of the wrong type makes construction fail. When only the activity is given,
 * the window's decor view serves as the root. unbind reverses the work by clearing fields and
 * listeners.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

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

public class SJSortActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private SJSortActivity target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View imgcloseView;

  /**
   * Like imgcloseView, kept so unbind can detach its listener.
   */
  private View btnallarticlesView;

  @UiThread
  public SJSortActivity_ViewBinding(SJSortActivity target) {
    // Uses the whole window as the search root, so views anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJSortActivity_ViewBinding(final SJSortActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onViewClicked'");
    target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
    imgcloseView = view;
    // The debouncing listener suppresses rapid repeated taps before they are forwarded to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.mSuspensionBar = Utils.findRequiredViewAsType(source, R.id.mSuspensionBar, "field 'mSuspensionBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnallarticles, "field 'btnallarticles' and method 'onViewClicked'");
    target.btnallarticles = Utils.castView(view, R.id.btnallarticles, "field 'btnallarticles'", TextView.class);
    btnallarticlesView = view;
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
    SJSortActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgclose = null;
    target.title = null;
    target.recyler = null;
    target.subtitle = null;
    target.mSuspensionBar = null;
    target.btnallarticles = null;

    // The anonymous listeners capture target, so removing them drops the last references from
    // these views back to the activity.
    imgcloseView.setOnClickListener(null);
    imgcloseView = null;
    btnallarticlesView.setOnClickListener(null);
    btnallarticlesView = null;
  }
}

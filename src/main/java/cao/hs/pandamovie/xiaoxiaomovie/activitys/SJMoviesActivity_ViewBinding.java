/*
 * Connects SJMoviesActivity's three view fields to its layout and routes clicks on the close image
 * to onImgcloseClicked. unbind reverses this and may be called only once per binding.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SJMoviesActivity_ViewBinding implements Unbinder {
  private SJMoviesActivity target;

  private View imgcloseView;

  @UiThread
  public SJMoviesActivity_ViewBinding(SJMoviesActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set,
    // as onCreate does before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJMoviesActivity_ViewBinding(final SJMoviesActivity target, View source) {
    this.target = target;

    View view;
    target.mgicindicator = Utils.findRequiredViewAsType(source, R.id.mgicindicator, "field 'mgicindicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // Found untyped first because the same view is cast into the field and also kept in
    // imgcloseView, so unbind can later remove its listener.
    view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onImgcloseClicked'");
    target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
    imgcloseView = view;
    // The debouncing listener ignores rapid repeat clicks, so finish is not triggered twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgcloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMoviesActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mgicindicator = null;
    target.viewpager = null;
    target.imgclose = null;

    imgcloseView.setOnClickListener(null);
    imgcloseView = null;
  }
}

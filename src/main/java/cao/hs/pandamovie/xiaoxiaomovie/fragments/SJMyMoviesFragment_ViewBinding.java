/*
 * Connects SJMyMoviesFragment's imgstyle, mgicindicator and viewpager fields to views in its
 * layout, and sends clicks on the style icon to onImgstyleClicked. unbind later undoes all of
 * this.
 */
package cao.hs.pandamovie.xiaoxiaomovie.fragments;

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

public class SJMyMoviesFragment_ViewBinding implements Unbinder {
  private SJMyMoviesFragment target;

  private View imgstyleClickTarget;

  @UiThread
  public SJMyMoviesFragment_ViewBinding(final SJMyMoviesFragment target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the layout has no view with that id.
    view = Utils.findRequiredView(source, R.id.imgstyle, "field 'imgstyle' and method 'onImgstyleClicked'");
    target.imgstyle = Utils.castView(view, R.id.imgstyle, "field 'imgstyle'", ImageView.class);
    imgstyleClickTarget = view;
    // The debouncing listener drops rapid repeat clicks, so one tap cannot flip the style twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgstyleClicked();
      }
    });
    target.mgicindicator = Utils.findRequiredViewAsType(source, R.id.mgicindicator, "field 'mgicindicator'", MagicIndicator.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMyMoviesFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgstyle = null;
    target.mgicindicator = null;
    target.viewpager = null;

    // Removing the listener releases the view's hold on the fragment through the click callback.
    imgstyleClickTarget.setOnClickListener(null);
    imgstyleClickTarget = null;
  }
}

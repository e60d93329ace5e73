/*
 * Connects PianKuFragment to its inflated layout: the constructor looks up the indicator, the
 * pager and the filter row by id, assigns them to the fragment's fields, and routes filter-row
 * clicks to onLlFilterClicked through a debouncing listener. unbind reverses this by nulling the
 * fields and removing the click listener.
 */
package cao.hs.pandamovie.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class PianKuFragment_ViewBinding implements Unbinder {
  private PianKuFragment target;

  private View view2131362092;

  @UiThread
  public PianKuFragment_ViewBinding(final PianKuFragment target, View source) {
    this.target = target;

    View view;
    target.mgic_Indicator = Utils.findRequiredViewAsType(source, R.id.mgic_indicator, "field 'mgic_Indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // One lookup serves both the field and the click binding; the required-view helpers throw if
    // the id is missing or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.ll_filter, "field 'llFilter' and method 'onLlFilterClicked'");
    target.llFilter = Utils.castView(view, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
    view2131362092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLlFilterClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PianKuFragment target = this.target;
    // A second unbind throws, since the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mgic_Indicator = null;
    target.viewPager = null;
    target.llFilter = null;

    view2131362092.setOnClickListener(null);
    view2131362092 = null;
  }
}

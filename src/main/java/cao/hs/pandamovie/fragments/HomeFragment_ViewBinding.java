/*
 * Connects HomeFragment's @BindView fields and its @OnClick handler to the views in a given root.
 * The constructor finds each view by id, casts it, stores it on the fragment and, for the four
 * clickable views, sets a DebouncingOnClickListener that forwards to onViewClicked. unbind undoes
 * this: it nulls the fragment's fields, clears each listener and drops its own references. It can
 * run only once, and a second call throws IllegalStateException.
 */
package cao.hs.pandamovie.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled. It is set to null by unbind, which is how a repeated unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * view2131362112, view2131362101, view2131362100 and view2131362001 keep the ll_search,
   * ll_group_nav_left, ll_group_nav_filter and img_lookhistory views, so unbind can remove their
   * listeners.
   */
  private View view2131362112;

  private View view2131362101;

  private View view2131362100;

  private View view2131362001;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id or the view has another type; the quoted text
    // names the field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.mgicIndicator = Utils.findRequiredViewAsType(source, R.id.mgic_indicator, "field 'mgicIndicator'", MagicIndicator.class);
    target.bgTopImg = Utils.findRequiredViewAsType(source, R.id.bg_top_img, "field 'bgTopImg'", ImageView.class);
    target.homeMainTopbg = Utils.findRequiredViewAsType(source, R.id.home_main_topbg, "field 'homeMainTopbg'", RelativeLayout.class);
    // Views that also take a click are looked up once as a plain View and then cast, so one lookup
    // serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    view2131362112 = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession before calling
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_nav_left, "field 'll_group_nav_left' and method 'onViewClicked'");
    target.ll_group_nav_left = Utils.castView(view, R.id.ll_group_nav_left, "field 'll_group_nav_left'", LinearLayout.class);
    view2131362101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_group_nav_filter, "field 'll_group_nav_filter' and method 'onViewClicked'");
    target.ll_group_nav_filter = Utils.castView(view, R.id.ll_group_nav_filter, "field 'll_group_nav_filter'", LinearLayout.class);
    view2131362100 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_lookhistory, "field 'img_lookhistory' and method 'onViewClicked'");
    target.img_lookhistory = Utils.castView(view, R.id.img_lookhistory, "field 'img_lookhistory'", ImageView.class);
    view2131362001 = view;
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
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above throws on any later call.
    this.target = null;

    target.viewPager = null;
    target.mgicIndicator = null;
    target.bgTopImg = null;
    target.homeMainTopbg = null;
    target.llSearch = null;
    target.ll_group_nav_left = null;
    target.ll_group_nav_filter = null;
    target.img_lookhistory = null;

    // Listeners are removed so these views no longer hold a reference to the fragment.
    view2131362112.setOnClickListener(null);
    view2131362112 = null;
    view2131362101.setOnClickListener(null);
    view2131362101 = null;
    view2131362100.setOnClickListener(null);
    view2131362100 = null;
    view2131362001.setOnClickListener(null);
    view2131362001 = null;
  }
}

/*
 * Connects SearchActivity's annotated view fields to views in the layout and routes clicks on four
 * of them to onViewClicked. The constructor looks up each required view by id and assigns it to
 * the target field. For the clear-history, close, delete and search views it also keeps the view
 * in its own field and attaches a click listener. unbind reverses this: it nulls every target
 * field, detaches the four listeners and drops the stored views, and it may run only once per
 * binder.
 */
package cao.hs.pandamovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View view7f0901cc;

  private View view7f090153;

  private View view7f090116;

  private View view7f090306;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // With no explicit source view, the window's decor view is searched, so every id must exist in
    // the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error message.
    target.mgicIndicator = Utils.findRequiredViewAsType(source, R.id.mgic_indicator, "field 'mgicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_clear_history, "field 'llClearHistory' and method 'onViewClicked'");
    target.llClearHistory = Utils.castView(view, R.id.ll_clear_history, "field 'llClearHistory'", LinearLayout.class);
    // The view is kept in view7f0901cc so unbind can remove the listener attached next.
    view7f0901cc = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the clicked view on;
    // onViewClicked tells the four sources apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGroupHistory = Utils.findRequiredViewAsType(source, R.id.ll_group_history, "field 'llGroupHistory'", LinearLayout.class);
    target.activityRecyclerView = Utils.findRequiredViewAsType(source, R.id.activity_recycler_view, "field 'activityRecyclerView'", CoordinatorLayout.class);
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.historyTitle = Utils.findRequiredViewAsType(source, R.id.history_title, "field 'historyTitle'", LinearLayout.class);
    target.etSerach = Utils.findRequiredViewAsType(source, R.id.et_serach, "field 'etSerach'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_input_del, "field 'imgInputDel' and method 'onViewClicked'");
    target.imgInputDel = Utils.castView(view, R.id.img_input_del, "field 'imgInputDel'", ImageView.class);
    view7f090116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view7f090306 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recylerSearchHistory = Utils.findRequiredViewAsType(source, R.id.recyler_search_history, "field 'recylerSearchHistory'", RecyclerView.class);
    target.recylerSearchResult = Utils.findRequiredViewAsType(source, R.id.recyler_search_result, "field 'recylerSearchResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // A second call finds target already null and throws, instead of detaching the listeners
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mgicIndicator = null;
    target.viewPager = null;
    target.llClearHistory = null;
    target.llGroupHistory = null;
    target.activityRecyclerView = null;
    target.imgClose = null;
    target.llSearch = null;
    target.historyTitle = null;
    target.etSerach = null;
    target.imgInputDel = null;
    target.tvSearch = null;
    target.recylerSearchHistory = null;
    target.recylerSearchResult = null;

    // Each listener captures target, so detaching them means the views no longer reference the
    // activity.
    view7f0901cc.setOnClickListener(null);
    view7f0901cc = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f090116.setOnClickListener(null);
    view7f090116 = null;
    view7f090306.setOnClickListener(null);
    view7f090306 = null;
  }
}

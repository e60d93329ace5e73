/*
 * ButterKnife view binder for ZhuanTiFragment. The constructor looks up each annotated view in the
 * inflated source by ID, throwing if one is missing or of the wrong type, and assigns it to the
 * fragment's field. It also wires a debounced click on the search bar to onLl_sarchClicked. unbind
 * reverses all of this and can run only once.
 */
package cao.hs.pandamovie.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZhuanTiFragment_ViewBinding implements Unbinder {
  private ZhuanTiFragment target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View viewLlSearch;

  @UiThread
  public ZhuanTiFragment_ViewBinding(final ZhuanTiFragment target, View source) {
    this.target = target;

    View view;
    target.tv_search_hide = Utils.findRequiredViewAsType(source, R.id.tv_search_hide, "field 'tv_search_hide'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_search, "field 'll_sarch' and method 'onLl_sarchClicked'");
    target.ll_sarch = Utils.castView(view, R.id.ll_search, "field 'll_sarch'", LinearLayout.class);
    viewLlSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onLl_sarchClicked();
      }
    });
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ZhuanTiFragment target = this.target;
    // A second unbind throws, because target is cleared before the fields are nulled; the nulled
    // fields let the fragment's later callbacks tell that its views are gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_search_hide = null;
    target.ll_sarch = null;
    target.recyler = null;
    target.refreshLayout = null;

    viewLlSearch.setOnClickListener(null);
    viewLlSearch = null;
  }
}

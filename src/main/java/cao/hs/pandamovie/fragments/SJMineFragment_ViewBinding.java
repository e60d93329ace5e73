/*
 * Connects SJMineFragment to its layout for ButterKnife. ButterKnife.bind finds this class by name
 * and calls its constructor with the inflated view. The constructor assigns every annotated field,
 * failing if a view is missing or of the wrong type. For the six entries it also installs a click
 * listener that forwards to onViewClicked. unbind reverses all of this exactly once, clearing the
 * fields and listeners so the destroyed view isn't kept alive.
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
import cao.hs.pandamovie.widget.myview.CircleImageView;

public class SJMineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees null and throws.
   */
  private SJMineFragment target;

  /**
   * The six clickable views are held here so unbind can remove their listeners after the
   * fragment's fields are cleared.
   */
  private View collectView;
  private View historyView;
  private View aboutMeView;
  private View shareView;
  private View qqQunView;
  private View versionCheckView;

  @UiThread
  public SJMineFragment_ViewBinding(SJMineFragment target, View view) {
    this.target = target;

    View clickable;
    // findRequired… throws if the id is absent from the layout, naming the field in the message,
    // so a layout change fails at bind time instead of later.
    target.img_userheader = Utils.findRequiredViewAsType(view, R.id.img_userheader, "field 'img_userheader'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    // The message names both the field and the method, because this view feeds both.
    clickable = Utils.findRequiredView(view, R.id.ll_collect, "field 'll_collect' and method 'onViewClicked'");
    target.ll_collect = Utils.castView(clickable, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    collectView = clickable;
    // The debouncing listener drops a second tap made before the first one's handling frame ends,
    // so a double tap doesn't open two screens.
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.ll_history, "field 'll_history' and method 'onViewClicked'");
    target.ll_history = Utils.castView(clickable, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    historyView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.history_recyler = Utils.findRequiredViewAsType(view, R.id.history_recyler, "field 'history_recyler'", RecyclerView.class);
    clickable = Utils.findRequiredView(view, R.id.ll_aboutme, "field 'll_aboutme' and method 'onViewClicked'");
    target.ll_aboutme = Utils.castView(clickable, R.id.ll_aboutme, "field 'll_aboutme'", LinearLayout.class);
    aboutMeView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.ll_share, "field 'll_share' and method 'onViewClicked'");
    target.ll_share = Utils.castView(clickable, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    shareView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field ll_qq_quan is bound to the id ll_qq_qun; the message uses the field's name.
    clickable = Utils.findRequiredView(view, R.id.ll_qq_qun, "field 'll_qq_quan' and method 'onViewClicked'");
    target.ll_qq_quan = Utils.castView(clickable, R.id.ll_qq_qun, "field 'll_qq_quan'", LinearLayout.class);
    qqQunView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    clickable = Utils.findRequiredView(view, R.id.ll_version_check, "field 'llVersionCheck' and method 'onViewClicked'");
    target.llVersionCheck = Utils.castView(clickable, R.id.ll_version_check, "field 'llVersionCheck'", LinearLayout.class);
    versionCheckView = clickable;
    clickable.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMineFragment target = this.target;
    // Guards against a double unbind, which would otherwise null fields the next binding may
    // already have set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields releases the old view hierarchy even while the fragment
    // instance lives on.
    target.img_userheader = null;
    target.tv_user_name = null;
    target.ll_collect = null;
    target.ll_history = null;
    target.history_recyler = null;
    target.ll_aboutme = null;
    target.ll_share = null;
    target.ll_qq_quan = null;
    target.llVersionCheck = null;
    target.tvVersion = null;

    // Listeners hold the fragment through target, so removing them breaks that reference from the
    // views.
    collectView.setOnClickListener(null);
    collectView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    aboutMeView.setOnClickListener(null);
    aboutMeView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    qqQunView.setOnClickListener(null);
    qqQunView = null;
    versionCheckView.setOnClickListener(null);
    versionCheckView = null;
  }
}

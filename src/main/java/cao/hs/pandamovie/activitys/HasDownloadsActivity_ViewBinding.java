/*
 * Connects HasDownloadsActivity's fields to the views in its layout. Clicks on the edit label,
 * close icon, delete bar, select-all row and cache-more button all go to the single onViewClicked
 * method, which tells them apart by view id. The constructor fills the activity fields one lookup
 * at a time and keeps the five clickable views in its own fields. unbind nulls the ten activity
 * fields, then clears those five listeners so the views no longer hold the anonymous listeners
 * that reference the activity; it throws if called a second time.
 */
package cao.hs.pandamovie.activitys;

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

public class HasDownloadsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; its null state marks the bindings as released.
   */
  private HasDownloadsActivity target;

  private View view7f08008a;

  private View view7f080139;

  private View view7f080082;

  private View view7f0800ed;

  private View view7f0800f2;

  @UiThread
  public HasDownloadsActivity_ViewBinding(HasDownloadsActivity target) {
    // Uses the window's decor view as the search root, so setContentView must have run first, as
    // it does in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HasDownloadsActivity_ViewBinding(final HasDownloadsActivity target, View source) {
    this.target = target;

    View view;
    // root_noTask is declared as a plain View, so no cast is needed.
    target.root_noTask = Utils.findRequiredView(source, R.id.root_noTask, "field 'root_noTask'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_apps, "field 'listView'", RecyclerView.class);
    // A clickable view is looked up, cast to the field type, stored here for unbind, and given a
    // listener that forwards to onViewClicked; a missing id or wrong type throws with the field
    // name in the message.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    view7f08008a = view;
    // The debouncing listener drops a click that arrives before the previous one has finished
    // being dispatched on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onViewClicked'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    view7f080082 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    view7f0800ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgSelectAll = Utils.findRequiredViewAsType(source, R.id.img_select_all, "field 'imgSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onViewClicked'");
    target.llSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    view7f0800f2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomEditGroup = Utils.findRequiredViewAsType(source, R.id.ll_bottom_edit_group, "field 'llBottomEditGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cache_more, "field 'tvCacheMore' and method 'onViewClicked'");
    target.tvCacheMore = Utils.castView(view, R.id.tv_cache_more, "field 'tvCacheMore'", TextView.class);
    view7f080139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.storageInfo = Utils.findRequiredViewAsType(source, R.id.storage_info, "field 'storageInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HasDownloadsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that a repeat call fails at the check above instead of
    // touching released views.
    this.target = null;

    target.root_noTask = null;
    target.listView = null;
    target.tv_edit = null;
    target.img_close = null;
    target.llDelete = null;
    target.imgSelectAll = null;
    target.llSelectAll = null;
    target.llBottomEditGroup = null;
    target.tvCacheMore = null;
    target.storageInfo = null;

    // Removing the listeners breaks the link from each view to the activity held by the anonymous
    // listeners.
    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
    view7f080082.setOnClickListener(null);
    view7f080082 = null;
    view7f0800ed.setOnClickListener(null);
    view7f0800ed = null;
    view7f0800f2.setOnClickListener(null);
    view7f0800f2 = null;
    view7f080139.setOnClickListener(null);
    view7f080139 = null;
  }
}

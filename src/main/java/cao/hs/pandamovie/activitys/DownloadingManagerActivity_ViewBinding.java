/*
 * Binds DownloadingManagerActivity's annotated view fields and routes clicks on four of them to
 * its onViewClicked method. The constructor looks up each view by id under a root view and assigns
 * it to the activity field. It also keeps its own references to the clickable views. unbind
 * reverses this by nulling the activity fields and removing the click listeners, and a second call
 * throws.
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

public class DownloadingManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set to null by unbind, which is how a repeated unbind is detected.
   */
  private DownloadingManagerActivity target;

  /**
   * The clickable views are held here so unbind can detach their listeners after the target's
   * fields are nulled.
   */
  private View tvEditView;
  private View imgCloseView;
  private View llDeleteView;
  private View llSelectAllView;

  @UiThread
  public DownloadingManagerActivity_ViewBinding(DownloadingManagerActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadingManagerActivity_ViewBinding(final DownloadingManagerActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is not present under the
    // source, so a layout missing any of these ids cannot bind.
    target.root_noTask = Utils.findRequiredView(source, R.id.root_noTask, "field 'root_noTask'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_apps, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    tvEditView = view;
    // All four click listeners forward to the same onViewClicked, which tells them apart by view
    // id. The debouncing listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'img_close' and method 'onViewClicked'");
    target.img_close = Utils.castView(view, R.id.img_close, "field 'img_close'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'onViewClicked'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    llDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgSelectAll = Utils.findRequiredViewAsType(source, R.id.img_select_all, "field 'imgSelectAll'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onViewClicked'");
    target.llSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    llSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomEditGroup = Utils.findRequiredViewAsType(source, R.id.ll_bottom_edit_group, "field 'llBottomEditGroup'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingManagerActivity target = this.target;
    // Binding can be cleared only once; the target is nulled before the fields so a second call
    // hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_noTask = null;
    target.listView = null;
    target.tv_edit = null;
    target.img_close = null;
    target.tvTitile = null;
    target.llDelete = null;
    target.imgSelectAll = null;
    target.llSelectAll = null;
    target.llBottomEditGroup = null;

    // Removing each listener drops the anonymous inner class's hold on the target, which it
    // captured as a final parameter.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    llDeleteView.setOnClickListener(null);
    llDeleteView = null;
    llSelectAllView.setOnClickListener(null);
    llSelectAllView = null;
  }
}

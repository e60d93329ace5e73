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

/**
 * Binds ten views of AllDownloadManagerActivity. The four clickable views are kept in fields so
 * unbind can detach their listeners.
 */
public class AllDownloadManagerActivity_ViewBinding implements Unbinder {
  private AllDownloadManagerActivity target;

  private View tvEditView;

  private View imgCloseView;

  private View llDeleteView;

  private View llSelectAllView;

  @UiThread
  public AllDownloadManagerActivity_ViewBinding(AllDownloadManagerActivity target) {
    // The decor view serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllDownloadManagerActivity_ViewBinding(final AllDownloadManagerActivity target, View source) {
    this.target = target;

    View view;
    target.root_noTask = Utils.findRequiredView(source, R.id.root_noTask, "field 'root_noTask'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_apps, "field 'listView'", RecyclerView.class);
    // All four click targets call onViewClicked, which branches on the view id. Adding a clickable
    // view needs a matching case there.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tv_edit' and method 'onViewClicked'");
    target.tv_edit = Utils.castView(view, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    tvEditView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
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
    target.storageInfo = Utils.findRequiredViewAsType(source, R.id.storage_info, "field 'storageInfo'", TextView.class);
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
    AllDownloadManagerActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root_noTask = null;
    target.listView = null;
    target.tv_edit = null;
    target.img_close = null;
    target.tvTitile = null;
    target.storageInfo = null;
    target.llDelete = null;
    target.imgSelectAll = null;
    target.llSelectAll = null;
    target.llBottomEditGroup = null;

    // Removing the listeners drops the views' references to the activity, since each listener
    // captured it.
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

/*
 * Connects MineFragment's annotated fields to views in a given layout and routes row clicks to its
 * onViewClicked. The constructor looks up each required view by id and casts it to the field's
 * type. For the nine clickable rows it also keeps the view in a private field and attaches a
 * DebouncingOnClickListener. unbind reverses this: it clears the target's fields and then removes
 * each stored listener. MineFragment reaches the constructor through ButterKnife.bind and reaches
 * unbind through the returned Unbinder.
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

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private MineFragment target;

  /**
   * Each of these nine fields keeps one clickable row, so unbind can remove its listener after the
   * target's fields are nulled.
   */
  private View view2131362086;

  private View view2131362102;

  private View view2131362079;

  private View view2131362116;

  private View view2131362109;

  private View view2131362119;

  private View view2131362089;

  private View view2131362145;

  private View view2131362146;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.img_userheader = Utils.findRequiredViewAsType(source, R.id.img_userheader, "field 'img_userheader'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect' and method 'onViewClicked'");
    target.ll_collect = Utils.castView(view, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    view2131362086 = view;
    // DebouncingOnClickListener drops a click that arrives right after another handled click, so a
    // fast double tap starts one activity or request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'll_history' and method 'onViewClicked'");
    target.ll_history = Utils.castView(view, R.id.ll_history, "field 'll_history'", LinearLayout.class);
    view2131362102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // history_recyler, like tvVersion, tvxieyi, tv_user_name and img_userheader, is bound without
    // a listener because it is not in the click list.
    target.history_recyler = Utils.findRequiredViewAsType(source, R.id.history_recyler, "field 'history_recyler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_aboutme, "field 'll_aboutme' and method 'onViewClicked'");
    target.ll_aboutme = Utils.castView(view, R.id.ll_aboutme, "field 'll_aboutme'", LinearLayout.class);
    view2131362079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'll_share' and method 'onViewClicked'");
    target.ll_share = Utils.castView(view, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    view2131362116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_qun, "field 'll_qq_quan' and method 'onViewClicked'");
    target.ll_qq_quan = Utils.castView(view, R.id.ll_qq_qun, "field 'll_qq_quan'", LinearLayout.class);
    view2131362109 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version_check, "field 'llVersionCheck' and method 'onViewClicked'");
    target.llVersionCheck = Utils.castView(view, R.id.ll_version_check, "field 'llVersionCheck'", LinearLayout.class);
    view2131362119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_download, "field 'llDownload' and method 'onViewClicked'");
    target.llDownload = Utils.castView(view, R.id.ll_download, "field 'llDownload'", LinearLayout.class);
    view2131362089 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvxieyi = Utils.findRequiredViewAsType(source, R.id.tvxieyi, "field 'tvxieyi'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llyinshi, "field 'llyinshi' and method 'onViewClicked'");
    target.llyinshi = Utils.castView(view, R.id.llyinshi, "field 'llyinshi'", LinearLayout.class);
    view2131362146 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lluserxieyi, "field 'lluserxieyi' and method 'onViewClicked'");
    target.lluserxieyi = Utils.castView(view, R.id.lluserxieyi, "field 'lluserxieyi'", LinearLayout.class);
    view2131362145 = view;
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
    // The target is copied into a local before the field is nulled. That lets this call clear the
    // fragment's views while a second call fails with IllegalStateException.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.llDownload = null;
    target.tvxieyi = null;
    target.llyinshi = null;
    target.lluserxieyi = null;

    // Listeners are removed through the stored views, because the matching fragment fields were
    // nulled just above.
    view2131362086.setOnClickListener(null);
    view2131362086 = null;
    view2131362102.setOnClickListener(null);
    view2131362102 = null;
    view2131362079.setOnClickListener(null);
    view2131362079 = null;
    view2131362116.setOnClickListener(null);
    view2131362116 = null;
    view2131362109.setOnClickListener(null);
    view2131362109 = null;
    view2131362119.setOnClickListener(null);
    view2131362119 = null;
    view2131362089.setOnClickListener(null);
    view2131362089 = null;
    view2131362146.setOnClickListener(null);
    view2131362146 = null;
    view2131362145.setOnClickListener(null);
    view2131362145 = null;
  }
}

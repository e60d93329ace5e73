/*
 * Connects ShareDialog's four share rows and its cancel text to the dialog's fields, and routes
 * clicks on all five to onViewClicked, which picks the action by view id. Each clickable view is
 * kept in its own private field so unbind can detach its listener. The binding holds the dialog
 * until unbind, which clears every field and listener and may run only once.
 */
package cao.hs.pandamovie.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; this is how a repeated unbind is detected.
   */
  private ShareDialog target;

  private View view2131362120;

  private View view2131362121;

  private View view2131362108;

  private View view2131362110;

  private View view2131362361;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target) {
    // Binds against the window's decor view, so it works only after the dialog's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and castView throws if the
    // view is not a LinearLayout. Either way, binding stops partway and the fields set before that
    // point stay set.
    view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'llWechat' and method 'onViewClicked'");
    target.llWechat = Utils.castView(view, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    view2131362120 = view;
    // The debouncing wrapper passes a fast double tap through only once, so a share is not started
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_wechat_quan, "field 'llWechatQuan' and method 'onViewClicked'");
    target.llWechatQuan = Utils.castView(view, R.id.ll_wechat_quan, "field 'llWechatQuan'", LinearLayout.class);
    view2131362121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onViewClicked'");
    target.llQq = Utils.castView(view, R.id.ll_qq, "field 'llQq'", LinearLayout.class);
    view2131362108 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qzone, "field 'llQzone' and method 'onViewClicked'");
    target.llQzone = Utils.castView(view, R.id.ll_qzone, "field 'llQzone'", LinearLayout.class);
    view2131362110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancell, "field 'tvCancell' and method 'onViewClicked'");
    target.tvCancell = Utils.castView(view, R.id.tv_cancell, "field 'tvCancell'", TextView.class);
    view2131362361 = view;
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
    ShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWechat = null;
    target.llWechatQuan = null;
    target.llQq = null;
    target.llQzone = null;
    target.tvCancell = null;

    // Removing the listeners breaks the reference from each view to the dialog, so the dialog can
    // be garbage-collected.
    view2131362120.setOnClickListener(null);
    view2131362120 = null;
    view2131362121.setOnClickListener(null);
    view2131362121 = null;
    view2131362108.setOnClickListener(null);
    view2131362108 = null;
    view2131362110.setOnClickListener(null);
    view2131362110 = null;
    view2131362361.setOnClickListener(null);
    view2131362361 = null;
  }
}

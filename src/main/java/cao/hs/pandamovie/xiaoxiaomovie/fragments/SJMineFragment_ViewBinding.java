/*
 * Binds the views of an SJMineFragment layout into the fragment's fields, sends clicks on thirteen
 * of them to the fragment's single onViewClicked method, and undoes all of it in unbind. The
 * constructor looks up each view under the source root and casts it to the field's type. It stores
 * each view on the target, and for each clickable one it also keeps the View in a private field
 * and installs a DebouncingOnClickListener. unbind may run once after construction: it clears the
 * target's sixteen fields, then detaches the thirteen listeners through the kept View fields.
 */
package cao.hs.pandamovie.xiaoxiaomovie.fragments;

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

/**
 * A null target marks the bindings as cleared, so one instance supports exactly one bind and one
 * unbind.
 */
public class SJMineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from the constructor until unbind, where it doubles as the "already cleared" flag
   * checked before anything is released.
   */
  private SJMineFragment target;

  /**
   * Each of the thirteen View fields keeps one clickable view so that unbind can still reach it
   * and remove its listener after the target's own fields have been nulled.
   */
  private View view2131362417;

  private View view2131362086;

  private View view2131362102;

  private View view2131362079;

  private View view2131362116;

  private View view2131362109;

  private View view2131362119;

  private View view2131362129;

  private View view2131362146;

  private View view2131362145;

  private View view2131361885;

  private View view2131362134;

  private View view2131362135;

  /**
   * Must run on the UI thread. Every lookup is a required one, so a missing id or a view of the
   * wrong class stops binding with an error that quotes the description string passed in.
   */
  @UiThread
  public SJMineFragment_ViewBinding(final SJMineFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view: it is found once as a plain View, cast into
    // the target's field, and also stored in a kept field.
    View view;
    target.img_userheader = Utils.findRequiredViewAsType(source, R.id.img_userheader, "field 'img_userheader'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'tv_user_name' and method 'onViewClicked'");
    target.tv_user_name = Utils.castView(view, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    view2131362417 = view;
    // The debouncing listener ignores a second click that arrives while the first is still being
    // handled, so a double tap reaches onViewClicked once; the clicked view is passed through so
    // the fragment can tell the thirteen sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_collect, "field 'll_collect' and method 'onViewClicked'");
    target.ll_collect = Utils.castView(view, R.id.ll_collect, "field 'll_collect'", LinearLayout.class);
    view2131362086 = view;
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
    // The RecyclerView, the header image and tvVersion are bound without a listener, so unbind
    // only has to null their fields.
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
    // The field name and the id differ in spelling; both are used exactly as written, and the
    // description string quotes the field name.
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
    // tvVersion and history_recyler get no listener, so no View field keeps them.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llfankui, "field 'llfankui' and method 'onViewClicked'");
    target.llfankui = Utils.castView(view, R.id.llfankui, "field 'llfankui'", LinearLayout.class);
    view2131362129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    // The logout control is bound as a TextView, not a LinearLayout like most rows, so the field
    // must keep that type for the cast to pass.
    view = Utils.findRequiredView(source, R.id.btnloginout, "field 'btnloginout' and method 'onViewClicked'");
    target.btnloginout = Utils.castView(view, R.id.btnloginout, "field 'btnloginout'", TextView.class);
    view2131361885 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llmymoviecards, "field 'llmymoviecards' and method 'onViewClicked'");
    target.llmymoviecards = Utils.castView(view, R.id.llmymoviecards, "field 'llmymoviecards'", LinearLayout.class);
    view2131362134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llmymovies, "field 'llmymovies' and method 'onViewClicked'");
    target.llmymovies = Utils.castView(view, R.id.llmymovies, "field 'llmymovies'", LinearLayout.class);
    view2131362135 = view;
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
    SJMineFragment target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // failing on the nulled View fields.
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
    target.llfankui = null;
    target.llyinshi = null;
    target.lluserxieyi = null;
    target.btnloginout = null;
    target.llmymoviecards = null;
    target.llmymovies = null;

    // Listeners are removed through the kept fields because the target's fields are already null.
    // Each anonymous listener captures the fragment, so clearing them drops the views' references
    // to it.
    view2131362417.setOnClickListener(null);
    view2131362417 = null;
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
    view2131362129.setOnClickListener(null);
    view2131362129 = null;
    view2131362146.setOnClickListener(null);
    view2131362146 = null;
    view2131362145.setOnClickListener(null);
    view2131362145 = null;
    view2131361885.setOnClickListener(null);
    view2131361885 = null;
    view2131362134.setOnClickListener(null);
    view2131362134 = null;
    view2131362135.setOnClickListener(null);
    view2131362135 = null;
  }
}

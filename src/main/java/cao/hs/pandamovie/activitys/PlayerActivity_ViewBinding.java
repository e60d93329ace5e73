/*
 * Butter Knife binding for PlayerActivity. The constructor looks up each bound view in source and
 * stores it in the activity's fields, then wires the ll_sendcommend view's click to
 * target.onViewClicked. unbind reverses this: it nulls every field and the click listener, so the
 * binding no longer holds the activity's views. A view missing from the layout makes its lookup
 * throw, so the layout ids and these fields have to change together.
 */
package cao.hs.pandamovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayerActivity_ViewBinding implements Unbinder {
  private PlayerActivity target;

  private View viewLlSendcommend;

  @UiThread
  public PlayerActivity_ViewBinding(PlayerActivity target) {
    // With no source given, the window's decor view is searched, so the activity's content view
    // must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
    this.target = target;

    View view;
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.etCommend = Utils.findRequiredViewAsType(source, R.id.et_commend, "field 'etCommend'", EditText.class);
    target.imgCloseMoreurls = Utils.findRequiredViewAsType(source, R.id.img_close_moreurls, "field 'imgCloseMoreurls'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.ll_sendcommend_group = Utils.findRequiredViewAsType(source, R.id.ll_sendcommend_group, "field 'll_sendcommend_group'", LinearLayout.class);
    // Found as a plain View first because it is both stored in a field and given a click listener.
    // It is kept in viewLlSendcommend so that unbind can remove that listener later.
    view = Utils.findRequiredView(source, R.id.ll_sendcommend, "field 'llSendcommend' and method 'onViewClicked'");
    target.llSendcommend = Utils.castView(view, R.id.ll_sendcommend, "field 'llSendcommend'", LinearLayout.class);
    viewLlSendcommend = view;
    // The debouncing listener ignores repeat clicks that arrive before the previous one has been
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llGroupMoreurls = Utils.findRequiredViewAsType(source, R.id.ll_group_moreurls, "field 'llGroupMoreurls'", LinearLayout.class);
    target.recylerMoreurls = Utils.findRequiredViewAsType(source, R.id.recyler_moreurls, "field 'recylerMoreurls'", RecyclerView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayerActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyler = null;
    target.etCommend = null;
    target.imgCloseMoreurls = null;
    target.refreshLayout = null;
    target.ll_sendcommend_group = null;
    target.llSendcommend = null;
    target.llGroupMoreurls = null;
    target.recylerMoreurls = null;
    target.playerView = null;

    viewLlSendcommend.setOnClickListener(null);
    viewLlSendcommend = null;
  }
}

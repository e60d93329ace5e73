/*
 * Binds WebViewActivity's close image and title text from the layout, and wires the close image to
 * onImgcloseClicked through a debouncing click listener. The close view is kept in view7f090153 so
 * unbind can detach that listener. unbind also nulls both fields, and it throws if called a second
 * time.
 */
package cao.hs.pandamovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View view7f090153;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // With no source given, the lookups run against the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onImgcloseClicked'");
    target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgcloseClicked();
      }
    });
    target.tvtitle = Utils.findRequiredViewAsType(source, R.id.tvtitle, "field 'tvtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgclose = null;
    target.tvtitle = null;

    view7f090153.setOnClickListener(null);
    view7f090153 = null;
  }
}

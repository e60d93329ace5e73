/*
 * Wires RegisterActivity's views into its fields and its click handler, and undoes that wiring on
 * unbind. The constructor finds each view by id under a root view. It attaches listeners to the
 * close image and the commit text, and both route to the one onViewClicked(View) method, which
 * tells them apart by the view it is given. unbind clears the same fields and listeners and may
 * run only once.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  private View imgcloseView;

  private View tvcommitView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent, so every bound id must
    // exist in the layout.
    view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onViewClicked'");
    target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
    imgcloseView = view;
    // DebouncingOnClickListener drops extra taps that arrive in the same burst, so a double tap
    // gives one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.etphone = Utils.findRequiredViewAsType(source, R.id.etphone, "field 'etphone'", EditText.class);
    target.etpwd = Utils.findRequiredViewAsType(source, R.id.etpwd, "field 'etpwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvcommit, "field 'tvcommit' and method 'onViewClicked'");
    target.tvcommit = Utils.castView(view, R.id.tvcommit, "field 'tvcommit'", TextView.class);
    tvcommitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etrepwd = Utils.findRequiredViewAsType(source, R.id.etrepwd, "field 'etrepwd'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgclose = null;
    target.title = null;
    target.etphone = null;
    target.etpwd = null;
    target.tvcommit = null;
    target.etrepwd = null;

    // The anonymous listeners hold the activity directly, so they are removed to release it.
    imgcloseView.setOnClickListener(null);
    imgcloseView = null;
    tvcommitView.setOnClickListener(null);
    tvcommitView = null;
  }
}

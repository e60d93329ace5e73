package cao.hs.pandamovie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Holds the two views of SJStartActivity for the splash screen. unbind clears them and may be
 * called only once.
 */
public class SJStartActivity_ViewBinding implements Unbinder {
  private SJStartActivity target;

  @UiThread
  public SJStartActivity_ViewBinding(SJStartActivity target) {
    // Views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJStartActivity_ViewBinding(SJStartActivity target, View source) {
    this.target = target;

    target.tvTimerBtn = Utils.findRequiredViewAsType(source, R.id.tv_timer_btn, "field 'tvTimerBtn'", TextView.class);
    target.splashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'splashContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJStartActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimerBtn = null;
    target.splashContainer = null;
  }
}

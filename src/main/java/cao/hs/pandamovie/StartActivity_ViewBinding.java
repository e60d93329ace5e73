package cao.hs.pandamovie;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the timer button and splash container of StartActivity. unbind clears them and may be
 * called only once.
 */
public class StartActivity_ViewBinding implements Unbinder {
  private StartActivity target;

  @UiThread
  public StartActivity_ViewBinding(StartActivity target) {
    // The decor view serves as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartActivity_ViewBinding(StartActivity target, View source) {
    this.target = target;

    target.tvTimerBtn = Utils.findRequiredViewAsType(source, R.id.tv_timer_btn, "field 'tvTimerBtn'", TextView.class);
    target.containersplash = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'containersplash'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimerBtn = null;
    target.containersplash = null;
  }
}

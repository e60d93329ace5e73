/*
 * Connects the exit dialog's two text buttons to its fields and its click handler. It looks up
 * each view by id, casts it to TextView, and attaches a debouncing listener that forwards to
 * onViewClicked. unbind reverses this once.
 */
package cao.hs.pandamovie.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class AppExitDialog_ViewBinding implements Unbinder {
  private AppExitDialog target;

  private View exitViewRef;
  private View lookViewRef;

  @UiThread
  public AppExitDialog_ViewBinding(AppExitDialog target) {
    // Uses the dialog window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppExitDialog_ViewBinding(final AppExitDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing; the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    exitViewRef = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to the dialog's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_look, "field 'tvLook' and method 'onViewClicked'");
    target.tvLook = Utils.castView(view, R.id.tv_look, "field 'tvLook'", TextView.class);
    lookViewRef = view;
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
    AppExitDialog target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExit = null;
    target.tvLook = null;

    exitViewRef.setOnClickListener(null);
    exitViewRef = null;
    lookViewRef.setOnClickListener(null);
    lookViewRef = null;
  }
}

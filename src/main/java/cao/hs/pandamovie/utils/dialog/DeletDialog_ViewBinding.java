/*
 * Connects the delete dialog's tv_exit and tv_look views to its tvExit and tvLook fields and to
 * its onViewClicked handler. It finds each view by id and attaches a debouncing click listener.
 * unbind clears the fields and listeners, and only one call is allowed.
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

public class DeletDialog_ViewBinding implements Unbinder {
  private DeletDialog target;

  private View exitViewRef;
  private View lookViewRef;

  @UiThread
  public DeletDialog_ViewBinding(DeletDialog target) {
    // Searches for views under the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeletDialog_ViewBinding(final DeletDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_exit, "field 'tvExit' and method 'onViewClicked'");
    target.tvExit = Utils.castView(view, R.id.tv_exit, "field 'tvExit'", TextView.class);
    exitViewRef = view;
    // The debouncing listener drops rapid repeat clicks and passes the rest to onViewClicked.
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
    DeletDialog target = this.target;
    // Clearing target on the first call makes any later unbind throw.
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

/*
 * Connects FanKuiDialog's text box and two buttons to its fields and sends clicks on both buttons
 * to onViewClicked, which tells them apart by view id. The edit text is only looked up and gets no
 * listener. unbind clears the three fields and detaches both listeners, and it throws if called a
 * second time.
 */
package cao.hs.pandamovie.utils.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class FanKuiDialog_ViewBinding implements Unbinder {
  private FanKuiDialog target;

  private View view2131362362;

  private View view2131362364;

  @UiThread
  public FanKuiDialog_ViewBinding(FanKuiDialog target) {
    // The decor view is the search root, so the views added by setContentView are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FanKuiDialog_ViewBinding(final FanKuiDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType combines the lookup and the cast, and it throws if the id is missing
    // or the view is not an EditText.
    target.etErrorMsg = Utils.findRequiredViewAsType(source, R.id.et_error_msg, "field 'etErrorMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_canncel, "field 'tvCanncel' and method 'onViewClicked'");
    target.tvCanncel = Utils.castView(view, R.id.tv_canncel, "field 'tvCanncel'", TextView.class);
    view2131362362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131362364 = view;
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
    FanKuiDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etErrorMsg = null;
    target.tvCanncel = null;
    target.tvCommit = null;

    // Detaching the listener drops its hold on the dialog.
    view2131362362.setOnClickListener(null);
    view2131362362 = null;
    view2131362364.setOnClickListener(null);
    view2131362364 = null;
  }
}

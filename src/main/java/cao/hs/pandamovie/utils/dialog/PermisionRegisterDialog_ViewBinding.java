/*
 * Connects PermisionRegisterDialog's notice text and its agree and decline buttons to the dialog's
 * fields, and routes clicks on both buttons to onViewClicked. The notice view gets no listener, so
 * taps on its links are handled only by the spans set in the dialog. unbind clears the fields and
 * listeners once and throws on a repeat call.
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

public class PermisionRegisterDialog_ViewBinding implements Unbinder {
  private PermisionRegisterDialog target;

  private View view2131362364;

  private View view2131362429;

  @UiThread
  public PermisionRegisterDialog_ViewBinding(PermisionRegisterDialog target) {
    // Needs the content to be set already, because the lookup starts at the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermisionRegisterDialog_ViewBinding(final PermisionRegisterDialog target, View source) {
    this.target = target;

    View view;
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // Throws if the id is missing; the text names the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    view2131362364 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvnoangrey, "field 'tvnoangrey' and method 'onViewClicked'");
    target.tvnoangrey = Utils.castView(view, R.id.tvnoangrey, "field 'tvnoangrey'", TextView.class);
    view2131362429 = view;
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
    PermisionRegisterDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvContent = null;
    target.tvCommit = null;
    target.tvnoangrey = null;

    // Detaching the listeners lets the buttons drop the reference they hold to the dialog through
    // the captured target.
    view2131362364.setOnClickListener(null);
    view2131362364 = null;
    view2131362429.setOnClickListener(null);
    view2131362429 = null;
  }
}

/*
 * Connects MainActivity's four tab radio buttons to its fields and sends their clicks to
 * onViewClicked, then undoes both in unbind. Each view is looked up in the source view, cast to
 * RadioButton into the activity's field, and also held here so that unbind can detach its
 * listener. unbind may run only once.
 */
package cao.hs.pandamovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * One held view per tab, kept so unbind can clear its click listener after the activity's fields
   * are nulled.
   */
  private View view7f09023d;

  private View view7f09023e;

  private View view7f09023f;

  private View view7f090241;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, lookups start from the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A missing view raises an error naming this field and method; the view found serves as both
    // the field's value and the click target.
    view = Utils.findRequiredView(source, R.id.tab_01, "field 'tab01' and method 'onViewClicked'");
    target.tab01 = Utils.castView(view, R.id.tab_01, "field 'tab01'", RadioButton.class);
    view7f09023d = view;
    // Clicks pass through a debouncing listener into the activity's single onViewClicked, which
    // tells the tabs apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_02, "field 'tab02' and method 'onViewClicked'");
    target.tab02 = Utils.castView(view, R.id.tab_02, "field 'tab02'", RadioButton.class);
    view7f09023e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_03, "field 'tab03' and method 'onViewClicked'");
    target.tab03 = Utils.castView(view, R.id.tab_03, "field 'tab03'", RadioButton.class);
    view7f09023f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab_05, "field 'tab05' and method 'onViewClicked'");
    target.tab05 = Utils.castView(view, R.id.tab_05, "field 'tab05'", RadioButton.class);
    view7f090241 = view;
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
    MainActivity target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab01 = null;
    target.tab02 = null;
    target.tab03 = null;
    target.tab05 = null;

    view7f09023d.setOnClickListener(null);
    view7f09023d = null;
    view7f09023e.setOnClickListener(null);
    view7f09023e = null;
    view7f09023f.setOnClickListener(null);
    view7f09023f = null;
    view7f090241.setOnClickListener(null);
    view7f090241 = null;
  }
}

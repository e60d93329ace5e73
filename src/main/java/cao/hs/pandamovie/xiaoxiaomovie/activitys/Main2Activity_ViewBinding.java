/*
 * Connects Main2Activity to its four tab radio buttons. The constructor looks each one up by id in
 * the given view, casts it into the activity's field and sets a debouncing click listener that
 * forwards to onViewClicked. unbind undoes that once by clearing the fields and listeners, and a
 * second call throws.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class Main2Activity_ViewBinding implements Unbinder {
  private Main2Activity target;

  /**
   * Kept so unbind can remove each listener after the activity's fields are cleared.
   */
  private View tab01View;
  private View tab02View;
  private View tab03View;
  private View tab04View;

  @UiThread
  public Main2Activity_ViewBinding(Main2Activity target) {
    // Without an explicit root view, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, with a message naming the field and the method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.tab01, "field 'tab01' and method 'onViewClicked'");
    target.tab01 = Utils.castView(view, R.id.tab01, "field 'tab01'", RadioButton.class);
    tab01View = view;
    // DebouncingOnClickListener drops a click that arrives before the main thread has re-enabled
    // clicks after an earlier one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab02, "field 'tab02' and method 'onViewClicked'");
    target.tab02 = Utils.castView(view, R.id.tab02, "field 'tab02'", RadioButton.class);
    tab02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab03, "field 'tab03' and method 'onViewClicked'");
    target.tab03 = Utils.castView(view, R.id.tab03, "field 'tab03'", RadioButton.class);
    tab03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab04, "field 'tab04' and method 'onViewClicked'");
    target.tab04 = Utils.castView(view, R.id.tab04, "field 'tab04'", RadioButton.class);
    tab04View = view;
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
    Main2Activity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab01 = null;
    target.tab02 = null;
    target.tab03 = null;
    target.tab04 = null;

    tab01View.setOnClickListener(null);
    tab01View = null;
    tab02View.setOnClickListener(null);
    tab02View = null;
    tab03View.setOnClickListener(null);
    tab03View = null;
    tab04View.setOnClickListener(null);
    tab04View = null;
  }
}

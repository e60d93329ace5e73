/*
 * Wires the fragment's radio views: it looks up coming_radio and radio_group into the fragment's
 * fields, and it routes clicks on coming_radio and now_radio to onViewClicked. It keeps both
 * clicked views so that unbind can detach their listeners and drop every reference.
 */
package cao.hs.pandamovie.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class ShangJIa1Fragment_ViewBinding implements Unbinder {
  private ShangJIa1Fragment target;

  private View view7f0a0050;

  private View view7f0a0113;

  @UiThread
  public ShangJIa1Fragment_ViewBinding(final ShangJIa1Fragment target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field and method if the layout has no coming_radio.
    view = Utils.findRequiredView(source, R.id.coming_radio, "field 'comingRadio' and method 'onViewClicked'");
    target.comingRadio = Utils.castView(view, R.id.coming_radio, "field 'comingRadio'", RadioButton.class);
    view7f0a0050 = view;
    // The debouncing listener ignores taps that arrive in quick succession, so repeated taps do
    // not each start a load.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    // now_radio has no field in the fragment, only its click handler, so only the listener is set.
    view = Utils.findRequiredView(source, R.id.now_radio, "method 'onViewClicked'");
    view7f0a0113 = view;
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
    ShangJIa1Fragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.comingRadio = null;
    target.radioGroup = null;

    view7f0a0050.setOnClickListener(null);
    view7f0a0050 = null;
    view7f0a0113.setOnClickListener(null);
    view7f0a0113 = null;
  }
}

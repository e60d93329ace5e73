/*
 * Looks up the fragment's RecyclerView into its recyler field, and on unbind clears that field and
 * its own reference to the fragment.
 */
package cao.hs.pandamovie.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class ShangJIa2Fragment_ViewBinding implements Unbinder {
  private ShangJIa2Fragment target;

  @UiThread
  public ShangJIa2Fragment_ViewBinding(ShangJIa2Fragment target, View source) {
    this.target = target;

    // Fails with an error naming the field if the view is missing or is not a RecyclerView.
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShangJIa2Fragment target = this.target;
    // target is cleared first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyler = null;
  }
}

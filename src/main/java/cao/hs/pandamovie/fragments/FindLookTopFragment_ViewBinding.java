/*
 * Looks up FindLookTopFragment's tab grid and movie list RecyclerViews from its layout and fails
 * at bind time if either is missing or has the wrong type. unbind nulls both fields and throws if
 * it is called a second time.
 */
package cao.hs.pandamovie.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class FindLookTopFragment_ViewBinding implements Unbinder {
  private FindLookTopFragment target;

  @UiThread
  public FindLookTopFragment_ViewBinding(FindLookTopFragment target, View source) {
    this.target = target;

    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", RecyclerView.class);
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindLookTopFragment target = this.target;
    // Throws if unbind is called again after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the adapters and layout managers the fragment created stay
    // in its own fields.
    target.indicator = null;
    target.recyler = null;
  }
}

/*
 * Binds HotSearchFragent's single @BindView field, recyler, to the RecyclerView found by id in the
 * given root, and clears it on unbind; a second unbind throws IllegalStateException.
 */
package cao.hs.pandamovie.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

public class HotSearchFragent_ViewBinding implements Unbinder {
  private HotSearchFragent target;

  @UiThread
  public HotSearchFragent_ViewBinding(HotSearchFragent target, View source) {
    this.target = target;

    // Throws if source has no view with this id or the view is not a RecyclerView.
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotSearchFragent target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the guard above.
    this.target = null;

    target.recyler = null;
  }
}

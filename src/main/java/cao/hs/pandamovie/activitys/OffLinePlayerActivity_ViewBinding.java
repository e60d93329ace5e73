/*
 * Binds OffLinePlayerActivity's IjkPlayerView field by id, looking it up from the window decor
 * view or from a given source view, and nulls it in unbind. No click listeners are set.
 */
package cao.hs.pandamovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.dl7.player.media.IjkPlayerView;

public class OffLinePlayerActivity_ViewBinding implements Unbinder {
  private OffLinePlayerActivity target;

  @UiThread
  public OffLinePlayerActivity_ViewBinding(OffLinePlayerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OffLinePlayerActivity_ViewBinding(OffLinePlayerActivity target, View source) {
    this.target = target;

    target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", IjkPlayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OffLinePlayerActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerView = null;
  }
}

/*
 * Wires the two header fields of SJMovieDetailCommentPlayerAdapter.MyHeaderHolder to the views
 * with ids tvdesc and aboutrecyler found under a source view. unbind clears them again.
 */
package cao.hs.pandamovie.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.widget.myview.QuoteTextView;

public class SJMovieDetailCommentPlayerAdapter$MyHeaderHolder_ViewBinding implements Unbinder {
  private SJMovieDetailCommentPlayerAdapter.MyHeaderHolder target;

  @UiThread
  public SJMovieDetailCommentPlayerAdapter$MyHeaderHolder_ViewBinding(
      SJMovieDetailCommentPlayerAdapter.MyHeaderHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, so the
    // header layout must contain both views.
    target.tvdesc = Utils.findRequiredViewAsType(source, R.id.tvdesc, "field 'tvdesc'", QuoteTextView.class);
    target.aboutrecyler = Utils.findRequiredViewAsType(source, R.id.aboutrecyler, "field 'aboutrecyler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMovieDetailCommentPlayerAdapter.MyHeaderHolder target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvdesc = null;
    target.aboutrecyler = null;
  }
}

/*
 * Connects SJMovieCardDetailActivity's annotated view fields to views found under a root view.
 * Clicks on close, save, look-movie, like and share are routed to its onViewClicked. Each lookup
 * requires the id to exist with the expected type, so a layout without one of these views fails
 * while binding rather than later. unbind clears the fields and click listeners, and it may run
 * only once.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.shehuan.niv.NiceImageView;

public class SJMovieCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already cleared.
   */
  private SJMovieCardDetailActivity target;

  /**
   * These five views are kept only so that unbind can remove the click listeners set on them.
   */
  private View imgcloseView;
  private View btnsaveView;
  private View lllookmovieView;
  private View lllikeView;
  private View llshareView;

  @UiThread
  public SJMovieCardDetailActivity_ViewBinding(SJMovieCardDetailActivity target) {
    // Uses the window's decor view as the root, so ids are searched in the whole activity layout.
    // This only finds them after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJMovieCardDetailActivity_ViewBinding(final SJMovieCardDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string only goes into the error thrown when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onViewClicked'");
    target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
    imgcloseView = view;
    // ButterKnife's debouncing listener drops a second click that comes in before the first one
    // has been handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title and image take no clicks, so they are looked up and cast in one step, and no reference
    // is kept for unbind.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", NiceImageView.class);
    target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnsave, "field 'btnsave' and method 'onViewClicked'");
    target.btnsave = Utils.castView(view, R.id.btnsave, "field 'btnsave'", TextView.class);
    btnsaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.lllookmovie, "field 'lllookmovie' and method 'onViewClicked'");
    target.lllookmovie = Utils.castView(view, R.id.lllookmovie, "field 'lllookmovie'", LinearLayout.class);
    lllookmovieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imglike = Utils.findRequiredViewAsType(source, R.id.imglike, "field 'imglike'", ImageView.class);
    target.tvlikenum = Utils.findRequiredViewAsType(source, R.id.tvlikenum, "field 'tvlikenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lllike, "field 'lllike' and method 'onViewClicked'");
    target.lllike = Utils.castView(view, R.id.lllike, "field 'lllike'", LinearLayout.class);
    lllikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llshare, "field 'llshare' and method 'onViewClicked'");
    target.llshare = Utils.castView(view, R.id.llshare, "field 'llshare'", LinearLayout.class);
    llshareView = view;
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
    SJMovieCardDetailActivity target = this.target;
    // A second unbind call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so that later code cannot reach views from a layout that is
    // being torn down.
    target.imgclose = null;
    target.title = null;
    target.image = null;
    target.tvcontent = null;
    target.name = null;
    target.btnsave = null;
    target.cardView = null;
    target.lllookmovie = null;
    target.imglike = null;
    target.tvlikenum = null;
    target.lllike = null;
    target.llshare = null;

    // Listeners are removed because each one holds the activity and would keep it referenced
    // through the views.
    imgcloseView.setOnClickListener(null);
    imgcloseView = null;
    btnsaveView.setOnClickListener(null);
    btnsaveView = null;
    lllookmovieView.setOnClickListener(null);
    lllookmovieView = null;
    lllikeView.setOnClickListener(null);
    lllikeView = null;
    llshareView.setOnClickListener(null);
    llshareView = null;
  }
}

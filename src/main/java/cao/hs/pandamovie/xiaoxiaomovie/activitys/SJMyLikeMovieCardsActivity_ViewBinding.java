/*
 * Looks up the four views of SJMyLikeMovieCardsActivity from its layout into its fields and routes
 * clicks on the close image to onImgcloseClicked. unbind reverses the binding and is valid only
 * once.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SJMyLikeMovieCardsActivity_ViewBinding implements Unbinder {
  private SJMyLikeMovieCardsActivity target;

  private View imgcloseView;

  @UiThread
  public SJMyLikeMovieCardsActivity_ViewBinding(SJMyLikeMovieCardsActivity target) {
    // Binding starts from the decor view, so the activity must already have called setContentView,
    // as its onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJMyLikeMovieCardsActivity_ViewBinding(final SJMyLikeMovieCardsActivity target,
      View source) {
    this.target = target;

    View view;
    // Fetched as a plain View first because it is both cast into the field and stored in
    // imgcloseView for unbind.
    view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onImgcloseClicked'");
    target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
    imgcloseView = view;
    // The debouncing listener drops taps that arrive in quick succession, so finish is called once
    // per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImgcloseClicked();
      }
    });
    // Each lookup throws if the id is absent or the view has an unexpected type, and the message
    // names the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SJMyLikeMovieCardsActivity target = this.target;
    // After the first unbind target is null, so a second call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgclose = null;
    target.title = null;
    target.recyler = null;
    target.refreshLayout = null;

    // Detaches the listener, which holds the activity through target, then drops the view
    // reference.
    imgcloseView.setOnClickListener(null);
    imgcloseView = null;
  }
}

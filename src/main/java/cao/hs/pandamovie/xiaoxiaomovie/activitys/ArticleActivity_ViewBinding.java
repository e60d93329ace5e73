/*
 * Connects the views of ArticleActivity's layout to its fields and routes taps on four of them to
 * onViewClicked, then undoes all of it in unbind. The two-argument constructor looks up each
 * required view in source by id and assigns it to the matching activity field; the close, like,
 * comment and share views also get a click listener and are kept in fields so that unbind can
 * detach them. The one-argument constructor uses the activity window's decor view as source.
 * unbind can succeed only once: it nulls every field and listener, and a second call throws
 * IllegalStateException.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.shehuan.niv.NiceImageView;

public class ArticleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private ArticleActivity target;

  /**
   * The clickable views are kept only so that unbind can remove their listeners.
   */
  private View view7f0a00dc;

  private View view7f0a015c;

  private View view7f0a0153;

  private View view7f0a0158;

  @UiThread
  public ArticleActivity_ViewBinding(ArticleActivity target) {
    // Binding against the decor view lets the lookup search the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleActivity_ViewBinding(final ArticleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and the text argument names the
    // field and method in that error. castView then checks the type.
    view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onViewClicked'");
    target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
    view7f0a00dc = view;
    // A DebouncingOnClickListener drops a second tap that arrives before the first one has been
    // handled, so rapid taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in a single step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.textview = Utils.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
    target.topimg = Utils.findRequiredViewAsType(source, R.id.topimg, "field 'topimg'", NiceImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.topmovielist = Utils.findRequiredViewAsType(source, R.id.topmovielist, "field 'topmovielist'", LinearLayout.class);
    target.bottommovielist = Utils.findRequiredViewAsType(source, R.id.bottommovielist, "field 'bottommovielist'", LinearLayout.class);
    target.imglike = Utils.findRequiredViewAsType(source, R.id.imglike, "field 'imglike'", ImageView.class);
    target.tvlikenum = Utils.findRequiredViewAsType(source, R.id.tvlikenum, "field 'tvlikenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lllike, "field 'lllike' and method 'onViewClicked'");
    target.lllike = Utils.castView(view, R.id.lllike, "field 'lllike'", LinearLayout.class);
    view7f0a0153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvpinglunnum = Utils.findRequiredViewAsType(source, R.id.tvpinglunnum, "field 'tvpinglunnum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llpinglun, "field 'llpinglun' and method 'onViewClicked'");
    target.llpinglun = Utils.castView(view, R.id.llpinglun, "field 'llpinglun'", LinearLayout.class);
    view7f0a0158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvsharenum = Utils.findRequiredViewAsType(source, R.id.tvsharenum, "field 'tvsharenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llshare, "field 'llshare' and method 'onViewClicked'");
    target.llshare = Utils.castView(view, R.id.llshare, "field 'llshare'", LinearLayout.class);
    view7f0a015c = view;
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
    ArticleActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call fails on the guard above.
    this.target = null;

    target.imgclose = null;
    target.title = null;
    target.textview = null;
    target.topimg = null;
    target.name = null;
    target.topmovielist = null;
    target.bottommovielist = null;
    target.imglike = null;
    target.tvlikenum = null;
    target.lllike = null;
    target.tvpinglunnum = null;
    target.llpinglun = null;
    target.tvsharenum = null;
    target.llshare = null;

    // Removing the listeners stops the views from calling back into the released activity.
    view7f0a00dc.setOnClickListener(null);
    view7f0a00dc = null;
    view7f0a0153.setOnClickListener(null);
    view7f0a0153 = null;
    view7f0a0158.setOnClickListener(null);
    view7f0a0158 = null;
    view7f0a015c.setOnClickListener(null);
    view7f0a015c = null;
  }
}

/*
 * Binds the views of an SJMovieDetailActivity layout to the activity's fields, wires the back
 * button's click, and later clears it all again. The constructor finds each view by resource id
 * under a root view, casts it to the field's type and stores it on the target. The one clickable
 * view is also kept in gobackView so that unbind can detach its listener. unbind works once per
 * binding: it clears the target reference first, so a second call throws.
 */
package cao.hs.pandamovie.shangjia;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.widget.myview.QuoteTextView;
import cao.hs.pandamovie.widget.myview.TagGroup;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.xw.repo.widget.BounceScrollView;

public class SJMovieDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can null the activity's fields. Set to null there, which also marks the
   * binding as already cleared.
   */
  private SJMovieDetailActivity target;

  /**
   * Same object as target.goback, kept here because unbind nulls target.goback before it removes
   * the click listener.
   */
  private View gobackView;

  @UiThread
  public SJMovieDetailActivity_ViewBinding(SJMovieDetailActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity window. The
    // content view must already be set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SJMovieDetailActivity_ViewBinding(final SJMovieDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source or the view is not of the named
    // class. The quoted text names the field in that error.
    target.headerbg = Utils.findRequiredViewAsType(source, R.id.headerbg, "field 'headerbg'", ImageView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.nametv = Utils.findRequiredViewAsType(source, R.id.nametv, "field 'nametv'", AppCompatTextView.class);
    target.nameentv = Utils.findRequiredViewAsType(source, R.id.nameentv, "field 'nameentv'", AppCompatTextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", SimpleRatingBar.class);
    // The field tvrating is filled from R.id.rating, so the field name and the layout id differ
    // here.
    target.tvrating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'tvrating'", TextView.class);
    target.typecontainer = Utils.findRequiredViewAsType(source, R.id.typecontainer, "field 'typecontainer'", TagGroup.class);
    target.formatcontainer = Utils.findRequiredViewAsType(source, R.id.formatcontainer, "field 'formatcontainer'", TagGroup.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.tvreleasedate = Utils.findRequiredViewAsType(source, R.id.tvreleasedate, "field 'tvreleasedate'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.tvstorybrief = Utils.findRequiredViewAsType(source, R.id.tvstorybrief, "field 'tvstorybrief'", QuoteTextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.recycleractors = Utils.findRequiredViewAsType(source, R.id.recycleractors, "field 'recycleractors'", RecyclerView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.boxofficeranking = Utils.findRequiredViewAsType(source, R.id.boxofficeranking, "field 'boxofficeranking'", TextView.class);
    target.boxofficebg = Utils.findRequiredViewAsType(source, R.id.boxofficebg, "field 'boxofficebg'", QuoteTextView.class);
    target.todayboxoffice = Utils.findRequiredViewAsType(source, R.id.todayboxoffice, "field 'todayboxoffice'", TextView.class);
    target.totalboxoffice = Utils.findRequiredViewAsType(source, R.id.totalboxoffice, "field 'totalboxoffice'", TextView.class);
    target.rankboxoffice = Utils.findRequiredViewAsType(source, R.id.rankboxoffice, "field 'rankboxoffice'", TextView.class);
    target.todayboxofficehint = Utils.findRequiredViewAsType(source, R.id.todayboxofficehint, "field 'todayboxofficehint'", TextView.class);
    target.totalboxofficehint = Utils.findRequiredViewAsType(source, R.id.totalboxofficehint, "field 'totalboxofficehint'", TextView.class);
    target.boxofficelayout = Utils.findRequiredViewAsType(source, R.id.boxofficelayout, "field 'boxofficelayout'", ConstraintLayout.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.recyclerstills = Utils.findRequiredViewAsType(source, R.id.recyclerstills, "field 'recyclerstills'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", BounceScrollView.class);
    // Looked up without a cast, so any View subclass is accepted for titlestatus.
    target.titlestatus = Utils.findRequiredView(source, R.id.titlestatus, "field 'titlestatus'");
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", LinearLayout.class);
    // Fetched once as a plain View, then cast for the field. The same object receives the click
    // listener, so the field and the listener always refer to one view.
    View view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onGobackClicked'");
    target.goback = Utils.castView(view, R.id.goback, "field 'goback'", AppCompatImageView.class);
    gobackView = view;
    // ButterKnife's debouncing listener ignores clicks that arrive while a previous click is still
    // being handled, so a fast double tap reaches onGobackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGobackClicked();
      }
    });
    target.headertitle = Utils.findRequiredViewAsType(source, R.id.headertitle, "field 'headertitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local and nulls the field before clearing. A repeated unbind then
    // throws IllegalStateException instead of touching the activity again.
    SJMovieDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields read null, so any code in the activity that runs
    // later must not rely on them.
    target.headerbg = null;
    target.cover = null;
    target.nametv = null;
    target.nameentv = null;
    target.ratingbar = null;
    target.tvrating = null;
    target.typecontainer = null;
    target.formatcontainer = null;
    target.duration = null;
    target.tvreleasedate = null;
    target.text1 = null;
    target.tvstorybrief = null;
    target.text2 = null;
    target.recycleractors = null;
    target.text3 = null;
    target.boxofficeranking = null;
    target.boxofficebg = null;
    target.todayboxoffice = null;
    target.totalboxoffice = null;
    target.rankboxoffice = null;
    target.todayboxofficehint = null;
    target.totalboxofficehint = null;
    target.boxofficelayout = null;
    target.text4 = null;
    target.recyclerstills = null;
    target.scrollview = null;
    target.titlestatus = null;
    target.title = null;
    target.titlelayout = null;
    target.goback = null;
    target.headertitle = null;

    // Must use gobackView because target.goback was nulled above. Removing the listener drops the
    // anonymous listener's hold on the activity.
    gobackView.setOnClickListener(null);
    gobackView = null;
  }
}

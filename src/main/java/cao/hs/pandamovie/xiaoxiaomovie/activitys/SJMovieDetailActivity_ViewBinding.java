/*
 * Connects SJMovieDetailActivity's fields to the views in its layout and wires up its click
 * handler. The constructor looks up each id under the given root and casts the view to the field's
 * type. The required lookups throw if a view is missing or has the wrong type, so a layout that
 * drops one of these ids fails at bind time. Each of the five clickable views gets a listener that
 * forwards to onViewClicked and is also kept in a numbered field, so unbind can detach it later.
 * unbind may run only once per instance.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.xw.repo.widget.BounceScrollView;

public class SJMovieDetailActivity_ViewBinding implements Unbinder
{
    /**
     * Held until unbind. A null value marks the bindings as already cleared.
     */
    private SJMovieDetailActivity target;

    /**
     * Each numbered field keeps one clickable view, so unbind can remove its listener without
     * another lookup.
     */
    private View view2131361961;

    private View view2131362155;

    private View view2131361878;

    private View view2131362133;

    private View view2131362127;

    @UiThread
    public SJMovieDetailActivity_ViewBinding(SJMovieDetailActivity target)
    {
        // Uses the window's decor view as the lookup root, so setContentView must already have
        // run, as it does in onCreate.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SJMovieDetailActivity_ViewBinding(final SJMovieDetailActivity target, View source)
    {
        this.target = target;

        View view;
        target.headerbg = Utils.findRequiredViewAsType(source, R.id.headerbg, "field 'headerbg'", ImageView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.nametv = Utils.findRequiredViewAsType(source, R.id.nametv, "field 'nametv'", AppCompatTextView.class);
        target.tvcast = Utils.findRequiredViewAsType(source, R.id.tvcast, "field 'tvcast'", AppCompatTextView.class);
        target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", SimpleRatingBar.class);
        target.tvrating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'tvrating'", AppCompatTextView.class);
        target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", AppCompatTextView.class);
        target.tvreleasedate = Utils.findRequiredViewAsType(source, R.id.tvreleasedate, "field 'tvreleasedate'", AppCompatTextView.class);
        target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
        target.tvdesc = Utils.findRequiredViewAsType(source, R.id.tvdesc, "field 'tvdesc'", TextView.class);
        target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
        target.recycleractors = Utils.findRequiredViewAsType(source, R.id.recycleractors, "field 'recycleractors'", RecyclerView.class);
        target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
        target.recylerphotos = Utils.findRequiredViewAsType(source, R.id.recylerphotos, "field 'recylerphotos'", RecyclerView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", BounceScrollView.class);
        // Bound as a plain View, so no cast is needed.
        target.titlestatus = Utils.findRequiredView(source, R.id.titlestatus, "field 'titlestatus'");
        // The message names both the field and the method. It appears in the exception if the id
        // is missing.
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onViewClicked'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        view2131361961 = view;
        // The listener passes the clicked view through, so onViewClicked can switch on its id. The
        // same pattern repeats for every clickable view below.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        target.headertitle = Utils.findRequiredViewAsType(source, R.id.headertitle, "field 'headertitle'", TextView.class);
        target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", RelativeLayout.class);
        target.recylerDirector = Utils.findRequiredViewAsType(source, R.id.recylerDirector, "field 'recylerDirector'", RecyclerView.class);
        target.recylerComment = Utils.findRequiredViewAsType(source, R.id.recylerComment, "field 'recylerComment'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnOption, "field 'btnOption' and method 'onViewClicked'");
        target.btnOption = Utils.castView(view, R.id.btnOption, "field 'btnOption'", TextView.class);
        view2131361878 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        target.topbg = Utils.findRequiredViewAsType(source, R.id.topbg, "field 'topbg'", RelativeLayout.class);
        target.rltop = Utils.findRequiredViewAsType(source, R.id.rltop, "field 'rltop'", RelativeLayout.class);
        target.btngroup = Utils.findRequiredViewAsType(source, R.id.btngroup, "field 'btngroup'", LinearLayout.class);
        target.text01 = Utils.findRequiredViewAsType(source, R.id.text01, "field 'text01'", TextView.class);
        view = Utils.findRequiredView(source, R.id.makecard, "field 'makecard' and method 'onViewClicked'");
        target.makecard = Utils.castView(view, R.id.makecard, "field 'makecard'", TextView.class);
        view2131362155 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.llmoreComment, "field 'llmoreComment' and method 'onViewClicked'");
        target.llmoreComment = Utils.castView(view, R.id.llmoreComment, "field 'llmoreComment'", LinearLayout.class);
        view2131362133 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
        target.tvshow = Utils.findRequiredViewAsType(source, R.id.tvshow, "field 'tvshow'", TextView.class);
        target.imgarrow = Utils.findRequiredViewAsType(source, R.id.imgarrow, "field 'imgarrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lldesc, "field 'lldesc' and method 'onViewClicked'");
        target.lldesc = Utils.castView(view, R.id.lldesc, "field 'lldesc'", LinearLayout.class);
        view2131362127 = view;
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View clicked)
            {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        // Copied to a local before the field is cleared, so the nulling below still reaches the
        // activity.
        SJMovieDetailActivity target = this.target;
        if (target == null)
        {
            // A second unbind on the same instance ends here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every bound field is set back to null, so the activity holds no view references
        // afterwards.
        target.headerbg = null;
        target.cover = null;
        target.nametv = null;
        target.tvcast = null;
        target.ratingbar = null;
        target.tvrating = null;
        target.duration = null;
        target.tvreleasedate = null;
        target.text1 = null;
        target.tvdesc = null;
        target.text2 = null;
        target.recycleractors = null;
        target.text4 = null;
        target.recylerphotos = null;
        target.scrollview = null;
        target.titlestatus = null;
        target.goback = null;
        target.headertitle = null;
        target.lltop = null;
        target.recylerDirector = null;
        target.recylerComment = null;
        target.btnOption = null;
        target.topbg = null;
        target.rltop = null;
        target.btngroup = null;
        target.text01 = null;
        target.makecard = null;
        target.llmoreComment = null;
        target.tvshow = null;
        target.imgarrow = null;
        target.lldesc = null;

        // Removing each listener stops these views from calling back into the activity after
        // unbinding.
        view2131361961.setOnClickListener(null);
        view2131361961 = null;
        view2131361878.setOnClickListener(null);
        view2131361878 = null;
        view2131362155.setOnClickListener(null);
        view2131362155 = null;
        view2131362133.setOnClickListener(null);
        view2131362133 = null;
        view2131362127.setOnClickListener(null);
        view2131362127 = null;
    }
}

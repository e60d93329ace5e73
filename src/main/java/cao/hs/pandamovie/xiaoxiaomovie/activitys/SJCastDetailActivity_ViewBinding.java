/*
 * Connects SJCastDetailActivity's view fields to the views in its layout and routes clicks on two
 * of them to the activity. The constructor looks up each id under a source view, casts it to the
 * field's type and stores it on the activity. The goback and lldesc views also get a listener that
 * calls onViewClicked. unbind reverses this: it nulls the activity's bound fields, detaches both
 * listeners and forgets the activity, so it can succeed only once per binding.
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

import com.xw.repo.widget.BounceScrollView;

public class SJCastDetailActivity_ViewBinding implements Unbinder {

    private SJCastDetailActivity target;
    /**
     * These two views are kept only so unbind can clear their click listeners; the activity's own
     * fields are nulled before these are used.
     */
    private View gobackView;
    private View lldescView;

    @UiThread
    public SJCastDetailActivity_ViewBinding(SJCastDetailActivity target) {
        // Binding against the window's decor view searches the whole window, so the activity's
        // content view must already be set, or the first required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SJCastDetailActivity_ViewBinding(final SJCastDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when the id is absent or the view is not of the given type,
        // and the quoted string names the field in that error message.
        target.headerbg = Utils.findRequiredViewAsType(source, R.id.headerbg, "field 'headerbg'", ImageView.class);
        target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
        target.nametv = Utils.findRequiredViewAsType(source, R.id.nametv, "field 'nametv'", AppCompatTextView.class);
        target.tvdesc = Utils.findRequiredViewAsType(source, R.id.tvdesc, "field 'tvdesc'", TextView.class);
        target.recylerphotos = Utils.findRequiredViewAsType(source, R.id.recylerphotos, "field 'recylerphotos'", RecyclerView.class);
        target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", BounceScrollView.class);
        // titlestatus is stored as a plain View, so no cast is done for it.
        target.titlestatus = Utils.findRequiredView(source, R.id.titlestatus, "field 'titlestatus'");
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.titlelayout = Utils.findRequiredViewAsType(source, R.id.titlelayout, "field 'titlelayout'", LinearLayout.class);
        // The lookup result is held in a local because the same view is needed both as a field and
        // as the listener host; both clickable views share one handler, which tells them apart by
        // id.
        view = Utils.findRequiredView(source, R.id.goback, "field 'goback' and method 'onViewClicked'");
        target.goback = Utils.castView(view, R.id.goback, "field 'goback'", ImageView.class);
        gobackView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so rapid taps on back reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.headertitle = Utils.findRequiredViewAsType(source, R.id.headertitle, "field 'headertitle'", TextView.class);
        target.lltop = Utils.findRequiredViewAsType(source, R.id.lltop, "field 'lltop'", RelativeLayout.class);
        target.recylermovies = Utils.findRequiredViewAsType(source, R.id.recylermovies, "field 'recylermovies'", RecyclerView.class);
        target.topbg = Utils.findRequiredViewAsType(source, R.id.topbg, "field 'topbg'", RelativeLayout.class);
        target.tvshow = Utils.findRequiredViewAsType(source, R.id.tvshow, "field 'tvshow'", TextView.class);
        target.imgarrow = Utils.findRequiredViewAsType(source, R.id.imgarrow, "field 'imgarrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lldesc, "field 'lldesc' and method 'onViewClicked'");
        target.lldesc = Utils.castView(view, R.id.lldesc, "field 'lldesc'", LinearLayout.class);
        lldescView = view;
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
        SJCastDetailActivity target = this.target;
        // A second call finds target already null and throws instead of touching views that were
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerbg = null;
        target.cover = null;
        target.nametv = null;
        target.tvdesc = null;
        target.recylerphotos = null;
        target.scrollview = null;
        target.titlestatus = null;
        target.title = null;
        target.titlelayout = null;
        target.goback = null;
        target.headertitle = null;
        target.lltop = null;
        target.recylermovies = null;
        target.topbg = null;
        target.tvshow = null;
        target.imgarrow = null;
        target.lldesc = null;

        // Removing the listeners means the views stop referencing the anonymous listeners, which
        // themselves capture the activity.
        gobackView.setOnClickListener(null);
        gobackView = null;
        lldescView.setOnClickListener(null);
        lldescView = null;
    }
}

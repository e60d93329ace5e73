/*
 * Connects SJMakeMovieCardActivity's view fields to its layout and sends clicks on four views to
 * the activity's onViewClicked. The constructor looks up, casts and stores each field. For the
 * clickable views it also keeps the view, so unbind can remove its listener later. unbind nulls
 * the eight fields, detaches all four listeners and clears the activity reference; a second call
 * throws.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.shehuan.niv.NiceImageView;

public class SJMakeMovieCardActivity_ViewBinding implements Unbinder {

    private SJMakeMovieCardActivity target;
    private View imgcloseView;
    private View llshareView;
    private View imgPicturesView;
    private View llsaveView;

    @UiThread
    public SJMakeMovieCardActivity_ViewBinding(SJMakeMovieCardActivity target) {
        // Searching from the decor view means the layout must already be set; onCreate calls
        // ButterKnife.bind after setContentView, which meets this.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SJMakeMovieCardActivity_ViewBinding(final SJMakeMovieCardActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws with the quoted description when the id is missing, so each of
        // these ids must exist in activity_sj_make_moviecard.
        view = Utils.findRequiredView(source, R.id.imgclose, "field 'imgclose' and method 'onViewClicked'");
        target.imgclose = Utils.castView(view, R.id.imgclose, "field 'imgclose'", ImageView.class);
        imgcloseView = view;
        // Each listener forwards to the same onViewClicked, which switches on the id; the
        // debouncing base ignores a click while a previous one is still being handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", NiceImageView.class);
        target.tvcontent = Utils.findRequiredViewAsType(source, R.id.tvcontent, "field 'tvcontent'", EditText.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        view = Utils.findRequiredView(source, R.id.llshare, "field 'llshare' and method 'onViewClicked'");
        target.llshare = Utils.castView(view, R.id.llshare, "field 'llshare'", LinearLayout.class);
        llshareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgPictures, "field 'imgPictures' and method 'onViewClicked'");
        target.imgPictures = Utils.castView(view, R.id.imgPictures, "field 'imgPictures'", ImageView.class);
        imgPicturesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // llsave has a click handler but no field, so it is looked up only to attach the listener
        // and is kept solely for unbind.
        view = Utils.findRequiredView(source, R.id.llsave, "method 'onViewClicked'");
        llsaveView = view;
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
        SJMakeMovieCardActivity target = this.target;
        // The null check turns a repeated unbind into an exception instead of a second cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgclose = null;
        target.title = null;
        target.image = null;
        target.tvcontent = null;
        target.name = null;
        target.cardView = null;
        target.llshare = null;
        target.imgPictures = null;

        // Removing the listeners ends the views' hold on the anonymous listeners, which capture
        // the activity.
        imgcloseView.setOnClickListener(null);
        imgcloseView = null;
        llshareView.setOnClickListener(null);
        llshareView = null;
        imgPicturesView.setOnClickListener(null);
        imgPicturesView = null;
        llsaveView.setOnClickListener(null);
        llsaveView = null;
    }
}

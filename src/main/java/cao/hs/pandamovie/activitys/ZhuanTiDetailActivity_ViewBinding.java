/*
 * Connects the activity's view fields to its layout: each field is looked up by id under a root
 * view, checked for type and assigned, and the close button is wired to onViewClicked. unbind
 * reverses this by nulling every field and detaching the click listener, and may be called only
 * once.
 */
package cao.hs.pandamovie.activitys;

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

public class ZhuanTiDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    private ZhuanTiDetailActivity target;

    private View imgCloseView;

    @UiThread
    public ZhuanTiDetailActivity_ViewBinding(ZhuanTiDetailActivity target) {
        // Uses the window's decor view as the root, so ids are searched in the activity's whole
        // view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ZhuanTiDetailActivity_ViewBinding(final ZhuanTiDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming the field and method if the layout lacks img_close.
        view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
        target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
        imgCloseView = view;
        // Clicks pass through a debouncing listener, which drops clicks arriving in quick
        // succession, before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvTitile = Utils.findRequiredViewAsType(source, R.id.tv_titile, "field 'tvTitile'", TextView.class);
        target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
        target.img_thumb = Utils.findRequiredViewAsType(source, R.id.img_thumb, "field 'img_thumb'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ZhuanTiDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a repeated call hits the IllegalStateException above.
        this.target = null;

        target.imgClose = null;
        target.tvTitile = null;
        target.recyler = null;
        target.refreshLayout = null;
        target.img_bg = null;
        target.img_thumb = null;
        target.tv_name = null;
        target.tv_date = null;

        // Detaching the listener drops the click handler's reference back to the activity.
        imgCloseView.setOnClickListener(null);
        imgCloseView = null;
    }
}

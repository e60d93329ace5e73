/*
 * ButterKnife binding for SJHomeFragment: the constructor fills the fragment's five bound view
 * fields from source and sends clicks on the search icon and the search bar to onViewClicked.
 * unbind, reached through the Unbinder that SJHomeFragment keeps and calls in onDestroyView, sets
 * those fields to null and removes both listeners. It can run only once.
 */
package cao.hs.pandamovie.xiaoxiaomovie.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cao.hs.pandamovie.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SJHomeFragment_ViewBinding implements Unbinder {
    private SJHomeFragment target;

    private View viewSearchImg;
    private View viewSearchLl;

    @UiThread
    public SJHomeFragment_ViewBinding(final SJHomeFragment target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers fail with the quoted description when source has no view with
        // that id, so a layout that drops one of these views breaks at bind time.
        target.recyler = Utils.findRequiredViewAsType(source, R.id.recyler, "field 'recyler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.img_search, "field 'imgSearch' and method 'onViewClicked'");
        target.imgSearch = Utils.castView(view, R.id.img_search, "field 'imgSearch'", ImageView.class);
        viewSearchImg = view;
        // Clicks pass through DebouncingOnClickListener, which debounces rapid repeated clicks,
        // before reaching onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.rootNodata = Utils.findRequiredViewAsType(source, R.id.root_nodata, "field 'rootNodata'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onViewClicked'");
        target.llSearch = Utils.castView(view, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
        viewSearchLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SJHomeFragment target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyler = null;
        target.imgSearch = null;
        target.rootNodata = null;
        target.llSearch = null;
        target.refreshLayout = null;

        // The two click listeners are removed so the views no longer hold the listeners that call
        // into the fragment.
        viewSearchImg.setOnClickListener(null);
        viewSearchImg = null;
        viewSearchLl.setOnClickListener(null);
        viewSearchLl = null;
    }
}

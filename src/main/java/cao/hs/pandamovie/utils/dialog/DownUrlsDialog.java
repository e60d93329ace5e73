/*
 * Shows a bottom sheet of a movie's downloadable episodes in a four-column grid. It also shows
 * free and total SD storage and has a link to the downloading-manager screen. When the dialog is
 * shown with an empty list, the episode list is fetched for the stored movie id and handed to the
 * adapter. The full setup is done only by the five-argument constructor.
 */
package cao.hs.pandamovie.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.DownloadingManagerActivity;
import cao.hs.pandamovie.adapters.DownUrlsAdapter;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.resp.movie.MovieUrlBean;
import cao.hs.pandamovie.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class DownUrlsDialog extends Dialog implements DialogInterface.OnShowListener {
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.storage_info)
    TextView storageInfo;
    @BindView(R.id.ll_goloadlist)
    LinearLayout llGoloadlist;
    @BindView(R.id.recyler)
    RecyclerView recyler;

    private Context context;
    private GridLayoutManager manager;
    private DownUrlsAdapter adapter;
    /**
     * Starts empty, so the first show triggers a fetch; once filled, later shows reuse it.
     */
    private List<MovieUrlBean> list = new ArrayList<>();
    String movie_id;
    String title;
    String img;

    /**
     * Sets gravity and full width, but creates no adapter, movie id or show listener.
     */
    public DownUrlsDialog(Context context, int gravity) {
        super(context, R.style.translucenDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_downurls, null);
        setContentView(view);
        this.context = context;
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);

    }

    public DownUrlsDialog(Context context, View view, int style) {
        super(context, style);
        this.setContentView(view);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    /**
     * Sizes the dialog to the screen height minus the given view's height, or minus 165dp when the
     * view is null. Example: a 1920px screen and a 600px view give 1320px. A view not yet laid out
     * reports 0, so the dialog takes the full height.
     */
    public DownUrlsDialog(@NonNull Context context, View view, String title, String img, String movie_id) {
        super(context, R.style.translucenDialogTheme);
        View viewcontent = LayoutInflater.from(context).inflate(R.layout.dialog_downurls, null);
        setContentView(viewcontent);
        this.context = context;
        ButterKnife.bind(this);
        this.title = title;
        this.img = img;

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        int defaultHeight = MyUtil.dip2px(165);
        int height = view == null ? defaultHeight : view.getHeight();
        params.height = context.getResources().getDisplayMetrics().heightPixels - height;
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(params);
        setCanceledOnTouchOutside(true);
        this.movie_id = movie_id;
        // Four episode cells per row.
        manager = new GridLayoutManager(context, 4);
        recyler.setLayoutManager(manager);
        adapter = new DownUrlsAdapter(context,  title,img,LayoutInflater.from(context) );
        recyler.setAdapter(adapter);
        tvTitle.setText(title);
        storageInfo.setText(MyUtil.getSDAvailableSize(context) + " 可用/共 " + MyUtil.getSDTotalSize(context));
        // Registers this dialog as its own show listener, so onShow can start the first fetch.
        setOnShowListener(this);
    }

    @OnClick({R.id.tv_title, R.id.tv_select_all, R.id.img_close, R.id.ll_goloadlist})
    public void onViewClicked(View view) {
        // Only the close and go-to-list ids have cases; other registered clicks do nothing.
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.ll_goloadlist:
                Intent intent = new Intent(context, DownloadingManagerActivity.class);
                context.startActivity(intent);
                break;
        }

    }

    /**
     * The request uses movie_id, which only the five-argument constructor sets. Results are
     * delivered on the main thread, replace the list and go to the adapter; errors are ignored, so
     * the list stays empty and the next show tries again.
     */
    public void getHttpData() {
        RetrofitManager.getInstance().getDownloadUrlList(movie_id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<MovieUrlBean>>() {
                    @Override
                    protected void onNextN(@NonNull List<MovieUrlBean> movieUrlBeans) {
                        list = movieUrlBeans;
                        adapter.setBeans(list);
                    }

                    @Override
                    protected void onErrorN(@NonNull String message) {
                    }
                });
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Fetching only while the list is empty stops repeated requests when the dialog is
        // reopened.
        if (list.size() == 0) {
            getHttpData();
        }
    }

}

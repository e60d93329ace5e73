/*
 * Shows a centred, full-width dialog over a movie's cover where the user can pick a watch
 * intention, rate the movie, toggle its collected state, add it to a watch list or clear the
 * intention. The second constructor inflates the layout and binds the annotated views. It then
 * copies the bean's current intention and collect state into the radio buttons and heart icon, and
 * installs listeners that write choices straight back into the shared SJMovieBean. onViewClicked
 * either pushes the bean's state into the caller's TextView through MyUtil, choosing the helper by
 * curretStyle, or starts Rx network requests whose results are only logged or toasted.
 */
package cao.hs.pandamovie.xiaoxiaomovie.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.AddWatchReq;
import cao.hs.pandamovie.http.req.ArticleCollectReq;
import cao.hs.pandamovie.update.utils.ScreenUtil;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.shehuan.niv.NiceImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddKanDanDialog extends Dialog {

    @BindView(R.id.img)
    NiceImageView img;
    @BindView(R.id.imglike)
    ImageView imglike;
    @BindView(R.id.tabxiangkan)
    RadioButton tabxiangkan;
    @BindView(R.id.tabyikan)
    RadioButton tabyikan;
    @BindView(R.id.rgdialog)
    RadioGroup rgdialog;
    @BindView(R.id.ratingbar)
    SimpleRatingBar ratingbar;
    @BindView(R.id.lladdkandan)
    LinearLayout lladdkandan;
    @BindView(R.id.llshare)
    LinearLayout llshare;
    @BindView(R.id.lldelete)
    LinearLayout lldelete;
    @BindView(R.id.llsuccess)
    LinearLayout llsuccess;
    @BindView(R.id.llcancer)
    LinearLayout llcancer;
    /**
     * Tag for the radio-group log lines; the network callbacks log under their own literal tags.
     */
    private String TAG = "AddKanDanDialog";
    /**
     * Needed by the add-watch toasts; only the second constructor sets it, so after the first
     * constructor it stays null.
     */
    Context context;
    SureOnclickLister lister;

    /**
     * The caller's view that the llsuccess and lldelete actions redraw from movieBean through
     * MyUtil.
     */
    public TextView textView;
    /**
     * Shared with the caller: tab changes, the heart toggle and the delete action all mutate this
     * same object, so the caller sees the new watch_intention and is_collect even when the dialog
     * is closed with llcancer.
     */
    public SJMovieBean movieBean;
    public static final String TYPE_STYLE_WHITE = "WHITE";

    public void setLister(SureOnclickLister lister) {
        this.lister = lister;
    }

    public static final String TYPE_STYLE_BALCK = "BLACK";
    /**
     * Picks which MyUtil helper redraws textView; with any value other than the two constants,
     * llsuccess and lldelete just dismiss without redrawing.
     */
    public String curretStyle = TYPE_STYLE_BALCK;


    public void setCurretStyle(String curretStyle) {
        this.curretStyle = curretStyle;
    }

    /**
     * Only wraps the given view and centres the window; it never calls ButterKnife.bind, so the
     * annotated fields, context and movieBean stay null and no click handling is wired.
     */
    public AddKanDanDialog(Context context, View contentView, int theme) {
        super(context, theme);
        this.setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public AddKanDanDialog(Context context, final TextView textView, final SJMovieBean movieBean) {
        super(context, R.style.addkapianDialogTheme);

        // With a null parent the root's layout params are dropped, which is why the width is set
        // on the window params below instead.
        final View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_addkandan, null);
        this.context = context;
        this.textView = textView;
        this.movieBean = movieBean;
        this.setContentView(contentView);
        // Must come after setContentView, because the binding looks views up in the window's decor
        // view.
        ButterKnife.bind(this);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        params.gravity = Gravity.CENTER;
        // Touches outside do not close it; the dialog's buttons and the back key still do.
        setCanceledOnTouchOutside(false);
        // Screen width from ScreenUtil plus centre gravity makes the dialog span edge to edge,
        // vertically centred.
        params.width = ScreenUtil.getWith(context);
        window.setAttributes(params);

        Glide.with(context).load(movieBean.getCover()).into(img);
        // Preselects a tab before the change listener exists, so this does not write back to the
        // bean: "1" checks tabxiangkan, "2" checks tabyikan, and any other value, such as the "0"
        // set by lldelete, leaves both unchecked. watch_intention must be non-null here.
        if (movieBean.getWatch_intention().equals("1")) {
            tabxiangkan.setChecked(true);
        } else if (movieBean.getWatch_intention().equals("2")) {
            tabyikan.setChecked(true);
        }
        // Writes the chosen intention into movieBean at once, not when llsuccess is pressed.
        rgdialog.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tabxiangkan:
                        LogUtil.e(TAG, "想看-------");
                        movieBean.setWatch_intention("1");

                        break;
                    case R.id.tabyikan:
                        LogUtil.e(TAG, "已看-------");
                        movieBean.setWatch_intention("2");
                        break;
                }
            }
        });
        ratingbar.setOnRatingBarChangeListener(new SimpleRatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser) {
                // Keeps the rating at a minimum of 1: dragging to 0 is reset to 1. The rating is
                // not copied into movieBean or any request.
                if (ratingbar.getRating() == 0) {
                    ratingbar.setRating(1);
                }
            }
        });

        // false shows the heart for the current state without sending a collect request.
        updateCollectStatusView(movieBean, false);


    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({R.id.imglike, R.id.llshare, R.id.llcancer, R.id.lldelete, R.id.llsuccess, R.id.lladdkandan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes without redrawing textView; tab changes already written to movieBean remain.
            case R.id.llcancer:
                dismiss();
                break;
            case R.id.llsuccess:
                // Redraws textView from the bean's current intention with the helper for the
                // current style, then closes.
                if (curretStyle.equals(TYPE_STYLE_BALCK)) {
                    MyUtil.updateMovieStateView(movieBean, textView, true);
                } else if (curretStyle.equals(TYPE_STYLE_WHITE)) {
                    MyUtil.updateMovieStateViewStyleOfWhite(movieBean, textView, true);
                }
                dismiss();
                break;
            case R.id.lldelete:

                // "0" matches neither tab value, so a later dialog for this bean opens with no tab
                // checked.
                movieBean.setWatch_intention("0");
                if (curretStyle.equals(TYPE_STYLE_BALCK)) {
                    MyUtil.updateMovieStateView(movieBean, textView, true);
                } else if (curretStyle.equals(TYPE_STYLE_WHITE)) {
                    MyUtil.updateMovieStateViewStyleOfWhite(movieBean, textView, true);
                }
                dismiss();
                break;

            case R.id.imglike:
                // Flips the flag and then lets updateCollectStatusView redraw and send it: "1"
                // becomes "2", while any other value ("2", "0", empty) becomes "1". is_collect
                // must be non-null.
                if (movieBean.getIs_collect().equals("1")) {
                    movieBean.setIs_collect("2");
                } else {
                    movieBean.setIs_collect("1");
                }
                updateCollectStatusView(movieBean, true);

                break;
            case R.id.lladdkandan:
                //添加看单
                final AddWatchReq req = new AddWatchReq();
                req.setUser_id(MyUtil.getSJUser().getUser_id());
                req.setMovie_id(movieBean.getMovie_id());

                // The request runs on the io scheduler and its result is shown on the main
                // thread. dismiss() below does not wait for it.
                RetrofitManager.getInstance().addWatch(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            protected void onNextN(Boolean result) {
                                LogUtil.e("addWatch--", result + "");
                                MyUtil.showToastCenter(context, "添加看单成功");
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                LogUtil.e("addWatch--", msg + "");
                                MyUtil.showToastCenter(context, msg);
                            }
                        });
                dismiss();
                break;
        }
    }

    /**
     * Shows the collected icon when is_collect is "1" and the not-liked icon otherwise. When
     * isNeedCallBack is true it also sends handleCollect with status "1" or "2" to match the
     * branch taken. For example, "0" shows the not-liked icon and sends status "2". Results are
     * only logged, so on failure the icon and bean keep the toggled state.
     */
    public void updateCollectStatusView(SJMovieBean movieBean, boolean isNeedCallBack) {
        if (movieBean.getIs_collect().equals("1")) {
            imglike.setImageResource(R.mipmap.content_ic_collection_yes);
            if (isNeedCallBack) {
                ArticleCollectReq req = new ArticleCollectReq();
                req.setUser_id(MyUtil.getSJUser().getUser_id());
                req.setObject_id(movieBean.getMovie_id());
                req.setType("3");
                req.setStatus("1");
                RetrofitManager.getInstance().handleCollect(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            protected void onNextN(Boolean result) {
                                LogUtil.e("is_collect--", result + "");

                            }

                            @Override
                            protected void onErrorN(String msg) {
                                LogUtil.e("is_collect--", msg + "");
                            }
                        });
            }
        } else {
            imglike.setImageResource(R.mipmap.icon_sj_nolike_white);
            if (isNeedCallBack) {
                ArticleCollectReq req = new ArticleCollectReq();
                req.setUser_id(MyUtil.getSJUser().getUser_id());
                req.setObject_id(movieBean.getMovie_id());
                req.setType("3");
                req.setStatus("2");
                RetrofitManager.getInstance().handleCollect(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            protected void onNextN(Boolean result) {
                                LogUtil.e("is_collect--", result + "");

                            }

                            @Override
                            protected void onErrorN(String msg) {
                                LogUtil.e("is_collect--", msg + "");
                            }
                        });
            }

        }

    }

    public interface SureOnclickLister {
        void sure();
    }
}

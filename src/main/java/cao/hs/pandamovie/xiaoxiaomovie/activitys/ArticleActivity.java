/*
 * Shows one article's detail screen. It fetches the article for the id in the launching intent,
 * then renders its HTML body, a featured movie and a list of further movies, and keeps a collect
 * (like) toggle in step with the server. onCreate binds the views and starts the fetch; the result
 * is stored in the bean field and handed to initData, which fills every section and ends by
 * calling updateCollectStatusView with change false, so only the icon and count are drawn. A tap
 * on the like row first changes the stored bean's state and count, then calls
 * updateCollectStatusView with change true, which also sends the new status to the server.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.ArticleCollectReq;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.beans.ArticleContentBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJArticleBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;
import cao.hs.pandamovie.xiaoxiaomovie.dialogs.AddKanDanDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.shehuan.niv.NiceImageView;

import java.util.List;

import me.wcy.htmltext.HtmlImageLoader;
import me.wcy.htmltext.HtmlText;
import me.wcy.htmltext.OnTagClickListener;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleActivity extends BaseActivity {
    public final String TAG = "ArticleActivity";
    @BindView(R.id.imgclose)
    ImageView imgclose;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.textview)
    TextView textview;
    @BindView(R.id.topimg)
    NiceImageView topimg;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.topmovielist)
    LinearLayout topmovielist;
    @BindView(R.id.bottommovielist)
    LinearLayout bottommovielist;
    @BindView(R.id.imglike)
    ImageView imglike;
    @BindView(R.id.tvlikenum)
    TextView tvlikenum;
    @BindView(R.id.lllike)
    LinearLayout lllike;
    @BindView(R.id.tvpinglunnum)
    TextView tvpinglunnum;
    @BindView(R.id.llpinglun)
    LinearLayout llpinglun;
    @BindView(R.id.tvsharenum)
    TextView tvsharenum;
    @BindView(R.id.llshare)
    LinearLayout llshare;
    /**
     * Read from the launching intent's "article_id" extra and sent with the current user's id to
     * fetch the article.
     */
    String article_id;
    /**
     * Null until the fetch succeeds. After that it is the object that like taps change and that is
     * handed to the comments screen, so both taps return early while it is null.
     */
    SJArticleBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        ButterKnife.bind(this);
        article_id = getIntent().getStringExtra("article_id");
        // Without a movement method, clickable spans in the rendered HTML would not receive taps.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        LogUtil.e(TAG + "onNextN", "------------------->>>>");
        title.setText("影单详情");
        // The request is built on a separate thread; observeOn moves the callbacks to the main
        // thread so that initData can touch views.
        new Thread(new Runnable() {
            @Override
            public void run() {
                RetrofitManager.getInstance().getArticleInfo(article_id, MyUtil.getSJUser().getUser_id()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<SJArticleBean>() {
                            @Override
                            protected void onNextN(SJArticleBean bean) {
                                LogUtil.e(TAG + "onNextN", bean.getCollect_count() + "");
                                // Stored before initData runs so that the click handlers see the
                                // same object that was drawn.
                                ArticleActivity.this.bean = bean;
                                initData(bean);
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                LogUtil.e(TAG + "onErrorN", msg);
                            }
                        });
            }
        }).start();
    }

    /**
     * Only the first entry of the content list is used, for both the HTML body and the movie list.
     * If the content list is empty, it stops after the title and cover image, so the movies, the
     * comment and share counts and the like state are not drawn.
     */
    public void initData(SJArticleBean bean) {
        name.setText(bean.getTitle());
        Glide.with(MyApp.context).load(bean.getImg()).into(topimg);
        if (bean.getContent_list().size() <= 0) return;
        // HtmlText parses the HTML body into the text view and loads inline images through the
        // loader defined below.
        HtmlText.from(bean.getContent_list().get(0).getContent()).setImageLoader(new HtmlImageLoader() {
            @Override
            public void loadImage(String url, final Callback callback) {
                // The loaded bitmap or the failure is reported back through the callback, so
                // HtmlText can swap the placeholder image.
                Glide.with(context).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        callback.onLoadComplete(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        callback.onLoadFailed();
                    }
                });
            }

            @Override
            public Drawable getDefaultDrawable() {
                // The same default image is used while an image loads and when it fails.
                return ContextCompat.getDrawable(context, R.mipmap.img_default);
            }

            @Override
            public Drawable getErrorDrawable() {
                return ContextCompat.getDrawable(context, R.mipmap.img_default);
            }

            @Override
            public boolean fitWidth() {
                return false;
            }

            @Override
            public int getMaxWidth() {
                // Inline images are capped at the screen width minus the text view's horizontal
                // padding; see getTextWidth.
                return getTextWidth();
            }
        }).setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onImageClick(Context context, List<String> imageUrlList, int position) {
                LogUtil.e(TAG, imageUrlList.toString());
                MyUtil.goImgPreviewActivity(imageUrlList, position);
            }

            @Override
            public void onLinkClick(Context context, String url) {

            }
        }).into(textview);

        LogUtil.e(TAG + "initmovies", "------11-------");
        // Cleared before rows are added, so a second call does not duplicate rows.
        topmovielist.removeAllViews();
        final List<SJMovieBean> movies = bean.getContent_list().get(0).getMovie_list();
        LogUtil.e(TAG + "initmovies", "------movies-------" + movies.toString());
        // The first movie goes in the top container; the loop below puts each later movie in the
        // bottom container. For example, five movies give one top row and four bottom rows.
        final SJMovieBean topmovieBean = movies.get(0);
        View topitem = LayoutInflater.from(context).inflate(R.layout.item_sjmovie01, null);
        topmovielist.addView(topitem);
        LinearLayout ll_group_click = topitem.findViewById(R.id.ll_group_click);
        NiceImageView imgView = topitem.findViewById(R.id.imgView);
        TextView Tvtitle = topitem.findViewById(R.id.tvtitle);
        TextView tvsorts = topitem.findViewById(R.id.tvsorts);
        TextView tvroles = topitem.findViewById(R.id.tvroles);
        TextView tvscore = topitem.findViewById(R.id.tvscore);
        ll_group_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtil.goSJMovieDetailActivity(topmovieBean.getMovie_id());
            }
        });

        Glide.with(context).load(topmovieBean.getCover()).into(imgView);
        Tvtitle.setText(topmovieBean.getTitle());
        tvsorts.setText(topmovieBean.getGenres());
        tvroles.setText(topmovieBean.getCasts());
        tvscore.setText("豆瓣" + topmovieBean.getRate());
        final TextView btnview = topitem.findViewById(R.id.btnview);
        btnview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A watch intention of "0" is set to "1" locally and the button is redrawn with
                // the change flag true. Any other value opens AddKanDanDialog for this movie
                // instead.
                if (topmovieBean.getWatch_intention().equals("0")) {
                    topmovieBean.setWatch_intention("1");
                    MyUtil.updateMovieStateView(topmovieBean, btnview, true);
                } else {
                    AddKanDanDialog dialog = new AddKanDanDialog(context, (TextView) v, topmovieBean);
                    dialog.show();
                }
            }
        });
        // Draws the button's starting state without the change flag.
        MyUtil.updateMovieStateView(topmovieBean, btnview, false);
        bottommovielist.removeAllViews();

        LogUtil.e(TAG + "initmovies", movies.toString());
        // Starts at index 1 because index 0 is already shown as the top movie.
        for (int i = 1; i < movies.size(); i++) {
            View item = LayoutInflater.from(context).inflate(R.layout.item_sjmovie01, null);
            bottommovielist.addView(item);
            LinearLayout ll_group_click1 = item.findViewById(R.id.ll_group_click);
            NiceImageView imgView1 = item.findViewById(R.id.imgView);
            TextView Tvtitle1 = item.findViewById(R.id.tvtitle);
            TextView tvsorts1 = item.findViewById(R.id.tvsorts);
            TextView tvroles1 = item.findViewById(R.id.tvroles);
            TextView tvscore1 = item.findViewById(R.id.tvscore);
            final SJMovieBean movieBean = movies.get(i);
            // The tag lets the listener read the row's movie back from the clicked view.
            ll_group_click1.setTag(movieBean);
            ll_group_click1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SJMovieBean moviebean = (SJMovieBean) v.getTag();
                    MyUtil.goSJMovieDetailActivity(moviebean.getMovie_id());
                }
            });

            Glide.with(context).load(movieBean.getCover()).into(imgView1);
            Tvtitle1.setText(movieBean.getTitle());
            tvsorts1.setText(movieBean.getGenres());
            tvroles1.setText(movieBean.getCasts());
            tvscore1.setText("豆瓣" + movieBean.getRate());
            TextView btnview1 = item.findViewById(R.id.btnview);
            MyUtil.updateMovieStateView(movieBean, btnview1, false);
            btnview1.setTag(movieBean);
            btnview1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (movieBean.getWatch_intention().equals("0")) {
                        movieBean.setWatch_intention("1");
                        MyUtil.updateMovieStateView(movieBean, (TextView) v, true);
                    } else {
                        // The tag holds the same movieBean object that was set on this button, so
                        // the dialog receives that movie.
                        SJMovieBean movieBean = (SJMovieBean) v.getTag();
                        AddKanDanDialog dialog = new AddKanDanDialog(context, (TextView) v, movieBean);
                        dialog.show();
                    }
                }
            });

        }
        // Counts are shown as plain numbers; the like count is drawn by updateCollectStatusView.
        tvpinglunnum.setText(bean.getComment_count() + "");
        tvsharenum.setText(bean.getShare_count() + "");
        updateCollectStatusView(bean, false);
    }

    /**
     * Draws the like icon and count from getIs_collect(): 1 shows the filled icon and any other
     * value shows the empty one. When change is true, it also sends an ArticleCollectReq with type
     * "1" and status "1" when collected or "2" otherwise. The reply and any error are only logged
     * and do not change the bean.
     */
    public void updateCollectStatusView(final SJArticleBean bean, boolean change) {
        if (bean.getIs_collect() == 1) {
            imglike.setImageResource(R.mipmap.content_ic_collection_yes);
            if (change) {
                ArticleCollectReq req = new ArticleCollectReq();
                req.setUser_id(MyUtil.getSJUser().getUser_id());
                req.setObject_id(bean.getArticle_id());
                req.setType("1");
                req.setStatus("1");
                // subscribeOn runs the request on the io scheduler and observeOn delivers the
                // result on the main thread.
                RetrofitManager.getInstance().handleCollect(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            protected void onNextN(Boolean collect_status) {
                                LogUtil.e("is_collect--", collect_status + "");
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                LogUtil.e("is_collect--", msg + "");
                            }
                        });
            }
        } else {
            imglike.setImageResource(R.mipmap.content_ic_collection);
            if (change) {
                ArticleCollectReq req = new ArticleCollectReq();
                req.setUser_id(MyUtil.getSJUser().getUser_id());
                req.setObject_id(bean.getArticle_id());
                req.setType("1");
                req.setStatus("2");
                RetrofitManager.getInstance().handleCollect(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Boolean>() {
                            @Override
                            protected void onNextN(Boolean collect_status) {
                                LogUtil.e("is_collect--", collect_status + "");
                            }

                            @Override
                            protected void onErrorN(String msg) {
                                LogUtil.e("is_collect--", msg + "");
                            }
                        });
            }
        }
        tvlikenum.setText(bean.getCollect_count() + "");
    }


    /**
     * For example, a 1080-pixel-wide screen with 16 pixels of padding on each side gives 1048.
     */
    private int getTextWidth() {
        int allScreen = getResources().getDisplayMetrics().widthPixels;
        int leftAndRightPadding = textview.getPaddingLeft() + textview.getPaddingRight();
        return allScreen - leftAndRightPadding;
    }

    /**
     * Receives taps from the close, like, comment and share rows, routed here by the view binding.
     */
    @OnClick({R.id.imgclose, R.id.lllike, R.id.llpinglun, R.id.llshare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imgclose:
                finish();
                break;
            case R.id.lllike:
                if (bean == null) return;
                // Collected (1) becomes 2 and the count drops by one but not below zero; any other
                // value becomes 1 and the count rises by one. For example, state 1 with count 0
                // gives state 2 with count 0.
                if (bean.getIs_collect() == 1) {
                    bean.setIs_collect(2);
                    if (bean.getCollect_count() > 0) {
                        bean.setCollect_count(bean.getCollect_count() - 1);
                    }
                } else {
                    bean.setIs_collect(1);
                    bean.setCollect_count(bean.getCollect_count() + 1);
                }
                // change is true here, so the new state is also sent to the server.
                updateCollectStatusView(bean, true);
                break;
            case R.id.llpinglun:
                if (bean == null) return;
                Intent intent = new Intent(context, ArticleCommentActivity.class);
                // The whole fetched article is passed to the comments screen as an extra.
                intent.putExtra("bean", bean);
                context.startActivity(intent);
                break;
            case R.id.llshare:
                break;
        }
    }
}

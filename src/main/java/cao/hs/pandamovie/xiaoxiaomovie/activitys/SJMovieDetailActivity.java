/*
 * Shows the detail screen for one movie. The id from the launching intent picks a color scheme and
 * starts a fetch of the movie. The response fills the header, the text fields and three horizontal
 * lists, then a second request loads the first five comments. The fetched movie is kept in bean,
 * and the click handler reads it for the watch button, the card screen and the comment screen, so
 * those actions do nothing until the first response arrives. The loading dialog opened by
 * initViewData closes when the comment request ends or when the movie request fails. onNewIntent
 * repeats the style, load and scroll steps for a new id on the same instance.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.SJCommentListReq;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.dialog.LoadingDialog;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJCastAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJCommentAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJPhotoAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJCommentsBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;
import cao.hs.pandamovie.xiaoxiaomovie.dialogs.AddKanDanDialog;

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.xw.repo.widget.BounceScrollView;

import rx.android.schedulers.AndroidSchedulers;

public class SJMovieDetailActivity extends BaseActivity
{

    @BindView(R.id.headerbg)
    ImageView headerbg;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.nametv)
    AppCompatTextView nametv;
    @BindView(R.id.tvcast)
    AppCompatTextView tvcast;
    @BindView(R.id.ratingbar)
    SimpleRatingBar ratingbar;
    @BindView(R.id.rating)
    AppCompatTextView tvrating;
    @BindView(R.id.duration)
    AppCompatTextView duration;
    @BindView(R.id.tvreleasedate)
    AppCompatTextView tvreleasedate;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.tvdesc)
    TextView tvdesc;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.recycleractors)
    RecyclerView recycleractors;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.recylerphotos)
    RecyclerView recylerphotos;
    @BindView(R.id.scrollview)
    BounceScrollView scrollview;
    @BindView(R.id.titlestatus)
    View titlestatus;
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.headertitle)
    TextView headertitle;
    @BindView(R.id.lltop)
    RelativeLayout lltop;
    @BindView(R.id.recylerDirector)
    RecyclerView recylerDirector;
    @BindView(R.id.recylerComment)
    RecyclerView recylerComment;
    @BindView(R.id.btnOption)
    TextView btnOption;
    @BindView(R.id.topbg)
    RelativeLayout topbg;
    @BindView(R.id.rltop)
    RelativeLayout rltop;
    @BindView(R.id.btngroup)
    LinearLayout btngroup;
    @BindView(R.id.text01)
    TextView text01;
    @BindView(R.id.makecard)
    TextView makecard;
    @BindView(R.id.llmoreComment)
    LinearLayout llmoreComment;
    @BindView(R.id.tvshow)
    TextView tvshow;
    @BindView(R.id.imgarrow)
    ImageView imgarrow;
    @BindView(R.id.lldesc)
    LinearLayout lldesc;
    /**
     * Prefix for every log line written from the two response callbacks.
     */
    public final String TAG = "SJMovieDetailActivity";
    /**
     * Read from the "movie_id" extra in both onCreate and onNewIntent. It may be null, which
     * setStyleWindow tolerates.
     */
    String movie_id;
    /**
     * Null until the first movie response arrives. Every click action that needs the movie checks
     * this first, and loadComment reads the id from it.
     */
    SJMovieBean bean;
    /**
     * Replaced with a new dialog on each initViewData call. Only the response callbacks dismiss
     * it.
     */
    LoadingDialog loadingDialog;
    /**
     * Used when the id is null or empty. After onNewIntent it also keeps the previous movie's
     * value in that case.
     */
    int style = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_moviedetail);
        ButterKnife.bind(this);
        // Binding and content view must both be in place before the style and load steps, because
        // those steps touch bound views.
        movie_id = getIntent().getStringExtra("movie_id");

        setStyleWindow(movie_id);
        initViewData();
    }

    /**
     * Applies two colors per style: the first goes to the scroll view and the title bar, the
     * second to the top content block. For id "1234" the last character "4" gives style 4, so
     * style_detail_one41 and style_detail_one42.
     */
    public void setStyleWindow(String movie_id)
    {
        // the last digit of the movie id picks the color scheme
        if (movie_id != null && !movie_id.equals(""))
        {
            String style = movie_id.substring(movie_id.length() - 1);
            // The parsed digit is stored in the field rather than a local, so a later call with an
            // empty id reuses it.
            this.style = Integer.valueOf(style);
        }
        switch (this.style)
        {
            case 0:
                scrollview.setBackgroundResource(R.color.style_detail_one01);//背景
                lltop.setBackgroundResource(R.color.style_detail_one01);//标题
                topbg.setBackgroundResource(R.color.style_detail_one02);//背景内容
                break;
            case 1:
                scrollview.setBackgroundResource(R.color.style_detail_one11);//背景
                lltop.setBackgroundResource(R.color.style_detail_one11);//标题
                topbg.setBackgroundResource(R.color.style_detail_one12);//背景内容
                break;
            case 2:
                scrollview.setBackgroundResource(R.color.style_detail_one21);//背景
                lltop.setBackgroundResource(R.color.style_detail_one21);//标题
                topbg.setBackgroundResource(R.color.style_detail_one22);//背景内容
                break;
            case 3:
                scrollview.setBackgroundResource(R.color.style_detail_one31);//背景
                lltop.setBackgroundResource(R.color.style_detail_one31);//标题
                topbg.setBackgroundResource(R.color.style_detail_one32);//背景内容
                break;
            case 4:
                scrollview.setBackgroundResource(R.color.style_detail_one41);//背景
                lltop.setBackgroundResource(R.color.style_detail_one41);//标题
                topbg.setBackgroundResource(R.color.style_detail_one42);//背景内容
                break;
            case 5:
                scrollview.setBackgroundResource(R.color.style_detail_one51);//背景
                lltop.setBackgroundResource(R.color.style_detail_one51);//标题
                topbg.setBackgroundResource(R.color.style_detail_one52);//背景内容
                break;
            case 6:
                scrollview.setBackgroundResource(R.color.style_detail_one61);//背景
                lltop.setBackgroundResource(R.color.style_detail_one61);//标题
                topbg.setBackgroundResource(R.color.style_detail_one62);//背景内容
                break;
            case 7:
                scrollview.setBackgroundResource(R.color.style_detail_one71);//背景
                lltop.setBackgroundResource(R.color.style_detail_one71);//标题
                topbg.setBackgroundResource(R.color.style_detail_one72);//背景内容
                break;
            case 8:
                scrollview.setBackgroundResource(R.color.style_detail_one81);//背景
                lltop.setBackgroundResource(R.color.style_detail_one81);//标题
                topbg.setBackgroundResource(R.color.style_detail_one82);//背景内容
                break;
            case 9:
                scrollview.setBackgroundResource(R.color.style_detail_one91);//背景
                lltop.setBackgroundResource(R.color.style_detail_one91);//标题
                topbg.setBackgroundResource(R.color.style_detail_one92);//背景内容
                break;
            default:
                break;
        }
    }




    /**
     * Shows the dialog, starts the movie request on a new thread with the current user's id, and
     * registers the title-bar fade on scroll. observeOn moves the callbacks to the main thread,
     * which is what lets onNextN touch views. Success chains into loadComment, so the dialog stays
     * up until the comments return.
     */
    public void initViewData()
    {
        loadingDialog = new LoadingDialog(context);
        loadingDialog.show();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The user id is read here on the background thread, before the request is built.
                RetrofitManager.getInstance().getSJMovieInfo(movie_id, MyUtil.getSJUser().getUser_id()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<SJMovieBean>()
                        {
                            @Override
                            protected void onNextN(SJMovieBean movieBean)
                            {
                                // Stored first so the click handlers and loadComment can read it.
                                bean = movieBean;
                                LogUtil.e(TAG + "onNextN", bean.toString());
                                if (bean == null) return;
                                Glide.with(MyApp.context).load(bean.getCover()).into(cover);
                                // Only the first photo becomes the header background, and only
                                // when the list is non-empty. The whole list still feeds the photo
                                // row below.
                                if (bean.getPhoto_list().size() > 0)
                                {
                                    Glide.with(context).load(bean.getPhoto_list().get(0)).into(headerbg);
                                }
                                // Styles the watch button from the loaded movie. Passes false
                                // here, while the click handler passes true after changing the
                                // intention.
                                MyUtil.updateMovieStateViewStyleOfWhite(bean, btnOption, false);
                                nametv.setText(bean.getTitle());
                                // A rate of zero or below is drawn as 5.3. The bar gets half the
                                // value, so a rate of 8.6 draws 4.3 stars and a missing rate draws
                                // 2.65. The text view still shows the raw rate.
                                float rate = bean.getRate() <= 0 ? Float.parseFloat((5.3) + "") : Float.parseFloat(bean.getRate() + "");
                                ratingbar.setRating(rate / 2);
                                // Builds two lines: region and language on the first, runtime on
                                // the second.
                                duration.setText("地区：" + bean.getArea() + "  语言：" + bean.getLanguage() + "\n时长：" + bean.getRuntime());
                                tvrating.setText("" + bean.getRate());
                                headertitle.setText(bean.getTitle());
                                tvreleasedate.setText("上映时间：" + bean.getInitial_release_dates());
                                tvdesc.setText(bean.getDesc());
                                tvcast.setText("导演：" + bean.getDirectors() + "\n演员：" + bean.getCasts());


                                // Each list gets a new horizontal layout manager and a new adapter
                                // on every load. A reload after onNewIntent therefore replaces the
                                // earlier lists. Directors and cast both use SJCastAdapter.
                                recylerDirector.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                SJCastAdapter directorAdapter = new SJCastAdapter(bean.getDirector_list());
                                recylerDirector.setAdapter(directorAdapter);

                                recycleractors.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                SJCastAdapter castAdapter = new SJCastAdapter(bean.getCast_list());
                                recycleractors.setAdapter(castAdapter);

                                recylerphotos.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                                SJPhotoAdapter photoAdapter = new SJPhotoAdapter(bean.getPhoto_list());
                                recylerphotos.setAdapter(photoAdapter);
                                // Runs only from here, after bean is set, because the comment
                                // request needs the movie id.
                                loadComment();
                            }

                            @Override
                            protected void onErrorN(String errormsg)
                            {
                                LogUtil.e(TAG + "onErrorN", errormsg);
                                // On failure no view is updated, so whatever the layout showed
                                // before stays on screen.
                                loadingDialog.dismiss();
                            }
                        });
            }
        }).start();

        scrollview.setOnScrollListener(new BounceScrollView.OnScrollListener()
        {
            @Override
            public void onScrolling(int scrollX, int scrollY)
            {
                LogUtil.e("setOnScrollListener--", scrollY + "");
                // Alpha rises linearly over 70 dp of scroll. At 0 the title bar is clear, at 35 dp
                // it is half opaque, and at 70 dp it is fully opaque.
                float alpha = (float) scrollY / MyUtil.dip2px(50 + 20);
                lltop.setAlpha(alpha);
            }
        });
    }

    /**
     * Reloads in place for the id in the new intent. Colors are set first, then a fresh load opens
     * a new dialog, then the view scrolls back to the top.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        movie_id = intent.getStringExtra("movie_id");
        setStyleWindow(movie_id);
        initViewData();
        scrollview.scrollTo(0, 0);
    }

    /**
     * Requests page 1 with five entries of type "2" for the loaded movie and shows them in a
     * vertical list. Either outcome dismisses the loading dialog that initViewData opened.
     */
    public void loadComment()
    {
        SJCommentListReq commentListReq = new SJCommentListReq();
        commentListReq.setObject_id(bean.getMovie_id());
        commentListReq.setType("2");
        commentListReq.setPagesize(5);
        commentListReq.setPage(1);
        RetrofitManager.getInstance().getCommentList(commentListReq).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<SJCommentsBean>()
                {
                    @Override
                    protected void onNextN(SJCommentsBean bean)
                    {
                        LogUtil.e(TAG + "onNextN", bean.toString());
                        recylerComment.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        // The adapter receives the list and null for both other arguments, with
                        // hold type 2.
                        SJCommentAdapter adapter = new SJCommentAdapter(bean.getList(), null, null);
                        adapter.setHoldType(2);
                        recylerComment.setAdapter(adapter);
                        loadingDialog.dismiss();
                    }

                    @Override
                    protected void onErrorN(String errormsg)
                    {
                        LogUtil.e(TAG + "onErrorN", errormsg);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Receives the five views bound for clicks and branches on the view id.
     */
    @OnClick({R.id.btnOption, R.id.goback, R.id.makecard, R.id.llmoreComment, R.id.lldesc})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.btnOption:
                // Compares against "0" by string. On match, the intention is set to "1" locally
                // and the button restyled, with no request sent from here. Any other value opens
                // the list dialog instead. Nothing happens while no movie is loaded.
                if (bean == null) break;
                if (bean.getWatch_intention().equals("0"))
                {
                    bean.setWatch_intention("1");
                    MyUtil.updateMovieStateViewStyleOfWhite(bean, (TextView) view, true);
                }
                else
                {
                    AddKanDanDialog dialog = new AddKanDanDialog(context, (TextView) view, bean);
                    // TYPE_STYLE_WHITE matches the white button style applied by
                    // updateMovieStateViewStyleOfWhite.
                    dialog.setCurretStyle(AddKanDanDialog.TYPE_STYLE_WHITE);
                    dialog.show();
                }

                break;
            case R.id.goback:
                // Closes this screen and returns to the previous one.
                finish();
                break;
            case R.id.makecard:
                Intent intent1 = new Intent(context, SJMakeMovieCardActivity.class);
                // Passes the loaded bean itself, so nothing opens before onNextN has set it.
                if (bean == null) break;
                intent1.putExtra("bean", bean);
                startActivity(intent1);
                break;
            case R.id.llmoreComment:

                if (bean == null) break;
                Intent intent = new Intent(context, MovieCommentActivity.class);
                // Hands the whole loaded movie to the comment screen instead of only its id.
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
            case R.id.lldesc:
                // Toggles the description between 3 and 300 lines. The test checks for exactly 3,
                // so any other maximum collapses to 3. The label and arrow change with it: "收起"
                // and the up icon when expanded, "显示全部" and the down icon when collapsed.
                if (tvdesc.getMaxLines() == 3)
                {
                    tvdesc.setMaxLines(300);
                    tvshow.setText("收起");
                    imgarrow.setImageResource(R.mipmap.icon_shang);
                }
                else
                {
                    tvdesc.setMaxLines(3);
                    tvshow.setText("显示全部");
                    imgarrow.setImageResource(R.mipmap.icon_xia);
                }
                break;
        }
    }
}

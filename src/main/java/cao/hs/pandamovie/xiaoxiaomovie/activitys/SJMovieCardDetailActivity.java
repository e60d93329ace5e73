/*
 * Shows one movie card, looked up by the id in the launching intent, and lets the user collect it,
 * share it, save it as an image or open its movie. onCreate fetches the card for the current user
 * and fills the image, description, title and collect count on the main thread. The fetched bean
 * is kept in a field as the shared state that every click handler reads, and like and look-movie
 * do nothing until it has arrived. A like tap first changes the bean's flag and count locally,
 * then updateCollectStatusView redraws and posts the new status, restoring the old state if the
 * request fails.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.ArticleCollectReq;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.share.WXFactory;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieCardBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.shehuan.niv.NiceImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SJMovieCardDetailActivity extends BaseActivity {


    public static final String TAG="SJMovieCardDetailActivity";

    /**
     * Read from the "card_id" intent extra and passed unchanged to the card request; it is null if
     * the extra is absent.
     */
    String card_id;

    /**
     * Stays null until the card request succeeds. After that, like taps and failure rollbacks
     * change this same object in place, so the views and the requests always read one shared copy.
     */
    SJMovieCardBean bean;

    @BindView(R.id.imgclose)
    ImageView imgclose;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.image)
    NiceImageView image;
    @BindView(R.id.tvcontent)
    TextView tvcontent;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.btnsave)
    TextView btnsave;
    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.lllookmovie)
    LinearLayout lllookmovie;
    @BindView(R.id.imglike)
    ImageView imglike;
    @BindView(R.id.tvlikenum)
    TextView tvlikenum;
    @BindView(R.id.lllike)
    LinearLayout lllike;
    @BindView(R.id.llshare)
    LinearLayout llshare;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_moviecard_detail);
        ButterKnife.bind(this);

        card_id=getIntent().getStringExtra("card_id");

        new Thread(new Runnable() {
            @Override
            public void run() {
                // observeOn moves the callbacks to the main thread, which they need because they
                // write straight to views.
                RetrofitManager.getInstance().getCardInfo(card_id,MyUtil.getSJUser().getUser_id())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<SJMovieCardBean>() {
                            @Override
                            protected void onNextN(SJMovieCardBean sjMovieCardBean) {
                                bean=sjMovieCardBean;
                                LogUtil.e(TAG+"onNextN",sjMovieCardBean.toString());

                                // The image is loaded as a Bitmap so its pixel size is known and
                                // the view can be resized to keep the picture's aspect ratio.
                                Glide.with(context).load(sjMovieCardBean.getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                        image.setImageBitmap(bitmap);


                                        int imageWidth = image.getWidth();
                                        // Scales the bitmap to the view's current width. For
                                        // example, a 1080-wide view and a 540x800 bitmap give
                                        // scale 2.0, so w = 1080 and h = 1600. If the view has not
                                        // been laid out yet, its width is 0, and w and h both
                                        // become 0.
                                        float scale=((float) imageWidth) / bitmap.getWidth();

                                        int w= (int) (bitmap.getWidth()*scale);  //获取conteniner的宽
                                        int h = (int) (bitmap.getHeight()*scale);    //获取conteniner的高
                                        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
                                        layoutParams.width=w;
                                        layoutParams.height=h;
                                        image.setLayoutParams(layoutParams);
                                    }
                                });

                                tvcontent.setText(sjMovieCardBean.getDesc());
                                // The movie title is shown after a dash, inside Chinese book-title
                                // marks.
                                name.setText("−−−《"+bean.getTitle()+"》");

                                tvlikenum.setText(bean.getCollect_count()+"");

                                // false only draws the icon and count from the fetched state; no
                                // collect request is sent.
                                updateCollectStatusView(bean,false);

                            }

                            @Override
                            protected void onErrorN(String error) {
                                // Errors are only logged. bean stays null, so like and look-movie
                                // stay inert, and the views keep their layout defaults.
                                LogUtil.e(TAG+"onErrorN",error);
                            }
                        });
            }
        }).start();


    }



    @OnClick({R.id.lllike, R.id.imgclose, R.id.btnsave,R.id.lllookmovie,R.id.llshare})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llshare:

                // Captures the card as it is drawn right now, with whatever image and text have
                // loaded, and passes that bitmap to WXFactory's sharePicture.
                Bitmap bitmap = MyUtil.loadBitmapFromView(cardView);
                WXFactory.getInstance(context).sharePicture(bitmap);

                break;
            case R.id.lllike:
                if(bean==null){
                    return;
                }
                // Only "1" counts as collected; any other value is treated as not collected. The
                // local state is flipped first, and updateCollectStatusView(true) then sends it to
                // the server, flipping it back if the request fails.
                if(bean.getIs_collect().equals("1")){
                    // Uncollecting never takes the count below 0. A count of 0 stays 0, while the
                    // flag still changes to "2".
                    if(bean.getCollect_count()>0){
                        bean.setCollect_count(bean.getCollect_count()-1);
                    }
                    // "2" is the value this activity writes for not collected, and it is also sent
                    // as the request status.
                    bean.setIs_collect("2");
                    updateCollectStatusView(bean,true);

                }else{
                    bean.setIs_collect("1");
                    bean.setCollect_count(bean.getCollect_count()+1);
                    updateCollectStatusView(bean,true);
                }


                break;
            case R.id.imgclose:
                finish();
                break;

            case R.id.lllookmovie:
                if(bean==null){
                    return;
                }
                // Opens the movie the card belongs to, using the movie id from the fetched bean.
                MyUtil.goSJMovieDetailActivity(bean.getMovie_id());
                break;
            case R.id.btnsave:

                // The file name holds only year, month and day joined by underscores, so every
                // save made on the same day uses the same name string.
                SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd");
                Date date = new Date(System.currentTimeMillis()); //获取当前时间
                String filename = format.format(date);
                Bitmap bitmap1 = MyUtil.loadBitmapFromView(cardView);

                MyUtil.saveImageToGallery(context,bitmap1,filename);
                // The success toast comes straight after the save call, and no result from that
                // call is read.
                MyUtil.showToastCenter(context,"电影卡片已经生成并且保存成功");

                break;
        }
    }

    /**
     * Sets the like icon and the count text from bean's current flag, where "1" means collected
     * and any other value means not collected. When ishandle is true, it also sends that flag as a
     * type "2" collect request for this card. Each failure handler reverses both the flag and the
     * count, then calls back here with false, so a rollback only redraws and never sends another
     * request.
     */
    public void updateCollectStatusView(SJMovieCardBean bean,boolean ishandle){

        if(bean.getIs_collect().equals("1")){
            imglike.setImageResource(R.mipmap.content_ic_collection_yes);

            if(ishandle) {
                ArticleCollectReq req = new ArticleCollectReq();
                req.setUser_id(MyUtil.getSJUser().getUser_id());
                req.setObject_id(bean.getCard_id());
                req.setType("2");
                req.setStatus("1");

                // The request runs on the io scheduler, and its result comes back on the main
                // thread, where the toasts and the rollback touch views.
                RetrofitManager.getInstance().handleCollect(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Boolean>() {

                            @Override
                            protected void onNextN(Boolean aBoolean) {
                                LogUtil.e("is_collect--", aBoolean + "");

                                // The toast is chosen from the bean's flag at the time the
                                // response arrives, not from the status that was sent.
                                if (bean.getIs_collect().equals("1")) {
                                    MyUtil.showToastCenter(context, "添加收藏成功");
                                } else {
                                    MyUtil.showToastCenter(context, "取消收藏成功");
                                }
                            }

                            @Override
                            protected void onErrorN(String error) {
                                LogUtil.e("is_collect--", error + "");
                                // The collect failed: the card goes back to uncollected, with
                                // the count the tap had raised, and the failure is shown.
                                bean.setIs_collect("2");
                                bean.setCollect_count(bean.getCollect_count()-1);
                                // false makes the rollback redraw only; true would post the
                                // reverted status to the server.
                                updateCollectStatusView(bean,false);
                                MyUtil.showToastCenter(context, error);
                            }
                        });
            }

        }else{
            imglike.setImageResource(R.mipmap.content_ic_collection);

            if(ishandle) {
                ArticleCollectReq req = new ArticleCollectReq();
                req.setUser_id(MyUtil.getSJUser().getUser_id());
                req.setObject_id(bean.getCard_id());
                req.setType("2");
                req.setStatus("2");

                // The cancel request is the same as the collect request except for status "2".
                RetrofitManager.getInstance().handleCollect(req)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<Boolean>() {

                            @Override
                            protected void onNextN(Boolean aBoolean) {

                                LogUtil.e("is_collect--", aBoolean + "");

                                // The toast reads the flag as it stands when the response arrives,
                                // as in the collect branch.
                                if (bean.getIs_collect().equals("1")) {
                                    MyUtil.showToastCenter(context, "添加收藏成功");
                                } else {
                                    MyUtil.showToastCenter(context, "取消收藏成功");
                                }
                            }

                            @Override
                            protected void onErrorN(String error) {
                                LogUtil.e("is_collect--", error + "");
                                // The cancel failed: the card goes back to collected, with the
                                // count the tap had lowered, and the failure is shown.
                                bean.setIs_collect("1");
                                bean.setCollect_count(bean.getCollect_count()+1);
                                // false keeps the rollback from sending a new request.
                                updateCollectStatusView(bean,false);
                                MyUtil.showToastCenter(context, error);
                            }
                        });
            }
        }

        // The count text is updated at once on every call, before any server response, so a failed
        // request shows the changed number until its rollback calls here again.
        tvlikenum.setText(bean.getCollect_count()+"");
    }
}

/*
 * Shows the detail page of one cast member, whose id arrives in the intent extra "cast_id".
 * onCreate and onNewIntent both read the id, colour the page from its last digit through
 * setStyleWindow and then call initViewData, so a new intent reloads the same screen in place.
 * initViewData fetches the member's info and, on the main thread, fills the header images, the
 * names, the description and two horizontal lists of movies and photos. Scrolling fades the top
 * bar in, and tapping the description block toggles it between three lines and full length.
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
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJMyMovieAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJPhotoAdapter;
import cao.hs.pandamovie.xiaoxiaomovie.beans.CastBean;

import com.bumptech.glide.Glide;
import com.xw.repo.widget.BounceScrollView;

import rx.android.schedulers.AndroidSchedulers;

public class SJCastDetailActivity extends BaseActivity {
    @BindView(R.id.goback)
    ImageView goback;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.nametv)
    AppCompatTextView nametv;
    @BindView(R.id.imgarrow)
    ImageView imgarrow;
    @BindView(R.id.tvshow)
    TextView tvshow;
    @BindView(R.id.lldesc)
    LinearLayout lldesc;
    @BindView(R.id.tvdesc)
    TextView tvdesc;
    @BindView(R.id.recylermovies)
    RecyclerView recylermovies;
    @BindView(R.id.recylerphotos)
    RecyclerView recylerphotos;
    @BindView(R.id.scrollview)
    BounceScrollView scrollview;
    @BindView(R.id.lltop)
    RelativeLayout lltop;
    @BindView(R.id.headerbg)
    ImageView headerbg;
    @BindView(R.id.titlelayout)
    LinearLayout titlelayout;
    @BindView(R.id.topbg)
    RelativeLayout topbg;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.headertitle)
    TextView headertitle;
    @BindView(R.id.titlestatus)
    View titlestatus;

    /**
     * Set from each incoming intent and read by the request in initViewData.
     */
    String cast_id;
    CastBean bean;
    public final String TAG="SJCastDetailActivity";

    /**
     * Colour scheme index from 0 to 9; it starts at 0 and keeps its last value when a new intent
     * carries no id.
     */
    int style=0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_castdetail);
        ButterKnife.bind(this);


        cast_id=getIntent().getStringExtra("cast_id");

        setStyleWindow(cast_id);
        initViewData();
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // When this instance is reused for another intent, the id is replaced and the style and
        // data are applied again, in the same two steps as onCreate.
        cast_id=newIntent.getStringExtra("cast_id");

        setStyleWindow(cast_id);
        initViewData();
    }

    public void initViewData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // cast_id is read when the request is built; observeOn puts the callbacks on the
                // main thread so they can touch the views.
                RetrofitManager.getInstance().getCastInfo(cast_id).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseSubscriber<CastBean>() {
                    @Override
                    protected void onNextN(CastBean castBean) {
                        // The response is kept in bean; a null response leaves the screen
                        // unchanged.
                        bean=castBean;
                        LogUtil.e(TAG+"onNextN",String.valueOf(castBean));
                        if (bean!=null){


                            title.setText(bean.getName());
                            Glide.with(MyApp.context).load(bean.getPic()).into(cover);
                            // The first photo also serves as the header background; with no photos
                            // the header keeps its previous image.
                            if (bean.getPhoto_list().size()>0){
                                Glide.with(context).load(bean.getPhoto_list().get(0)).into(headerbg);
                            }
                            nametv.setText(bean.getName());
                            title.setText(bean.getName());
                            headertitle.setText(bean.getName());

                            // The labels are, in order, gender, birthday, birthplace, star sign,
                            // occupation and biography, one per line; values are joined as
                            // returned, so a null one shows as the text null.
                            tvdesc.setText("性别："+bean.getSex()+"\n生日："+bean.getBirthday()+
                                    "\n出生地："+bean.getBirth_place()+"\n星座："+bean.getConstellation()+"\n职业："+bean.getWork()+
                                    "\n简介："+bean.getDesc());

                            recylermovies.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
                            SJMyMovieAdapter adapter=new SJMyMovieAdapter( context,bean.getMovie_list());
                            // The movie adapter is switched to TYPE_SHUANGLIE before it is
                            // attached.
                            adapter.setCURENT_TYPE(adapter.TYPE_SHUANGLIE);
                            recylermovies.setAdapter(adapter);


                            recylerphotos.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
                            SJPhotoAdapter photoAdapter=new SJPhotoAdapter(bean.getPhoto_list());
                            recylerphotos.setAdapter(photoAdapter);



                        }
                    }

                    @Override
                    protected void onErrorN(String message) {
                        LogUtil.e(TAG+"onErrorN",message);
                    }
                });
            }
        }).start();


        // Set on every call of initViewData, right after the request thread starts, so the fade
        // works before any data arrives.
        scrollview.setOnScrollListener(new BounceScrollView.OnScrollListener() {
            @Override
            public void onScrolling(int x, int y) {
                LogUtil.e("setOnScrollListener--",""+y);
                // Alpha grows linearly over the first 70dp of scroll: an offset of 35dp in pixels
                // gives 0.5, and 70dp gives 1.
                float alpha=y/((float) MyUtil.dip2px(70));
                lltop.setAlpha(alpha);
            }
        });
    }

    public void setStyleWindow(String cast_id){
       // Only the id's last character picks the style, so an id ending in 7 uses the
       // style_detail_one7x colours; a null or empty id skips this and reuses the current style.
       if (cast_id!=null&&!cast_id.equals("")){
           style=Integer.valueOf(cast_id.substring(cast_id.length()-1));
       }
        // Each case gives the scroll view and the top bar the scheme's first colour and gives the
        // top background its second.
        switch (style){
            case 0:
                scrollview.setBackgroundResource(R.color.style_detail_one01);
                lltop.setBackgroundResource(R.color.style_detail_one01);
                topbg.setBackgroundResource(R.color.style_detail_one02);
                break;
            case 1:
                scrollview.setBackgroundResource(R.color.style_detail_one11);
                lltop.setBackgroundResource(R.color.style_detail_one11);
                topbg.setBackgroundResource(R.color.style_detail_one12);
                break;
            case 2:
                scrollview.setBackgroundResource(R.color.style_detail_one21);
                lltop.setBackgroundResource(R.color.style_detail_one21);
                topbg.setBackgroundResource(R.color.style_detail_one22);
                break;
            case 3:
                scrollview.setBackgroundResource(R.color.style_detail_one31);
                lltop.setBackgroundResource(R.color.style_detail_one31);
                topbg.setBackgroundResource(R.color.style_detail_one32);
                break;
            case 4:
                scrollview.setBackgroundResource(R.color.style_detail_one41);
                lltop.setBackgroundResource(R.color.style_detail_one41);
                topbg.setBackgroundResource(R.color.style_detail_one42);
                break;
            case 5:
                scrollview.setBackgroundResource(R.color.style_detail_one51);
                lltop.setBackgroundResource(R.color.style_detail_one51);
                topbg.setBackgroundResource(R.color.style_detail_one52);
                break;
            case 6:
                scrollview.setBackgroundResource(R.color.style_detail_one61);
                lltop.setBackgroundResource(R.color.style_detail_one61);
                topbg.setBackgroundResource(R.color.style_detail_one62);
                break;
            case 7:
                scrollview.setBackgroundResource(R.color.style_detail_one71);
                lltop.setBackgroundResource(R.color.style_detail_one71);
                topbg.setBackgroundResource(R.color.style_detail_one72);
                break;
            case 8:
                scrollview.setBackgroundResource(R.color.style_detail_one81);
                lltop.setBackgroundResource(R.color.style_detail_one81);
                topbg.setBackgroundResource(R.color.style_detail_one82);
                break;
            case 9:
                scrollview.setBackgroundResource(R.color.style_detail_one91);
                lltop.setBackgroundResource(R.color.style_detail_one91);
                topbg.setBackgroundResource(R.color.style_detail_one92);
                break;
        }
    }

    @OnClick({R.id.goback, R.id.lldesc})
    public void onViewClicked(View view) {
        // @OnClick routes both the back arrow and the description block here, and the view id
        // tells them apart.
        switch (view.getId()) {
            case R.id.goback:
                finish();
                break;
            case R.id.lldesc:
                // A limit of exactly 3 lines counts as collapsed and any other value as expanded,
                // so the first tap collapses the text unless the layout already limits it to 3.
                // Expanding sets 300 lines as an effective no-limit, and the label ("collapse" or
                // "show all") and the arrow switch to match.
                if (tvdesc.getMaxLines()==3){
                    tvdesc.setMaxLines(300);
                    tvshow.setText("收起");
                    imgarrow.setImageResource(R.mipmap.icon_shang);
                }else {
                    tvdesc.setMaxLines(3);
                    tvshow.setText("显示全部");
                    imgarrow.setImageResource(R.mipmap.icon_xia);
                }
                break;
        }
    }
}

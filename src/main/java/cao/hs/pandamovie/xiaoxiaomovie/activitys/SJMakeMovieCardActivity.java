/*
 * Builds a movie card screen from the SJMovieBean passed in the intent: it shows the first photo
 * and the title, lets the user pick another photo, and turns the card into a bitmap for saving or
 * sharing. onCreate must run first, because the bean and the bound views it sets up are used by
 * every click and result handler. Choosing a photo goes to SJPhotosActivity through
 * startActivityForResult and comes back through onActivityResult, which loads the chosen URL with
 * Glide into the same image view. Save and share both snapshot cardView with
 * MyUtil.loadBitmapFromView, so they output whatever the card shows at the moment of the tap.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.share.WXFactory;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.shehuan.niv.NiceImageView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 制作电影卡片
 */

public class SJMakeMovieCardActivity extends BaseActivity {

    @BindView(R.id.imgclose)
    ImageView imgclose;
    public static final String TAG = "SJMovieCardDetailActivity";

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.image)
    NiceImageView image;
    @BindView(R.id.tvcontent)
    EditText tvcontent;
    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.cardView)
    CardView cardView;
    @BindView(R.id.llshare)
    LinearLayout llshare;
    /**
     * Set from the intent extra in onCreate; its photo list feeds both the first image and the
     * photo picker.
     */
    SJMovieBean bean;
    @BindView(R.id.imgPictures)
    ImageView imgPictures;
    // Picasso holds its target only weakly, so the screen keeps it until the first photo is set.
    Target target;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_make_moviecard);
        ButterKnife.bind(this);

        // The extra keyed "bean" must be present and hold a photo list with at least one entry,
        // since get(0) below is called without a check.
        bean = (SJMovieBean) getIntent().getSerializableExtra("bean");
        LogUtil.e(TAG, bean.getPhoto_list().toString());

        // Both memory and network caching are switched off, so each opening of the screen fetches
        // the first photo again, at high priority.
        Picasso.with(context).load(bean.getPhoto_list().get(0)).priority(Picasso.Priority.HIGH)
                .memoryPolicy(MemoryPolicy.NO_CACHE , MemoryPolicy.NO_STORE).networkPolicy(NetworkPolicy.NO_CACHE ,
                NetworkPolicy.NO_STORE).into(target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
                image.setImageBitmap(bitmap);
                //设置到对应尺寸
                float scale = (float) image.getWidth() / bitmap.getWidth();
                // Scaling by the view's width makes the new width match the view while the height
                // keeps the photo's aspect ratio: a 600 px wide view and a 300 x 450 bitmap give
                // scale 2.0, so 600 x 900. The int cast truncates any fraction.
                int nWidth = (int) (scale * bitmap.getWidth());
                int nHeight = (int) (scale * bitmap.getHeight());
                ViewGroup.LayoutParams params = image.getLayoutParams();
                params.width = nWidth;
                params.height = nHeight;
                image.setLayoutParams(params);

            }

            @Override
            public void onBitmapFailed(Drawable drawable) {

            }

            @Override
            public void onPrepareLoad(Drawable drawable) {

            }
        });


        // The title is framed by dashes and book-title brackets to form the card's signature line.
        name.setText("------《 " + bean.getTitle() + " 》");


    }


    @OnClick({R.id.imgPictures, R.id.imgclose, R.id.llsave, R.id.llshare})
    public void onViewClicked(View view) {
        // Cases are chosen by the clicked view's id; the four ids match those hooked up in the
        // binding.
        switch (view.getId()) {
            case R.id.imgclose:
                finish();
                break;
            case R.id.llshare: {
                // The share path renders cardView to a bitmap and hands it to WXFactory's
                // sharePicture; nothing is saved here.
                Bitmap bitmap = MyUtil.loadBitmapFromView(cardView);
                WXFactory.getInstance(context).sharePicture(bitmap);
            }
            break;
            case R.id.llsave: {
                // The name passed to saveImageToGallery is a four-digit year, month and day joined
                // by underscores, so every save on the same day passes the same string.
                SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd");
                Date date = new Date(System.currentTimeMillis());
                Bitmap bitmap = MyUtil.loadBitmapFromView(cardView);
                MyUtil.saveImageToGallery(context, bitmap, format.format(date));
                MyUtil.showToastCenter(context, "电影卡片已经生成并且保存成功");
            }
            break;
            case R.id.imgPictures: {
                Intent intent = new Intent(context, SJPhotosActivity.class);
                // The cast assumes getPhoto_list returns an ArrayList; the full list is sent so
                // the picker can offer every photo.
                intent.putStringArrayListExtra("list", (ArrayList<String>) bean.getPhoto_list());
                startActivityForResult(intent, requestCode);

            }
            break;
        }
    }

   /**
    * Request code 1 marks the photo-picker launch; onActivityResult compares against this field,
    * not a literal.
    */
   public int requestCode = 1;

    //获取回传过来的图片进行处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the field, so this.requestCode is needed; results from other
        // requests, or with any other result code, are ignored.
        if (requestCode == this.requestCode && resultCode == SJPhotosActivity.resultCode) {
            // data is read without a null check, so SJPhotosActivity must return an intent
            // carrying an imgUrl extra.
            String imgUrl = data.getStringExtra("imgUrl");
            // The placeholder and error drawables go to the target, and SimpleTarget only
            // overrides onResourceReady, so only a successful load changes the card photo.
            Glide.with(context)
                    .load(imgUrl)
                    .asBitmap()
                    .placeholder(R.mipmap.zhuati_item)
                    .error(R.mipmap.zhuati_item)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap>
                                glideAnimation) {
                            // Uses the same width-fitting as the first photo, so a replacement
                            // photo is resized by the same rule.
                            image.setImageBitmap(bitmap);
                            //设置到对应尺寸
                            float scale = (float) image.getWidth() / bitmap.getWidth();
                            int nWidth = (int) (scale * bitmap.getWidth());
                            int nHeight = (int) (scale * bitmap.getHeight());
                            ViewGroup.LayoutParams params = image.getLayoutParams();
                            params.width = nWidth;
                            params.height = nHeight;
                            image.setLayoutParams(params);
                        }
                    });
        }
    }
}

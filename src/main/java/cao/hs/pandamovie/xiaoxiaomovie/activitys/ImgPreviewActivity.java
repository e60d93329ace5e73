/*
 * Pages through a list of image URLs at full size, loading each page's image with Glide as the
 * pager creates it, and starts at the index passed in the intent.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 大图预览：左右滑动，从 position 开始，点击关闭
 */
public class ImgPreviewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_preview);
        // The "imglist" extra must be present, since getCount reads its size.
        final List<String> imglist = getIntent().getStringArrayListExtra("imglist");
        ViewPager viewpager = findViewById(R.id.viewpager);
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imglist.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The key object for each page is the image view itself, because instantiateItem
                // returns that view.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(context);
                Glide.with(context).load(imglist.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
                // The page's view must be added to the container here; the pager only keeps the
                // returned object.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view lets the pager drop pages that are far from the current one.
                container.removeView((View) object);
            }
        });
        // Falls back to the first image when no "position" extra is given.
        viewpager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}

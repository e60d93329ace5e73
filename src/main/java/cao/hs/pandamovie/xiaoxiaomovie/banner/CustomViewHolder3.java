/*
 * Builds one page of the banner: an image view that fills its page and crops the picture to cover
 * it, with Glide asked to show the banner bean's image.
 */
package cao.hs.pandamovie.xiaoxiaomovie.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJBannerBean;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.BannerViewHolder;

/**
 * One page of the home banner: the banner's image, cropped to fill the page.
 */
public class CustomViewHolder3 implements BannerViewHolder<SJBannerBean> {

    @Override
    public View createView(Context context, int position, SJBannerBean data) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The load ends after this method has returned; the default mipmap shows until then and
        // stays if the load fails.
        Glide.with(context).load(data.getImg())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(imageView);
        return imageView;
    }
}

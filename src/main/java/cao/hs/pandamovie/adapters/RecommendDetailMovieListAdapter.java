/*
 * Shows a mixed RecyclerView list in which each entry of one raw list is either a MovieBean, drawn
 * as a poster card, or a NativeExpressADView, hosted inside a frame. getItemViewType picks the row
 * kind from the runtime class of the entry. onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills the holder from the same list at that position. Tapping a movie card
 * passes its bean to MyUtil.gotoPlayer. Callers can replace or append to the list, and each change
 * refreshes the whole list.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.utils.MyUtil;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

public class RecommendDetailMovieListAdapter extends RecyclerView.Adapter {
    Context context;
    LayoutInflater inflater;
    /**
     * The list is raw so that movies and ad views can share it. Any element that is not a
     * NativeExpressADView is cast to MovieBean when bound, so an element of any other type ends in
     * a ClassCastException.
     */
    private List beans = new ArrayList<>();
    public final int TYPE_NORMAL = 1;
    public final int TYPE_AD = 2;

    public RecommendDetailMovieListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * The adapter keeps the caller's list object itself, so changes the caller makes through that
     * reference appear after the next refresh.
     */
    public RecommendDetailMovieListAdapter(Context context, List beans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
    }

    public List getBeans() {
        return beans;
    }

    public void setBeans(List beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list is current. After setBeans or the two-argument constructor, that
     * is the caller's list, so it must accept addAll.
     */
    public void addBeans(List beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AD) {
            view = inflater.inflate(R.layout.item_ad_02, null);
            return new MyAdHolder(view);
        }
        view = inflater.inflate(R.layout.item_movie, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int TYPE = getItemViewType(position);
        if (TYPE == TYPE_NORMAL) {
            final MovieBean bean = (MovieBean) beans.get(position);
            final MyHolder h = (MyHolder) holder;
            h.tv_title.setText(bean.getTitle());
            h.tv_roles.setText(bean.getRoles());
            Glide.with(context).load(bean.getImg()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).
                    crossFade(400).
                    into(h.imgView);

            // The position is stored on the view and read back in the click handler. The listener
            // therefore opens the movie at the row this holder was last bound to.
            h.rl_imgroup.setTag(position);
            h.rl_imgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = (int) view.getTag();
                    MyUtil.gotoPlayer((MovieBean) beans.get(position));
                }
            });
        } else if (TYPE == TYPE_AD) {
            MyAdHolder h = (MyAdHolder) holder;
            NativeExpressADView adView = (NativeExpressADView) beans.get(position);
            // If this exact ad view is already the first child of the container, nothing is
            // re-added or re-rendered. A holder rebound to the same ad keeps its current
            // rendering.
            if (h.ad_container.getChildCount() > 0
                    && h.ad_container.getChildAt(0) == adView) {
            } else {
                // A recycled container may still hold a different ad from an earlier position, so
                // that ad is cleared before the new one is added.
                if (h.ad_container.getChildCount() > 0) {
                    h.ad_container.removeAllViews();
                }
                // A view can have only one parent, and addView throws IllegalStateException for a
                // view that is still attached. An ad still held by another recycled container is
                // therefore detached first.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                h.ad_container.addView(adView);
                adView.render();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: for the list [movie, ad, movie], positions 0, 1 and 2 get types 1, 2 and 1.
        if (beans.get(position) instanceof NativeExpressADView) {
            return TYPE_AD;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView tv_title;
        TextView tv_roles;
        RelativeLayout rl_imgroup;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgView = (ImageView) itemView.findViewById(R.id.imgView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_roles = (TextView) itemView.findViewById(R.id.tv_roles);
            rl_imgroup = (RelativeLayout) itemView.findViewById(R.id.rl_imgroup);
        }
    }

    public static class MyAdHolder extends RecyclerView.ViewHolder {
        FrameLayout ad_container;

        public MyAdHolder(@NonNull View itemView) {
            super(itemView);
            ad_container = (FrameLayout) itemView.findViewById(R.id.ad_container);
        }
    }
}

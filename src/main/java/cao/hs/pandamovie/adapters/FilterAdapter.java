/*
 * Shows a header view at position 0, followed by a list that mixes MovieBean items and
 * NativeExpressADView ads; any position p above 0 maps to list index p minus 1. The view type is
 * chosen per position by checking the item's class. Binding either fills a movie card that opens
 * the player on tap, or mounts the ad view into a container and renders it.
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

import com.qq.e.ads.nativ.NativeExpressADView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater inflater;
    /**
     * Supplied by the caller and wrapped as is; there is one header position, so one holder uses
     * it.
     */
    private View headerView;
    public final int TYPE_HEADER = 0;//表示头部指示器
    public final int TYPE_NORMAL = 1;//表示普通的item
    public final int TYPE_AD=2;//广告

    /**
     * A raw list because ads and movies share it; anything that is not an ad view is cast to
     * MovieBean when bound.
     */
    private List beans=new ArrayList<>();
    public FilterAdapter(Context context, View headerView) {
        this.headerView=headerView;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    public List getList() {
        return beans;
    }

    /**
     * Keeps the caller's list by reference, so a later addList appends into that same list.
     */
    public void setList(List beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }
    public void addList(List beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }
    /**
     * Example: the list [movie, ad, movie] gives the types header, normal, ad, normal for
     * positions 0 to 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            if (beans.get(position-1) instanceof NativeExpressADView) {
                return TYPE_AD;
            }else {
                return TYPE_NORMAL;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        if (viewType == TYPE_HEADER) {
            return new MyHeaderHolder(headerView);
        }
        if (viewType == TYPE_AD) {
            view = inflater.inflate(R.layout.item_ad_02, null);
            return new MyAdHolder(view);
        }  else {
            view = inflater.inflate(R.layout.item_movie, null);
            return new MyHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType=getItemViewType(position);

        if (itemType==TYPE_NORMAL){
            final MovieBean bean = (MovieBean) beans.get(position-1);
            FilterAdapter.MyHolder myholder = (FilterAdapter.MyHolder) holder;
            myholder.tv_title.setText(bean.getTitle());
            myholder.tv_roles.setText(bean.getRoles());
            Picasso.with(context).load(bean.getImg()).placeholder(R.mipmap.img_default).into(myholder.imgView);
            // The tag keeps the list index, and the click reads the list again at tap time, so it
            // opens whatever item sits at that index then.
            myholder.rl_imgroup.setTag(position-1);

            myholder.rl_imgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index=(int)v.getTag();
                    MyUtil.gotoPlayer((MovieBean) beans.get(index));
                }
            });
        }
        else if(itemType==TYPE_AD){
            MyAdHolder myAdHolder= (MyAdHolder) holder;
            final NativeExpressADView adView=(NativeExpressADView) beans.get(position-1);

            // If this container already holds this exact ad view, binding stops here, so the ad is
            // not re-rendered on every rebind.
            if (myAdHolder.ad_container.getChildCount() > 0 && myAdHolder.ad_container.getChildAt(0) == adView) {
                return;
            }
            if (myAdHolder.ad_container.getChildCount() > 0) {
                myAdHolder.ad_container.removeAllViews();
            }
            // A View can have only one parent, so the ad is detached from any earlier container
            // before addView, which would otherwise throw.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            myAdHolder.ad_container.addView(adView);
            // Rendering happens after the ad view is attached to the container.
            adView.render();
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty list still yields a count of 1.
        return beans.size()+1;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView tv_title, tv_roles;
        RelativeLayout rl_imgroup;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgView = (ImageView) itemView.findViewById(R.id.imgView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_roles = (TextView) itemView.findViewById(R.id.tv_roles);
            rl_imgroup=(RelativeLayout)itemView.findViewById(R.id.rl_imgroup);

        }
    }

    public  class MyHeaderHolder extends RecyclerView.ViewHolder {
        public MyHeaderHolder(@NonNull View itemView) {
            super(itemView);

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

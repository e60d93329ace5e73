/*
 * A RecyclerView adapter that shows one list mixing movie entries with native express ad views,
 * and picks each row's layout from the runtime type of its element. getItemViewType marks
 * NativeExpressADView elements as ads and everything else as movies. onCreateViewHolder inflates
 * the matching layout, and onBindViewHolder casts the element to MovieBean or NativeExpressADView.
 * Tapping a movie opens the player through MyUtil.gotoPlayer and then finishes the hosting
 * context, which must be a PlayerActivity. The list is held by reference: setList swaps it, and
 * addList appends into whatever list is current.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.PlayerActivity;
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.utils.MyUtil;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

public class ThinkLikeAdapter extends RecyclerView.Adapter {
    /**
     * Elements must be MovieBean or NativeExpressADView, because any other type fails the
     * MovieBean cast in onBindViewHolder; starts as an empty ArrayList.
     */
    private List beans = new ArrayList();
    Context context;

    /**
     * Caches the views of the item_movie layout so binding does not repeat findViewById.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView tv_title;
        TextView tv_roles;
        LinearLayout ll_group_click;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgView = (ImageView) itemView.findViewById(R.id.imgView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_roles = (TextView) itemView.findViewById(R.id.tv_roles);
            ll_group_click = (LinearLayout) itemView.findViewById(R.id.ll_group_click);
        }
    }

    /**
     * Holds the frame in item_ad_02 that receives the ad view itself.
     */
    public static class MyAdHolder extends RecyclerView.ViewHolder {
        FrameLayout ad_container;

        public MyAdHolder(@NonNull View itemView) {
            super(itemView);
            ad_container = (FrameLayout) itemView.findViewById(R.id.ad_container);
        }
    }

    public ThinkLikeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Keeps the caller's list object rather than copying it, so later changes through addList are
     * seen by the caller too.
     */
    public ThinkLikeAdapter(Context context, List beans) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.beans = beans;
    }

    public List getList() {
        return beans;
    }

    public void setList(List beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Appends into the current list object, so it must be mutable, then redraws every row instead
     * of only the new range.
     */
    public void addList(List list) {
        this.beans.addAll(list);
        notifyDataSetChanged();
    }

    public final int TYPE_NORMAL = 1;
    public final int TYPE_AD = 2;

    /**
     * The row kind comes from the element's class, not from a stored flag, so ads can sit at any
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        if (beans.get(position) instanceof NativeExpressADView) {
            return TYPE_AD;
        } else {
            return TYPE_NORMAL;
        }
    }

    LayoutInflater inflater;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null root, so the item's layout params are not taken from the
        // RecyclerView.
        if (viewType == TYPE_AD) {
            View view = inflater.inflate(R.layout.item_ad_02, null);
            return new MyAdHolder(view);
        }
        View view = inflater.inflate(R.layout.item_movie, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_NORMAL) {
            // Non-ad rows are assumed to be MovieBean; the cast fails for any other object.
            final MovieBean bean = (MovieBean) beans.get(position);
            final MyHolder movieHolder = (MyHolder) holder;
            movieHolder.tv_title.setText(bean.getTitle());
            movieHolder.tv_roles.setText(bean.getRoles());
            Glide.with(context).load(bean.getImg()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).crossFade(400).into(movieHolder.imgView);
            // The tag is refreshed on every bind, so a recycled row always carries its current
            // position for the click handler.
            movieHolder.ll_group_click.setTag(position);
            movieHolder.ll_group_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position back from the tag; for example, tag 3 becomes "3" and
                    // then parses back to 3.
                    int position = Integer.parseInt(view.getTag() + "");
                    MyUtil.gotoPlayer((MovieBean) beans.get(position));
                    //结束当前页面
                    InitResp initResp = MyUtil.getCachePutInitData();
                    if (initResp != null) {
                        if (initResp.getJump_type()==1) {
                            if (initResp.getChannels().contains(MyUtil.getChannelCode())) {
                                ((PlayerActivity) context).finish();
                            }else{
                                ((PlayerActivity) context).finish();
                            }
                        }else{
                            ((PlayerActivity) context).finish();
                        }
                    }else{
                        ((PlayerActivity) context).finish();
                    }
                }
            });
        } else {
            // An ad view can have only one parent, so the steps below detach it from any earlier
            // container before showing it in this recycled row.
            MyAdHolder adHolder = ((MyAdHolder) holder);
            NativeExpressADView adView = (NativeExpressADView) beans.get(position);
            // 容器中已是同一个广告时不再重复添加
            if (adHolder.ad_container.getChildCount() > 0 && adHolder.ad_container.getChildAt(0) == adView) {
                return;
            }
            // 先移除一下容器内的View，然后重新添加到容器
            if (adHolder.ad_container.getChildCount() > 0) {
                adHolder.ad_container.removeAllViews();
            }
            // 重新添加View前，先从原父容器中移除
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            adHolder.ad_container.addView(adView);
            // 绑定到容器后调用render开始展示
            adView.render();
        }
    }

    @Override
    public int getItemCount() {
        // The count includes ad entries, since they occupy positions in the same list.
        return beans.size();
    }
}

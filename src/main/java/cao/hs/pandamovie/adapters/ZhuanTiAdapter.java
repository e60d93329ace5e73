/*
 * A RecyclerView adapter for a list that mixes Recommend entries with native express ad views,
 * dispatching on each element's runtime type as ThinkLikeAdapter does. Ad rows use item_ad_01 and
 * get the ad view moved into their container and rendered. Other rows show a name and an image
 * loaded by Glide. Tapping a row starts ZhuanTiDetailActivity with the Recommend object as the
 * "bean" extra. setList replaces the list by reference, and addList appends into the current one.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.content.Intent;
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
import cao.hs.pandamovie.activitys.ZhuanTiDetailActivity;
import cao.hs.pandamovie.http.resp.recommend.Recommend;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.List;

public class ZhuanTiAdapter extends RecyclerView.Adapter {
    /**
     * Holds Recommend and NativeExpressADView objects; any other type fails a cast during binding.
     */
    private List list = new ArrayList();
    Context context;
    /**
     * Supplied by the caller instead of being built from the context.
     */
    LayoutInflater inflater;


    public ZhuanTiAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public List getList() {
        return list;
    }

    /**
     * Stores the caller's list without copying it; addList will later append into that same
     * object.
     */
    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public final int TYPE_NORMAL = 1;
    public final int TYPE_AD = 2;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_AD) {
            // A null root means the inflated item ignores the RecyclerView's layout params.
            view = inflater.inflate(R.layout.item_ad_01, null);
            return new MyAdHolder(view);
        } else {
            view = inflater.inflate(R.layout.item_zhuanti, null);
            return new MyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Ad rows are handled first; every other row is treated as a Recommend entry.
        if (getItemViewType(position) == TYPE_AD) {
            MyAdHolder adHolder = ((MyAdHolder) holder);
            NativeExpressADView adView = (NativeExpressADView) list.get(position);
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
        } else {
            final MyHolder movieHolder = (MyHolder) holder;
            final Recommend bean = (Recommend) list.get(position);
            movieHolder.tv_name.setText(bean.getName());
            Glide.with(context).load(bean.getImg()).placeholder(R.mipmap.img_default).error(R.mipmap.img_default).crossFade(400).into(movieHolder.img_haibao);
            // The listener captures this bind's bean, and rebinding replaces the listener, so a
            // recycled row always opens the entry it currently shows.
            movieHolder.ll_group_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, ZhuanTiDetailActivity.class);
                    // putExtra with an object only compiles for Serializable or Parcelable values,
                    // so Recommend must be one of those.
                    i.putExtra("bean", bean);
                    context.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The same instanceof test drives both layout choice in onCreateViewHolder and the cast in
        // onBindViewHolder.
        if (list.get(position) instanceof NativeExpressADView) {
            return TYPE_AD;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView img_haibao;
        LinearLayout ll_group_click;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_haibao = (ImageView) itemView.findViewById(R.id.img_haibao);
            ll_group_click = (LinearLayout) itemView.findViewById(R.id.ll_group_click);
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

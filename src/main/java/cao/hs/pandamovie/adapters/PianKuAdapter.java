/*
 * Shows a RecyclerView list whose first row is a caller-supplied header view and whose other rows
 * come from an untyped list mixing movie entries and native ad views. Each adapter position past 0
 * maps to list index position minus one, so getItemCount adds one and both getItemViewType and
 * onBindViewHolder subtract one. getItemViewType picks header, ad or movie from the position and
 * the element's runtime type, and onCreateViewHolder builds the matching holder. onBindViewHolder
 * fills movie rows with text and a Picasso image, or attaches the ad view into its container, and
 * tapping a movie image opens the player for that entry.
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

public class PianKuAdapter extends RecyclerView.Adapter{
    LayoutInflater inflater;
    Context context;
    /**
     * Raw list so it can hold both MovieBean and NativeExpressADView elements; any other element
     * type is bound as a movie row and fails the MovieBean cast.
     */
    private List beans = new ArrayList<>();
    private View headerView;

    public PianKuAdapter(Context context,View headerView){
        this.headerView = headerView;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List getList() {
        return beans;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later addList calls append into
     * that same list.
     */
    public void setList(List beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void addList(List beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    public final int TYPE_HEADER = 0;  //说明是带有Header的
    public final int TYPE_NORMAL = 1;  //说明是不带有header和footer的
    public final int TYPE_AD = 2;  //说明是以AD的

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;  //如果是0，就说明是头文件，反之不是
        } else if (beans.get(position - 1) instanceof NativeExpressADView) {
            return TYPE_AD;  //如果是广告View，就是广告类型
        } else {
            return TYPE_NORMAL;  //否则就是正常的item类型
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // 如果viewType等于 TYPE_HEADER，那么就返回 headerView 的 MyHeaderHolder类
        if (i == TYPE_HEADER) {  //如果是头文件 那么就显示headerView
            return new MyHeaderHolder(headerView);
        } else if (i == TYPE_AD) {  //如果是广告 那么就显示广告布局
            View inflate = inflater.inflate(R.layout.item_ad_01, null);
            // Ad rows use the ad holder nested in HomeChildAdapter, whose ad_container is filled
            // in onBindViewHolder; the cast there must match this choice.
            return new HomeChildAdapter.MyAdHolder(inflate);
        } else {  //如果不是头文件就显示普通的数据
            View inflate = inflater.inflate(R.layout.item_movie, null);
            return new MyHolder(inflate);
        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        int viewType = getItemViewType(i);
        if (viewType == TYPE_NORMAL) {
            // From here i is the list index, and that index, not the adapter position, is stored
            // as the click tag.
            i = i - 1;
            MovieBean movieBean = (MovieBean) beans.get(i);
            MyHolder myHolder = (MyHolder) holder;
            myHolder.tv_title.setText(movieBean.getTitle());
            myHolder.tv_roles.setText(movieBean.getRoles());
            Picasso.with(context).load(movieBean.getImg()).
                    placeholder(R.mipmap.img_default).into(myHolder.imgView);
            myHolder.rl_imgroup.setTag(i);
            myHolder.rl_imgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the list index back from the tag, so the listener looks up whatever
                    // entry sits at that index at tap time.
                    int position = (int) v.getTag();
                    MyUtil.gotoPlayer((MovieBean) beans.get(position));
                }
            });
        } else if (viewType == TYPE_AD) {
            int position = i - 1;
            HomeChildAdapter.MyAdHolder myHolder = (HomeChildAdapter.MyAdHolder) holder;
            NativeExpressADView adView = (NativeExpressADView) beans.get(position);
            // The same ad view is already attached to this holder, so nothing is redone and the ad
            // is not rendered again on each rebind.
            if (myHolder.ad_container.getChildCount() > 0
                    && myHolder.ad_container.getChildAt(0) == adView) {
                return;
            }
            if (myHolder.ad_container.getChildCount() > 0) {
                myHolder.ad_container.removeAllViews();
            }
            // 广点通SDK需要这样处理View的复用
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Android allows a view only one parent, so the detach step above must run first or
            // addView throws IllegalStateException; render is called once the view sits in its
            // container.
            myHolder.ad_container.addView(adView);
            adView.render();
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty list still shows the header row.
        return beans.size()+1;
    }
    public static  class MyHolder extends RecyclerView.ViewHolder{
        ImageView imgView;
        TextView tv_title,tv_roles;
        RelativeLayout rl_imgroup;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.imgView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_roles = itemView.findViewById(R.id.tv_roles);
            rl_imgroup = itemView.findViewById(R.id.rl_imgroup);
        }
    }

    public static  class MyAdHolder extends RecyclerView.ViewHolder{
        FrameLayout ad_container;
        public MyAdHolder(@NonNull View itemView) {
            super(itemView);
            ad_container =  itemView.findViewById(R.id.ad_container);
        }
    }
//  给Header使用的 ViewHolder类
    public class MyHeaderHolder extends RecyclerView.ViewHolder {
        public MyHeaderHolder(@NonNull View itemView) {
            super(itemView);
            // 这里不需要做什么处理，只需要把HeaderView传过来，让系统为我们显示
        }
    }
}

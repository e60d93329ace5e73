/*
 * Builds the home feed: a fixed header view at adapter position 0, then one row per element of
 * list, where each element is either a Recommend section or a native express ad view. Adapter
 * position p maps to list index p-1, and getItemViewType, onBindViewHolder and getItemCount (list
 * size plus one) all rely on this. Section rows contain a three-column grid driven by a
 * HomeChildItemtAdapter whose movies are replaced on every bind. Their "more" buttons open the
 * section's detail screen, and the change button fetches a fresh random set of movies and rebinds
 * only that row. Ad rows move the ad view into the row's container and render it.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.MainActivity;
import cao.hs.pandamovie.activitys.RecommendDetailActivity;
import cao.hs.pandamovie.http.BaseSubscriber;
import cao.hs.pandamovie.http.RetrofitManager;
import cao.hs.pandamovie.http.req.RecommendMovieListReq;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.http.resp.recommend.Recommend;
import cao.hs.pandamovie.utils.LogUtil;

import com.bumptech.glide.Glide;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HomeChildAdapter extends RecyclerView.Adapter {
    public final int TYPE_HEADER = 0;  // 说明是带有Header的
    public final int TYPE_NORMAL = 1;
    public final int TYPE_AD = 2;

    private View headerView;
    //记录广告条的位置和广告对象的映射关系
    private HashMap<NativeExpressADView,Integer> mAdViewPositionMap = new HashMap<>();

    /**
     * Replaces the list reference; every element must be a Recommend or a NativeExpressADView,
     * because binding casts each element to one of those two types.
     */
    public void setList(List list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so the list given to setList must support addAll.
     */
    public void addList(List list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }


    public void addADViewToPosition(int position, NativeExpressADView nativeExpressADView) {
        mAdViewPositionMap.put(nativeExpressADView,position);
    }

    Context context;
    LayoutInflater inflater;

    public List getList() {
        return list;
    }

    private List list = new ArrayList<>();

    public HomeChildAdapter(Context context, LayoutInflater inflater, View headerView) {
        this.headerView = headerView;
        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public int getItemViewType(int position) {
        // Header View
        if (position == 0) {
            // Position 0 is always the header, and every later position p looks at list element
            // p-1 to choose between an ad row and a section row.
            return TYPE_HEADER;
        }else {
            //控制广告条数据的展示
            if (list.get(position-1) instanceof NativeExpressADView) {
                return TYPE_AD;
            }
            return TYPE_NORMAL;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER){
            // The header holder wraps the caller's headerView as it is, rather than inflating a
            // layout.
            return new MyHeaderHolder(headerView);
        }else  if(viewType == TYPE_AD) {
            View view = inflater.inflate(R.layout.item_ad_01, null);
            return new MyAdHolder(view);
        } else {
            View inflate = inflater.inflate(R.layout.item_tj_list, null);
            MyHolder holder = new MyHolder(inflate);
            // Each section holder gets its own three-column grid and inner adapter once; later
            // binds only swap the movie list.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            holder.recycler.setLayoutManager(layoutManager);
            HomeChildItemtAdapter adapter = new HomeChildItemtAdapter(context, inflater);
            holder.recycler.setAdapter(adapter);
            return holder;
        }

    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // getItemViewType is called again here so the binding branch matches the holder that was
        // created for this position.
        int type = getItemViewType(position);
        LogUtil.e("homechildadapter---",type+"");
        if (type == TYPE_NORMAL) {
            // This cast relies on getItemViewType having returned TYPE_NORMAL, which only rules
            // out ads; any element that is not a Recommend would throw here.
            final Recommend recommend = (Recommend) list.get(position-1);
            MyHolder holder1 = (MyHolder) holder;
            holder1.tv_name.setText(recommend.getName());
            // A null or empty image URL hides the poster, and any other URL shows and loads it;
            // both branches set visibility, so a recycled row does not keep the previous section's
            // state.
            if (recommend.getImg()==null || recommend.getImg().equals("")){
                holder1.img_haibao.setVisibility(View.GONE);
            }else {
                holder1.img_haibao.setVisibility(View.VISIBLE);
                Glide.with(context).load(recommend.getImg())
                        .placeholder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .crossFade(400)
                        .into(holder1.img_haibao);
            }

            holder1.ll_bottom_group.setVisibility(View.VISIBLE);

            holder1.ll_more.setTag(position-1);
            // Looks up the section again at click time through the bound position and opens the
            // detail screen with the section as the "bean" extra.
            holder1.ll_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Recommend section = (Recommend) list.get(position-1);
                    Intent intent = new Intent(context, RecommendDetailActivity.class);
                    intent.putExtra("bean", section);
                    context.startActivity(intent);
                }
            });

            holder1.ll_more2.setTag(position-1);
            // A second entry point to the same detail screen, with the same extra.
            holder1.ll_more2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Recommend section = (Recommend) list.get(position-1);
                    Intent intent = new Intent(context, RecommendDetailActivity.class);
                    intent.putExtra("bean", section);
                    context.startActivity(intent);
                }
            });


            //换一换
            holder1.ll_change_more.setTag(position-1);
            holder1.ll_change_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Recommend section = (Recommend) list.get(position - 1);
                    // The shared loading dialog is shown before the request and dismissed in both
                    // the success callback and the error callback.
                    MainActivity.loadingDialog.show();
                    RecommendMovieListReq req = new RecommendMovieListReq();
                    // Requests 6 randomly chosen movies for this section, which fills two rows of
                    // the three-column grid.
                    req.set_random(true);
                    req.setLimit(6);
                    req.setRecommend_id( section.getId());
                    // The request runs on the io scheduler, and results arrive on the main thread
                    // so the list and views can be changed safely from the callback.
                    RetrofitManager.getInstance().getRecommendMovielist(req)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new BaseSubscriber<List<MovieBean>>() {
                                @Override
                                protected void onNextN(List<MovieBean> movies) {
                                    // A null or empty reply keeps the current movies; otherwise
                                    // the section's movies are replaced and only this adapter
                                    // position is rebound, which passes the new list to the inner
                                    // grid through setBeans.
                                    if (movies != null && movies.size() != 0) {
                                        LogUtil.e("9999xxx", "onError" + movies.toString());
                                        Recommend section = (Recommend) list.get(position - 1);
                                        section.setMovies(movies);
                                        notifyItemChanged(position);
                                    }
                                    MainActivity.loadingDialog.dismiss();
                                }

                                @Override
                                protected void onErrorN(String message) {
                                    MainActivity.loadingDialog.dismiss();
                                }
                            });

                }
            });

            HomeChildItemtAdapter adapter = ((HomeChildItemtAdapter) holder1.recycler.getAdapter());
            // The inner grid is refreshed on every bind, because the holder may have shown a
            // different section before.
            adapter.setBeans(recommend.getMovies());
        }else if (type == TYPE_AD){
            NativeExpressADView ad = (NativeExpressADView) list.get(position-1);
            MyAdHolder adHolder = (MyAdHolder) holder;
            // Any views already in the container, whether this ad or an earlier one, are removed
            // so the row shows exactly one ad.
            if(adHolder.ad_container.getChildCount()>0
                    && adHolder.ad_container.getChildAt(0) == ad){
                adHolder.ad_container.removeAllViews();
            }
            if(adHolder.ad_container.getChildCount()>0) {
                adHolder.ad_container.removeAllViews();
            }

            // An Android view can have only one parent, so the ad is first detached from wherever
            // it sits, for example a recycled row; otherwise addView would throw.
            if (ad.getParent() != null) {
                ((ViewGroup)ad.getParent()).removeView(ad);
            }
            adHolder.ad_container.addView(ad);

            // render() runs on every bind, after the view is attached to the container.
            ad.render();
        }


    }


    @Override
    public int getItemCount() {
        // The extra one is the header, so an empty list still shows the header row.
        return list.size() + 1;
    }

    public class MyHeaderHolder  extends RecyclerView.ViewHolder{

        public MyHeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class MyAdHolder extends RecyclerView.ViewHolder {
        FrameLayout ad_container;
        public MyAdHolder(@NonNull View itemView) {
            super(itemView);
            ad_container = itemView.findViewById(R.id.ad_container);
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        ImageView img_haibao;
        RecyclerView recycler;
        TextView tv_name;
        LinearLayout ll_more;
        LinearLayout ll_bottom_group;
        LinearLayout ll_more2;
        LinearLayout ll_change_more;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            recycler = itemView.findViewById(R.id.child_recyler);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_haibao = itemView.findViewById(R.id.img_haibao);
            ll_more = itemView.findViewById(R.id.ll_more);
            ll_bottom_group = itemView.findViewById(R.id.ll_bottom_group);
            ll_more2 = itemView.findViewById(R.id.ll_more2);
            ll_change_more = itemView.findViewById(R.id.ll_change_more);
        }
    }
}

/*
 * Shows article cards. Each card has an image loaded with Glide, a title and a row of tag chips,
 * one inflated per tag, and tapping the card opens that article by its id through MyUtil. setList
 * swaps in a new list, while addList appends into the list already held, and both refresh every
 * row.
 */
package cao.hs.pandamovie.xiaoxiaomovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJArticleBean;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SJArticlesAdapter extends RecyclerView.Adapter {

    Context context;
    List<SJArticleBean> list;
    /**
     * Keeps the caller's list object itself; later addList calls append into that same object.
     */
    public void setList(List<SJArticleBean> list){
        this.list=list;
        this.notifyDataSetChanged();
    }
    public void addList(List<SJArticleBean> list){
        // Appends into whatever list object was last given, so that list must support addAll.
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }
    public SJArticlesAdapter(Context context, List<SJArticleBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sj_article, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        SJArticleBean bean = list.get(position);

        Glide.with(MyApp.context).load(bean.getImg()).into(myHolder.image);
        myHolder.name.setText(bean.getTitle());
        // A recycled holder still carries the previous article's chips, so they are cleared before
        // adding; without this, chips would pile up across rebinds.
        myHolder.lltaggroup.removeAllViews();
        for (int i = 0; i < bean.getTag_list().size(); i++) {
            View view = LayoutInflater.from(MyApp.context).inflate(R.layout.tag_view, null);
            TextView tvname = view.findViewById(R.id.tvname);
            tvname.setText(bean.getTag_list().get(i).getCategory_name());
            myHolder.lltaggroup.addView(view);
        }

        //设置tag 和 点击事件
        myHolder.clickgroup.setTag(position);
        myHolder.clickgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                SJArticleBean bean = list.get(pos);
                Log.e("bean", bean.toString());
                // Only the article id is passed on; the bean is logged before navigating.
                MyUtil.goArticleActivity(bean.getArticle_id());
            }
        });
    }

    /**
     * Caches the four child views so binding does no lookups.
     */
    public static class MyHolder extends RecyclerView.ViewHolder{

        NiceImageView image;
        TextView name;
        LinearLayout lltaggroup;
        RelativeLayout clickgroup;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
            name=itemView.findViewById(R.id.name);
            lltaggroup=itemView.findViewById(R.id.lltaggroup);
            clickgroup=itemView.findViewById(R.id.clickgroup);
        }
    }
}

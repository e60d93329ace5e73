/*
 * Shows an article feed under a header row that always takes position 0, so there is one more row
 * than there are articles. Article rows bind like a card list: an image loaded with Glide, a
 * title, tag chips rebuilt on each bind, and a tap that opens the article by id through MyUtil.
 * setList swaps in a new list, while addList appends in place, and both refresh every row.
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

public class SJHomeAdapter extends RecyclerView.Adapter {

    List<SJArticleBean> list;
    public View header;
    public final int TYPE_HEADER = 0;
    public final int TYPE_NORMAL = 1;
    public Context context;

    /**
     * Returns the held list itself, not a copy.
     */
    public List<SJArticleBean> getList() {
        return list;
    }

    public void setList(List<SJArticleBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void addList(List<SJArticleBean> list) {

        // Appends into the list object currently held, so it must support addAll.
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    public SJHomeAdapter(Context context, View header, List<SJArticleBean> list) {
        this.list = list;
        this.header = header;
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // 如果当前需要展示头部holder
        if (viewType == TYPE_HEADER) {
            // The header view is wrapped in the row holder class; its child lookups are never
            // used, because position 0 is never bound.
            return new MyHolder(header);
        }

        View view = LayoutInflater.from(MyApp.context).inflate(R.layout.item_sj_homearticle, null);

        return new MyHolder(view);

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header even when the header field is null, so the constructor's header
        // must be non-null to build that row.
        if (position == 0) {
            //头部View
            return TYPE_HEADER;
        }

        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int type = getItemViewType(i);
        if (type == TYPE_NORMAL) {
            MyHolder myHolder = (MyHolder) viewHolder;

            // Subtracts one for the header, so position 1 shows list index 0.
            SJArticleBean bean = list.get(i - 1);
            Glide.with(MyApp.context).load(bean.getImg()).into(myHolder.image);
            myHolder.name.setText(bean.getTitle());
            // Recycled holders keep the previous article's chips, so they are cleared before the
            // new ones are added.
            myHolder.lltaggroup.removeAllViews();
            for (int j = 0; j < bean.getTag_list().size(); j++) {
                View view = LayoutInflater.from(MyApp.context).inflate(R.layout.tag_view, null);
                TextView tvname = view.findViewById(R.id.tvname);
                tvname.setText(bean.getTag_list().get(j).getCategory_name());
                myHolder.lltaggroup.addView(view);
            }

            //设置tag 和 点击事件
            myHolder.clickgroup.setTag(i);
            myHolder.clickgroup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    SJArticleBean bean = list.get(pos - 1);
                    Log.e("bean", bean.toString());
                    MyUtil.goArticleActivity(bean.getArticle_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // With an empty list the count is 1, so the header still appears.
        return list.size() + 1;
    }


    /**
     * Used for both header and article rows, caching the four child views of an article card.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        NiceImageView image;
        TextView name;
        LinearLayout lltaggroup;
        RelativeLayout clickgroup;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            lltaggroup = itemView.findViewById(R.id.lltaggroup);
            clickgroup = itemView.findViewById(R.id.clickgroup);
        }
    }

    public static class MyHeader extends RecyclerView.ViewHolder {

        public MyHeader(@NonNull View itemView) {
            super(itemView);

        }
    }

}

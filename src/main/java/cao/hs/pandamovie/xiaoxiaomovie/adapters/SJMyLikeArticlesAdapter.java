/*
 * Shows article beans as rows with an image, a title and a collect count, and opens the article
 * screen when a row is tapped. setList swaps in a new list and addList appends to the current one,
 * and each is followed by a full rebind. The row position saved as a tag during bind is read back
 * in the click handler. That position picks the bean whose article id is handed to
 * MyUtil.goArticleActivity.
 */
package cao.hs.pandamovie.xiaoxiaomovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJArticleBean;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SJMyLikeArticlesAdapter extends RecyclerView.Adapter {
    Context context;
    List<SJArticleBean> list;

    public void setList(List<SJArticleBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into whichever list is currently held, which is the caller's object from the
     * constructor or from the last setList.
     */
    public void addList(List<SJArticleBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public SJMyLikeArticlesAdapter(Context context, List<SJArticleBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_sj_article2,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        SJArticleBean articleBean=list.get(position);

        Glide.with(MyApp.context).load(articleBean.getImg()).into(myHolder.image);
        myHolder.name.setText(articleBean.getTitle());
        // Prefixing an empty string turns the numeric count into text, so a count of 12 displays
        // as "12". Passing the int straight to setText would make Android treat it as a string
        // resource id.
        myHolder.tvcollctcount.setText(""+articleBean.getCollect_count());
        myHolder.clickgroup.setTag(position);
        myHolder.clickgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position stored at the most recent bind of this holder instead of
                // capturing the bind parameter.
                int position= (int) view.getTag();
                SJArticleBean articleBean=list.get(position);
                Log.e("bean",articleBean.toString());
                // Only the article id leaves the adapter, and MyUtil.goArticleActivity does the
                // navigation without this adapter's context.
                MyUtil.goArticleActivity(articleBean.getArticle_id());

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        NiceImageView image;
        TextView name;
        TextView tvcollctcount;
        RelativeLayout clickgroup;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
            name=itemView.findViewById(R.id.name);
            clickgroup=itemView.findViewById(R.id.clickgroup);
            tvcollctcount=itemView.findViewById(R.id.tvcollctcount);

        }
    }
}

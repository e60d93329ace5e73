/*
 * Shows movie search results as cards with a poster, title, roles and a score line, and opens the
 * player through MyUtil.gotoPlayer when a card is tapped. There is one view type only, and each
 * position maps directly to the list index. setBeans swaps the list and addBeans appends to the
 * list in use; each call refreshes the full list.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.utils.MyUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SearchMovieAdapter extends RecyclerView.Adapter {

    Context context;
    LayoutInflater inflater;
    private List<MovieBean> beans = new ArrayList<>();

    public List<MovieBean> getBeans() {
        return beans;
    }

    public void setBeans(List<MovieBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void addBeans(List<MovieBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    public SearchMovieAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }


    /**
     * Keeps the caller's list object, so addBeans later appends into that same list.
     */
    public SearchMovieAdapter(Context context, List<MovieBean> beans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.item_search_moive_result, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        MovieBean bean = beans.get(i);
        MyHolder h = (MyHolder) holder;
        h.tv_title.setText(bean.getTitle());
        h.tv_roles.setText(bean.getRoles());
        // The score is shown after a fixed text prefix. Concatenating a null score would show the
        // word null after the prefix.
        h.tv_score.setText("豆瓣" + bean.getScore());
        // centerCrop fills the ImageView by cropping the poster. The default image shows both
        // while loading and on failure, then a 400 ms crossfade brings in the loaded poster.
        Glide.with(context).load(bean.getImg()).centerCrop().placeholder(R.mipmap.img_default).error(R.mipmap.img_default).crossFade(400).into(h.imgView);
        // The position is stored on the clickable group and read back on tap, so the tap opens the
        // movie for the row as last bound.
        h.ll_group_click.setTag(i);
        h.ll_group_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                MyUtil.gotoPlayer(beans.get(position));
            }
        });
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
        TextView tv_score;
        LinearLayout ll_group_click;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            ll_group_click = itemView.findViewById(R.id.ll_group_click);
            imgView = (ImageView) itemView.findViewById(R.id.imgView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_roles = (TextView) itemView.findViewById(R.id.tv_roles);
            rl_imgroup = (RelativeLayout) itemView.findViewById(R.id.rl_imgroup);
            tv_score = itemView.findViewById(R.id.tv_score);
        }
    }
}

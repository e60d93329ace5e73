/*
 * Renders a ranking of movies and starts PlayerActivity for a tapped movie. Each row is numbered
 * from its position and shows the description, the poster and a trend icon chosen at random. The
 * constructor and setBeans keep the caller's list by reference, and setBeans refreshes every row.
 * A tap reads the movie back through the position stored as the view's tag and hands only its id
 * to the activity.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.PlayerActivity;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.utils.LogUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LookTopMovieAdapter extends RecyclerView.Adapter {

    /**
     * Replaced as a whole by setBeans; this adapter has no method that appends.
     */
    private List<MovieBean> beans = new ArrayList<>();

    public List<MovieBean> getBeans() {
        return beans;
    }

    public void setBeans(List<MovieBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }


    LayoutInflater inflater;
    Context context;

    public LookTopMovieAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public LookTopMovieAdapter(Context context, List<MovieBean> beans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_movie2, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MovieBean bean = beans.get(position);
        MyHolder holder1 = (MyHolder) holder;
        holder1.tv_title.setText(bean.getTitle());
        holder1.tv_roles.setText(bean.getRoles());
        // The rank label is one-based: position 0 reads No.1 and position 9 reads No.10.
        holder1.tv_top_no.setText("No." + (position + 1));
        holder1.tv_desc.setText(bean.getDesc());

        // No crop is requested here, unlike the history list; the default image covers both
        // loading and failure.
        Glide.with(context)
                .load(bean.getImg())
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .crossFade(400)
                .into(holder1.imgView);

        holder1.ll_group_click.setTag(position);
        holder1.ll_group_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                MovieBean bean = beans.get(position);
                // Only the id goes to the player, under the extra key movie_id; the rest of the
                // bean is not passed.
                Intent intent = new Intent(context, PlayerActivity.class);
                intent.putExtra("movie_id", bean.getId());
                context.startActivity(intent);

            }
        });

        Random rand = new Random();
        // 0, 1 or 2 picks low, equal or up. The draw is fresh on each bind, so the icon isn't tied
        // to the movie and may differ every time the row is rebound.
        int randIndex = rand.nextInt(3);

        LogUtil.e("randIndex", randIndex + "");

        switch (randIndex){
            case 0:
                holder1.img_index_change_icon.setImageResource(R.mipmap.ico_rankinglist_low);
                break;
            case 1:
                holder1.img_index_change_icon.setImageResource(R.mipmap.ico_rankinglist_equal);
                break;
            case 2:
                holder1.img_index_change_icon.setImageResource(R.mipmap.ico_rankinglist_up);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Caches the seven child views of a ranking row, found once when it is inflated.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView tv_title;
        TextView tv_roles;
        ImageView img_index_change_icon;
        TextView tv_top_no;
        LinearLayout ll_group_click;
        TextView tv_desc;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.imgView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_roles = itemView.findViewById(R.id.tv_roles);
            ll_group_click = itemView.findViewById(R.id.ll_group_click);
            tv_top_no = itemView.findViewById(R.id.tv_top_no);
            img_index_change_icon = itemView.findViewById(R.id.img_index_change_icon);
            tv_desc = itemView.findViewById(R.id.tv_desc);
        }
    }
}

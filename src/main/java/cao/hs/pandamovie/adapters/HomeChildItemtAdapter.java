/*
 * Fills the movie grid inside each home section row: each cell shows a poster, title and cast
 * line, and tapping the poster area passes that movie to MyUtil.gotoPlayer. setBeans replaces the
 * whole list, and HomeChildAdapter calls it on every bind of a section row, so each replacement
 * rebinds all cells. HomeChildAdapter creates this adapter with a three-column grid.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.utils.MyUtil;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeChildItemtAdapter extends RecyclerView.Adapter {
    private List<MovieBean> beans = new ArrayList<>();

    public List<MovieBean> getBeans() {
        return beans;
    }

    public void setBeans(List<MovieBean> beans) {
        // Keeps the caller's list object rather than copying it, so later changes to that list
        // appear on the next rebind.
        this.beans = beans;
        this.notifyDataSetChanged();
    }

    Context context;
    LayoutInflater inflater;

    public HomeChildItemtAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    public HomeChildItemtAdapter(Context context, LayoutInflater inflater, List<MovieBean> beans) {
        this.context = context;
        this.inflater = inflater;
        this.beans = beans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.item_movie, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MovieBean bean = beans.get(position);
        MyHolder holder1 = (MyHolder) holder;
        holder1.tv_title.setText(bean.getTitle());
        holder1.tv_roles.setText(bean.getRoles());

        // The poster loads through Picasso, with the default image shown until the download
        // finishes.
        Picasso.with(context).load(bean.getImg()).
                placeholder(R.mipmap.img_default).into(holder1.imgView);

        // The tag holds the bound position, and the click handler reads it back to pick the movie
        // from the current beans list.
        holder1.rl_imgroup.setTag(position);
        holder1.rl_imgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                MyUtil.gotoPlayer(beans.get(index));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero cells, so a section without movies shows an empty grid.
        return beans.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
         ImageView imgView;
         TextView tv_title;
         TextView tv_roles;
         RelativeLayout rl_imgroup;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.imgView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_roles = itemView.findViewById(R.id.tv_roles);
            rl_imgroup = itemView.findViewById(R.id.rl_imgroup);
        }
    }
}

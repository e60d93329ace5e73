/*
 * Shows a header view supplied by the caller, followed by the user's collected movies, each of
 * which opens the player when tapped. Position 0 is always the header, with view type 1. The row
 * count is therefore list size plus one, and a data row at position p shows list entry p − 1.
 * Binding skips the header; data rows get a title, roles and a Glide poster, and the tapped movie
 * travels on the view's tag to MyUtil.gotoPlayer.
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
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.utils.MyUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MyCollectAdapter extends RecyclerView.Adapter {
    private List<MovieBean> list = new ArrayList<>();

    public List<MovieBean> getList() {
        return list;
    }

    public void setList(List<MovieBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which after setList is the caller's own list object.
     */
    public void addList(List<MovieBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    LayoutInflater inflater;
    Context context;
    /**
     * A single view instance, not a layout id. Every header holder wraps this same view, and
     * Android lets a view have only one parent at a time.
     */
    private View headerView;

    public MyCollectAdapter(Context context,  View headerView) {
        this.headerView = headerView;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 comes from getItemViewType and means position 0.
        if (viewType == 1) {
            return new MyHeaderHolder(headerView);
        } else {
            View view = inflater.inflate(R.layout.item_movie5, null);
            return new MyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder has nothing to bind, so only data rows are filled.
        if (getItemViewType(position) != 1) {

            // Shifts past the header: position 1 shows list index 0, and position 3 shows index 2.
            MovieBean bean = list.get(position - 1);
            MyHolder holder1 = (MyHolder) holder;

            holder1.tv_title.setText(bean.getTitle());
            holder1.tv_roles.setText(bean.getRoles());

            Glide.with(context)
                    .load(bean.getImg())
                    .placeholder(R.mipmap.img_default)
                    .error(R.mipmap.img_default)
                    .crossFade(400)
                    .into(holder1.imgView);

            // The bean itself is tagged, not the position, so a tap opens the movie the row was
            // last bound with even if the list has changed since.
            holder1.ll_group_click.setTag(bean);
            holder1.ll_group_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MovieBean bean = (MovieBean) v.getTag();
                    MyUtil.gotoPlayer(bean);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still shows one row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        ImageView imgView;
        TextView tv_title;
        TextView tv_roles;
        LinearLayout ll_group_click;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.imgView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_roles = itemView.findViewById(R.id.tv_roles);
            ll_group_click = itemView.findViewById(R.id.ll_group_click);
        }


    }

    /**
     * Only wraps the header view; it has no fields and is never bound.
     */
    public class MyHeaderHolder extends RecyclerView.ViewHolder {

        public MyHeaderHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
}

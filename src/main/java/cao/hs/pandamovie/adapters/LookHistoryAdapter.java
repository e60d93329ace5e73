/*
 * Lists watch-history entries and opens the player for a tapped one; each entry pairs a movie with
 * where playback stopped. Binding fills the title and roles, a progress line of look time over
 * duration, and a poster loaded with Glide. The progress line also gets an episode number for
 * anything not typed as a film. The InitResp from MyUtil.getCachePutInitData() decides whether
 * that line is hidden: it is hidden only when jump type is 1 and the channel list contains
 * MyUtil.getChannelCode(). A tap reads the entry back through the position tagged on the view and
 * passes its movie to MyUtil.gotoPlayer.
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
import cao.hs.pandamovie.http.resp.InitResp;
import cao.hs.pandamovie.http.resp.lastLook.LastTime;
import cao.hs.pandamovie.http.resp.movie.MovieBean;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class LookHistoryAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, so addBeans appends to whichever list was last set, and that list must be
     * mutable.
     */
    private List<LastTime> beans = new ArrayList<>();

    public List<LastTime> getBeans() {
        return beans;
    }

    public void setBeans(List<LastTime> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void addBeans(List<LastTime> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }


    LayoutInflater inflater;
    Context context;

    public LookHistoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public LookHistoryAdapter(Context context, List<LastTime> beans) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.beans = beans;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_movie4, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        LastTime lastTime = beans.get(position);

        MovieBean bean = beans.get(position).getMovie();
        MyHolder holder1 = (MyHolder) holder;
        // Rows without a movie are left empty, so a reused holder shows and opens nothing of the
        // row it showed before.
        if (bean == null) {
            holder1.tv_title.setText("");
            holder1.tv_roles.setText("");
            holder1.tv_look_percent.setText("");
            Glide.clear(holder1.imgView);
            holder1.imgView.setImageDrawable(null);
            holder1.ll_group_click.setOnClickListener(null);
            return;
        }
        holder1.tv_title.setText(bean.getTitle());
        holder1.tv_roles.setText(bean.getRoles());

        // The null-response branch and both other-channel branches build the same text. Any change
        // to the format has to be made in all three places.
        InitResp resp = MyUtil.getCachePutInitData();
        if (resp != null) {
            if (resp.getJump_type() == 1) {
                if (resp.getChannels().contains(MyUtil.getChannelCode())) {
                    // Only hides the line; the view keeps whatever text it was last given.
                    holder1.tv_look_percent.setVisibility(View.INVISIBLE);
                } else {
                    // Any video type other than the film literal counts as a series and gets an
                    // episode suffix. equals is called on the type, so it must not be null.
                    if (!bean.getVideo_type().equals("电影")) {//电视剧
                        // Episodes are shown one-based: a stored index of 0 reads as episode 1.
                        int playIndex = lastTime.getPlayUrlIndex() + 1;
                        // The percent is lookTime / duration × 100, cut down by the int cast. For
                        // example, 1800 of 3600 gives 50, and 3599 of 3600 gives 99. Both operands
                        // are floats, so a zero duration doesn't throw: 0 of 0 shows 0, and a
                        // positive time over 0 shows Integer.MAX_VALUE.
                        holder1.tv_look_percent.setText("上次观看" + (int) (((float) lastTime.getLookTime() / (float) lastTime.getDuation()) * 100f) + "%" + "  (第" + playIndex + "集）");
                    } else {
                        holder1.tv_look_percent.setText("上次观看" + (int) (((float) lastTime.getLookTime() / (float) lastTime.getDuation()) * 100f) + "%");
                    }
                }
            } else {
                if (!bean.getVideo_type().equals("电影")) {//电视剧
                    int playIndex = lastTime.getPlayUrlIndex() + 1;
                    holder1.tv_look_percent.setText("上次观看" + (int) (((float) lastTime.getLookTime() / (float) lastTime.getDuation()) * 100f) + "%" + "  (第" + playIndex + "集）");
                } else {
                    holder1.tv_look_percent.setText("上次观看" + (int) (((float) lastTime.getLookTime() / (float) lastTime.getDuation()) * 100f) + "%");
                }
            }
        }else {
            if (!bean.getVideo_type().equals("电影")) {//电视剧
                int playIndex = lastTime.getPlayUrlIndex() + 1;
                holder1.tv_look_percent.setText("上次观看" + (int) (((float) lastTime.getLookTime() / (float) lastTime.getDuation()) * 100f) + "%" + "  (第" + playIndex + "集）");
            } else {
                holder1.tv_look_percent.setText("上次观看" + (int) (((float) lastTime.getLookTime() / (float) lastTime.getDuation()) * 100f) + "%");
            }
        }
        LogUtil.e("HistoryAdapter------", bean.getImg());
        // Glide binds the request to this image view, so rebinding replaces the earlier load for
        // it. centerCrop fills the frame, and the default image is shown while loading and on
        // error.
        Glide.with(context)
                .load(bean.getImg())
                .centerCrop()
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .crossFade(400)
                .into(holder1.imgView);

        // The position tag lets the listener find the entry at tap time rather than capturing the
        // bean now.
        holder1.ll_group_click.setTag(position);
        holder1.ll_group_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                // Reads the movie again from the list by the tagged index, so the player gets
                // whatever entry sits there when tapped.
                MovieBean bean = beans.get(position).getMovie();
                LogUtil.e("LookHistoryAdapter--", bean.toString());
                MyUtil.gotoPlayer(bean);

            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Holds the five child views of one history row, looked up once when the row is inflated.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        ImageView imgView;
        TextView tv_title;
        TextView tv_roles;
        LinearLayout ll_group_click;
        TextView tv_look_percent;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.imgView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_roles = itemView.findViewById(R.id.tv_roles);
            ll_group_click = itemView.findViewById(R.id.ll_group_click);
            tv_look_percent = itemView.findViewById(R.id.tv_look_percent);

        }
    }
}

/*
 * Shows movie beans in one of two row layouts, chosen for the whole list at once, and opens the
 * movie detail screen when a row is tapped. CURENT_TYPE holds the mode, and getItemViewType
 * returns it for every position. onCreateViewHolder inflates the layout and holder class for that
 * mode, and onBindViewHolder fills the holder that mode expects. Changing the mode through
 * setCURENT_TYPE rebinds all rows, so RecyclerView creates holders of the new class. Each row
 * stores its movie id as a tag, and the click handler passes that id to
 * MyUtil.goSJMovieDetailActivity.
 */
package cao.hs.pandamovie.xiaoxiaomovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SJMyMovieAdapter extends RecyclerView.Adapter {
    Context context;
    List<SJMovieBean>list;
    /**
     * The two mode values are compared with CURENT_TYPE and with the viewType that RecyclerView
     * passes in. Rows of different values never share holders.
     */
    public int TYPE_DANLIE=1;
    public int TYPE_SHUANGLIE=2;

    /**
     * Starts as TYPE_DANLIE, so rows use item_sjmovie02 until setCURENT_TYPE is called.
     */
    public int CURENT_TYPE=TYPE_DANLIE;

    public int getCURENT_TYPE() {
        return CURENT_TYPE;
    }

    /**
     * Notifying the whole set makes every row ask getItemViewType again. For example, setting 2
     * causes new MyHolder2 rows to be inflated from item_sjmovie03 and bound with only the cover
     * and title.
     */
    public void setCURENT_TYPE(int CURENT_TYPE) {
        this.CURENT_TYPE = CURENT_TYPE;
        notifyDataSetChanged();

    }

    public SJMyMovieAdapter(Context context, List<SJMovieBean> list) {
        this.context = context;
        this.list = list;
    }
    public void addList(List<SJMovieBean> list){
        this.list.addAll(list);
        notifyDataSetChanged();
    }
    public void setList(List<SJMovieBean> list){
        this.list=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==TYPE_DANLIE){
            return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_sjmovie02,null));
        }else if (viewType==TYPE_SHUANGLIE){
            return new MyHolder2(LayoutInflater.from(context).inflate(R.layout.item_sjmovie03,null));
        }
        // Any other mode value still yields a MyHolder, so creation does not fail.
        // onBindViewHolder then matches neither branch and leaves the row unfilled.
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_sjmovie02,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewtype=getItemViewType(position);
        SJMovieBean moviebean=list.get(position);
        // The cast holds because RecyclerView only hands a holder back for the view type it was
        // created with, and that type is the current mode.
        if (viewtype==TYPE_DANLIE){
            MyHolder myHolder= (MyHolder) holder;

            Glide.with(context).load(moviebean.getCover()).into(myHolder.imgView);
            myHolder.tvroles.setText(moviebean.getCasts());
            // Prefixing an empty string converts the rate to display text.
            myHolder.tvscore.setText(""+moviebean.getRate());
            myHolder.tvsorts.setText(moviebean.getDirectors());
            myHolder.tvtitle.setText(moviebean.getTitle());

            // The tag carries the movie id string rather than a position, so the click needs no
            // lookup in the list.
            myHolder.llgroupclick.setTag(moviebean.getMovie_id());
            myHolder.llgroupclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String movie_id= (String) view.getTag();
                    MyUtil.goSJMovieDetailActivity(movie_id);
                }
            });
        }else if (viewtype==TYPE_SHUANGLIE){
            MyHolder2 myHolder2= (MyHolder2) holder;
            Glide.with(context).load(moviebean.getCover()).into(myHolder2.imgView);
            myHolder2.tvtitle.setText(moviebean.getTitle());

            myHolder2.llgroupclick.setTag(moviebean.getMovie_id());
            myHolder2.llgroupclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String movie_id= (String) view.getTag();
                    MyUtil.goSJMovieDetailActivity(movie_id);
                }
            });
        }

    }

    // every item uses the layout mode currently selected for the whole list
    @Override
    public int getItemViewType(int position) {
        return CURENT_TYPE;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        NiceImageView imgView;
        TextView tvtitle;
        TextView tvroles,tvsorts;
        TextView tvscore;
        LinearLayout llgroupclick;
        public MyHolder(@NonNull View itemView) {
            super(itemView);

            llgroupclick=itemView.findViewById(R.id.llgroupclick);
            imgView=itemView.findViewById(R.id.imgView);
            tvtitle=itemView.findViewById(R.id.tvtitle);
            tvroles=itemView.findViewById(R.id.tvroles);
            tvsorts=itemView.findViewById(R.id.tvsorts);
            tvscore=itemView.findViewById(R.id.tvscore);

        }
    }

    /**
     * Holds only the image, the title and the click group, because the second layout shows no
     * cast, director or rate.
     */
    public static class MyHolder2 extends RecyclerView.ViewHolder {
        NiceImageView imgView;
        TextView tvtitle;
        LinearLayout llgroupclick;
        public MyHolder2(@NonNull View itemView) {
            super(itemView);

            llgroupclick=itemView.findViewById(R.id.llgroupclick);
            imgView=itemView.findViewById(R.id.imgView);
            tvtitle=itemView.findViewById(R.id.tvtitle);

        }
    }
}

/*
 * Feeds a RecyclerView of ranked-list movie cards from a list of MovieEntity. Each card shows the
 * small cover, a rating bar with the rating as text, the title and the cast names, and opens
 * SJMovieDetailActivity on a tap. onCreateViewHolder inflates item_shangjia_top250movie into a
 * MyHolder, and onBindViewHolder fills it from the item at that position. The click handler gets
 * the row back from the card's tag. setList swaps the shared list and redraws everything.
 */
package cao.hs.pandamovie.adapters;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.http.resp.shangjia.MovieEntity;
import cao.hs.pandamovie.shangjia.SJMovieDetailActivity;

import com.bumptech.glide.Glide;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import java.util.List;

public class SJMoviesTop250Adapter extends RecyclerView.Adapter{

    List<MovieEntity> list;

    public List<MovieEntity> getList() {
        return list;
    }

    public void setList(List<MovieEntity> list) {
        this.list = list;
        // Every row is redrawn because no change range is known; call this on the main thread.
        notifyDataSetChanged();
    }

    public SJMoviesTop250Adapter(List<MovieEntity> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the application context without a parent, so the root's layout parameters
        // are not taken from the RecyclerView.
        View view = LayoutInflater.from(MyApp.context).inflate(R.layout.item_shangjia_top250movie,null);
        return new SJMoviesTop250Adapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        MovieEntity entity = list.get(position);
        // 电影封面
        Glide.with(MyApp.context).load(entity.getImages().getSmall())
                .placeholder(R.drawable.pic_place_holder)
                .error(R.drawable.pic_place_holder)
                .into(myHolder.imgView);
        // 电影评分
        float rating = 0;
        // Zero or negative ratings display as 5.3; a positive value is turned into text and parsed
        // back, so 9.1 stays 9.1f.
        if (entity.getRating() <= 0){
            rating = 5.3f;
        }else{
            rating = Float.parseFloat(entity.getRating()+"");
        }
        // Half the value goes to the bar and the full value to the text: 9.1 shows 4.55 stars and
        // "9.1".
        myHolder.rating_bar.setRating(rating/2);
        myHolder.tv_grade.setText(""+rating);
        myHolder.tv_title.setText(entity.getTitle());
        // Cast names come preformatted from MovieEntity.getCastNames; the adapter only sets the
        // string.
        myHolder.tv_const.setText(entity.getCastNames());
        // 设置跳转详情的监听
        myHolder.item_view.setTag(position);
        // Each bind overwrites the tag, so a recycled card opens the movie it was last bound to,
        // read from the list as it is when clicked.
        myHolder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                MovieEntity movie = list.get(pos);
                Intent intent = new Intent(MyApp.context, SJMovieDetailActivity.class);
                // Starting an activity from the application context, which is not an Activity,
                // requires NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bean",movie);
                MyApp.context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // list must be non-null before the RecyclerView asks for a count; neither the constructor
        // nor setList checks it.
        return list.size();
    }

    /**
     * Holds the six views of one card, found once when the card is inflated and reused on every
     * rebind.
     */
    public static class MyHolder extends RecyclerView.ViewHolder{

        ImageView imgView;
        SimpleRatingBar rating_bar;
        TextView tv_grade,tv_title,tv_const;
        CardView item_view;

        public MyHolder( @NonNull View ittemView){
            super(ittemView);
            imgView = ittemView.findViewById(R.id.poster_iv);
            rating_bar = ittemView.findViewById(R.id.rating_bar);
            tv_grade = ittemView.findViewById(R.id.tv_grade);
            tv_title = ittemView.findViewById(R.id.tv_title);
            tv_const = ittemView.findViewById(R.id.tv_const);
            item_view = ittemView.findViewById(R.id.item_view);
        }
    }
}

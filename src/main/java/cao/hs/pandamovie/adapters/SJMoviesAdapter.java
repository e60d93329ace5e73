/*
 * Feeds a RecyclerView of movie cards from a list of MovieEntity. Each card shows the large cover
 * through Glide, a rating bar with the rating as text, and opens SJMovieDetailActivity with the
 * tapped movie. onCreateViewHolder builds a MyHolder that onBindViewHolder fills, and the click
 * handler finds the row from the position stored in the card's tag. setList replaces the shared
 * list and redraws every row.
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

public class SJMoviesAdapter extends RecyclerView.Adapter {

    List<MovieEntity> list;

    public List<MovieEntity> getList() {
        return list;
    }

    public void setList(List<MovieEntity> list) {
        this.list = list;
        // Redraws all rows because the adapter can't tell which items changed; like any
        // RecyclerView update, it must run on the main thread.
        notifyDataSetChanged();
    }

    public SJMoviesAdapter(List<MovieEntity> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated from the application context with no parent, so the item's root
        // layout parameters are not resolved against the RecyclerView.
        View view = LayoutInflater.from(MyApp.context).inflate(R.layout.item_shangjia_movie,null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        MovieEntity entity = list.get(position);
        // 电影封面
        Glide.with(MyApp.context).load(entity.getImages().getLarge())
                .placeholder(R.drawable.pic_place_holder)
                .error(R.drawable.pic_place_holder)
                .into(myHolder.imgView);
        // 电影评分
        float rating = 0;
        // A rating of zero or below is shown as 5.3; any other value goes through its string form
        // to a float, so 7.8 becomes 7.8f.
        if (entity.getRating() <= 0){
            rating = 5.3f;
        }else{
            rating = Float.parseFloat(entity.getRating()+"");
        }
        // The bar gets half the value, so 7.8 fills 3.9 stars while the text reads "7.8".
        myHolder.rating_bar.setRating(rating/2);
        myHolder.tv_grade.setText(""+rating);
        // 设置跳转详情的监听
        myHolder.item_view.setTag(position);
        // The position is read back from the tag at click time, and a recycled card gets a new tag
        // on every bind, so the click opens the movie last bound to that card.
        myHolder.item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag();
                MovieEntity movie = list.get(pos);
                Intent intent = new Intent(MyApp.context, SJMovieDetailActivity.class);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("bean",movie);
                MyApp.context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null by the time the RecyclerView asks for a count; the constructor
        // and setList store whatever they are given.
        return list.size();
    }

    /**
     * Looks up the four views once per inflated card, so binding a recycled card doesn't search
     * the layout again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder{

        ImageView imgView;
        SimpleRatingBar rating_bar;
        TextView tv_grade;
        CardView item_view;

        public MyHolder( @NonNull View ittemView){
            super(ittemView);
            imgView = ittemView.findViewById(R.id.poster_iv);
            rating_bar = ittemView.findViewById(R.id.rating_bar);
            tv_grade = ittemView.findViewById(R.id.tv_grade);
            item_view = ittemView.findViewById(R.id.item_view);
        }
    }
}

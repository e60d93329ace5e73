/*
 * Shows one movie's detail screen in two stages. The MovieEntity passed in the "bean" extra fills
 * the title, cover, blurred header background, original title, rating, release date and duration
 * at once. Its id then drives an asynchronous GET for the full subject. The response is parsed
 * into the shared field detail, and only then, on the UI thread, are the summary set and two
 * adapters attached, so both adapters read detail only once it holds a parsed answer. The back
 * arrow closes the screen.
 */
package cao.hs.pandamovie.shangjia;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.resp.shangjia.Cast;
import cao.hs.pandamovie.http.resp.shangjia.MovieDetail;
import cao.hs.pandamovie.http.resp.shangjia.MovieEntity;
import cao.hs.pandamovie.http.resp.shangjia.Photos;
import cao.hs.pandamovie.widget.myview.BlurTransformation;
import cao.hs.pandamovie.widget.myview.QuoteTextView;
import cao.hs.pandamovie.widget.myview.TagGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.xw.repo.widget.BounceScrollView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SJMovieDetailActivity extends BaseActivity {
    @BindView(R.id.goback)
    AppCompatImageView goback;
    @BindView(R.id.headertitle)
    TextView headertitle;
    @BindView(R.id.headerbg)
    ImageView headerbg;
    @BindView(R.id.titlestatus)
    View titlestatus;
    @BindView(R.id.nametv)
    AppCompatTextView nametv;
    @BindView(R.id.rating)
    TextView tvrating;
    @BindView(R.id.ratingbar)
    SimpleRatingBar ratingbar;
    @BindView(R.id.nameentv)
    AppCompatTextView nameentv;
    @BindView(R.id.formatcontainer)
    TagGroup formatcontainer;
    @BindView(R.id.tvstorybrief)
    QuoteTextView tvstorybrief;
    @BindView(R.id.recyclerstills)
    RecyclerView recyclerstills;
    @BindView(R.id.recycleractors)
    RecyclerView recycleractors;
    @BindView(R.id.scrollview)
    BounceScrollView scrollview;
    @BindView(R.id.tvreleasedate)
    TextView tvreleasedate;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.typecontainer)
    TagGroup typecontainer;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;
    @BindView(R.id.todayboxoffice)
    TextView todayboxoffice;
    @BindView(R.id.todayboxofficehint)
    TextView todayboxofficehint;
    @BindView(R.id.totalboxoffice)
    TextView totalboxoffice;
    @BindView(R.id.totalboxofficehint)
    TextView totalboxofficehint;
    @BindView(R.id.rankboxoffice)
    TextView rankboxoffice;
    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.boxofficelayout)
    ConstraintLayout boxofficelayout;
    @BindView(R.id.titlelayout)
    LinearLayout titlelayout;
    @BindView(R.id.boxofficeranking)
    TextView boxofficeranking;
    @BindView(R.id.boxofficebg)
    QuoteTextView boxofficebg;
    /**
     * Set from the intent in onCreate. It is null when the extra is absent, and then no request is
     * made.
     */
    MovieEntity bean;
    /**
     * Written on the network callback thread before the UI runnable is posted. Both adapters read
     * their lists from it, so it must be set before they are attached.
     */
    MovieDetail detail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_moviedetail);
        ButterKnife.bind(this);
        bean = (MovieEntity) getIntent().getSerializableExtra("bean");
        if (bean != null) {
            title.setText(bean.getTitle());
            // The same small poster image loads into the cover here and, passed through
            // BlurTransformation, into the header background below. Both show the placeholder
            // while loading or on error.
            Glide.with(MyApp.context)
                    .load(bean.getImages().getSmall())
                    .placeholder(R.drawable.pic_place_holder)
                    .error(R.drawable.pic_place_holder)
                    .into(cover);
            Glide.with(context)
                    .load(bean.getImages().getSmall())
                    .placeholder(R.drawable.pic_place_holder).error(R.drawable.pic_place_holder)
                    .transform(new BitmapTransformation[]{new BlurTransformation(context, 10)})
                    .into(headerbg);
            nametv.setText(bean.getTitle());
            // A rating of zero or less is replaced by 5.3 for the bar. The string round trip only
            // turns the value into a float.
            float rating = bean.getRating() <= 0?  Float.parseFloat(5.3f + ""):Float.parseFloat(bean.getRating() + "");
            // The bar takes half the score: 8.6 becomes 4.3, and the 5.3 fallback becomes 2.65.
            ratingbar.setRating(rating / 2);
            nameentv.setText(bean.getOriginal_title());
            title.setText(bean.getTitle());
            duration.setText(bean.getDurations());
            // The text shows the raw value, even when the bar used the 5.3 fallback.
            tvrating.setText(bean.getRating() + "");
            headertitle.setText(bean.getTitle());
            tvreleasedate.setText(bean.getMainland_pubdate());
            duration.setText(bean.getDurations());
        }
        // Without the extra there is no subject to ask for.
        if (bean == null) {
            return;
        }
        // Builds the subject URL from the entity's id. The log line below writes the same path
        // without the query string.
        String url = "https://api.douban.com/v2/movie/subject/"+bean.getId()+"?apikey=YOUR_DOUBAN_API_KEY";
        Log.d("上架--getTGLocationMovies", "https://api.douban.com/v2/movie/subject/" + bean.getId());
        // Each onCreate builds its own client, and nothing else in this class shares it.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call getTGLocationMovies = client.newCall(request);
        // enqueue runs the request off the main thread and calls back on an OkHttp worker thread,
        // which is why view updates go through runOnUiThread.
        getTGLocationMovies.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged, so the summary and both lists stay unset and
                // show nothing.
                Log.d("上架--getTGLocationMovies", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An error status carries no detail to show.
                if (!response.isSuccessful()) {
                    return;
                }
                // The body can be read only once, so it is held as a string and parsed twice:
                // first as a generic JsonObject just for logging, then into MovieDetail.
                String res = response.body().string();
                Gson gson = new Gson();
                JsonObject object = gson.fromJson(res, JsonObject.class);
                Log.e("上架--getTGLocationMovie1", "subjects  :  " + object.toString());
                // Assigned here, off the main thread, before the runnable below is posted, so the
                // runnable and both adapters see the parsed object.
                detail = gson.fromJson(res, MovieDetail.class);
                Log.e("上架--getTGLocationMovie1", "detail  :  " + detail.toString());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvstorybrief.setTextWithHtml(detail.getSummary());
                        MyPhotoAdapter photoAdapter = new MyPhotoAdapter();
                        // Stills scroll vertically and cast avatars horizontally. A fresh adapter
                        // is attached for each response, and each one reads its counts and items
                        // straight from detail.
                        recyclerstills.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                        recyclerstills.setAdapter(photoAdapter);
                        MyActorPhotoAdapter actorPhotoAdapter = new MyActorPhotoAdapter();
                        recycleractors.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                        recycleractors.setAdapter(actorPhotoAdapter);
                    }
                });
            }
        });
    }

    @OnClick(R.id.goback)
    public void onGobackClicked() {
        finish();
    }

    /**
     * Lists the stills from detail.getPhotos(), one image per row, loaded with fitCenter and
     * backed by the placeholder.
     */
    private class MyPhotoAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_shangjia_photo, null);
            return new MyPhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            MyPhotoHolder holder = (MyPhotoHolder) viewHolder;
            // i is always below getItemCount, so it indexes within the same photo list that count
            // was taken from.
            Photos photos = detail.getPhotos().get(i);
            Glide.with(context)
                    .load(photos.getImage())
                    .placeholder(R.drawable.pic_place_holder)
                    .error(R.drawable.pic_place_holder)
                    .fitCenter()
                    .into(holder.photoimg);
        }

        @Override
        public int getItemCount() {
            // The row count follows the current photo list. An empty or missing list (an error
            // answer) shows no rows.
            return detail.getPhotos() == null ? 0 : detail.getPhotos().size();
        }
    }

    /**
     * Looks up the image view once when the row is created, so binding does not search the
     * hierarchy again.
     */
    public class MyPhotoHolder extends RecyclerView.ViewHolder {
        ImageView photoimg;

        public MyPhotoHolder(@NonNull View itemView) {
            super(itemView);
            photoimg = itemView.findViewById(R.id.photoimg);
        }
    }

    /**
     * Lists the cast from detail.getCasts() and loads each member's small avatar into a row.
     */
    private class MyActorPhotoAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_shangjia_actorphoto, null);
            return new MyActorPhotoHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
            MyActorPhotoHolder holder = (MyActorPhotoHolder) viewHolder;
            Cast cast = detail.getCasts().get(i);
            Glide.with(context)
                    .load(cast.getAvatars().getSmall())
                    .placeholder(R.drawable.pic_place_holder)
                    .error(R.drawable.pic_place_holder)
                    .into(holder.actorimg);
        }

        @Override
        public int getItemCount() {
            // Same rule as the photo list: a null cast list gives zero items, so onBindViewHolder
            // is never called.
            return detail.getCasts() == null ? 0 : detail.getCasts().size();
        }
    }

    /**
     * Holds the avatar view, found once when the row is created.
     */
    public class MyActorPhotoHolder extends RecyclerView.ViewHolder {
        ImageView actorimg;

        public MyActorPhotoHolder(@NonNull View itemView) {
            super(itemView);
            actorimg = itemView.findViewById(R.id.actorimg);
        }
    }

}

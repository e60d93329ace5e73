/*
 * Shows a horizontal, snapping carousel of movies loaded from the douban in-theaters or
 * coming-soon lists, behind which a blurred poster cross-fades between two stacked image views as
 * the user swipes. loadHttpData fetches the JSON on OkHttp's background thread, pulls out the
 * "subjects" array with Gson, and then, on the main thread, gives the list to the adapter, seeds
 * both backgrounds and fills the title and cast text. The scroll listener chooses between bgIv1
 * and bgIv2 by whether the page index is even or odd, loads the page being scrolled toward into
 * the other view, and fades the two against each other. The radio buttons reload the carousel from
 * either endpoint.
 */
package cao.hs.pandamovie.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.adapters.SJMoviesAdapter;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.resp.shangjia.MovieEntity;
import cao.hs.pandamovie.utils.dialog.LoadingDialog;
import cao.hs.pandamovie.widget.myview.BlurTransformation;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShangJIa1Fragment extends BaseFragment {
    private Unbinder mUnbinder;

    /**
     * Starts empty and is handed to the adapter; the methods below read rows back through
     * mAdapter.getList() rather than through this field.
     */
    private List<MovieEntity> list = new ArrayList<MovieEntity>();
    private SJMoviesAdapter mAdapter;

    DiscreteScrollView recyler;
    LoadingDialog loadingDialog;

    /**
     * Built once in onCreateView and shared by every background image load.
     */
    private BlurTransformation mBlurTransformation;

    /**
     * Highest adapter position a scroll has settled on; onScrollEnd preloads the next page's image
     * only when the settled page is this maximum.
     */
    private int mMaxIndex;
    /**
     * True once the image for the page being scrolled toward has been requested, so onScroll,
     * which runs on every frame of a swipe, does not restart the Glide load each time.
     */
    private boolean isIntentTriggered;
    /**
     * Target index seen by the previous onScroll call; a different target clears isIntentTriggered
     * so that the new target's image gets loaded.
     */
    private int mPreIntentPos;

    /**
     * After a scroll settles, an even position's image is in bgIv1 and an odd one's in bgIv2; the
     * other view holds the neighbour that fades in during the next swipe.
     */
    private ImageView bgIv1;
    private ImageView bgIv2;

    private TextView tv_title;
    private TextView tv_grade;
    private TextView tv_const;

    String url = "https://api.douban.com/v2/movie/in_theaters?apikey=YOUR_DOUBAN_API_KEY&count=20";
    String commingUrl = "https://api.douban.com/v2/movie/coming_soon?apikey=YOUR_DOUBAN_API_KEY";

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.coming_radio)
    RadioButton comingRadio;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shangjia_1, container, false);

        loadingDialog = new LoadingDialog(context);

        recyler = view.findViewById(R.id.recyler);
        bgIv1 = view.findViewById(R.id.bg_iv1);
        bgIv2 = view.findViewById(R.id.bg_iv2);

        tv_title = view.findViewById(R.id.tv_title);
        tv_grade = view.findViewById(R.id.tv_grade);
        tv_const = view.findViewById(R.id.tv_const);

        mBlurTransformation = new BlurTransformation(context, 10f);
        // Items away from the centre shrink down to 80% of their full size.
        recyler.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(0.8f)
                .build());
        mAdapter = new SJMoviesAdapter(list);
        recyler.setAdapter(mAdapter);
        // The request returns at once, and the rows arrive later on the main thread.
        loadHttpData(url);

        recyler.addScrollStateChangeListener(new DiscreteScrollView.ScrollStateChangeListener<RecyclerView.ViewHolder>() {
            @Override
            public void onScrollStart(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                // Marks the current target as handled, so a swipe whose first target equals
                // mPreIntentPos does not reload that image.
                isIntentTriggered = true;

                Log.e("上架--getTGLocationMovie2", "onScrollStart: " + isIntentTriggered);
            }


            @Override
            public void onScrollEnd(@NonNull RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
                Log.e("上架--getTGLocationMovie2", "onScrollEnd: " + adapterPosition);

                List<MovieEntity> mDatas = mAdapter.getList();
                if (mDatas == null || mDatas.isEmpty()) {
                    return;
                }
                int itemCount = mDatas.size();

                mMaxIndex = adapterPosition > mMaxIndex ? adapterPosition : mMaxIndex;
                boolean isOddPage = adapterPosition % 2 != 0;
                if (isOddPage) {
                    displayBgImage(recyler.getCurrentItem(), bgIv2);
                    // Example with 20 items: settling on position 3 for the first time makes
                    // mMaxIndex 3; since 3 < 4 and 4 < 20, image 4 is preloaded into bgIv1.
                    // Settling back on 2 later gives 3 < 3, which is false, so nothing is
                    // preloaded.
                    if (mMaxIndex < adapterPosition + 1 && (adapterPosition + 1) < itemCount) {
                        displayBgImage(recyler.getCurrentItem() + 1, bgIv1);
                    }
                } else {
                    displayBgImage(recyler.getCurrentItem(), bgIv1);
                    if (mMaxIndex < adapterPosition + 1 && (adapterPosition + 1) < itemCount) {
                        displayBgImage(recyler.getCurrentItem() + 1, bgIv2);
                    }
                }
                // The text follows the settled item whether its position is even or odd.
                updateMovieInfo(recyler.getCurrentItem());


            }

            @Override
            public void onScroll(float scrollPosition,
                                 int currentIndex, int newIndex,
                                 @Nullable RecyclerView.ViewHolder currentHolder,
                                 @Nullable RecyclerView.ViewHolder newCurrent) {
                Log.e("上架--getTGLocationMovie2", "scrollPosition: " + scrollPosition + "currentPosition " + currentIndex + "newPosition   : " + newIndex);
                List<MovieEntity> mDatas = mAdapter.getList();
                if (mDatas == null || mDatas.isEmpty()) {
                    return;
                }
                int itemCount = mDatas.size();


                // The sign of scrollPosition only gives the direction; its magnitude drives every
                // fade below.
                float offsetAbs = Math.abs(scrollPosition);
                boolean isOddPage = currentIndex % 2 != 0;
                if (mPreIntentPos != newIndex) {
                    isIntentTriggered = false;
                }
                if (isOddPage) { // 滑动过程中背景图片渐显效果
                    // The bounds check keeps an out-of-range target from reaching mDatas.get.
                    if (!isIntentTriggered && newIndex >= 0 && newIndex <= (itemCount - 1)) {
                        displayBgImage(newIndex, bgIv1);
                        isIntentTriggered = true;
                    }
                    // From an odd page the incoming image is in bgIv1, so bgIv1 fades in as the
                    // offset grows; at offsetAbs 0.3, bgIv1 is at 0.3 and bgIv2 at 0.7.
                    bgIv1.setAlpha(offsetAbs);
                    bgIv2.setAlpha(1f - offsetAbs);
                } else {
                    if (!isIntentTriggered && newIndex >= 0 && newIndex <= (itemCount - 1)) {
                        displayBgImage(newIndex, bgIv2);
                        isIntentTriggered = true;
                    }
                    // This mirrors the odd case: the incoming image is in bgIv2, which fades in
                    // while bgIv1 fades out.
                    bgIv1.setAlpha(1f - offsetAbs);
                    bgIv2.setAlpha(offsetAbs);
                }
                mPreIntentPos = newIndex;

                // 滑动过程中透明度渐变效果
                if (newCurrent != null) {
                    // At offsetAbs 0.4 the incoming item is at 0.7 and the outgoing one at 0.8; a
                    // full step leaves them at 1.0 and 0.5.
                    newCurrent.itemView.setAlpha(0.5f + offsetAbs / 2);

                }
                if (currentHolder != null) {
                    currentHolder.itemView.setAlpha(1.0f + (-offsetAbs) / 2);

                }
            }


        });
        // comingRadio and radioGroup stay null until this bind.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners; a second unbind throws
        // IllegalStateException.
        mUnbinder.unbind();
    }


    /**
     * Shows the loading dialog, then requests urls off the main thread; the dialog is dismissed on
     * failure or after the list is shown. Each call uses a new client and leaves earlier requests
     * running, so whichever answer is applied last fills the carousel.
     */
    public void loadHttpData(String urls) {
        loadingDialog.show();
        Log.d("上架--getTGLocationMovies", urls);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urls)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("上架--getTGLocationMovies", "onFailure: ");

                loadingDialog.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body at once, and this response cannot be read a second
                // time.
                final String json = response.body().string();
                Gson gson = new Gson();
                JsonObject jsonObject = null;
                try {
                    jsonObject = gson.fromJson(json, JsonObject.class);
                } catch (JsonParseException e) {
                    // A body that is not a JSON object is handled below like an error answer.
                }
                // An error answer has no "subjects" array; it ends like a failed request.
                if (jsonObject == null || !jsonObject.has("subjects")) {
                    // Calls this callback's own onFailure, which only logs and dismisses the
                    // dialog.
                    onFailure(call, new IOException("no subjects"));
                    return;
                }
                Log.e("上架--getTGLocationMovie1", "subjects  :  " + jsonObject.get("subjects"));
                // The TypeToken keeps the MovieEntity element type, which a plain class literal
                // would lose to erasure.
                final List<MovieEntity> movieEntities = gson.fromJson(
                        jsonObject.get("subjects"), new TypeToken<List<MovieEntity>>() {
                        }.getType());

                Log.d("上架--getTGLocationMovie1", "onResponse: " + movieEntities.toString());
                Log.e("上架--getTGLocationMovie2", "onResponse: " + movieEntities.size());

                // The adapter and views may only be touched on the main thread. A fragment left
                // while the request ran has no activity, and nothing to show the list in.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.setList(movieEntities);

                        // Seeds position 0 into bgIv2 and position 1 into bgIv1, then scrolls back
                        // to the start so that a reload from the other tab begins at the first
                        // item.
                        displayBgImage(0, bgIv2);
                        displayBgImage(1, bgIv1);
                        updateMovieInfo(0);
                        recyler.getLayoutManager().scrollToPosition(0);
                        loadingDialog.dismiss();

                    }
                });
            }
        });

    }


    /**
     * Loads the item's small image, blurred, into the given view, with the default image shown
     * while it loads or if it fails; a position at or past the end of the list returns without
     * loading.
     */
    private void displayBgImage(int position, ImageView imageView) {
        List<MovieEntity> mDatas = mAdapter.getList();
        Log.e("displayBgImage--", position + "--" + mDatas.toString());
        if (mDatas == null || mDatas.isEmpty() || position >= mDatas.size()) {
            return;
        }
        Glide.with(context)
                .load(mDatas.get(position).getImages().getSmall())
                .transform(mBlurTransformation)
                .placeholder(R.mipmap.img_default)
                .error(R.mipmap.img_default)
                .into(imageView);
    }

    /**
     * Fills the title and cast text for the position, with the same end-of-list guard as
     * displayBgImage.
     */
    public void updateMovieInfo(int position) {
        List<MovieEntity> mDatas = mAdapter.getList();
        Log.e("displayBgImage--", position + "--" + mDatas.toString());
        if (mDatas == null || mDatas.isEmpty() || position >= mDatas.size()) {
            return;
        }
        MovieEntity movieEntity = mDatas.get(position);
        tv_title.setText(movieEntity.getTitle());
        tv_const.setText(movieEntity.getCastNames());

    }

    /**
     * Reloads the carousel from the endpoint that matches the tapped button; any other id does
     * nothing.
     */
    @OnClick({R.id.coming_radio, R.id.now_radio})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.coming_radio:
                loadHttpData(commingUrl);
                break;
            case R.id.now_radio:
                loadHttpData(url);
                break;

        }
    }
}

/*
 * Fetches the douban top-250 list once, when the view is created, and shows it in a vertical
 * RecyclerView through SJMoviesTop250Adapter. The request runs on OkHttp's background thread. The
 * response's "subjects" array is parsed with Gson, and the adapter update is posted back to the
 * main thread. Failed requests and answers without "subjects" are only logged. ButterKnife binds
 * recyler before the adapter is attached, and onDestroyView undoes that binding.
 */
package cao.hs.pandamovie.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.adapters.SJMoviesTop250Adapter;
import cao.hs.pandamovie.base.BaseFragment;
import cao.hs.pandamovie.http.resp.shangjia.MovieEntity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShangJIa2Fragment extends BaseFragment {

    private Unbinder mUnbinder;
    private List<MovieEntity> list = new ArrayList<MovieEntity>();
    private LinearLayoutManager manager;
    private SJMoviesTop250Adapter adapter;


    @BindView(R.id.recyler)
    RecyclerView recyler;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shangjia_2, container, false);
        // recyler stays null until this bind, so the bind has to come before the layout manager
        // and adapter are set.
        mUnbinder = ButterKnife.bind(this, view);
        // Starts with an empty list; the rows appear only once setList runs after the response.
        adapter = new SJMoviesTop250Adapter(list);
        manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyler.setLayoutManager(manager);
        recyler.setAdapter(adapter);
        String url = "https://api.douban.com/v2/movie/top250?apikey=YOUR_DOUBAN_API_KEY&count=30";
        Log.d("上架--getTGLocationMovies", url);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue returns at once, so the view is returned before any data arrives.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d("上架--getTGLocationMovies", "onFailure: ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Gson gson = new Gson();
                JsonObject jsonObject = null;
                try {
                    jsonObject = gson.fromJson(json, JsonObject.class);
                } catch (JsonParseException e) {
                    // A body that is not a JSON object is handled below like an error answer.
                }
                // An error answer, such as a rejected key, has no "subjects" array; it ends like a
                // failed request.
                if (jsonObject == null || !jsonObject.has("subjects")) {
                    // Calls this callback's own onFailure, which only logs.
                    onFailure(call, new IOException("no subjects"));
                    return;
                }
                Log.e("上架--getTGLocationMovie1", "subjects  :  " + jsonObject.get("subjects"));
                // The TypeToken keeps the MovieEntity element type, which erasure would otherwise
                // drop.
                final List<MovieEntity> movieEntities = gson.fromJson(
                        jsonObject.get("subjects"), new TypeToken<List<MovieEntity>>() {
                        }.getType());
                Log.d("上架--getTGLocationMovie1", "onResponse: " + movieEntities.toString());
                Log.e("上架--getTGLocationMovie2", "onResponse: " + movieEntities.size());

                // The adapter may only be updated on the main thread. A fragment left while the
                // request ran has no activity, and nothing to show the list in.
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setList(movieEntities);
                    }
                });
            }
        });


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls recyler; a second unbind throws IllegalStateException.
        mUnbinder.unbind();
    }

}

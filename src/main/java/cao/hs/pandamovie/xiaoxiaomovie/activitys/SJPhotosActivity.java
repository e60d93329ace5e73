/*
 * Shows still images from the "list" extra in a two-column grid and hands the URL of the tapped
 * one back to the caller as the activity result.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.xiaoxiaomovie.adapters.SJPhotoPicturesAdapter;

import java.util.List;

/**
 * 选择剧照：点击一张，把它的地址（imgUrl）带回制作卡片界面
 */
public class SJPhotosActivity extends BaseActivity {

    /**
     * Result code the caller checks. It is set only when a picture is tapped, so closing with the
     * button leaves the default result and no "imgUrl" extra.
     */
    public static final int resultCode = 2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sj_photos);
        RecyclerView recyler = findViewById(R.id.recyler);
        SJPhotoPicturesAdapter adapter = new SJPhotoPicturesAdapter(getIntent().getStringArrayListExtra("list"));
        adapter.setLister(new SJPhotoPicturesAdapter.OnclickItemLister() {
            @Override
            public void onClickItem(int position, List<String> list) {
                Intent data = new Intent();
                // The URL is taken from the list the adapter passes back, at the tapped position.
                data.putExtra("imgUrl", list.get(position));
                setResult(resultCode, data);
                finish();
            }
        });
        recyler.setLayoutManager(new GridLayoutManager(context, 2));
        recyler.setAdapter(adapter);
        findViewById(R.id.imgclose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

/*
 * Shows the viewing history returned by MyUtil.getAllLastLookTime in a vertical list and lets the
 * user close the screen or clear the history. The list is read in onCreate and read again in
 * onRestart, and each time it is passed whole to the adapter through setBeans.
 */
package cao.hs.pandamovie.activitys;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.adapters.LookHistoryAdapter;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.http.resp.lastLook.LastTime;
import cao.hs.pandamovie.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;

public class LookHistoryActivity extends BaseActivity {
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.tv_clear)
    TextView tv_clear;
    LinearLayoutManager manager;
    /**
     * Holds whatever the last read returned; the initial empty list is replaced in onCreate.
     */
    private List<LastTime> list = new ArrayList<>();
    LookHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lookhistory);
        ButterKnife.bind(this);
        list = MyUtil.getAllLastLookTime();
        manager=new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false);
        recyler.setLayoutManager(manager);
        adapter = new LookHistoryAdapter(context);
        recyler.setAdapter(adapter);
        adapter.setBeans(list);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        list = MyUtil.getAllLastLookTime();
        adapter.setBeans(list);
    }

    @OnClick({R.id.img_close, R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;
            case R.id.tv_clear:
                // Clears the stored history first, then empties the local list and hands it to the
                // adapter so the screen empties without reading the store again.
                MyUtil.clearLookHistory();
                list.clear();
                adapter.setBeans(list);
                break;
        }
    }
}

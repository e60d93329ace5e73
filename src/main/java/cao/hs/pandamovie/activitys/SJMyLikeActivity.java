/*
 * Lists stored watch-history entries from MyUtil in a vertical list; the clear button deletes the
 * stored history and empties the list on screen.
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

public class SJMyLikeActivity extends BaseActivity {

    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.recyler)
    RecyclerView recyler;
    @BindView(R.id.tv_clear)
    TextView tv_clear;

    LookHistoryAdapter adapter;

    private List<LastTime> list = new ArrayList<>();

    LinearLayoutManager manager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjmylike);
        ButterKnife.bind(this);
        // The field is replaced by the list MyUtil returns, which is the same list the clear
        // action later empties.
        list  = MyUtil.getAllLastLookTime();
         manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyler.setLayoutManager(manager);
         // The adapter gets its items through setBeans, not its constructor.
         adapter = new LookHistoryAdapter(context);
        recyler.setAdapter(adapter);
        adapter.setBeans(list);
    }



    @OnClick({R.id.img_close,  R.id.tv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                finish();
                break;

            case R.id.tv_clear:
                // Stored history is removed first, then the in-memory list, and the emptied list
                // is pushed to the adapter so the screen matches.
                MyUtil.clearLookHistory();
                list.clear();
                adapter.setBeans(list);
                break;
        }
    }
}

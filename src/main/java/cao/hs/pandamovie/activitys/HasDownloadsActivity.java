/*
 * Lists the cached download entries stored under the key passed in the intent, and lets the user
 * edit, select and delete them. onCreate loads the list from TaskCacheUtils, hands it to the
 * recycler adapter and shows the free and total storage size. onRestart and a confirmed delete
 * reload the same cache, so the list and the empty view follow what is stored. onViewClicked
 * drives an edit mode shared with the adapter: it swaps the edit/cancel label and toggles between
 * the bottom delete bar and the cache-more button, while the selection state lives in the
 * adapter's selectIndexs.
 */
package cao.hs.pandamovie.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.adapters.HasDownLoadRecyclerAdapter;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.ariaDownload.DownloadBean;
import cao.hs.pandamovie.utils.ariaDownload.TaskCacheUtils;
import cao.hs.pandamovie.utils.dialog.DeletDialog;
import cao.hs.pandamovie.utils.dialog.DownUrlsDialog;

import java.util.List;

public class HasDownloadsActivity extends BaseActivity {
    @BindView(R.id.lv_apps)
    RecyclerView listView;
    @BindView(R.id.root_noTask)
    View root_noTask;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;
    @BindView(R.id.img_select_all)
    public ImageView imgSelectAll;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @BindView(R.id.ll_bottom_edit_group)
    LinearLayout llBottomEditGroup;
    @BindView(R.id.tv_cache_more)
    TextView tvCacheMore;
    @BindView(R.id.storage_info)
    TextView storageInfo;
    HasDownLoadRecyclerAdapter queueRecyclerAdapter;
    /**
     * Latest list read from the cache; it is replaced on each reload and is also read by the
     * cache-more click.
     */
    private List<DownloadBean> downloads;
    DownUrlsDialog downUrlsDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasdownload);
        ButterKnife.bind(this);
        // Must be read before the first cache lookup; every later reload reuses the same key.
        key = getIntent().getStringExtra("key");
        downloads = TaskCacheUtils.getSaveTaskChildsCache(key);
        queueRecyclerAdapter = new HasDownLoadRecyclerAdapter(context, this, downloads);
        LinearLayoutManager linearLayoutManage = new LinearLayoutManager(context);
        linearLayoutManage.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(linearLayoutManage);
        listView.setAdapter(queueRecyclerAdapter);
        noTask(downloads);
        // The text is the available size, the label for available/total, then the total size, both
        // as returned by MyUtil.
        storageInfo.setText(MyUtil.getSDAvailableSize(context) + " 可用/共 " + MyUtil.getSDTotalSize(context));

    }
    String key;

    /**
     * Shows the empty view when the list is empty and hides it again when a reload returns items.
     */
    private void noTask(List<DownloadBean> downloads) {
        if (downloads.size() == 0) {
            root_noTask.setVisibility(View.VISIBLE);
        } else {
            root_noTask.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_edit, R.id.img_close, R.id.ll_delete, R.id.ll_select_all, R.id.tv_cache_more})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_edit:
                // Flips the adapter's edit mode first, then reads it back so the label and the
                // bottom bar match the new state.
                queueRecyclerAdapter.setEditMode(!queueRecyclerAdapter.isEditMode());
                tv_edit.setText(queueRecyclerAdapter.isEditMode() ? R.string.cancel : R.string.edit);
                if (queueRecyclerAdapter.isEditMode()) {
                    llBottomEditGroup.setVisibility(View.VISIBLE);
                    tvCacheMore.setVisibility(View.GONE);
                } else {
                    llBottomEditGroup.setVisibility(View.GONE);
                    tvCacheMore.setVisibility(View.VISIBLE);

                }
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.ll_select_all:
                // Acts as a toggle: when every row is already selected the selection is cleared,
                // otherwise all rows are selected; with an empty list 0 equals 0, so it takes the
                // clearing branch and only refreshes.
                if (queueRecyclerAdapter.selectIndexs.size() == queueRecyclerAdapter.mData.size()) {
                    queueRecyclerAdapter.selectIndexs.clear();
                    queueRecyclerAdapter.notifyDataSetChanged();
                } else {
                    queueRecyclerAdapter.selectAll();
                }
                break;
            case R.id.ll_delete:
                DeletDialog dialog = new DeletDialog(context);
                dialog.setLister(new DeletDialog.SureOnclickLister() {
                    @Override
                    public void sure() {
                        // Confirming with nothing selected leaves edit mode, the label and the
                        // list untouched.
                        if(queueRecyclerAdapter.selectIndexs.size()==0){
                            return;
                        }
                        //选择的位置集合
                        List<Integer> positions = queueRecyclerAdapter.selectIndexs;
                        //数据源数组
                        List<DownloadBean> mData = queueRecyclerAdapter.mData;
                        //做删除操作
                        for (int i = 0; i < positions.size(); i++) {
                            // Each selected position indexes the adapter's current data, so all
                            // deletes run before that data is replaced below.
                            TaskCacheUtils.deleteTaskCache(mData.get(positions.get(i)), mData.get(positions.get(i)).getMovie_id());
                        }
                        //删除后退出编辑模式，清空已选中集合并刷新数据源
                        queueRecyclerAdapter.setEditMode(false);
                        tv_edit.setText(R.string.edit);
                        queueRecyclerAdapter.selectIndexs.clear();

                        // Reloading from the cache, instead of removing rows from mData, makes the
                        // list show what the deletes left stored.
                        downloads = TaskCacheUtils.getSaveTaskChildsCache(key);
                        queueRecyclerAdapter.setmData(downloads);
                        llBottomEditGroup.setVisibility(View.GONE);
                        tvCacheMore.setVisibility(View.VISIBLE);
                        noTask(downloads);
                    }
                });
                dialog.show();
                break;
            case R.id.tv_cache_more:
                // There is nothing to offer on an empty list, since the dialog needs the first
                // entry's title, image and movie id.
                if(downloads==null||downloads.size()==0){
                    return;
                }
                // The dialog is built once from the first entry and then reused. Later reloads of
                // downloads do not change it.
                if (downUrlsDialog == null) {
                    downUrlsDialog = new DownUrlsDialog(context, null, downloads.get(0).getTitle(), downloads.get(0).getImg(), downloads.get(0).getMovie_id()
                    );
                }
                downUrlsDialog.show();
                break;
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen reloads the list so it follows the current cache contents, and
        // updates the empty view to match.
        downloads = TaskCacheUtils.getSaveTaskChildsCache(key);
        queueRecyclerAdapter.setmData(downloads);
        noTask(downloads);

    }
}

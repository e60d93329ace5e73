/*
 * Shows the locally cached list of in-progress downloads and lets the user multi-select and delete
 * them. On create it reads the downloading-task cache into a list that the QueueRecyclerAdapter
 * displays, and registers that adapter with FileDownloader so download status updates reach it
 * until onDestroy unregisters it. The edit toggle, select-all and delete actions all work on the
 * adapter's selectIndexs and mData. After a confirmed delete the cache is re-read and pushed back
 * into the adapter.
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
import cao.hs.pandamovie.adapters.QueueRecyclerAdapter;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.utils.ariaDownload.DownloadBean;
import cao.hs.pandamovie.utils.ariaDownload.TaskCacheUtils;
import cao.hs.pandamovie.utils.dialog.DeletDialog;

import java.util.List;

import org.wlf.filedownloader.FileDownloader;

/**
 * Screen for managing queued downloads; its list data comes from TaskCacheUtils under the
 * downloading key and its row state (edit mode, selection) lives in the adapter.
 */
public class DownloadingManagerActivity extends BaseActivity {
    private static String TAG = "DownloadingManagerActivity";
    @BindView(R.id.root_noTask)
    View root_noTask;
    @BindView(R.id.lv_apps)
    RecyclerView listView;
    QueueRecyclerAdapter queueRecyclerAdapter;
    /**
     * Latest snapshot read from the downloading cache; it is reassigned after each delete so that
     * onRestart checks the current contents rather than the first load.
     */
    private List<DownloadBean> mData;
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.tv_titile)
    TextView tvTitile;
    @BindView(R.id.ll_delete)
    public LinearLayout llDelete;
    @BindView(R.id.img_select_all)
    public ImageView imgSelectAll;
    @BindView(R.id.ll_select_all)
    public LinearLayout llSelectAll;
    @BindView(R.id.ll_bottom_edit_group)
    LinearLayout llBottomEditGroup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        ButterKnife.bind(this);
        setTitle(R.string.app_manager);

        // The cache is read before the adapter is built because the adapter takes the list at
        // construction.
        mData = TaskCacheUtils.getSaveTaskChildsCache(TaskCacheUtils.downloading);
        queueRecyclerAdapter = new QueueRecyclerAdapter(context, this, mData);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(manager);
        listView.setAdapter(queueRecyclerAdapter);
        noTask(mData);
        // Registering here and unregistering in onDestroy ties status callbacks to this activity's
        // lifetime.
        FileDownloader.registerDownloadStatusListener(queueRecyclerAdapter);
    }

    /**
     * Only makes the empty-state view visible when the list has zero entries; a non-empty list
     * leaves its visibility as it is.
     */
    private void noTask(List<DownloadBean> list) {
        if (list.size() == 0) {
            root_noTask.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FileDownloader.unregisterDownloadStatusListener(queueRecyclerAdapter);
    }

    @OnClick({R.id.tv_edit, R.id.img_close, R.id.ll_delete, R.id.ll_select_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                // Flips edit mode, then reads it back so the button label and the bottom
                // delete/select-all bar follow the adapter's new state.
                queueRecyclerAdapter.setEditMode(!queueRecyclerAdapter.isEditMode());
                tv_edit.setText(queueRecyclerAdapter.isEditMode() ? R.string.cancel : R.string.edit);
                if (queueRecyclerAdapter.isEditMode()) {
                    llBottomEditGroup.setVisibility(View.VISIBLE);
                } else {
                    llBottomEditGroup.setVisibility(View.GONE);
                }
                break;
            case R.id.img_close:
                finish();
                break;
            case R.id.ll_delete:
                DeletDialog deletDialog = new DeletDialog(context);
                deletDialog.setLister(new DeletDialog.SureOnclickLister() {
                    @Override
                    public void sure() {
                        // With nothing selected the confirmation does nothing and edit mode stays
                        // on.
                        if (queueRecyclerAdapter.selectIndexs.size() == 0) {
                            return;
                        }
                        List<Integer> selectIndexs = queueRecyclerAdapter.selectIndexs;
                        List<DownloadBean> dat = queueRecyclerAdapter.mData;
                        // Each selected position is resolved against the adapter's current list,
                        // and the bean at that position is removed from the downloading cache;
                        // positions are not used after the cache is changed.
                        for (int i = 0; i < selectIndexs.size(); i++) {
                            int index = selectIndexs.get(i);
                            TaskCacheUtils.deleteTaskCache(dat.get(index), TaskCacheUtils.downloading);
                        }
                        // Selection is cleared before the reloaded list is handed to the adapter,
                        // so the old positions are not applied to the new, shorter list.
                        queueRecyclerAdapter.setEditMode(false);
                        tv_edit.setText(R.string.edit);
                        queueRecyclerAdapter.selectIndexs.clear();
                        mData = TaskCacheUtils.getSaveTaskChildsCache(TaskCacheUtils.downloading);
                        queueRecyclerAdapter.refreshData(mData);
                        noTask(mData);
                        llBottomEditGroup.setVisibility(View.GONE);
                    }
                });
                deletDialog.show();
                break;
            case R.id.ll_select_all:
                // Acts as a toggle: when the number selected equals the number of rows, everything
                // is deselected and redrawn; otherwise all rows are selected.
                if (queueRecyclerAdapter.selectIndexs.size() == queueRecyclerAdapter.mData.size()) {
                    queueRecyclerAdapter.selectIndexs.clear();
                    queueRecyclerAdapter.notifyDataSetChanged();
                } else {
                    queueRecyclerAdapter.selectAll();
                }

                break;
            default:
                break;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-checks the empty state against the last loaded snapshot when the user returns to this
        // screen.
        noTask(mData);
    }
}

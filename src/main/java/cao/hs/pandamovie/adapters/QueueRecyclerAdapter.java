/*
 * Shows the download queue, one row per DownloadBean, and keeps those rows in step with the file
 * downloader by acting as its status listener. Each status callback finds the entries whose URL
 * matches the reported file, copies the status (and, while downloading, speed, remaining time and
 * sizes) into them, and redraws the list. Binding turns those fields into a progress bar, size
 * text, percentage and remaining time, or a status word when not downloading, and tapping a row
 * pauses or starts that URL. In edit mode the rows show checkboxes backed by selectIndexs, and
 * binding also updates the owning activity's select-all icon and delete button.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.DownloadingManagerActivity;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.ariaDownload.DownloadBean;
import cao.hs.pandamovie.utils.ariaDownload.TaskCacheUtils;
import cao.hs.pandamovie.widget.myview.CircleCornerForm;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.wlf.filedownloader.DownloadFileInfo;
import org.wlf.filedownloader.FileDownloader;
import org.wlf.filedownloader.listener.OnFileDownloadStatusListener;

public class QueueRecyclerAdapter extends RecyclerView.Adapter implements OnFileDownloadStatusListener {

    private final Context mContext;
    /**
     * Holds the caller's list object; refreshData empties and refills it in place, while the
     * completed callback replaces it with another list.
     */
    public List<DownloadBean> mData;

    DownloadingManagerActivity activity;

    /**
     * Adapter positions of checked rows, in the order they were ticked; a position appears at most
     * once because ticking toggles it in or out.
     */
    public List<Integer> selectIndexs = new ArrayList<>();
    public QueueRecyclerAdapter(Context context, DownloadingManagerActivity activity, List<DownloadBean> data) {
        this.mContext = context;
        this.mData = data;
        this.activity = activity;
    }
    /**
     * Selects positions 0 to size minus 1; with an empty list the selection stays empty.
     */
    public void selectAll() {
        selectIndexs.clear();
        for (int i = 0; i < mData.size(); i++) {
            selectIndexs.add(i);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes the caller's list as it is and does not redraw.
     */
    public void setSelectIndexs(List<Integer> selectIndexs) {
        this.selectIndexs = selectIndexs;
    }
    public void refreshData(List<DownloadBean> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    private boolean editMode = false;

    /**
     * Redraws every row so the checkboxes appear or hide.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Every row uses the item_game layout whatever the viewType is.
        return new QueueViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_game, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        final DownloadBean bean = mData.get(position);
        final QueueViewHolder holder = (QueueViewHolder) holder1;
        holder.tv_title.setText(bean.getTitle() + "  " + bean.getAlias());
        Picasso.with(mContext).load(bean.getImg()).resize(MyUtil.dip2px(125),
                MyUtil.dip2px(75)).centerCrop().transform(new CircleCornerForm(25)).placeholder(R.mipmap.img_default).into(holder.iv_avatar);
        if (isEditMode()) {
            holder.img_select.setVisibility(View.VISIBLE);
            // indexOf is used as a membership test: -1 means the position is not selected.
            int selectIndex = selectIndexs.indexOf(position);
            if (selectIndex == -1) {
                holder.img_select.setImageResource(R.mipmap.launch_ic_terms_push_cb_off);
            } else {
                holder.img_select.setImageResource(R.mipmap.launch_ic_terms_push_cb_on);
            }
            // Runs for every bound row, so the activity's controls track the selection count: with
            // all rows selected the select-all icon shows its cancel state, and an empty selection
            // dims the delete button to 30% opacity and makes it unclickable.
            if (selectIndexs.size() == mData.size()) {
                activity.imgSelectAll.setImageResource(R.mipmap.hrwidget_select_all_cancel);
            } else {
                activity.imgSelectAll.setImageResource(R.mipmap.hrwidget_select_all);
            }
            if (selectIndexs.size() > 0) {
                activity.llDelete.setAlpha(1.0f);
                activity.llDelete.setClickable(true);
            } else {
                activity.llDelete.setAlpha(0.3f);
                activity.llDelete.setClickable(false);
            }
        } else {
            holder.img_select.setVisibility(View.GONE);
        }

        final String url = bean.getUrl();
        holder.tv_filesize.setText(MyUtil.formetFileSize(bean.getHasLength()) + "/" + MyUtil.formetFileSize(bean.getLength()));
        // Sizes become whole megabytes for the progress bar: a 1,572,864,000-byte file gives max
        // 1500, and 786,432,000 bytes downloaded gives progress 750.
        int max = (int) (bean.getLength() /1024.0/1024.0);
        int progress = (int) (bean.getHasLength() /1024.0/1024.0);
        // 超出ProgressBar上限时按比例缩放
        double ratio = max / 2147483647.0;
        if (ratio > 1) {
            max = Integer.MAX_VALUE;
            progress = (int) (progress / ratio);
        }
        holder.progressBar.setMax(max);
        holder.progressBar.setProgress(progress);
        LogUtil.e("totle--size",(max)+"");
        // Speed is multiplied by 1024 before formatting, so the stored speed is treated as
        // kilobytes.
        String formetFileSize = MyUtil.formetFileSize(bean.getSpeed() * 1024.0);
        holder.tv_speed.setText(formetFileSize);
        // max is 0 for files under one megabyte or with zero length, and then no percentage is
        // shown.
        if (max > 0) {
            // The 1024 divisions cancel, leaving downloaded over total times 100; 786,432,000 of
            // 1,572,864,000 bytes gives 50.0.
            double percent = (bean.getHasLength() /1024.0/1024.0/1024.0/1024.0)
                     /( bean.getLength() /1024.0/1024.0/1024.0/1024.0) * 100;

            LogUtil.e("totle--size---",(progress+"") + percent +"----"+
                    Math.round(percent*100)/100F );
            // Rounds to two decimals: 33.3333 becomes Math.round(3333.33)/100F, which is 33.33.
            holder.tv_percent.setText(Math.round(percent*100)/100F+ "%");
        } else {
            holder.tv_percent.setText("");
        }
        holder.tv_lefttime.setText("剩余时间 : "
                + MyUtil.seconds2HH_mm_ss(bean.getGetConvertTimeLeft()));
        int status = bean.getStatus();

        // Status 4 is the downloading state, where all progress fields show; every other status
        // hides them and puts a word in the speed field instead.
        if (status == 4) {
            // [下载中]
            holder.tv_speed.setVisibility(View.VISIBLE);
            holder.tv_filesize.setVisibility(View.VISIBLE);
            holder.tv_percent.setVisibility(View.VISIBLE);
            holder.tv_lefttime.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
        } else {
            switch (status) {
                case 1:
                    holder.tv_speed.setText("等待");
                    break;
                case 6:
                    holder.tv_speed.setText("暂停");
                    break;
                case 7:
                case 8:
                    // [出错]
                    holder.tv_speed.setText("失败");
                    break;
                case 2:
                    //准备中
                    holder.tv_speed.setText("预处理");
                    break;
                case 3:
                    holder.tv_speed.setText("预处理完成");
                    break;
                // Status 0 and any code not listed show the same waiting text.
                case 0:
                default:
                    holder.tv_speed.setText("等待中");
            }

            holder.tv_filesize.setVisibility(View.GONE);
            holder.tv_percent.setVisibility(View.GONE);
            holder.tv_lefttime.setVisibility(View.GONE);
            holder.progressBar.setVisibility(View.GONE);
        }


        // The position is stored as a tag so the click handler knows which row was tapped.
        holder.ll_group.setTag(position);
        holder.ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                DownloadBean bean = mData.get(position);
                // The pause or start choice uses the bean's status at tap time, but the URL acted
                // on is the one captured when this row was bound; the stored status changes only
                // through the listener callbacks below.
                if ( bean.getStatus() == 4) {
                    FileDownloader.pause(url);
                } else {
                    FileDownloader.start(url);
                }
                notifyDataSetChanged();
            }
        });


        holder.img_select.setTag(position);
        holder.img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // remove receives the index found by indexOf, not the position value, because on a
                // List of Integer remove(int) removes by index.
                int selectIndex = selectIndexs.indexOf(position);
                if (selectIndex == -1) {
                    selectIndexs.add(position);
                } else {
                    selectIndexs.remove(selectIndex);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onFileDownloadStatusWaiting(DownloadFileInfo downloadFileInfo) {

        // Scans the whole list, so every entry with a matching URL is updated and the list redraws
        // once per match.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUrl().equals(downloadFileInfo.getUrl())) {
                mData.get(i).setStatus(downloadFileInfo.getStatus());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusPreparing(DownloadFileInfo downloadFileInfo) {

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUrl().equals(downloadFileInfo.getUrl())) {
                mData.get(i).setStatus(downloadFileInfo.getStatus());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusPrepared(DownloadFileInfo downloadFileInfo) {

        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUrl().equals(downloadFileInfo.getUrl())) {
                mData.get(i).setStatus(downloadFileInfo.getStatus());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusDownloading(DownloadFileInfo downloadFileInfo, float downloadSpeed, long remainingTime) {
        // Also copies speed, remaining time, total bytes and downloaded bytes, which binding uses
        // for the progress bar, size, percentage and time text.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUrl().equals(downloadFileInfo.getUrl())) {
                mData.get(i).setSpeed(downloadSpeed);
                mData.get(i).setGetConvertTimeLeft(remainingTime);
                mData.get(i).setStatus(downloadFileInfo.getStatus());
                mData.get(i).setLength(downloadFileInfo.getFileSizeLong());
                mData.get(i).setHasLength(downloadFileInfo.getDownloadedSizeLong());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusPaused(DownloadFileInfo downloadFileInfo) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUrl().equals(downloadFileInfo.getUrl())) {
                mData.get(i).setStatus(downloadFileInfo.getStatus());
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusCompleted(DownloadFileInfo downloadFileInfo) {
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getUrl().equals(downloadFileInfo.getUrl())) {
                mData.get(i).setStatus(downloadFileInfo.getStatus());
                // After a match, mData is replaced by the cached downloading-task list, so the
                // loop goes on over that new list and the adapter no longer shares the
                // constructor's list.
                mData = TaskCacheUtils.getSaveTaskChildsCache(TaskCacheUtils.downloading);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFileDownloadStatusFailed(String url, DownloadFileInfo downloadFileInfo, FileDownloadStatusFailReason fileDownloadStatusFailReason) {


    }


    public static class QueueViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_select;
        public TextView tv_title;
        public TextView tv_filesize;
        public TextView tv_downloadCount;
        public TextView tv_percent;
        public ImageView iv_avatar;
        public TextView tv_downloadSize;
        public TextView statusTv;
        public ProgressBar progressBar;
        public View ll_apkInfoView;
        public View ll_downloadView;
        public TextView tv_speed;
        public TextView tv_lefttime;
        public LinearLayout ll_group;

        public QueueViewHolder(View itemView, int type) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_filesize = itemView.findViewById(R.id.tv_filesize);
            tv_downloadCount = itemView.findViewById(R.id.tv_downloadCount);
            tv_percent = itemView.findViewById(R.id.tv_percent);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_downloadSize = itemView.findViewById(R.id.tv_downloadSize);
            statusTv = itemView.findViewById(R.id.tv_state);
            progressBar = itemView.findViewById(R.id.progressBar);
            ll_apkInfoView = itemView.findViewById(R.id.ll_apkInfoView);
            ll_downloadView = itemView.findViewById(R.id.ll_downloadView);

            tv_speed = itemView.findViewById(R.id.tv_speed);
            tv_lefttime = itemView.findViewById(R.id.tv_lefttime);
            ll_group = itemView.findViewById(R.id.ll_group);

            img_select = itemView.findViewById(R.id.img_select);
        }
    }

}

/*
 * Shows download groups as rows, one per key of a map from group key to its DownloadBean list,
 * with the in-progress group moved to the top. Each row shows a title, the first bean's cover, the
 * summed length and the bean count. Tapping a row opens the in-progress screen or the
 * finished-downloads screen for its key. In edit mode, tapping a row's checkbox toggles its
 * position in selectIndexs and rebinds every row, and each bind also updates the host activity's
 * select-all icon and delete button.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.AllDownloadManagerActivity;
import cao.hs.pandamovie.activitys.DownloadingManagerActivity;
import cao.hs.pandamovie.activitys.HasDownloadsActivity;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.ariaDownload.DownloadBean;
import cao.hs.pandamovie.utils.ariaDownload.TaskCacheUtils;
import cao.hs.pandamovie.widget.myview.CircleCornerForm;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllQueueRecyclerAdapter extends RecyclerView.Adapter{
    /**
     * Map keys in display order; a row's adapter position indexes this list, and the key found
     * there looks up the row's beans in map.
     */
    public List<String> mData = new ArrayList<>();
    /**
     * Held by reference, so later changes to the caller's map show up on the next rebind;
     * refreshData swaps in a new map.
     */
    HashMap<String,List<DownloadBean>> map=new HashMap<>();
    private final Context mContext;
    /**
     * Selected adapter positions, not keys; the checkbox listener keeps each position at most once
     * by toggling, and selectAll rebuilds it as 0 to size minus 1.
     */
    public List<Integer> selectIndexs=new ArrayList<>();
    private boolean editMode=false;
    AllDownloadManagerActivity activity;
    /**
     * HashMap iteration order is unspecified, so only the in-progress key has a fixed place: it is
     * inserted at index 0. Example: entries seen as A, downloading, B give mData [downloading, A,
     * B].
     */
    public AllQueueRecyclerAdapter(Context mContext,AllDownloadManagerActivity activity,HashMap<String,List<DownloadBean>> map) {
        this.map=map;
        mData.clear();
        this.activity=activity;
        Object[] entries = map.entrySet().toArray();

        for (int i=0;i<entries.length;i++){
            Map.Entry entry=(Map.Entry)entries[i];

            if (((String) entry.getKey()).equals(TaskCacheUtils.downloading)){
                mData.add(0,(String) entry.getKey());
            }else {
                mData.add((String) entry.getKey());
            }
        }

        this.mContext = mContext;
    }

    /**
     * Rebuilds the key order by the same rule as the constructor, then rebinds every row;
     * selectIndexs is left as it is.
     */
    public void refreshData(HashMap<String,List<DownloadBean>> map){
        mData.clear();
        this.map=map;
        mData.clear();
        Object[] entries = map.entrySet().toArray();

        for (int i=0;i<entries.length;i++){
            Map.Entry entry=(Map.Entry)entries[i];

            if (((String) entry.getKey()).equals(TaskCacheUtils.downloading)){
                mData.add(0,(String) entry.getKey());
            }else {
                mData.add((String) entry.getKey());
            }
        }
        notifyDataSetChanged();

    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_alldownload, null);

        return new AllQueueRecyclerAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AllQueueRecyclerAdapter.MyHolder myHolder=(AllQueueRecyclerAdapter.MyHolder)holder;
           final String key=mData.get(position);
           List<DownloadBean> list=map.get(key);
           // The in-progress row shows its key as the title; other rows take the first bean's
           // title, and only when the list is non-empty.
           if (key.equals(TaskCacheUtils.downloading)){
               myHolder.tv_title.setText(key);
           }else {
               if (list.size()>0){
                   myHolder.tv_title.setText(list.get(0).getTitle());
               }
           }
           if (list.size()>0){
               // The cover is the first bean's image, resized to 125 by 75 dp, center-cropped and
               // corner-rounded, with a placeholder while loading.
               Picasso.with(mContext).load(list.get(0).getImg()).resize(MyUtil.dip2px(125), MyUtil.dip2px(75)).centerCrop().transform(new CircleCornerForm(25)).placeholder(R.mipmap.img_default).into(myHolder.iv_avatar);
               // Lengths are summed as a double and formatted once; for example, lengths 300 and
               // 700 give 1000 before formatting.
               double totalSize=0;
               for (int i=0;i<list.size();i++){
                   totalSize+=list.get(i).getLength();
               }
               myHolder.tv_totalsize.setText(MyUtil.formetFileSize(totalSize));
               myHolder.tv_downloadCount.setText(list.size()+" 个");
           }

           //点击选择
        if (isEditMode()){
            myHolder.img_select.setVisibility(View.VISIBLE);
            int index = selectIndexs.indexOf(position);
            if (index == -1) {
                myHolder.img_select.setImageResource(R.mipmap.launch_ic_terms_push_cb_off);
            } else {
                myHolder.img_select.setImageResource(R.mipmap.launch_ic_terms_push_cb_on);
            }
            // Each bound row recomputes the activity's controls from the same list, so every bind
            // sets the same state: the cancel icon once all rows are selected, and a delete button
            // dimmed to 0.3 and unclickable while nothing is selected.
            if (selectIndexs.size()==mData.size()){
                activity.imgSelectAll.setImageResource(R.mipmap.hrwidget_select_all_cancel);
            }else {
                activity.imgSelectAll.setImageResource(R.mipmap.hrwidget_select_all);
            }

            if (selectIndexs.size()>0){
                activity.llDelete.setAlpha(1);
                activity.llDelete.setClickable(true);
            }else {
                activity.llDelete.setAlpha((float) 0.3);
                activity.llDelete.setClickable(false);
            }
        }else {
            myHolder.img_select.setVisibility(View.GONE);
        }
           myHolder.ll_item_view.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (key.equals(TaskCacheUtils.downloading)){
                       Intent intent=new Intent(mContext,DownloadingManagerActivity.class);
                       mContext.startActivity(intent);
                   }else {
                       Intent intent=new Intent(mContext,HasDownloadsActivity.class);
                       intent.putExtra("key",key);
                       mContext.startActivity(intent);
                   }
               }
           });
        // The tag carries the bound position to the listener, which reads it at tap time.
        myHolder.img_select.setTag(position);
        myHolder.img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                int index = selectIndexs.indexOf(position);
                if (index==-1){
                    selectIndexs.add(position);
                }else {
                    // index is an int from indexOf, so remove(int) deletes by list index, not by
                    // value. Example: selectIndexs [2, 5], tapping row 5 finds index 1 and leaves
                    // [2].
                    selectIndexs.remove(index);
                }
                // A full rebind is needed because the select-all icon and delete button are
                // updated only during binding.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces any selection with every position from 0 to size minus 1, then rebinds so the
     * controls switch to all-selected.
     */
    public void selectAll(){
        selectIndexs.clear();
        for (int i=0;i<mData.size();i++){
            selectIndexs.add(i);
        }
        notifyDataSetChanged();
    }
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_downloadCount;
        public TextView tv_totalsize;
        public ProgressBar progressBar;
        public ImageView iv_avatar;
        public LinearLayout ll_item_view;
        public ImageView img_select;

        public MyHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_downloadCount = (TextView) itemView.findViewById(R.id.tv_downloadCount);
            tv_totalsize = (TextView) itemView.findViewById(R.id.tv_totalsize);
            iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            progressBar = (ProgressBar) itemView.findViewById(R.id. progressBar);
            ll_item_view = (LinearLayout) itemView.findViewById(R.id.ll_item_view);
            img_select=(ImageView) itemView.findViewById(R.id.img_select);
        }
    }
}

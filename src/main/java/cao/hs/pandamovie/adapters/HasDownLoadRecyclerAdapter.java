/*
 * Lists finished downloads with title, cover thumbnail and size, and supports an edit mode for
 * choosing rows to delete. Outside edit mode, tapping a row opens offline playback of its
 * DownloadBean. In edit mode, row taps are ignored and each check icon toggles its position in
 * selectIndexs. Binding in edit mode also pushes state back into the owning activity: the
 * select-all icon and whether the delete button can be used. Each selection change calls
 * notifyDataSetChanged, so all rows and, with them, the activity's controls are refreshed.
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
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.activitys.HasDownloadsActivity;
import cao.hs.pandamovie.activitys.OffLinePlayerActivity;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.utils.ariaDownload.DownloadBean;
import cao.hs.pandamovie.widget.myview.CircleCornerForm;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HasDownLoadRecyclerAdapter extends RecyclerView.Adapter {
    HasDownloadsActivity activity;
    public List<DownloadBean> mData = new ArrayList<>();
    /**
     * Holds adapter positions, not beans; a position appears at most once, because toggling
     * removes an existing entry instead of adding it a second time.
     */
    public List<Integer> selectIndexs = new ArrayList<>();
    private final Context mContext;
    private boolean editMode = false;

    public void setmData(List<DownloadBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public HasDownLoadRecyclerAdapter(Context context, HasDownloadsActivity activity, List<DownloadBean> mData) {
        this.mContext = context;
        this.mData = mData;
        this.activity = activity;
    }

    public void selectAll() {
        // Cleared first so that repeated calls do not duplicate positions; afterwards its size
        // equals mData.size(), which switches the activity to the cancel-all icon on rebind.
        selectIndexs.clear();
        for (int i = 0; i < mData.size(); i++) {
            selectIndexs.add(i);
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

    // 列表项的类型，普通item、脚布局
    private static final int NORMAL_VIEW = 0;
    private static final int FOOT_VIEW = 1;

    @Override
    public int getItemViewType(int position) {
        // Always the same type, so every row uses the download item layout.
        return NORMAL_VIEW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建ViewHolder
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_hasdownload, null));
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        // 标题
        public TextView tv_title;
        public TextView tv_downloadCount;
        public TextView tv_totalsize;
        public ImageView iv_avatar;
        public LinearLayout ll_item_view;
        public ImageView img_select;

        public MyHolder(View view) {
            super(view);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_downloadCount = (TextView) view.findViewById(R.id.tv_downloadCount);
            tv_totalsize = (TextView) view.findViewById(R.id.tv_totalsize);
            iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
            ll_item_view = (LinearLayout) view.findViewById(R.id.ll_item_view);
            img_select = (ImageView) view.findViewById(R.id.img_select);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MyHolder itemHolder = ((MyHolder) holder);
        final DownloadBean downloadBean = mData.get(position);
        // Title and alias are joined with two spaces.
        itemHolder.tv_title.setText(downloadBean.getTitle() + "  " + downloadBean.getAlias());
        Picasso.with(mContext).load(downloadBean.getImg()).
                resize(MyUtil.dip2px(125), MyUtil.dip2px(75)).
                centerCrop().
                transform(new CircleCornerForm(25)).
                placeholder(R.mipmap.img_default).into(itemHolder.iv_avatar);
        // Converts the length in bytes to megabytes, then rounds to two decimals: 1,000,000 bytes
        // gives 0.9537, times 100 rounds to 95, and divided by 100 shows as 0.95MB.
        double mb = downloadBean.getLength() / 1024.0 / 1024.0;
        float roundedMb = (float) (Math.round(mb * 100)) / 100;
        itemHolder.tv_totalsize.setText(roundedMb + "MB");

        if (isEditMode()) {
            itemHolder.img_select.setVisibility(View.VISIBLE);
            // indexOf on this Integer list compares by value, so it finds the position wherever it
            // sits in the selection list.
            int indexOf = selectIndexs.indexOf(position);
            if (indexOf == -1) {
                itemHolder.img_select.setImageResource(R.mipmap.launch_ic_terms_push_cb_off);
            } else {
                itemHolder.img_select.setImageResource(R.mipmap.launch_ic_terms_push_cb_on);
            }

            // Every bind in edit mode recomputes the select-all state by comparing the number of
            // chosen positions with the number of downloads.
            if (selectIndexs.size() == mData.size()) {
                activity.imgSelectAll.setImageResource(R.mipmap.hrwidget_select_all_cancel);
            } else {
                activity.imgSelectAll.setImageResource(R.mipmap.hrwidget_select_all);
            }

            // When nothing is selected, the delete control is dimmed to 30% opacity and made
            // unclickable.
            if (selectIndexs.size() > 0) {
                activity.llDelete.setAlpha(1.0f);
                activity.llDelete.setClickable(true);
            } else {
                activity.llDelete.setAlpha(0.3f);
                activity.llDelete.setClickable(false);
            }
        } else {
            itemHolder.img_select.setVisibility(View.GONE);
        }

        itemHolder.ll_item_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the row body do nothing while editing, so the check icon is the only way
                // to change the selection.
                if (isEditMode()) return;
                Intent intent = new Intent(mContext, OffLinePlayerActivity.class);
                // The bean is passed as the "data" extra, which requires DownloadBean to be
                // Serializable or Parcelable for this putExtra call to compile.
                intent.putExtra("data", downloadBean);
                mContext.startActivity(intent);
            }
        });


        itemHolder.img_select.setTag(position);
        itemHolder.img_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                int i = selectIndexs.indexOf(index);
                if (i == -1) {
                    selectIndexs.add(index);
                } else {
                    // i is the slot found by indexOf, so remove(int) drops that entry rather than
                    // searching for the value.
                    selectIndexs.remove(i);
                }
                // Refreshes every row, not only this one, because the select-all icon and delete
                // button depend on the whole selection.
                HasDownLoadRecyclerAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}

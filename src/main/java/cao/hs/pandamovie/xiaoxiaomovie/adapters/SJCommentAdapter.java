/*
 * Shows comments, optionally framed by a header and a footer view supplied by the caller. Rows are
 * laid out as the header at position 0 when present, then one row per comment, then the footer
 * when present. The footer's "group" view is visible only when there are no comments. holdType
 * picks one of two comment layouts for every comment row; both holder classes have the same fields
 * and bind the same way. Each mutation method refreshes the whole list.
 */
package cao.hs.pandamovie.xiaoxiaomovie.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJCommentBean;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SJCommentAdapter extends RecyclerView.Adapter {

    List<SJCommentBean> list;
    /**
     * May be null; when set, the same view is wrapped as the single header row.
     */
    public View header;
    /**
     * May be null; when set, it is the single footer row that shows the empty state.
     */
    public View footer;
    public final int TYPE_HEADER = 0;
    public final int TYPE_NORMAL = 1;
    public final int TYPE_FOOTER = 2;

    /**
     * 1 selects the item_sj_commend layout and any other value selects item_sj_commend2. Set it
     * before rows are created, since onBindViewHolder casts to the holder class that matches the
     * current value.
     */
    public int holdType = 1;

    public void setHoldType(int holdType) {
        this.holdType = holdType;
    }

    public List<SJCommentBean> getList() {
        return list;
    }

    /**
     * Appends into the list object currently held, so that list must support addAll.
     */
    public void addListBeans(List<SJCommentBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addListBean(SJCommentBean bean) {
        this.list.add(bean);
        notifyDataSetChanged();
    }

    public void setList(List<SJCommentBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SJCommentAdapter(List<SJCommentBean> list, View header, View footer) {
        this.list = list;
        this.header = header;
        this.footer = footer;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // 如果当前需要展示头部holder
        if (viewType == TYPE_HEADER) {
            return new MyHeader(header);
        }
        // Reuses the one footer view passed in, so there is only ever one footer row.
        if (viewType == TYPE_FOOTER) {
            return new MyFooterHolder(footer);
        }
        // Holder class chosen by holdType at creation time; binding later makes the same check.
        if (holdType == 1) {
            return new MyHolder(LayoutInflater.from(MyApp.context).inflate(R.layout.item_sj_commend, null));
        } else {
            return new MyHolder2(LayoutInflater.from(MyApp.context).inflate(R.layout.item_sj_commend2, null));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The header, when present, always takes position 0.
        if (header != null && position == 0) {
            //头部View
            return TYPE_HEADER;
        }
        // The footer follows the comments. With a header and 3 comments, positions are header 0,
        // comments 1–3 and footer 4; without a header the footer is at 3.
        if (footer != null && position == list.size() + (header == null ? 0 : 1)) {
            //底部View
            return TYPE_FOOTER;
        }
        // Every other position is a comment row.
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Bound by type: header rows get no binding at all, and the footer only toggles its empty
        // state.
        int type = getItemViewType(i);
        if (type == TYPE_FOOTER) {
            MyFooterHolder holder = (MyFooterHolder) viewHolder;
            // With no comments the footer's group is shown; with 3 comments it is hidden.
            if (list.size() == 0) {
                holder.group.setVisibility(View.VISIBLE);
            } else {

                holder.group.setVisibility(View.GONE);
            }

        } else if (type == TYPE_NORMAL) {
            if (holdType == 1) {
                MyHolder myHolder = (MyHolder) viewHolder;
                // Maps the adapter position to a list index. With a header, position 1 is list
                // index 0; without one, the position is the index.
                SJCommentBean bean = new SJCommentBean();
                if (header == null) {
                    bean = list.get(i);
                } else {
                    bean = list.get(i - 1);
                }
                myHolder.tvcontent.setText(bean.getContent());
                myHolder.tvname.setText(bean.getUsername());
                myHolder.tvdate.setText(bean.getCreated_at());
                Glide.with(MyApp.context).load(bean.getHeading()).into(myHolder.imguser);
            } else {
                MyHolder2 myHolder = (MyHolder2) viewHolder;
                // Same position-to-index mapping as the first layout.
                SJCommentBean bean = new SJCommentBean();
                if (header == null) {
                    bean = list.get(i);
                } else {
                    bean = list.get(i - 1);
                }
                myHolder.tvcontent.setText(bean.getContent());
                myHolder.tvname.setText(bean.getUsername());
                myHolder.tvdate.setText(bean.getCreated_at());
                Glide.with(MyApp.context).load(bean.getHeading()).into(myHolder.imguser);

            }

        }
    }


    /**
     * Adds one row for each extra view present. For 3 comments that gives 5 rows with both views,
     * 4 with one of them and 3 with neither.
     */
    @Override
    public int getItemCount() {
        if (header == null && footer == null) {
            return list.size();
        } else if (header != null && footer != null) {
            return list.size() + 2;
        } else {
            return list.size() + 1;
        }
    }


    /**
     * Wraps the header view as-is; it does no lookups because header rows are never bound.
     */
    public static class MyHeader extends RecyclerView.ViewHolder {

        public MyHeader(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the footer's group view, whose visibility marks the empty state.
     */
    public static class MyFooterHolder extends RecyclerView.ViewHolder {
        LinearLayout group;

        public MyFooterHolder(@NonNull View itemView) {
            super(itemView);
            this.group = itemView.findViewById(R.id.group);
        }
    }

    /**
     * Holder for the second layout, with the same ids as MyHolder.
     */
    public static class MyHolder2 extends RecyclerView.ViewHolder {
        NiceImageView imguser;
        TextView tvname;
        TextView tvcontent;
        TextView tvdate;

        public MyHolder2(@NonNull View itemView) {
            super(itemView);
            this.imguser = itemView.findViewById(R.id.imguser);
            this.tvname = itemView.findViewById(R.id.tvname);
            this.tvdate = itemView.findViewById(R.id.tvdate);
            this.tvcontent = itemView.findViewById(R.id.tvcontent);

        }
    }

    /**
     * Holder for the first layout.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        NiceImageView imguser;
        TextView tvname;
        TextView tvcontent;
        TextView tvdate;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            this.imguser = itemView.findViewById(R.id.imguser);
            this.tvname = itemView.findViewById(R.id.tvname);
            this.tvdate = itemView.findViewById(R.id.tvdate);
            this.tvcontent = itemView.findViewById(R.id.tvcontent);

        }
    }

}

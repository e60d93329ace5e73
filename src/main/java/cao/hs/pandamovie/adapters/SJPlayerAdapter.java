/*
 * Shows a header view supplied by the caller at position 0, followed by one row per CommonBean
 * comment. Type 1 marks the header and type 0 marks a comment row; creation and binding both
 * branch on that type. Comment rows read list index position minus one. The header is built and
 * filled outside the adapter, and the adapter only wraps it.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.resp.common.CommonBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SJPlayerAdapter extends RecyclerView.Adapter {
    private List<CommonBean> list = new ArrayList<>();

    public List<CommonBean> getList() {
        return list;
    }

    public void setList(List<CommonBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<CommonBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    Context context;
    LayoutInflater inflater;

    private View headerView;

    /**
     * headview is kept and wrapped as it is. Every header holder the RecyclerView creates wraps
     * this same view object.
     */
    public SJPlayerAdapter(Context context,View headview) {
        this.headerView = headview;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 1) {
            return new MyHeaderHolder(headerView);
        }
        View view = inflater.inflate(R.layout.item_commend, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The header row is skipped, since its contents come from the caller.
        if (getItemViewType(i) != 1) {

            MyHolder h = (MyHolder) holder;
            // The header takes position 0, so position 1 shows list.get(0) and the last position
            // shows the last comment.
            CommonBean bean = list.get(i - 1);
            h.tv_content.setText(bean.getContent());
            h.tv_date.setText(bean.getCreate_time());
            h.tv_name.setText(bean.getUsername());
            Glide.with(context).load(bean.getHeading()).placeholder(R.mipmap.icon_user).error(R.mipmap.icon_user).crossFade(100).into(h.img_user);
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so with no comments the list still has a single row.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private ImageView img_user;
        private TextView tv_name, tv_date, tv_content;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            img_user = (ImageView) itemView.findViewById(R.id.img_user);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }


    }


    /**
     * Holds no view fields; it only wraps headerView as a holder so the header can sit at position
     * 0.
     */
    public class MyHeaderHolder extends RecyclerView.ViewHolder {
        public MyHeaderHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}

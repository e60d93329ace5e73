/*
 * Shows a comment list preceded by one header row. Position 0 is a header inflated from
 * header_sjplayer and wrapped in MyHeaderHolder, and every later position shows one CommonBean
 * from list. getItemViewType returns 1 only for position 0, and that value drives both view
 * creation and binding. The header holder is kept in a public field so the owner can reach its
 * description text and nested RecyclerView once the list has created it.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.resp.common.CommonBean;
import cao.hs.pandamovie.widget.myview.QuoteTextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class SJMovieDetailCommentPlayerAdapter extends RecyclerView.Adapter {
    private List<CommonBean> list = new ArrayList<>();

    public List<CommonBean> getList() {
        return list;
    }

    /**
     * Replaces the list reference, so later addList calls append into the caller's list object.
     */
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

    public SJMovieDetailCommentPlayerAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }



    private View headerView;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 1) {
            headerView = LayoutInflater.from(context).inflate(R.layout.header_sjplayer, null);
            // The field is overwritten each time a header holder is created. It refers to the
            // latest header and stays null until the RecyclerView first creates row 0.
            headerHolder = new MyHeaderHolder(headerView);
            return headerHolder;
        }
        View view = inflater.inflate(R.layout.item_commend, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The header is never bound here; its contents are set from outside through headerHolder.
        if (getItemViewType(i) != 1) {

            MyHolder h = (MyHolder) holder;
            // Row i maps to list index i - 1 because the header takes position 0. With three
            // comments, positions 1 to 3 show indices 0 to 2.
            CommonBean bean = list.get(i - 1);
            h.tv_content.setText(bean.getContent());
            h.tv_date.setText(bean.getCreate_time());
            h.tv_name.setText(bean.getUsername());
            Glide.with(context).load(bean.getHeading()).placeholder(R.mipmap.icon_user).error(R.mipmap.icon_user).crossFade(100).into(h.img_user);
        }

    }

    @Override
    public int getItemCount() {
        // Adds one for the header row, so an empty comment list still shows the header.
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

    public MyHeaderHolder headerHolder;

    public static class MyHeaderHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvdesc)
        public QuoteTextView tvdesc;
        @BindView(R.id.aboutrecyler)
        public RecyclerView aboutrecyler;

        public MyHeaderHolder(View headerView) {
            super(headerView);
            // Fills tvdesc and aboutrecyler from headerView; both ids must be present in that
            // view.
            ButterKnife.bind(this, headerView);
        }
    }
}

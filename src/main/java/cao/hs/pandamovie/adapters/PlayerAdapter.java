/*
 * Lists comments under a fixed header view: adapter position 0 is the header and each later
 * position p shows list entry p minus one. Here view type 1 means header and 0 means a comment
 * row, so onCreateViewHolder and onBindViewHolder both test for 1. Each comment row shows its
 * text, creation time, user name and a Glide-loaded avatar.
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

public class PlayerAdapter extends RecyclerView.Adapter{
    LayoutInflater inflater;
    Context context;
    private List<CommonBean> list = new ArrayList<>();
    private View headerView;

    public  List<CommonBean> getList() {
        return list;
    }

    /**
     * Stores the caller's list itself, not a copy, so addList later appends into that same object.
     */
    public void setList(List<CommonBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addList(List<CommonBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public PlayerAdapter(Context context, View headerView){
        this.headerView = headerView;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Type 1 comes from getItemViewType for position 0 only, and every header holder wraps the
        // same headerView instance.
        if (i == 1) {  //如果是头文件 那么就显示headerView
            return new MyHeaderHolder(headerView);
        }else {
            View view = inflater.inflate(R.layout.item_commend, null);
            return new MyHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        int type = getItemViewType(i);
        if (type != 1) {
            MyHolder myHolder = (MyHolder) holder;
            // Minus one skips the header slot, so position 1 shows list[0].
            CommonBean commonBean = list.get(i - 1);
            myHolder.tv_content.setText(commonBean.getContent());
            myHolder.tv_date.setText(commonBean.getCreate_time());
            myHolder.tv_name.setText(commonBean.getUsername());
            // The default user icon is shown both while the avatar loads and when loading fails,
            // with a 100 ms cross-fade when the image arrives.
            Glide.with(context).load(commonBean.getHeading()).placeholder(R.mipmap.icon_user).
                    error(R.mipmap.icon_user).crossFade(100).into(myHolder.img_user);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, shown even when the list is empty.
        return list.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;  //如果是0，就说明是头文件，反之不是
        } else {
            return 0;  //否则就是正常的item类型
        }
    }

    public static  class MyHolder extends RecyclerView.ViewHolder{
        private ImageView img_user;
        private TextView tv_name;
        private TextView tv_date;
        private TextView tv_content;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            img_user = itemView.findViewById(R.id.img_user);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_content = itemView.findViewById(R.id.tv_content);

        }
    }

    public class MyHeaderHolder extends RecyclerView.ViewHolder {
        public MyHeaderHolder(@NonNull View itemView) {
            super(itemView);
            // 这里不需要做什么处理，只需要把HeaderView传过来，让系统为我们显示
        }
    }
}

/*
 * Shows cast members as a photo and a name. Glide shows a placeholder image while loading and on
 * failure. Tapping a row opens the cast detail screen for that member, using the cast id stored in
 * the clicked view's tag.
 */
package cao.hs.pandamovie.xiaoxiaomovie.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.widget.myview.CircleImageView;
import cao.hs.pandamovie.xiaoxiaomovie.beans.CastBean;

import com.bumptech.glide.Glide;

import java.util.List;

public class SJCastAdapter extends RecyclerView.Adapter {

    List<CastBean> list;

    public SJCastAdapter(List<CastBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflates through the application context rather than the parent's context.
        return new MyHolder(LayoutInflater.from(MyApp.context).inflate(R.layout.item_shangjia_actorphoto,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder=(MyHolder)holder;
        CastBean bean=list.get(position);
        // The same placeholder covers both loading and a failed load, so a bad picture URL still
        // leaves a photo-sized image.
        Glide.with(MyApp.context)
                .load(bean.getPic())
                .placeholder(R.drawable.pic_place_holder)
                .error(R.drawable.pic_place_holder)
                .into(myHolder.actorimg);
        myHolder.tvname.setText(bean.getName());
        // The tag holds the cast id, and onClick casts it back to String, so it has to stay a
        // String.
        myHolder.llgroupclick.setTag(bean.getCast_id());
        myHolder.llgroupclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String cast_id=(String)view.getTag();
                MyUtil.goSJCastDetailActivity(cast_id);
            }
        });
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MyHolder extends RecyclerView.ViewHolder{

        CircleImageView actorimg;
        TextView tvname;
        RelativeLayout llgroupclick;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            actorimg=itemView.findViewById(R.id.actorimg);
            tvname=itemView.findViewById(R.id.tvname);
            llgroupclick=itemView.findViewById(R.id.llgroupclick);
        }
    }
}

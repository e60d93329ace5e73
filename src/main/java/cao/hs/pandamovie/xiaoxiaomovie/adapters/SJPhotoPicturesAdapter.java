/*
 * Shows image URLs as pictures and hands each tap to a listener supplied by the caller instead of
 * navigating itself. The list is fixed at construction, and the listener can be set at any time
 * through setLister. Bind loads the URL with Glide and tags the click group with the row position,
 * which the click handler reads back.
 */
package cao.hs.pandamovie.xiaoxiaomovie.adapters;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.application.MyApp;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SJPhotoPicturesAdapter extends RecyclerView.Adapter {
    List<String>list;

    /**
     * The callback receives the tapped position together with the adapter's whole list, so the
     * receiver can index into it directly.
     */
    public interface OnclickItemLister{
        void onClickItem(int position,List<String> list);
    }
    /**
     * Stays null until setLister is called.
     */
    OnclickItemLister lister;

    public void setLister(OnclickItemLister lister) {
        this.lister = lister;
    }

    public SJPhotoPicturesAdapter(List<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(MyApp.context).inflate(R.layout.item_sj_photo_pictures,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder=(MyHolder)holder;
            String url=list.get(position);
            Glide.with(MyApp.context).load(url).into(myHolder.photoimg);

            myHolder.llgroupclick.setTag(position);
            myHolder.llgroupclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position= (int) view.getTag();
                    // The listener field is read at click time, so setting it after rows are bound
                    // still takes effect. While it is null, taps do nothing.
                    if (lister!=null){
                        lister.onClickItem(position,list);
                    }
                }
            });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        NiceImageView photoimg;
        LinearLayout llgroupclick;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            photoimg=itemView.findViewById(R.id.photoimg);
            llgroupclick=itemView.findViewById(R.id.llgroupclick);
        }
    }
}

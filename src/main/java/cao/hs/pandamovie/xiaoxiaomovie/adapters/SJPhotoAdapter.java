/*
 * Displays a fixed list of image URLs as thumbnails and opens an image preview at the tapped
 * photo. The list comes only from the constructor and there is no setter. The shown data changes
 * only if the caller edits that list and notifies the adapter. Each bind loads the URL with Glide
 * at a fixed size and tags the click group with the row position.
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
import cao.hs.pandamovie.utils.MyUtil;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SJPhotoAdapter extends RecyclerView.Adapter {
    List<String>list;

    public SJPhotoAdapter(List<String> list) {
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(MyApp.context).inflate(R.layout.item_shangjia_photo,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyHolder myHolder=(MyHolder)holder;
            String url=list.get(position);
            // override asks Glide for an image of MyUtil.dip2px(150) by MyUtil.dip2px(100) pixels
            // instead of the view's measured size.
            Glide.with(MyApp.context).load(url).override(MyUtil.dip2px(150),MyUtil.dip2px(100)).into(myHolder.photoimg);

        myHolder.llgroupclick.setTag(position);
        myHolder.llgroupclick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position= (int) view.getTag();
                // The whole URL list and the tapped index go to the preview, so it can open at
                // that photo. Tapping the third thumbnail, for example, passes position 2.
                MyUtil.goImgPreviewActivity(list,position);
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

/*
 * Shows subcategory tiles with an icon, an optional colour mask and a name, and opens the article
 * list screen for a tapped tile. setList replaces the list and rebinds, which is how a parent row
 * switches this nested grid to another category's children. The row position goes into a tag at
 * bind and is read back on click to find the bean. That bean is then sent whole in the intent.
 */
package cao.hs.pandamovie.xiaoxiaomovie.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJArticleListActivity;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SortTwoBean;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SJSortTwoAdapter extends RecyclerView.Adapter {
    Context context;
    List<SortTwoBean>list;

    public void setList(List<SortTwoBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public SJSortTwoAdapter(Context context, List<SortTwoBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_sj_sorttwo_layout,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        SortTwoBean twoBean=list.get(position);

        Glide.with(context).load(twoBean.getIcon()).into(myHolder.imgbg);
        // An empty colour string means no tint. Any other string must be a form Color.parseColor
        // accepts, such as "#FF0000", or parseColor throws IllegalArgumentException.
        if (!twoBean.getColor().equals("")){
            myHolder.imgbg.setMaskColor(Color.parseColor(twoBean.getColor()));
        }else {
            // A recycled holder may still carry an earlier item's tint.
            myHolder.imgbg.setMaskColor(Color.TRANSPARENT);
        }
        myHolder.title.setText(twoBean.getName());




        // Storing the position lets the listener find the bean this holder was last bound to.
        myHolder.clickgroup.setTag(position);
        myHolder.clickgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position= (int) view.getTag();
                SortTwoBean twoBean=list.get(position);


                Intent intent=new Intent(context, SJArticleListActivity.class);
                // The whole bean travels as the "bean" extra, so the receiving screen gets every
                // field, not just an id.
                intent.putExtra("bean",twoBean);
                context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the title, image and click group once per inflated tile.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        TextView title;
        NiceImageView imgbg;
        RelativeLayout clickgroup;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.title);
            imgbg=itemView.findViewById(R.id.imgbg);
            clickgroup=itemView.findViewById(R.id.clickgroup);
        }
    }
}

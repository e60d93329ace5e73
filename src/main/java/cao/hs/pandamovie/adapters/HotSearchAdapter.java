/*
 * Shows a ranked list of hot search keys and passes the tapped key to a listener. The constructor
 * and setBeans store the caller's list itself, and addBeans appends to that same list; each of the
 * two setters then refreshes every row. Each bind sets a rank icon from the row's position, a
 * trend icon picked at random, and the key's movie name. It then tags the clickable group with the
 * position so that a tap can look the key up again.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.resp.search.HotSearchKey;
import cao.hs.pandamovie.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class HotSearchAdapter extends RecyclerView.Adapter {
    /**
     * Shared with callers, not copied, and addBeans appends to it. A fixed-size or unmodifiable
     * list passed in therefore makes add throw UnsupportedOperationException.
     */
    List<HotSearchKey> beans = new ArrayList<>();
    private Context context;
    /**
     * Optional: while it is null, tapping a row does nothing.
     */
    private ItemOnclickLister onclickLister;

    public void setOnclickLister(ItemOnclickLister onclickLister) {
        this.onclickLister = onclickLister;
    }

    public List<HotSearchKey> getBeans() {
        return beans;
    }

    public void setBeans(List<HotSearchKey> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void addBeans(HotSearchKey bean) {
        this.beans.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Only rows inflated after this call use the new context, because onCreateViewHolder reads
     * this field each time it inflates.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public HotSearchAdapter(Context context, List<HotSearchKey> beans) {
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_hot_search, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder holder1 = (MyHolder) holder;
        // Ranks are one-based: position 0 shows the icon for rank 1. Only positions 0 to 9 have an
        // icon. From the eleventh row on, the image is cleared, so a recycled view shows no rank.
        switch (position + 1) {
            case 1:
                holder1.img_index_icon.setImageResource(R.mipmap.ico_searchpage_sorting_1);
                break;
            case 2:
                holder1.img_index_icon.setImageResource(R.mipmap.ico_searchpage_sorting_2);
                break;
            case 3:
                holder1.img_index_icon.setImageResource(R.mipmap.ico_searchpage_sorting_3);
                break;
            case 4:
                holder1.img_index_icon.setImageResource(R.mipmap.ico_searchpage_sorting_4);
                break;
            case 5:
                holder1.img_index_icon.setImageResource(R.mipmap.ico_searchpage_sorting_5);
                break;
            case 6:
                holder1.img_index_icon.setImageResource(R.mipmap.ico_searchpage_sorting_6);
                break;
            case 7:
                holder1.img_index_icon.setImageResource(R.mipmap.ico_searchpage_sorting_7);
                break;
            case 8:
                holder1.img_index_icon.setImageResource(R.mipmap.ico_searchpage_sorting_8);
                break;
            case 9:
                holder1.img_index_icon.setImageResource(R.mipmap.ico_searchpage_sorting_9);
                break;
            case 10:
                holder1.img_index_icon.setImageResource(R.mipmap.ico_searchpage_sorting_10);
                break;
            default:
                holder1.img_index_icon.setImageDrawable(null);
                break;
        }

        //随机显示
        Random rand = new Random();
        // nextInt(3) yields 0, 1 or 2, one value for each trend icon below. A new draw happens on
        // every bind, so the icon can change whenever the row is rebound, for example after
        // scrolling away and back.
        int randIndex = rand.nextInt(3);

        LogUtil.e("randIndex", randIndex + "");

        switch (randIndex) {
            case 0:
                holder1.img_index_change_icon.setImageResource(R.mipmap.ico_searchpage_data_falling);
                break;
            case 1:
                holder1.img_index_change_icon.setImageResource(R.mipmap.ico_searchpage_data_flat);
                break;
            case 2:
                holder1.img_index_change_icon.setImageResource(R.mipmap.ico_searchpage_data_rising);
                break;
        }
        holder1.tv_name.setText(beans.get(position).getMovie_name());

        // The tag is rewritten on every bind, so a recycled view always carries the index of the
        // row it now shows, and the listener reads it at tap time.
        holder1.ll_group_click.setTag(position);
        holder1.ll_group_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (onclickLister != null) {
                    // Looks the key up again by index, so the callback gets whatever the list
                    // holds at that index when the tap happens.
                    onclickLister.onClickItem(beans.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Caches the four child views once per inflated row, so binding doesn't search the layout
     * again.
     */
    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView img_index_icon;
        ImageView img_index_change_icon;
        LinearLayout ll_group_click;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_index_icon = itemView.findViewById(R.id.img_index_icon);
            img_index_change_icon = itemView.findViewById(R.id.img_index_change_icon);
            ll_group_click = itemView.findViewById(R.id.ll_group_click);
        }
    }

    /**
     * Gets the tapped key itself, not its position.
     */
    public interface ItemOnclickLister {
        void onClickItem(HotSearchKey key);
    }

}

/*
 * Renders a row of category labels from WatchCategory names and highlights one of them by
 * position. currentIndex holds the highlighted position. A tap reports the category to the
 * registered callback, moves currentIndex to the tapped position and rebinds every row, so the old
 * highlight clears and the new one shows. setCurrentIndex moves the highlight without a tap.
 * Labels respond to taps only if setOnclickItem ran before they were bound.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.resp.site.WatchCategory;

import java.util.ArrayList;
import java.util.List;

public class FindLookTopIndicatorAdapter extends RecyclerView.Adapter {

    private FindLookTopIndicatorAdapter.OnclickItem onclickItem;

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        notifyDataSetChanged();
    }

    /**
     * Position of the highlighted label, 0 by default; it is not range-checked, so a value past
     * the end of the list highlights nothing.
     */
    public int currentIndex = 0;

    public OnclickItem getOnclickItem() {
        return onclickItem;
    }

    public void setOnclickItem(OnclickItem onclickItem) {
        this.onclickItem = onclickItem;
    }

    List<WatchCategory> beans = new ArrayList<>();

    public List<WatchCategory> getBeans() {
        return beans;
    }

    public void setBeans(List<WatchCategory> beans) {
        this.beans = beans;
        this.notifyDataSetChanged();
    }

    /**
     * Appends in place to the current list, which after the constructor or setBeans is the
     * caller's own list object.
     */
    public void addBeans(WatchCategory bean) {
        this.beans.add(bean);
        this.notifyDataSetChanged();
    }

    public interface OnclickItem {
        void onClick(WatchCategory bean);
    }

    private Context context;

    public FindLookTopIndicatorAdapter(Context context, List<WatchCategory> beans) {
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context)
                .inflate(R.layout.item_look_top_type, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder holder1 = (MyHolder) holder;
        holder1.tv_name.setText(beans.get(position).getName());

        // The listener is attached only when a callback exists at bind time; rows bound earlier
        // cannot be tapped until they are rebound.
        if (onclickItem != null) {
            // The tag stores the position this label was bound to, and the click handler reads it
            // back.
            holder1.tv_name.setTag(position);
            holder1.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // The callback runs before currentIndex changes, so during the callback
                    // currentIndex still holds the previous selection.
                    onclickItem.onClick(beans.get(index));
                    currentIndex = index;
                    FindLookTopIndicatorAdapter.this.notifyDataSetChanged();
                }
            });
        }

        // Example: with currentIndex 2, label 2 gets the gray rounded background and white text,
        // and every other label gets a transparent background and the dimmer text color.
        if (position == currentIndex) {
            holder1.tv_name.setBackgroundResource(R.drawable.bg_radio_88gray);
            holder1.tv_name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder1.tv_name.setBackgroundResource(R.color.transparent);
            holder1.tv_name.setTextColor(context.getResources().getColor(R.color.text_88white_color));
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        TextView tv_name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}

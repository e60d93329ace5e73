/*
 * Shows filter names as selectable items and highlights the one at currentIndex. Tapping a name
 * calls the FilterSortIndicatorAdapter.OnclickItem listener with this adapter's group index and
 * the tapped FilterBean. It then moves currentIndex to that position and rebinds every row to move
 * the highlight.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.resp.filter.FilterBean;

import java.util.ArrayList;
import java.util.List;

public class FilterIndicatorAdapter extends RecyclerView.Adapter {

    List<FilterBean> beans = new ArrayList<>();
    private Context context;
    private FilterSortIndicatorAdapter.OnclickItem onclickItem;
    /**
     * The group index is set by setBeans and handed back in every click; currentIndex is the
     * highlighted position and starts at 0.
     */
    private int index = 0;
    public int currentIndex = 0;

    public FilterIndicatorAdapter(Context context) {
        this.context = context;
    }

    public FilterIndicatorAdapter(Context context, List<FilterBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    public FilterSortIndicatorAdapter.OnclickItem getOnclickItem() {
        return onclickItem;
    }

    public void setOnclickItem(FilterSortIndicatorAdapter.OnclickItem onclickItem) {
        this.onclickItem = onclickItem;
    }

    public List<FilterBean> getBeans() {
        return beans;
    }

    /**
     * Replaces the list and the group index but leaves currentIndex as it was.
     */
    public void setBeans(int index, List<FilterBean> beans) {
        this.beans = beans;
        this.index = index;
        notifyDataSetChanged();
    }

    public void addBeans(FilterBean bean) {
        this.beans.add(bean);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter_indicator, null);

        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.tv_name.setText(beans.get(position).getName());
        // A listener is attached only if one was set before binding; setting it later takes effect
        // on the next rebind.
        if (onclickItem != null) {
            myHolder.tv_name.setTag(position);
            myHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (int) v.getTag();
                    // Passes the group index, not the tapped position. Example: with group index
                    // 2, tapping position 3 calls onClick(2, beans[3]) and sets currentIndex to 3.
                    onclickItem.onClick(FilterIndicatorAdapter.this.index, beans.get(index));
                    currentIndex = index;
                    notifyDataSetChanged();
                }
            });
        }

        // Every bind sets both the background and the text color, so a recycled row loses any
        // earlier highlight.
        if (position == currentIndex) {
            myHolder.tv_name.setBackgroundResource(R.drawable.bg_filter_indicator);
            myHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.white));

        } else {
            myHolder.tv_name.setBackgroundResource(R.color.transparent);
            myHolder.tv_name.setTextColor(ContextCompat.getColor(context, R.color.text_black_2e3e4c));
        }
    }

    @Override
    public int getItemCount() {
        // Treats a null list as empty.
        return beans == null ? 0 : beans.size();
    }


    static class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

}

/*
 * Shows a vertical list of filter rows, where each row is itself a horizontal RecyclerView of
 * FilterBean choices driven by its own FilterIndicatorAdapter. The outer list holds one inner list
 * per row. Binding row i hands that row's list, the index i and the shared click callback to the
 * row's inner adapter, so a click can report which row it came from.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.resp.filter.FilterBean;

import java.util.ArrayList;
import java.util.List;

public class FilterSortIndicatorAdapter extends RecyclerView.Adapter {
    /**
     * The outer index is the row and the inner list holds that row's choices; it starts empty, so
     * getItemCount is 0 until setBeans or the second constructor supplies data.
     */
    List<List<FilterBean>> beans = new ArrayList<>();

    private FilterSortIndicatorAdapter.OnclickItem onclickItem;

    public void setOnclickItem(FilterSortIndicatorAdapter.OnclickItem onclickItem) {
        this.onclickItem = onclickItem;
    }

    public List<List<FilterBean>> getBeans() {
        return beans;
    }

    public void setBeans(List<List<FilterBean>> beans) {
        this.beans = beans;
        this.notifyDataSetChanged();
    }

    public interface OnclickItem {
        void onClick(int indicatorIndex, FilterBean bean);
    }

    private Context context;

    public FilterSortIndicatorAdapter(Context context) {
        this.context = context;
    }

    public FilterSortIndicatorAdapter(Context context, List<List<FilterBean>> beans) {
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder holder = new FilterSortIndicatorAdapter.MyHolder(
                LayoutInflater.from(context).inflate(R.layout.item_filter_recyler, null));

        // Each holder gets its own horizontal layout manager and inner adapter once, at creation;
        // binding only swaps their data, so recycled rows keep reusing them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        FilterIndicatorAdapter adapter = new FilterIndicatorAdapter(context);
        holder.recyler.setLayoutManager(layoutManager);
        holder.recyler.setAdapter(adapter);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder installs a FilterIndicatorAdapter on every
        // holder before any bind.
        FilterIndicatorAdapter adapter = (FilterIndicatorAdapter) ((MyHolder) holder).recyler.getAdapter();
        adapter.setBeans(position, beans.get(position));
        // The callback is passed again on every bind, so a callback set later reaches a row only
        // when that row is rebound.
        adapter.setOnclickItem(onclickItem);
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {
        RecyclerView recyler;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            recyler = itemView.findViewById(R.id.recyler);
        }
    }
}

/*
 * Shows top-level sort categories, each row holding a title and its own nested three-column grid
 * of subcategories. onCreateViewHolder gives every new row a GridLayoutManager and a
 * SJSortTwoAdapter that starts on an empty list. onBindViewHolder reuses that row's child adapter
 * and swaps in the category's child_list. A recycled row therefore shows its new category without
 * a new adapter being built.
 */
package cao.hs.pandamovie.xiaoxiaomovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SortOneBean;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SortTwoBean;

import java.util.ArrayList;
import java.util.List;

public class SJSortAdapter extends RecyclerView.Adapter {
    Context context;
    List<SortOneBean>list;
    public SJSortAdapter(Context context, List<SortOneBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyHolder myHolder= new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_sj_sort,null));

        // each holder gets its own 3-column child grid; its data is set on bind
        GridLayoutManager gridLayoutManager=new GridLayoutManager(context,3);
        // Starts empty because the holder is not yet tied to any category, and the first bind
        // replaces this list.
        ArrayList<SortTwoBean>beanArrayList=new ArrayList<>();
        SJSortTwoAdapter sortTwoAdapter=new SJSortTwoAdapter(context,beanArrayList);

        myHolder.child_recyler.setLayoutManager(gridLayoutManager);
        myHolder.child_recyler.setAdapter(sortTwoAdapter);

        return myHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        SortOneBean oneBean=list.get(position);
        // The cast holds because every holder from onCreateViewHolder has a SJSortTwoAdapter
        // installed on child_recyler.
        SJSortTwoAdapter sjSortTwoAdapter= (SJSortTwoAdapter) myHolder.child_recyler.getAdapter();
        // setList keeps the bean's child list object itself and rebinds the nested grid.
        sjSortTwoAdapter.setList(oneBean.getChild_list());

        myHolder.tvtitle.setText(oneBean.getName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        RecyclerView child_recyler;
        TextView tvtitle;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            child_recyler=itemView.findViewById(R.id.child_recyler);
            tvtitle=itemView.findViewById(R.id.tvtitle);

        }
    }
}

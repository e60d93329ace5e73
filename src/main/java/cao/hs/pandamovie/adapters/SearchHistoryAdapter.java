/*
 * Lists search history strings as tappable text rows and reports the tapped string through the
 * OnclickItem callback. The constructor keeps the caller's list itself. addBeans appends one
 * string and refreshes the whole list.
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

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter {
    List<String> beans = new ArrayList<>();

    private Context context;

    public OnclickItem getOnclickItem() {
        return onclickItem;
    }

    public void setOnclickItem(OnclickItem onclickItem) {
        this.onclickItem = onclickItem;
    }

    private OnclickItem onclickItem;

    public List<String> getBeans() {
        return beans;
    }

    public void setBeans(List<String> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Appends at the end, so the newest string shows as the last row.
     */
    public void addBeans(String s) {
        beans.add(s);
        notifyDataSetChanged();
    }

    public SearchHistoryAdapter(Context context, List<String> beans) {
        this.context = context;
        this.beans = beans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_search_history, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder h = (MyHolder) holder;
        h.tv_name.setText(beans.get(position));
        // A listener is attached only if a callback is set at bind time. Rows bound before
        // setOnclickItem have no listener until they are bound again.
        if (onclickItem != null) {
            // The tag carries the position, and the handler looks the string up in beans when the
            // row is tapped. It therefore reads whatever the list holds at that index at tap time.
            h.tv_name.setTag(position);
            h.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int postion = (int) v.getTag();
                    onclickItem.onClick(beans.get(postion));
                }
            });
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
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * Receives the text of the tapped history row.
     */
    public interface OnclickItem {
        void onClick(String content);
    }

}

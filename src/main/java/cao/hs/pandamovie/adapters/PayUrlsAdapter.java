/*
 * Lists play sources by alias and highlights one of them as selected. selectIndex marks the
 * highlighted position. setSelectIndex changes it from outside, and a tap changes it after calling
 * the OnclickItem callback; both paths then refresh every row, repainting its background and text
 * colour. Tap handling is attached at bind time, and only while a callback is set.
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
import cao.hs.pandamovie.http.resp.movie.MovieUrlBean;

import java.util.ArrayList;
import java.util.List;

public class PayUrlsAdapter extends RecyclerView.Adapter {

    /**
     * Position of the highlighted row. It isn't checked against the list, so a value outside
     * 0..size−1 highlights no row.
     */
    public int selectIndex = 0;

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    List<MovieUrlBean> beans = new ArrayList<>();
    private Context context;
    LayoutInflater inflater;

    /**
     * The inflater comes from the caller; context is used only to read colours.
     */
    public PayUrlsAdapter(Context context, LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
    }

    private OnclickItem onclickItem;

    public OnclickItem getOnclickItem() {
        return onclickItem;
    }

    public void setOnclickItem(OnclickItem onclickItem) {
        this.onclickItem = onclickItem;
    }

    public List<MovieUrlBean> getBeans() {
        return beans;
    }

    public void setBeans(List<MovieUrlBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    public void addBeans(MovieUrlBean bean) {
        this.beans.add(bean);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_playurl, null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder holder1 = (MyHolder) holder;

        holder1.tv_name.setText(beans.get(position).getAlias());

        // The selected row gets the dark background and main colour. Every other row is reset to
        // gray, so a recycled view never keeps an old highlight.
        if (position == selectIndex) {
            holder1.tv_name.setBackgroundResource(R.drawable.bg_url_black);
            holder1.tv_name.setTextColor(context.getResources().getColor(R.color.main_color3));
        } else {
            holder1.tv_name.setBackgroundResource(R.drawable.bg_url_gray);
            holder1.tv_name.setTextColor(context.getResources().getColor(R.color.text_black_af000000));
        }

        // Rows bound before a callback is set get no tap handler until they are bound again, for
        // example through setSelectIndex or setBeans.
        if (onclickItem != null) {
            holder1.tv_name.setTag(position);
            holder1.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int tag = (int) view.getTag();
                    // The callback runs before selectIndex moves, so inside it getSelectIndex
                    // still returns the previous choice. The refresh that follows redraws both the
                    // old and the new highlighted rows.
                    onclickItem.onClick(beans.get(tag), tag);
                    selectIndex = tag;
                    notifyDataSetChanged();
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
     * Gets the chosen source together with its position in the list.
     */
    public interface OnclickItem {
        void onClick(MovieUrlBean bean, int position);
    }
}

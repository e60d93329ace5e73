/*
 * Shows one selectable label per playback URL, numbered from 1, and highlights the row at
 * selectIndex. When a listener is registered, tapping a row hands its UrlBean and index to the
 * listener, then moves the highlight to that row and redraws the list.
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
import cao.hs.pandamovie.http.resp.movie.UrlBean;

import java.util.ArrayList;
import java.util.List;

public class PlayerLineAdapter extends RecyclerView.Adapter {

    LayoutInflater inflater;
    private Context context;
    List<UrlBean> beans = new ArrayList<>();
    /**
     * Index of the highlighted row; it is not range-checked, so a value outside 0 to size minus 1
     * highlights no row.
     */
    public int selectIndex = 0;

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Does not redraw the list; the highlight moves on the next rebind, for example after
     * setBeans.
     */
    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
    }

    public OnclickItem getOnclickItem() {
        return onclickItem;
    }

    /**
     * Does not trigger a rebind, and binding only attaches click handling when a listener is set,
     * so rows bound before this call get none until they are bound again.
     */
    public void setOnclickItem(OnclickItem onclickItem) {
        this.onclickItem = onclickItem;
    }

    private OnclickItem onclickItem;
    public PlayerLineAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public List<UrlBean> getBeans() {
        return beans;
    }

    public void setBeans(List<UrlBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }


    public void addBeans(UrlBean bean) {
        beans.add(bean);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_playerline,null);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MyHolder myHolder = (MyHolder) viewHolder;
        // Numbers rows from one: index 0 reads "极速 1 线".
        myHolder.tv_name.setText("极速 "+(i+1)+" 线");
        if (i == selectIndex) {
            myHolder.tv_name.setBackgroundResource(R.drawable.bg_url_black);
            myHolder.tv_name.setTextColor(context.getResources().getColor(R.color.main_color3));
        } else {
            myHolder.tv_name.setBackgroundResource(R.drawable.bg_url_gray);
            myHolder.tv_name.setTextColor(context.getResources().getColor(R.color.text_black_af000000));
        }
        if (onclickItem != null) {
            myHolder.tv_name.setTag(i);
            myHolder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // The listener runs before selectIndex changes, so getSelectIndex called
                    // inside it still returns the previously highlighted row.
                    onclickItem.onClick(beans.get(position),position);
                    selectIndex = position;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder{
        TextView tv_name;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnclickItem{
        void onClick(UrlBean bean,int position);
    }
}

/*
 * Lists a title's play urls by alias and lets the user queue one for download. Tapping an alias
 * builds a DownloadBean from that url bean plus the title and image given at construction, saves
 * it with TaskCacheUtils.saveTaskCache and rebinds every row. Each bind asks
 * TaskCacheUtils.checkIsDownLoadStatus for the url's status and picks a corner badge from the
 * result.
 */
package cao.hs.pandamovie.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.http.resp.movie.MovieUrlBean;
import cao.hs.pandamovie.utils.ariaDownload.DownloadBean;
import cao.hs.pandamovie.utils.ariaDownload.TaskCacheUtils;

import java.util.ArrayList;
import java.util.List;

public class DownUrlsAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by reference in setBeans; addBeans appends to whichever list is current, which may
     * be the caller's.
     */
    List<MovieUrlBean> beans=new ArrayList<>();
    private Context context;
    LayoutInflater inflater;
    private OnclickItem onclickItem;
    /**
     * Fixed at construction and copied into every DownloadBean this adapter saves.
     */
    private String title,img;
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
    public DownUrlsAdapter(Context context,String title,String img , LayoutInflater inflater) {
        this.context = context;
        this.inflater = inflater;
        this.title=title;
        this.img=img;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_playurl, null);
        return new DownUrlsAdapter.MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DownUrlsAdapter.MyHolder myHolder = (DownUrlsAdapter.MyHolder) viewHolder;
        final MovieUrlBean bean = beans.get(i);
        myHolder.tv_name.setText(bean.getAlias());
        myHolder.tv_name.setTag(i);
        myHolder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position=(int)v.getTag();
                // The record takes index, id, movie id and alias from the url bean, the url from
                // its play_url, and the title and image from the adapter.
                final DownloadBean downloadBean=new DownloadBean();
                downloadBean.setIndex(bean.getIndex());
                downloadBean.setUrl(bean.getPlay_url());
                downloadBean.setId(bean.getId());
                downloadBean.setMovie_id(bean.getMovie_id());
                downloadBean.setAlias(bean.getAlias());
                downloadBean.setTitle(title);
                downloadBean.setImg(img);
                TaskCacheUtils.saveTaskCache(downloadBean);
               // Rebinding all rows lets each badge reflect the cache entry just saved.
               notifyDataSetChanged();
            }
        });
        // Status 1 shows the gift_card_corner badge, 2 shows ic_download_normal, and any other
        // value hides the badge, so a recycled row never keeps an old one.
        int istatus = TaskCacheUtils.checkIsDownLoadStatus(bean);

        if (istatus == 1) {
            myHolder.img_hasdownload.setVisibility(View.VISIBLE);
            myHolder.img_hasdownload.setImageResource(R.mipmap.gift_card_corner);
        } else if (istatus == 2) {
            myHolder.img_hasdownload.setVisibility(View.VISIBLE);
            myHolder.img_hasdownload.setImageResource(R.mipmap.ic_download_normal);
        } else {
            myHolder.img_hasdownload.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    static class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_name;
        ImageView img_hasdownload;


        public MyHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            img_hasdownload= itemView.findViewById(R.id.img_hasdownload);

        }
    }

    /**
     * Callback shape taking the tapped url bean and its index; it is stored through the setter.
     */
    public interface OnclickItem {
        void onClick(MovieUrlBean bean, int index);
    }

}

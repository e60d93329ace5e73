/*
 * Binds movie card entries into list rows and sends a tapped row to either the card detail screen
 * or the login screen. The adapter holds a context and the list it was given. setList replaces
 * that list and addList appends to the one currently held, and both trigger a full rebind. Each
 * bind loads the card image with Glide, fills the text fields and stores the row position as a tag
 * on the clickable group. The click handler reads that tag back to find the bean.
 */
package cao.hs.pandamovie.xiaoxiaomovie.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.application.MyApp;
import cao.hs.pandamovie.utils.LogUtil;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.LoginActivity;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.SJMovieCardDetailActivity;
import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieCardBean;

import com.bumptech.glide.Glide;
import com.shehuan.niv.NiceImageView;

import java.util.List;

public class SJMovieCardAdapter extends RecyclerView.Adapter {
    Context context;
    List<SJMovieCardBean>list;

    /**
     * Keeps the caller's list object itself, so a later addList appends into that same object.
     */
    public void setList(List<SJMovieCardBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into whichever list is currently held: the constructor's list, or the one from the
     * last setList.
     */
    public void addList(List<SJMovieCardBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public SJMovieCardAdapter(Context context, List<SJMovieCardBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.item_sj_moviecard,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder= (MyHolder) holder;
        SJMovieCardBean cardBean=list.get(position);

        // Glide is given the application context, so the request is tied to the application's
        // lifecycle rather than to one screen's.
        Glide.with(MyApp.context).load(cardBean.getImg()).into(myHolder.image);
        myHolder.tvcontent.setText(cardBean.getDesc());
        // The title is wrapped in fixed decoration, so a title "Rain" shows as "−−−《Rain》".
        myHolder.name.setText("−−−《"+cardBean.getTitle()+"》");

        // The position goes into the tag so the listener can look up whichever bean this holder
        // was last bound to.
        myHolder.clickgroup.setTag(position);
        myHolder.clickgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position= (int) view.getTag();
                SJMovieCardBean cardBean=list.get(position);
                LogUtil.e("bean",cardBean.toString());
                // the card detail page needs a logged-in user
                if (MyUtil.checksjIsLogin()){
                    Intent intent=new Intent(context, SJMovieCardDetailActivity.class);
                    // The detail screen receives only the card id, under the key "card_id", not
                    // the whole bean.
                    intent.putExtra("card_id",cardBean.getCard_id());
                    context.startActivity(intent);
                }else{
                    // Without a login the user goes to LoginActivity, and the card id is not
                    // passed along.
                    Intent intent=new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the four views once per inflated row, so each bind only sets their contents.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        NiceImageView image;
        TextView name;
        TextView tvcontent;
        LinearLayout clickgroup;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
            name=itemView.findViewById(R.id.name);
            tvcontent=itemView.findViewById(R.id.tvcontent);
            clickgroup=itemView.findViewById(R.id.clickgroup);

        }
    }
}

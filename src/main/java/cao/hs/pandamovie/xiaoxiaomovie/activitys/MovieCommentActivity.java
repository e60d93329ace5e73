/*
 * Reuses the article comment screen for a movie, changing only where the object id comes from and
 * which comment type is sent.
 */
package cao.hs.pandamovie.xiaoxiaomovie.activitys;

import cao.hs.pandamovie.xiaoxiaomovie.beans.SJMovieBean;

/**
 * 电影评论：同影单评论，对象为电影，type "2"
 */
public class MovieCommentActivity extends ArticleCommentActivity {

    @Override
    protected void initObject() {
        SJMovieBean bean = (SJMovieBean) getIntent().getSerializableExtra("bean");
        object_id = bean.getMovie_id();
        type = "2";
    }
}

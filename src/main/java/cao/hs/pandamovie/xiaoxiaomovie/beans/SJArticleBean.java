/*
 * An article with counters, a collect flag, tags and ordered content blocks; every nested type is
 * also Serializable.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SJArticleBean implements Serializable {
    String article_id;
    String title;
    String img;
    int is_collect;
    int collect_count;
    int comment_count;
    int share_count;
    List<SJArticleTagBean> tag_list;
    List<ArticleContentBean> content_list;
}

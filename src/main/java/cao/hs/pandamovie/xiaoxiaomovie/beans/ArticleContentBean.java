/*
 * One block of an article: its text and the films it lists.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class ArticleContentBean implements Serializable {
    String content;
    List<SJMovieBean> movie_list;
}

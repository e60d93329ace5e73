/*
 * One film with descriptive strings, a float rate, photos, and directors and cast as CastBean
 * lists; is_collect is a String here, whereas SJArticleBean holds it as an int.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SJMovieBean implements Serializable {
    String movie_id;
    String title;
    String cover;
    String genres;
    String casts;
    String directors;
    float rate;
    String area;
    String language;
    String runtime;
    String initial_release_dates;
    String desc;
    String watch_intention;
    String is_collect;
    List<String> photo_list;
    List<CastBean> director_list;
    List<CastBean> cast_list;
}

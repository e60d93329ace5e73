/*
 * Serializable movie record of string fields and an is_share int, plus a list of UrlBean, each
 * holding MovieUrlBean entries.
 */
package cao.hs.pandamovie.http.resp.movie;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MovieBean implements Serializable {
    String id;
    String title;
    String img;
    String desc;
    String actor;
    String roles;
    String sort;
    String score;
    String video_type;
    String play_tips;
    int is_share;
    List<UrlBean> movie_urls;
}

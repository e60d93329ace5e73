/*
 * Data holder of a movie_id and an img string, with Lombok accessors.
 */
package cao.hs.pandamovie.http.resp.recommend;

import lombok.Data;

@Data
public class BannerBean {
    String movie_id;
    String img;
}

/*
 * Request body of three strings, with accessors generated by Lombok's @Data.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class MovieInfoReq {
    String movie_id;
    String title;
    String video_type;
}

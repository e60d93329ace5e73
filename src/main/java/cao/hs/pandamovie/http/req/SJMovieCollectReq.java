/*
 * Request body of three strings; Lombok @Data generates accessors and equality.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class SJMovieCollectReq {
    String user_id;
    String movie_id;
    String status;
}

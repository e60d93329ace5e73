/*
 * Request whose page defaults to 1 and limit to 10; _random starts false.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class RecommendMovieListReq {
    String recommend_id;
    int page = 1;
    int limit = 10;
    boolean _random;
}

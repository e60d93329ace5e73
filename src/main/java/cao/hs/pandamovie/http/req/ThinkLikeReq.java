/*
 * Request body of movie_id, actor, roles and sort strings, with Lombok accessors.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class ThinkLikeReq {
    String movie_id;
    String actor;
    String roles;
    String sort;
}

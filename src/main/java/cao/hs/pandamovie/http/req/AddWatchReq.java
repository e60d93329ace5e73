/*
 * Request body of user_id and movie_id strings, with Lombok-generated accessors.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class AddWatchReq {
    String user_id;
    String movie_id;
}

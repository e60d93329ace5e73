/*
 * Request body of udid, movie_id and content strings, with Lombok accessors.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class SendCommentReq {
    String udid;
    String movie_id;
    String content;
}

/*
 * Request body of four strings; @Data supplies getters, setters and toString.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class FeedbackReq {
    String udid;
    String movie_id;
    String url_id;
    String content;
}

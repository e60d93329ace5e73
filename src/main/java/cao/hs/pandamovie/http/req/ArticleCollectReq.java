/*
 * Request body of four strings; Lombok @Data generates its accessors and equality.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class ArticleCollectReq {
    String user_id;
    String object_id;
    String type;
    String status;
}

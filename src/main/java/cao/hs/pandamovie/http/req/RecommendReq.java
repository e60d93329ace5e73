/*
 * Request of a type_id string and a page number that starts at 1.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class RecommendReq {
    String type_id;
    int page = 1;
}

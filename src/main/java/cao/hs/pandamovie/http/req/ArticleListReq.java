/*
 * Paged request adding a category_id string to PageReq's page and pagesize fields.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class ArticleListReq extends PageReq {
    String category_id;
}

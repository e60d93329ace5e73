/*
 * Paged request adding object_id and type to PageReq's page and pagesize.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class SJCommentListReq extends PageReq {
    String object_id;
    String type;
}

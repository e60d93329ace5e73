/*
 * Paged request adding user_id, type and status to PageReq's page fields.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class MysListReq extends PageReq {
    String user_id;
    String type;
    String status;
}

/*
 * Category id and name pair; Lombok @Data generates its accessors.
 */
package cao.hs.pandamovie.http.resp.site;

import lombok.Data;

@Data
public class WatchCategory {
    String category_id;
    String name;
}

/*
 * Filter request whose page starts at 1; every string field stays null until set.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class MovieFilterReq {
    String type_id;
    int page = 1;
    String sort_id;
    String max;
    String year;
    String area;
    String complete;
    String language;
}

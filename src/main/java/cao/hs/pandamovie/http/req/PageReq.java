/*
 * Paging base for several requests: page starts at 1 and pagesize at 10 unless set.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class PageReq {
    int page = 1;
    int pagesize = 10;
}

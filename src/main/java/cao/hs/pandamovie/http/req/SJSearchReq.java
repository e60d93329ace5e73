/*
 * Paged request that adds key_words to PageReq's page and pagesize.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class SJSearchReq extends PageReq {
    String key_words;
}

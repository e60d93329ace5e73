/*
 * Two lists, inland and foreign, of DomainUrl entries that each hold one string.
 */
package cao.hs.pandamovie.http.resp;

import java.util.List;


import lombok.Data;

@Data
public class DomainBean {
    List<DomainUrl> inland;
    List<DomainUrl> foreign;

    @Data
    public static class DomainUrl {
        String domain;
    }
}

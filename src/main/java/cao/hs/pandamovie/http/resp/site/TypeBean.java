/*
 * Serializable id and name pair; Lombok @Data generates its accessors.
 */
package cao.hs.pandamovie.http.resp.site;

import java.io.Serializable;

import lombok.Data;

@Data
public class TypeBean implements Serializable {
    String id;
    String name;
}

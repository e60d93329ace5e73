/*
 * Version record fields with Lombok accessors; is_force defaults to "1".
 */
package cao.hs.pandamovie.http.resp.site;

import lombok.Data;

@Data
public class VersionBean {
    String title;
    String content;
    String version_name;
    int version;
    String url;
    String is_force = "1";
}

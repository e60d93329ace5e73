/*
 * Data holder of username, heading, content and create_time strings, with Lombok accessors.
 */
package cao.hs.pandamovie.http.resp.common;

import lombok.Data;

@Data
public class CommonBean {
    String username;
    String heading;
    String content;
    String create_time;
}

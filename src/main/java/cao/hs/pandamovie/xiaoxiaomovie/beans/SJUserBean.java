/*
 * A user; user_id starts as an empty string instead of null.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import lombok.Data;

@Data
public class SJUserBean {
    String user_id = "";
    String username;
    String heading;
}

/*
 * Data holder of id, username and heading strings plus an int level.
 */
package cao.hs.pandamovie.http.resp.user;

import lombok.Data;

@Data
public class User {
    String id;
    String username;
    String heading;
    int level;
}

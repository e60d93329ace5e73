/*
 * Single-string data holder for movie_name, with Lombok-generated accessors.
 */
package cao.hs.pandamovie.http.resp.search;

import lombok.Data;

@Data
public class HotSearchKey {
    String movie_name;
}

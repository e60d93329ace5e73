/*
 * Serializable entry holding two ids, an int index, an alias and a play_url.
 */
package cao.hs.pandamovie.http.resp.movie;

import java.io.Serializable;

import lombok.Data;

@Data
public class MovieUrlBean implements Serializable {
    String id;
    String movie_id;
    int index;
    String alias;
    String play_url;
}

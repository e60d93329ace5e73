/*
 * Groups a movie_id, four ints and a MovieBean; Lombok generates their accessors.
 */
package cao.hs.pandamovie.http.resp.lastLook;

import cao.hs.pandamovie.http.resp.movie.MovieBean;

import lombok.Data;

@Data
public class LastTime {
    String movie_id;
    int lookTime;
    int duation;
    int playLine;
    int playUrlIndex;
    MovieBean movie;
}

/*
 * Single-field request body holding key_words, with Lombok-generated accessors.
 */
package cao.hs.pandamovie.http.req;

import lombok.Data;

@Data
public class SearchMovieReq {
    String key_words;
}

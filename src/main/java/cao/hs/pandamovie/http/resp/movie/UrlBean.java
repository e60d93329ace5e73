/*
 * Serializable wrapper around a single list, m3u8, of MovieUrlBean entries.
 */
package cao.hs.pandamovie.http.resp.movie;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class UrlBean implements Serializable {
    List<MovieUrlBean> m3u8;
}

/*
 * Serializable bean holding a movie's summary text, photo list and cast list, all starting null.
 */
package cao.hs.pandamovie.http.resp.shangjia;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MovieDetail implements Serializable {

    private String summary; //简介
    private List<Photos> photos; //剧照
    private List<Cast> casts;
}

/*
 * Serializable group of id, name and img strings plus a list of MovieBean; Lombok generates the
 * accessors.
 */
package cao.hs.pandamovie.http.resp.recommend;

import cao.hs.pandamovie.http.resp.movie.MovieBean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Recommend implements Serializable {
    String id;
    String name;
    String img;
    List<MovieBean> movies;
}

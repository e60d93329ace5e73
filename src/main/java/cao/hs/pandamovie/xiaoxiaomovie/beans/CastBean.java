/*
 * One person's details, with a photo list and film list; Lombok's @Data supplies accessors,
 * equals, hashCode and toString.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class CastBean implements Serializable {
    String cast_id;
    String name;
    String pic;
    String sex;
    String birthday;
    String birth_place;
    String constellation;
    String work;
    String desc;
    List<String> photo_list;
    List<SJMovieBean> movie_list;
}

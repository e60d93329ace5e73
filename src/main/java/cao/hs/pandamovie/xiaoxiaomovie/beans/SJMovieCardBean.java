/*
 * A card pointing to a film, with title, text, image and collect count.
 */
package cao.hs.pandamovie.xiaoxiaomovie.beans;

import lombok.Data;

@Data
public class SJMovieCardBean {
    String card_id;
    String movie_id;
    String title;
    String desc;
    String img;
    String is_collect;
    int collect_count;
}

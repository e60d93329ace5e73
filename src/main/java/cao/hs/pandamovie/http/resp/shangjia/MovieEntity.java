/*
 * Serializable movie bean whose hand-written getters flatten nested data: the rating to its
 * average, the cast to one joined string, and durations to the first entry.
 */
package cao.hs.pandamovie.http.resp.shangjia;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MovieEntity implements Serializable {

    private String title;
    private List<Cast> casts;
    private List<String> pubdates;
    private String year;
    private int id;
    private List<String> genres;
    private List<String> durations;
    private List<Cast> directors;
    private Avatar images;
    private String alt;
    private String original_title;
    private String mainland_pubdate;
    private Rating rating;

    /**
     * Replaces the Lombok getter, returning the float average rather than the Rating object; a
     * null rating throws.
     */
    public float getRating() {
        return rating.getAverage();
    }

    public String getCastNames() {
        String s = "";
        // Names [A, B, C] become "A / B / C"; an empty list returns an empty string.
        for (int i = 0; i < casts.size(); i++) {
            if (i != casts.size() - 1)
                s += (casts.get(i).getName() + " / ");
            else
                s += casts.get(i).getName();
        }
        return s;
    }

    public String getDurations() {
        // Only the first duration is returned; an empty list gives an empty string.
        if (durations.size() > 0) {
            return durations.get(0);
        } else return "";
    }
}

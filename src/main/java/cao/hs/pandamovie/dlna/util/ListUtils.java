package cao.hs.pandamovie.dlna.util;

import java.util.Collection;

public class ListUtils {
    /**
     * Determines whether or not a collection is empty.
     *
     * @param list the collection.
     * @return true if the collection is null or empty, false otherwise.
     */
    public static boolean isEmpty(Collection list) {
        // The raw Collection parameter accepts collections of any element type.
        return list == null || list.size() == 0;
    }

}

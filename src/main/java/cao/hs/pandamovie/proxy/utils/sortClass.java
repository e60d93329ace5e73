/*
 * Orders HttpClientBean objects by ascending getTime; any other argument type throws
 * ClassCastException.
 */
package cao.hs.pandamovie.proxy.utils;

import java.util.Comparator;

public class sortClass implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        HttpClientBean h1 = (HttpClientBean) o1;
        HttpClientBean h2 = (HttpClientBean) o2;
        int result = h1.getTime().compareTo(h2.getTime());
        return result;
    }
}

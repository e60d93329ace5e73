/*
 * Holds a path, set in the constructor and replaceable by setPath, plus an isLocak flag that
 * starts false; toString prints both values.
 */
package cao.hs.pandamovie.proxy;

public class M3u8Bean {
    private String path;
    private boolean isLocak = false;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isLocak() {
        return isLocak;
    }

    public void setLocak(boolean locak) {
        this.isLocak = locak;
    }

    public M3u8Bean(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return "M3u8Bean{" +
                "path='" + path + '\'' +
                ", isLocak=" + isLocak +
                '}';
    }
}

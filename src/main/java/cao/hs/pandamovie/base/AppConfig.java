package cao.hs.pandamovie.base;

public class AppConfig {
    // SharedPreferences file that MyUtil keeps every cached value in.
    public static final String CACHE_NAME = "pandamovie_cache";
}

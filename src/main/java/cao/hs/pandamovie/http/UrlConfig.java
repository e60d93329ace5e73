/*
 * Holds server roots; baseUrl and url both take the pandamovie.url system property, read once at
 * class load, or a default.
 */
package cao.hs.pandamovie.http;

public class UrlConfig {

    //baseUrl——正式
    public static String baseUrl = System.getProperty("pandamovie.url", "http://movie-api.example");

    public static String url = System.getProperty("pandamovie.url", "http://movie-api.example");
    public static String debugUrl = "http://test.movie-api.example";
}

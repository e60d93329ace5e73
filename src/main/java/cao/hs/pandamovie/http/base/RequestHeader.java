package cao.hs.pandamovie.http.base;

/**
 * Held by RetrofitManager but never filled: the headers are added by LogInterceptor.
 */
public class RequestHeader {
}

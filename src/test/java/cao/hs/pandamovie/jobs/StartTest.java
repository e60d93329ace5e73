/*
 * Starts the splash activity against a local stub server and checks which main screen it hands
 * over to, that the splash finishes, and what init data ends up cached. It covers three cases: a
 * working server, unreachable domains, and a domain-list request that fails.
 */
package cao.hs.pandamovie.jobs;

import org.junit.Test;

import cao.hs.pandamovie.AppTest;
import cao.hs.pandamovie.SJStartActivity;
import cao.hs.pandamovie.activitys.MainActivity;
import cao.hs.pandamovie.http.UrlConfig;
import cao.hs.pandamovie.utils.MyUtil;
import cao.hs.pandamovie.xiaoxiaomovie.activitys.Main2Activity;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void J1_startFindsServerLoadsInitAndOpensMovieApp() {
        // With jump type 0 served, the start flow is expected to open MainActivity and to cache 0
        // as the init jump type.
        StubServer.setJumpType(0);
        final SJStartActivity start = start(SJStartActivity.class);
        assertNotNull(follow(MainActivity.class));
        assertTrue(start.isFinishing());
        // After a working domain answers, the request URL is expected to equal the base URL.
        assertEquals(UrlConfig.url, UrlConfig.baseUrl);
        assertEquals(0, MyUtil.getCachePutInitData().getJump_type());
    }

    @Test
    public void J1_noDomainAnswersStillRoutesByFreshInit() {
        // Even when no domain answers, the init data is still loaded fresh, so jump type 0 still
        // leads to MainActivity.
        StubServer.setDomainsUnreachable(true);
        final SJStartActivity start = start(SJStartActivity.class);
        assertNotNull(follow(MainActivity.class));
        assertTrue(start.isFinishing());
        assertEquals(0, MyUtil.getCachePutInitData().getJump_type());
    }

    @Test
    public void J1_failedDomainListLeavesSplashForDefaultApp() {
        String url = UrlConfig.url;
        UrlConfig.url = StubServer.getBaseUrl() + ":1"; // nothing listens there
        try {
            final SJStartActivity start = start(SJStartActivity.class);
            assertNotNull(follow(Main2Activity.class)); // nothing cached: the default
            assertTrue(start.isFinishing());
        } finally {
            UrlConfig.url = url;
        }
    }
}

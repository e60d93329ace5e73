package cao.hs.pandamovie.jobs;

import org.junit.Test;

import java.util.concurrent.Callable;

import cao.hs.pandamovie.AppTest;
import cao.hs.pandamovie.SJStartActivity;
import cao.hs.pandamovie.activitys.MainActivity;
import cao.hs.pandamovie.http.UrlConfig;
import cao.hs.pandamovie.utils.MyUtil;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void J1_startFindsServerLoadsInitAndOpensMovieApp() {
        StubServer.setJumpType(0);
        final SJStartActivity start = start(SJStartActivity.class);
        assertNotNull(follow(MainActivity.class));
        assertTrue(start.isFinishing());
        assertEquals(UrlConfig.url, UrlConfig.baseUrl);
        assertEquals(0, MyUtil.getCachePutInitData().getJump_type());
    }

    @Test
    public void J1_noDomainAnswersOnlyCachesInitAndStays() {
        StubServer.setDomainsUnreachable(true);
        final SJStartActivity start = start(SJStartActivity.class);
        waitFor("init cached", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyUtil.getCachePutInitData() != null;
            }
        });
        settle(300);
        assertEquals(null, nextStarted());
        assertTrue(!start.isFinishing());
    }
}

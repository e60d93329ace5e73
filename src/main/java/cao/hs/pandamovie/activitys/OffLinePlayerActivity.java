/*
 * Plays a downloaded video from local storage in an always-full-screen player. The DownloadBean
 * passed as the "data" extra supplies the title, and the file name at the end of its URL gives the
 * local path. Lifecycle calls, volume keys and back presses are forwarded to the player view.
 */
package cao.hs.pandamovie.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import cao.hs.pandamovie.R;
import cao.hs.pandamovie.base.BaseActivity;
import cao.hs.pandamovie.utils.ariaDownload.DownloadBean;
import cao.hs.pandamovie.utils.ariaDownload.TaskCacheUtils;

import com.dl7.player.media.IjkPlayerView;

public class OffLinePlayerActivity extends BaseActivity {
    @BindView(R.id.player_view)
    IjkPlayerView mPlayerView;
    DownloadBean data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offlineplayer);
        ButterKnife.bind(this);
        data = (DownloadBean) getIntent().getSerializableExtra("data");
        // The name keeps the last slash: a URL ending in /movies/ep1.mp4 gives "/ep1.mp4", so the
        // path becomes DOWNLOAD_SD_PATH followed by "//ep1.mp4". A URL with no slash makes
        // lastIndexOf return -1, and substring throws.
        String name = data.getUrl().substring(data.getUrl().lastIndexOf("/"), data.getUrl().length());
        String url = TaskCacheUtils.DOWNLOAD_SD_PATH + "/" + name;
        mPlayerView.init()
                .setTitle(data.getAlias())
                .alwaysFullScreen()
                .enableOrientation()
                .setVideoPath(url)
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPlayerView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPlayerView.onPause();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys that the player handles are consumed here; every other key gets the default
        // handling.
        if (mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance at back, and only when it declines does the activity
        // close.
        if (mPlayerView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPlayerView.onDestroy();
    }
}

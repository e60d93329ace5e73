/* Stand-in for IjkPlayerView (com.dl7.player, not served; no renderer): it opens and reads the source it
   is given (an m3u8 playlist and its segments, or any other URL or file), then plays it on a clock.
   Position and duration are in milliseconds; callbacks come on the main thread. */
package com.dl7.player.media;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkPlayerView extends FrameLayout {
    private static final int TIMEOUT = 15000;
    private static final int TICK = 250;

    public interface PauseLister {
        void start();

        void pause();
    }

    public interface ShareOnclickLister {
        void shareClick(String platform);
    }

    /** The picture area: shows position / duration; a tap pauses or resumes. */
    public class VideoSurface extends TextView {
        VideoSurface(Context context) {
            super(context);
        }

        public int getDuration() {
            return mDuration;
        }
    }

    public VideoSurface mVideoView;
    public TextView iv_dlna;
    public TextView mFlReload;
    public FrameLayout palyer_adcontainer_group;
    public FrameLayout palyer_adcontainer;
    public TextView player_ad_close;
    public FrameLayout palyer_startadcontainer_group;
    public FrameLayout palyer_startadcontainer;
    public TextView tv_starttimer_btn;
    public LinearLayout player_share_group;
    private TextView mTitle;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Listeners receive this object rather than a decoding player, as the library passes. Its
     * isPlaying answers only from this view's clock flag.
     */
    private final IMediaPlayer mPlayer = new IMediaPlayer() {
        @Override
        public boolean isPlaying() {
            return mPlaying;
        }
    };
    private IMediaPlayer.OnPreparedListener mPreparedListener;
    private IMediaPlayer.OnCompletionListener mCompletionListener;
    private IMediaPlayer.OnErrorListener mErrorListener;
    private PauseLister mPauseLister;
    private ShareOnclickLister mShareLister;

    private String mPath;
    private volatile int mGeneration;
    private boolean mLoading, mPrepared, mPlaying, mTargetPlay, mResumeOnResume;
    private boolean mFullScreen, mAlwaysFullScreen, mOrientationEnabled;
    private int mDuration, mBuffered, mPosition;
    private long mLastTick;

    /**
     * The position follows elapsed uptime every 250 ms instead of decoded frames, and it halts at
     * the buffered mark. For example, 260 ms after the last tick with 10,000 ms buffered, 2,000
     * becomes 2,260; with only 2,100 ms buffered it stops at 2,100 and waits.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            if (player_share_group.getVisibility() == VISIBLE) {
                mPlaying = false;
            } else if (mPosition < mBuffered) {
                mPosition = (int) Math.min(mPosition + now - mLastTick, mBuffered);
            }
            mLastTick = now;
            if (mPosition >= mDuration) {
                mPosition = mDuration;
                mPlaying = false;
                mTargetPlay = false;
                showTime();
                if (mCompletionListener != null) {
                    mCompletionListener.onCompletion(mPlayer);
                }
                return;
            }
            showTime();
            if (mPlaying) {
                mHandler.postDelayed(this, TICK);
            }
        }
    };

    public IjkPlayerView(Context context) {
        this(context, null);
    }

    public IjkPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        mVideoView = new VideoSurface(context);
        mVideoView.setGravity(Gravity.CENTER);
        mVideoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout top = new LinearLayout(context);
        mTitle = label(context, "");
        top.addView(mTitle, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        iv_dlna = label(context, "投屏");
        top.addView(iv_dlna);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        mFlReload = label(context, "播放失败，点击重试");
        mFlReload.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPath != null) {
                    open(mPath);
                    start();
                }
            }
        });
        addView(mFlReload, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        palyer_adcontainer_group = new FrameLayout(context);
        palyer_adcontainer = new FrameLayout(context);
        player_ad_close = label(context, "关闭");
        addOverlay(palyer_adcontainer_group, palyer_adcontainer, player_ad_close);
        palyer_startadcontainer_group = new FrameLayout(context);
        palyer_startadcontainer = new FrameLayout(context);
        tv_starttimer_btn = label(context, "跳过");
        addOverlay(palyer_startadcontainer_group, palyer_startadcontainer, tv_starttimer_btn);

        player_share_group = new LinearLayout(context);
        player_share_group.setGravity(Gravity.CENTER);
        player_share_group.setBackgroundColor(Color.BLACK);
        player_share_group.setClickable(true);
        String[][] platforms = {{"qq", "QQ"}, {"qzone", "QQ空间"}, {"wechat", "微信"}, {"wechat_quan", "朋友圈"}};
        for (final String[] platform : platforms) {
            TextView button = label(context, platform[1]);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mShareLister != null) {
                        mShareLister.shareClick(platform[0]);
                    }
                }
            });
            player_share_group.addView(button);
        }
        player_share_group.setVisibility(GONE);
        addView(player_share_group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mFlReload.setVisibility(GONE);
        showTime();
    }

    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    private void addOverlay(FrameLayout group, FrameLayout container, TextView button) {
        group.setBackgroundColor(Color.BLACK);
        group.setClickable(true);
        group.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        group.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        group.setVisibility(GONE);
        addView(group, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Does nothing here and returns the view, whereas the library's init sets up its media player.
     */
    public IjkPlayerView init() {
        return this;
    }

    public IjkPlayerView setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public IjkPlayerView alwaysFullScreen() {
        mAlwaysFullScreen = true;
        setFullScreen(true);
        return this;
    }

    public IjkPlayerView enableOrientation() {
        mOrientationEnabled = true;
        return this;
    }

    public IjkPlayerView setVideoPath(String path) {
        open(path);
        return this;
    }

    public IjkPlayerView switchVideoPath(String path) {
        open(path);
        return this;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        mErrorListener = listener;
    }

    public void setPauseLister(PauseLister lister) {
        mPauseLister = lister;
    }

    public void setShareOnclickLister(ShareOnclickLister lister) {
        mShareLister = lister;
    }

    /** Plays once prepared; nothing plays while the share overlay is up. */
    public void start() {
        if (mPath == null || player_share_group.getVisibility() == VISIBLE) {
            return;
        }
        mTargetPlay = true;
        if (mPrepared) {
            if (mPosition >= mDuration) {
                mPosition = 0;
            }
            play();
        } else if (!mLoading) {
            open(mPath);
        }
    }

    public void stop() {
        mGeneration++;
        mLoading = mPrepared = mTargetPlay = false;
        mPosition = 0;
        pausePlayback();
    }

    public void seekTo(int msec) {
        // Seeking only moves the counter, which is clamped to the duration once prepared and never
        // below 0. Nothing is re-read, unlike the library's player, which seeks in the stream.
        mPosition = Math.max(0, mPrepared ? Math.min(msec, mDuration) : msec);
        showTime();
    }

    public int getCurPosition() {
        return mPosition;
    }

    public void onResume() {
        if (mResumeOnResume) {
            mResumeOnResume = false;
            start();
        }
    }

    public void onPause() {
        mResumeOnResume = mTargetPlay;
        mTargetPlay = false;
        pausePlayback();
    }

    public void onDestroy() {
        mGeneration++;
        mLoading = mPrepared = mTargetPlay = false;
        pausePlayback();
    }

    public boolean onBackPressed() {
        if (mFullScreen && !mAlwaysFullScreen) {
            setFullScreen(false);
            return true;
        }
        return false;
    }

    public boolean handleVolumeKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, keyCode == KeyEvent.KEYCODE_VOLUME_UP
                ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
        return true;
    }

    public void configurationChanged(Configuration newConfig) {
        if (mOrientationEnabled || mAlwaysFullScreen) {
            mFullScreen = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    /** Gives up on the current source and shows the reload view. */
    public void playerError() {
        stop();
        mFlReload.setVisibility(VISIBLE);
        showTime();
    }

    private void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).setRequestedOrientation(fullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void togglePlay() {
        if (mPlaying) {
            mTargetPlay = false;
            pausePlayback();
            if (mPauseLister != null) {
                mPauseLister.pause();
            }
        } else if (mPrepared) {
            palyer_adcontainer_group.setVisibility(GONE);
            start();
            if (mPauseLister != null) {
                mPauseLister.start();
            }
        }
    }

    private void play() {
        if (!mPlaying) {
            mPlaying = true;
            mLastTick = SystemClock.uptimeMillis();
            mHandler.postDelayed(mTicker, TICK);
        }
        showTime();
    }

    private void pausePlayback() {
        mPlaying = false;
        mHandler.removeCallbacks(mTicker);
        showTime();
    }

    private void showTime() {
        String state = mLoading ? "加载中  " : mPrepared && !mPlaying ? "暂停  " : "";
        mVideoView.setText(state + clock(mPosition) + " / " + clock(mDuration));
    }

    private static String clock(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    private void open(final String path) {
        final int generation = ++mGeneration;
        mPath = path;
        mLoading = true;
        mPrepared = false;
        mTargetPlay = false;
        mPosition = mDuration = mBuffered = 0;
        mFlReload.setVisibility(GONE);
        pausePlayback();
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                load(generation, path);
            }
        }, "IjkPlayerView-loader");
        loader.setDaemon(true);
        loader.start();
    }

    // Loader thread: reads the source; for a playlist, prepared follows the first segment.
    private void load(int generation, String path) {
        try {
            URL url = path.contains("://") ? new URL(path) : new File(path).toURI().toURL();
            long[] info = new long[2];
            // A plain source is read to its end before prepared is posted, while a streaming
            // player prepares after only the start of the data.
            String playlist = read(url, info);
            if (playlist != null) {
                loadPlaylist(generation, url, playlist, 0);
            } else {
                // Without an mp4 movie header, the length comes from the byte count times 8 over
                // 1000, with a floor of 1,000 ms. For example, 500,000 bytes give 4,000 ms and
                // 100,000 bytes give 1,000 ms. The library instead takes the duration from the
                // decoded stream.
                int duration = info[1] > 0 ? (int) info[1] : (int) Math.max(1000, info[0] * 8 / 1000);
                postPrepared(generation, duration, duration);
            }
        } catch (IOException | RuntimeException e) {
            postError(generation);
        }
    }

    private void loadPlaylist(int generation, URL base, String text, int depth) throws IOException {
        List<URL> segments = new ArrayList<>();
        List<Integer> durations = new ArrayList<>();
        int total = 0;
        float extinf = -1;
        boolean variant = false;
        for (String line : text.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("#EXTINF:")) {
                String value = line.substring(8);
                extinf = Float.parseFloat(value.contains(",") ? value.substring(0, value.indexOf(',')) : value);
            } else if (line.startsWith("#EXT-X-STREAM-INF")) {
                variant = true;
            } else if (!line.isEmpty() && !line.startsWith("#")) {
                URL url = new URL(base, line);
                if (variant) {
                    String inner = read(url, new long[2]);
                    if (inner == null || depth > 2) {
                        throw new IOException("not a media playlist: " + url);
                    }
                    loadPlaylist(generation, url, inner, depth + 1);
                    return;
                }
                if (extinf >= 0) {
                    segments.add(url);
                    durations.add((int) (extinf * 1000));
                    total += (int) (extinf * 1000);
                }
                extinf = -1;
            }
        }
        if (segments.isEmpty()) {
            throw new IOException("playlist without segments: " + base);
        }
        int buffered = 0;
        // Each segment is fetched whole in turn, and buffered time grows by its EXTINF length.
        // Segments of 10 and 8 s post prepared with 18,000 total and 10,000 buffered, then 18,000
        // buffered. The loop stops once a newer open or stop changes the generation.
        for (int i = 0; i < segments.size() && generation == mGeneration; i++) {
            read(segments.get(i), new long[2]);
            buffered += durations.get(i);
            if (i == 0) {
                postPrepared(generation, total, buffered);
            } else {
                postBuffered(generation, buffered);
            }
        }
    }

    /** Reads the whole resource; returns its text if it is a playlist, else null with info = {bytes, mp4 duration ms}. */
    private static String read(URL url, long[] info) throws IOException {
        URLConnection connection = url.openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(connection.getInputStream()))) {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            int last4 = 0;
            while ((b = in.read()) != -1) {
                if (++info[0] <= 7) {
                    head.write(b);
                    if (info[0] == 7 && head.toString("UTF-8").equals("#EXTM3U")) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            head.write(buf, 0, n);
                        }
                        return head.toString("UTF-8");
                    }
                }
                last4 = last4 << 8 | b;
                if (last4 == 0x6d766864 && info[1] == 0) {  // "mvhd": the mp4 movie header
                    int version = in.read();
                    in.skipBytes(version == 1 ? 19 : 11);
                    long scale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    info[0] += version == 1 ? 32 : 20;
                    info[1] = scale > 0 ? duration * 1000 / scale : 0;
                }
            }
        }
        if (info[0] == 0) {
            throw new IOException("empty: " + url);
        }
        return null;
    }

    private void postPrepared(final int generation, final int duration, final int buffered) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != mGeneration) {
                    return;
                }
                mLoading = false;
                mPrepared = true;
                mDuration = duration;
                mBuffered = buffered;
                showTime();
                if (mPreparedListener != null) {
                    mPreparedListener.onPrepared(mPlayer);
                }
                if (generation == mGeneration && mTargetPlay) {
                    start();
                }
            }
        });
    }

    private void postBuffered(final int generation, final int buffered) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation == mGeneration) {
                    mBuffered = buffered;
                }
            }
        });
    }

    private void postError(final int generation) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != mGeneration) {
                    return;
                }
                mLoading = mPrepared = mTargetPlay = false;
                pausePlayback();
                mFlReload.setVisibility(VISIBLE);
                if (mErrorListener != null) {
                    // Any failure, whether a network error, a bad playlist or an empty source, is
                    // reported with the same two fixed codes, not the cause the library's player
                    // would give.
                    mErrorListener.onError(mPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            }
        });
    }
}

/* Stand-in for ijkplayer-java (not served): the player handle and callbacks IjkPlayerView hands to PlayerActivity. */
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {

    boolean isPlaying();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}

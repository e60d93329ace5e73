/*
 * Wraps one Android CountDownTimer built in the constructor, which forwards each tick's remaining
 * milliseconds and the finish to an optional listener. With a null listener the timer runs but
 * reports nothing. start and cancel act on that same timer, so one object can be cancelled and
 * started again.
 */
package cao.hs.pandamovie.utils;

import android.os.CountDownTimer;

/**
 * Countdown on the main thread that reports each tick and the end to a listener.
 */
public class MyCountDownTimerUtil {
    private CountDownTimer timer;

    public MyCountDownTimerUtil(int millisInFuture, int interval, final MyCountDownTimerLister lister) {
        timer = new CountDownTimer(millisInFuture, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (lister != null) {
                    lister.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (lister != null) {
                    lister.onFinish();
                }
            }
        };
    }

    public void start() {
        timer.start();
    }

    public void cancel() {
        timer.cancel();
    }

    public interface MyCountDownTimerLister {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}

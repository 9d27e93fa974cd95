/*
 * A one-shot timer that, after a delay, hands a message with obj set to true to the given callback
 * on the thread that created the task.
 */
package cn.dorvoza.util;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class DelayedTask extends TimerTask {
    private Timer timer = new Timer();
    private Handler.Callback callback;
    private DelayedTask pendingTask;

    /**
     * A Handler built without a Looper binds to the creating thread's looper, so that thread must
     * have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                Message message = new Message();
                message.obj = true;
                callback.handleMessage(message);
            }
        }
    };

    /**
     * period is the delay in milliseconds, and the task fires once rather than repeatedly.
     */
    public void scheduleTask(int period, Handler.Callback cb) {
        callback = cb;
        if (timer != null) {
            if (pendingTask != null)
                pendingTask.cancel();
            timer.schedule(this, period);
        }
    }

    @Override
    public void run() {
        // run executes on the Timer thread, so the message hops to the handler's thread before the
        // callback sees it. Cancelling the timer afterwards ends its thread.
        Message message = new Message();
        message.what = 1;
        handler.sendMessage(message);
        timer.cancel();
    }
}

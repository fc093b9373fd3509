/*
 * Adapts the heartbeat alarm interval to how long the connection stays up while idle, within 60 to
 * 270 seconds. Callers record each heartbeat's send time and, once it is answered, the same value
 * as the receive time. check() treats matching values as a success and anything else as a loss.
 * State 0 climbs, state 1 backs off after the first loss, and state 2 has settled on result.
 * getAlarmInterval() reports the current value, and losing the network restarts the search.
 */
package net.privano.push.core;

import android.content.Context;

import net.privano.push.common.ULog;
import net.privano.push.common.UNetUtil;

public class UHeartbeatController {
    private static final String tag = UHeartbeatController.class.toString();
    /**
     * Steps in milliseconds: the climb adds UP_STEP_LEN, the first loss takes the same amount
     * back, and later losses subtract only DOWN_STEP_LEN.
     */
    private static final int DOWN_STEP_LEN = 10 * 1000;
    private static final int UP_STEP_LEN = 30 * 1000;
    private static final int SUCCEED_STEP = 2;
    private static final int MIN_ALARM_INTERVAL = 60 * 1000;
    private static final int MAX_ALARM_INTERVAL = 270 * 1000;

    private Context context;
    private long heartSendTme;
    private long heartRecTme;
    private int interval;
    private int result;
    private int count;
    /**
     * 0 = climbing, 1 = backing off, 2 = settled; count holds the successes in a row since the
     * last step.
     */
    private int status;

    public UHeartbeatController(Context context) {
        heartSendTme = 0;
        heartRecTme = 0;
        interval = MIN_ALARM_INTERVAL;
        result = 0;
        count = 0;
        status = 0;

        this.context = context;
    }

    public void setHeartSendTme(long heartSendTme) {
        ULog.d(tag, " " + heartSendTme);
        this.heartSendTme = heartSendTme;
    }

    public void setHeartRecTme(long heartRecTme) {
        this.heartRecTme = heartRecTme;
    }

    /**
     * Once settled, check() does nothing until reset(). It also does nothing before a send time
     * exists or while offline.
     */
    public void check() {
        if (status == 2)
            return;

        if (heartSendTme > 0 && UNetUtil.getNetworkStatus(context) > 0) {
            // A loss. For example, at 150000 in state 0 the interval falls to 120000 and state
            // becomes 1. A second loss gives 110000, and it never goes below 60000.
            if (heartRecTme != heartSendTme) {
                if (status == 0) {
                    status = 1;
                    interval -= UP_STEP_LEN;
                    ULog.d(tag, "Downing: interval = " + interval);
                } else {
                    interval -= DOWN_STEP_LEN;
                    ULog.d(tag, "Down: interval = " + interval);
                }
                if (interval < MIN_ALARM_INTERVAL) {
                    interval = MIN_ALARM_INTERVAL;
                }
                count = 0;
            } else {
                switch (status) {
                    case 1:
                        // Two successes after backing off fix the current interval as the result.
                        if (++count == SUCCEED_STEP) {
                            result = interval;
                            status = 2;
                            count = 0;

                            ULog.d(tag, "Done: interval = " + interval);
                        }
                        break;
                    case 0:
                        // Two successes in a row raise the interval by 30000, from 60000 through
                        // 90000 up to 270000. At 270000, two more successes settle it.
                        if (++count == SUCCEED_STEP) {
                            if (interval == MAX_ALARM_INTERVAL) {
                                result = interval;
                                status = 2;

                                ULog.d(tag, "Done: interval = " + interval);
                            } else {
                                interval += UP_STEP_LEN;
                                if (interval > MAX_ALARM_INTERVAL) {
                                    interval = MAX_ALARM_INTERVAL;
                                }
                                ULog.d(tag, "Up: interval = " + interval);
                            }
                            count = 0;
                        }
                    default:
                        break;
                }
            }
        }
    }

    public void reset() {
        count = 0;
        status = 0;
        result = 0;
        heartSendTme = 0;
        heartRecTme = 0;
        interval = MIN_ALARM_INTERVAL;
    }

    public int getAlarmInterval() {
        if (UNetUtil.getNetworkStatus(context) > 0) {
            if (result != 0) {
                return result;
            } else {
                return interval;
            }
        } else {
            // Offline: the learned state is dropped, so the search starts again from 60000 later,
            // and the longest interval is used meanwhile.
            reset();
            return MAX_ALARM_INTERVAL;
        }
    }
}

/*
 * Background loop that paces heartbeats. In SLEEP mode it waits a fixed 30 seconds between rounds.
 * In WAIT mode it blocks until immediateHeartbeat() wakes it. After each wait it calls the sender
 * only while beat is true. setHeartbeatMode must be called before start(), because a switch on a
 * null enum throws NullPointerException.
 */
package net.privano.push.core;

import net.privano.push.common.ULog;
import net.privano.push.model.UHeartbeatMode;

@Deprecated
public class UHeartbeatThread extends Thread {
    /**
     * SLEEP 模式下两次心跳之间的间隔（毫秒）
     */
    public static final int HEART_BEAT_INTERVAL = 30000;

    private static final String tag = UHeartbeatThread.class.toString();
    private boolean flag = true;
    private boolean beat = false;
    private Object lock = new Object();

    /**
     * Null until setHeartbeatMode is called; both run() and immediateHeartbeat() switch on it.
     */
    private UHeartbeatMode mMode = null;

    private UHeartbeatSender mSender = null;

    public UHeartbeatThread(UHeartbeatSender sender) {
        mSender = sender;
    }

    public void stopThread() {
        flag = false;
    }

    public boolean isBeat() {
        return beat;
    }

    public void setBeat(boolean beat) {
        this.beat = beat;
    }

    private void unlock() {
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public void run() {
        // stopThread() clears flag, but the loop sees this only after the current sleep or wait
        // ends.
        while (flag) {
            switch (mMode) {
                case SLEEP:
                    try {
                        sleep(HEART_BEAT_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    break;
                case WAIT:
                    synchronized (lock) {
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    ULog.e(tag, "no have heartbear mode");
                    break;
            }
            // Waking without beat set skips the send, so the thread keeps pacing but sends
            // nothing.
            if (!beat) {
                continue;
            }
            mSender.sendHeartbeat();
        }
    }

    /**
     * In SLEEP mode the interrupt cuts the sleep short, and run() catches the InterruptedException
     * and goes on to the send step. In WAIT mode it notifies the monitor instead.
     */
    public void immediateHeartbeat() {
        switch (mMode) {
            case SLEEP:
                interrupt();
                break;
            case WAIT:
                unlock();
                break;
            default:
                ULog.e(tag, "no have heartbear mode");
                break;
        }
    }

    public void setHeartbeatMode(UHeartbeatMode mode) {
        mMode = mode;
    }

    private byte[] getHeartbeat() {
        return null;
    }
}

/*
 * Callback that UHeartbeatThread calls whenever its loop sends a heartbeat.
 */
package net.privano.push.core;

public interface UHeartbeatSender {
    public void sendHeartbeat();
}

/*
 * How UHeartbeatThread waits between heartbeats: a fixed sleep, or until woken.
 */
package net.privano.push.model;

public enum UHeartbeatMode {
    /* 休眠，每隔固定时间进行一次心跳 */
    SLEEP,
    /* 等待，被唤醒后再进行下一次心跳 */
    WAIT
}

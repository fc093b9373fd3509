package com.velvaza.ezchat.service;

/**
 * 宿主应用处理完成后回传结果给聊天组件
 */
public interface AppResultCall {

    <T> void resultCall(T value);
}

package com.oa8000.base.manager;

/**
 * 处理manager的callback.
 * @param <T> 处理的结果
 * @param <U> 处理的error结果
 * @param <S> 处理的other结果
 * @param <K> 处理的其他不同的异常信息
 * @version 1.0
 */
public  abstract class ManagerCallbackError<T, U, S, K> implements ManagerCallback<T> {

    /**
     * Optional hooks with empty defaults; subclasses override only those they use.
     */
    public void other(S object) {

    }

    public void other(S object, K object2) {

    }

    public abstract void errorCallBack(U object);
}

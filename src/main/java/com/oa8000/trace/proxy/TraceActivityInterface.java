package com.oa8000.trace.proxy;

import com.oa8000.base.proxy.BaseActivityInterface;

/**
 * TraceActivityInterface activity代理接口
 * 
 */
public interface TraceActivityInterface extends BaseActivityInterface {

    /**
     * 弹出打开
     * @param currentId 当前id
     * @param traceData 数据
     */
    void gotoPop(String currentId, TraceData traceData);

    /**
     * 获取数据信息，并弹出选人
     * @param traceData TraceData
     */
    void gotoPop(TraceData traceData);

    /**
     * 写意见
     * @param traceData TraceData
     */
    void writeMind(TraceData traceData);

    /**
     * 取数据
     * @param traceData  TraceData
     */
    void getEntityData(TraceData traceData);

    /**
     *  返回关闭
     */
    void backForFinish();

    /**
     * Counterpart of the gotoPop overloads, called with the data a pop-up hands back; there is no
     * javadoc to say which subtype arrives.
     */
    void popBackAction(TraceData data);


}

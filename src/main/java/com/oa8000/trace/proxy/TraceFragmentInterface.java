package com.oa8000.trace.proxy;

import com.oa8000.base.exception.OaException;

/**
 * TraceFragmentInterface
 */
public interface TraceFragmentInterface {

    /**
     * 初始化View
     *
     * @param paramStr String
     */
    void initView(String paramStr);

    /**
     * 获取数据
     * @param traceData 数据
     * @return  String
     * @throws OaException OaException
     */
    String getEntityData(TraceData traceData) throws OaException;
}

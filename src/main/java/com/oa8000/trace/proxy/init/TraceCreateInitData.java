package com.oa8000.trace.proxy.init;

/**
 * 新建传阅初始化bean
 */
public class TraceCreateInitData extends TraceInitData {
    //是否返回发起人
    private boolean backToSenderFlg;
    //代理人id
    private String agentUserId;

    /**
     * 构造函数
     */
    public TraceCreateInitData() {
        // Page mark 0 marks the create-trace page; the other init subclasses set 1, 4 and 6, so
        // the value tells the screens apart and must not be reused.
        tracePageMark = 0;
    }

    /**
     * 是否返回发起人
     *
     * @return 是否返回发起人
     */
    public boolean isBackToSenderFlg() {
        return backToSenderFlg;
    }

    /**
     * 是否返回发起人
     *
     * @param backToSenderFlg 是否返回发起人
     */
    public void setBackToSenderFlg(boolean backToSenderFlg) {
        this.backToSenderFlg = backToSenderFlg;
    }

    /**
     * 代理人id
     *
     * @return 代理人id
     */
    public String getAgentUserId() {
        return agentUserId;
    }

    /**
     * 代理人id
     *
     * @param agentUserId 代理人id
     */
    public void setAgentUserId(String agentUserId) {
        this.agentUserId = agentUserId;
    }
}

// A small replacement for the outside library iFlytek MSC speech SDK (com.iflytek.cloud), written from its callers.
package com.iflytek.cloud;

/**
 * 识别参数的名称和取值。
 */
public class SpeechConstant {

    /** 清空全部参数（值传 null） */
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    /** 前端点静音超时（毫秒） */
    public static final String VAD_BOS = "vad_bos";
    /** 后端点静音时间（毫秒） */
    public static final String VAD_EOS = "vad_eos";
    /** 是否带标点，"1" 带，"0" 不带 */
    public static final String ASR_PTT = "asr_ptt";
    /** 音频来源，"-1" 为由 writeAudio 写入 */
    public static final String AUDIO_SOURCE = "audio_source";
    public static final String SAMPLE_RATE = "sample_rate";
}

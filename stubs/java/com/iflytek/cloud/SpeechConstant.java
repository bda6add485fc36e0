package com.iflytek.cloud;

/**
 * Stands in for iFlytek's SpeechConstant (com.iflytek.cloud), which is served by no registry: the
 * parameter names the app sets on SpeechSynthesizer.
 */
public class SpeechConstant {

    public static final String VOICE_NAME = "voice_name";
    public static final String SPEED = "speed";
    public static final String VOLUME = "volume";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
}

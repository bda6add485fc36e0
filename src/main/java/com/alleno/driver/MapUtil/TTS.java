/*
 * Contract for a text-to-speech player with lifecycle, playback and a completion callback.
 */
package com.alleno.driver.MapUtil;

public interface TTS {
    void init();
    void destroy();
    void stopSpeak();
    void setCallback(ICallBack callBack);
    void playText(String text);
    boolean isPlaying();
}

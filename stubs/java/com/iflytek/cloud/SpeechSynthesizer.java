package com.iflytek.cloud;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.HashMap;

/**
 * Stands in for iFlytek's SpeechSynthesizer (com.iflytek.cloud), which is served by no registry: the
 * text goes to Android's TextToSpeech. Speed and volume are iFlytek's 0-100 (50 is the normal speed);
 * the voice and the engine are Android's own.
 */
public class SpeechSynthesizer {

    private final TextToSpeech tts;
    private final HashMap<String, String> params = new HashMap<>();

    private SpeechSynthesizer(Context context) {
        tts = new TextToSpeech(context, null);
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        return new SpeechSynthesizer(context);
    }

    public void setParameter(String key, String value) {
        if (SpeechConstant.SPEED.equals(key)) {
            tts.setSpeechRate(Integer.parseInt(value) / 50f);
        } else if (SpeechConstant.VOLUME.equals(key)) {
            params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, String.valueOf(Integer.parseInt(value) / 100f));
        }
    }

    public void startSpeaking(String text, SynthesizerListener listener) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
    }

    public void stopSpeaking() {
        tts.stop();
    }

    public void destroy() {
        tts.shutdown();
    }
}

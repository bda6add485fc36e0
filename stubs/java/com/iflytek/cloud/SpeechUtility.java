package com.iflytek.cloud;

import android.content.Context;

/**
 * Stands in for iFlytek's SpeechUtility (com.iflytek.cloud), which is served by no registry. The app id
 * is for iFlytek's cloud; Android's TextToSpeech, which speaks here, needs none.
 */
public class SpeechUtility {

    public static void createUtility(Context context, String params) {
    }
}

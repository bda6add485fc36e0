package com.iflytek.cloud;

/**
 * Stands in for iFlytek's SynthesizerListener (com.iflytek.cloud), which is served by no registry. The
 * app passes none, so it has no members.
 */
public interface SynthesizerListener {
}

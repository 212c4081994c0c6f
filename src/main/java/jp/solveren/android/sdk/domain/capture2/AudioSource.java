/*
 * Starts, adjusts the gain of and stops an audio input; start may fail with AudioException.
 */
package jp.solveren.android.sdk.domain.capture2;

import jp.solveren.android.sdk.domain.capture.exception.AudioException;

public interface AudioSource {

    void start() throws AudioException;

    void setGain(float gain);

    void stop();
}

/*
 * Payload describing one captured frame: its settings, rotation, pixel size and the SwapBuffer
 * holding its data.
 */
package jp.solveren.android.sdk.domain.capture2;

import jp.solveren.android.sdk.domain.event.Payload;
import jp.solveren.android.sdk.infrastructure.display.Rotation;
import jp.solveren.android.sdk.infrastructure.memory.SwapBuffer;

public interface CameraFrame extends Payload {

    CaptureSettings getSettings();

    Rotation getRotation();

    int getWidth();

    int getHeight();

    SwapBuffer getBuffer();
}

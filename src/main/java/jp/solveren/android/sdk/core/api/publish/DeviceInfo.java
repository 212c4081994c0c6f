package jp.solveren.android.sdk.core.api.publish;

/**
 * Device and client details sent with the publishability check.
 */
public interface DeviceInfo {

    /**
     * The device's Android API level, for example 21.
     */
    int getApiLevel();

    String getSdkVersion();

    String getModel();

    String getDevice();

    String getGpu();

    String getFramework();

    String getValidationPolicy();

    String getClientId();
}

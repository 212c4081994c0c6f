/*
 * Carries eight constructor values and answers the DeviceInfo getters that PublishableRequest
 * turns into query parameters. Every field is final and set once, and the class adds no logic
 * beyond returning them.
 */
package jp.solveren.android.sdk.core.api.publish;

public final class StreamInfo implements DeviceInfo {
    private final int status;
    private final String clientId;
    private final String clientName;
    private final String supportedDevicesCode;
    private final String userId;
    private final String userToken;
    private final String validationPolicy;
    private final String apiVersion;

    public StreamInfo(int status, String clientId, String clientName, String supportedDevicesCode, String userId,
            String userToken, String validationPolicy, String apiVersion) {
        this.status = status;
        this.clientId = clientId;
        this.clientName = clientName;
        this.supportedDevicesCode = supportedDevicesCode;
        this.userId = userId;
        this.userToken = userToken;
        this.validationPolicy = validationPolicy;
        this.apiVersion = apiVersion;
    }

    /**
     * Each getter returns the constructor argument in the same position: getApiLevel gives status,
     * getSdkVersion clientId, getModel clientName, getDevice supportedDevicesCode, getGpu userId,
     * getFramework userToken, getValidationPolicy validationPolicy and getClientId apiVersion. So
     * the query parameter an argument feeds is set by its position.
     */
    @Override
    public final int getApiLevel() {
        return this.status;
    }

    @Override
    public final String getSdkVersion() {
        return this.clientId;
    }

    @Override
    public final String getModel() {
        return this.clientName;
    }

    @Override
    public final String getDevice() {
        return this.supportedDevicesCode;
    }

    @Override
    public final String getGpu() {
        return this.userId;
    }

    @Override
    public final String getFramework() {
        return this.userToken;
    }

    @Override
    public final String getValidationPolicy() {
        return this.validationPolicy;
    }

    @Override
    public final String getClientId() {
        return this.apiVersion;
    }
}

package jp.solveren.android.sdk.api.model.detail;

/**
 * Anything that has a single title. AppConfig returns this type as its category provider.
 */
public interface Titled {

    String getCategory();
}

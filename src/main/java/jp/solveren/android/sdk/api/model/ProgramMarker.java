package jp.solveren.android.sdk.api.model;

/**
 * マーカーインターフェース。
 * 
 */
public interface ProgramMarker {
}

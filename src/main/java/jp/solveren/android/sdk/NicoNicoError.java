/*
 * Describes a failure that is reported to listeners as a Code plus a details string. Each Code
 * constant fixes its Domain through its constructor, so code and domain cannot drift apart. A
 * caller groups errors by area with getDomain instead of keeping a separate table.
 */
package jp.solveren.android.sdk;

public interface NicoNicoError {
    public static enum Domain {
        CAPTURE, CAMERA, AUDIO, UPLOAD, PUBLISHER, 
    }
    
    public static enum Code {
        /**
         * Each constant's name starts with its domain's name; for example, the CAMERA_ codes pass
         * Domain.CAMERA. Keep that pairing when adding codes.
         */
        CAPTURE_SCREEN_CAPTURE_INITIALIZE_FAILED(Domain.CAPTURE), /*スクリーンキャプチャー初期化エラー*/
        CAPTURE_SCREEN_CAPTURE_SUSPENSION(Domain.CAPTURE), /*スクリーンキャプチャー中断*/
        CAMERA_NO_AVAILABLE_DEVICE(Domain.CAMERA), /*カメラデバイス不正*/
        CAMERA_START_CAMERA_SESSION_FAIL(Domain.CAMERA), /*カメラセッション開始エラー*/
        CAMERA_START_MICROPHONE_SESSION_FAIL(Domain.CAMERA), /*マイクセッション開始エラー*/
        CAMERA_MICROPHONE_RECORDING_NOT_PERMITTED(Domain.CAMERA), /*マイクエラー*/
        CAMERA_CAMERA_RECORDING_NOT_PERMITTED(Domain.CAMERA), /*カメラエラー*/
        AUDIO_CONVERSION_FAILED(Domain.AUDIO), /*オーディオ変換エラー*/
        PUBLISHER_START_PUBLISHING_ERROR(Domain.PUBLISHER), /*配信開始エラー*/
        PUBLISHER_BROADCASTER_COMMENT_FAILED(Domain.PUBLISHER), /*コメントを投稿しておくことを推奨*/
        PUBLISHER_STOP_PUBLISHING_ERROR(Domain.PUBLISHER), /*配信停止エラー*/
        PUBLISHER_DISCONNECTED_ERROR(Domain.PUBLISHER), /*通信エラー切断*/
        PUBLISHER_SUPPORT_VALIDATION_ERROR(Domain.PUBLISHER), /*配信開始時の所属コミュニティ確認エラー*/
        PUBLISHER_STOPPED_COMMENT_RENDER_WITH_ERROR(Domain.PUBLISHER), /*コメントレンダリングエラー*/
        /**
         * The lone semicolon ends the constant list so the field and constructor can follow.
         */
        ;
        
        /**
         * Final and set once per constant; for example, PUBLISHER_DISCONNECTED_ERROR.getDomain()
         * always yields PUBLISHER.
         */
        private final Domain domain;
        
        private Code(Domain domain) {
            this.domain = domain;
        }
        
        public final Domain getDomain() {
            return domain;
        }
    }
    
    /**
     * エラーを見つけやすくするためのドメイン
     */
    public abstract Code getErrorCode();
    
    /**
     * エラーの概要文字列
     */
    public abstract String getErrorDetails();
}

package jp.solveren.android.sdk;

public interface NicoNicoConstants {
    /**
     * The constants are in a fixed order. If callers depend on ordinal(), inserting or reordering
     * entries changes their meaning.
     */
    public static enum NicoNicoCategory {
        NicoNicoCategoryMusic, //音楽
        NicoNicoCategoryEntertainment, //エンタ
        NicoNicoCategoryAnime, //アニメ
        NicoNicoCategoryGame, //ゲーム
        NicoNicoCategoryRadio, //ラジオ
        NicoNicoCategorySport, //スポーツ
        NicoNicoCategoryScience, //科学
        NicoNicoCategoryCooking, //料理
        NicoNicoCategoryPolitics, //政治
        NicoNicoCategoryAnimal, //動物
        NicoNicoCategoryHistory, //歴史
        NicoNicoCategoryNature, //自然
        NicoNicoCategoryLecture, //講義
        NicoNicoCategoryPlay, //遊び
        NicoNicoCategorySing, //歌ってみた
        NicoNicoCategoryDance, //踊ってみた
        NicoNicoCategoryDraw, //絵描いてみた
        NicoNicoCategoryNicoTech, //ニコニコ技術部
        NicoNicoCategoryIdolMaster, //アイドルマスター
        NicoNicoCategoryToho, //東方
        NicoNicoCategoryVocaloid, //VOCALOID
        NicoNicoCategoryAre, //あれやってみた
        NicoNicoCategoryDiary, //日記
        NicoNicoCategoryOther, //その他
        NicoNicoCategoryNicoNicoIndies, //ニコニコインディーズ
        NicoNicoCategoryTravel, //旅
        NicoNicoCategoryDrive, //車
        NicoNicoCategoryHandcraft, //ハンドクラフト
        NicoNicoCategoryMake, //作ってみた
        NicoNicoCategoryR18,
    }
    
    /**
     * Covers upload and share failures. The share codes stay separate from the core upload
     * failures.
     */
    public static enum NicoNicoUploadErrorCode {
        NicoNicoUploadErrorCodeInternalError, // 内部エラー
        NicoNicoUploadErrorCodeAuthFailed, // 認証トークン取得失敗
        NicoNicoUploadErrorCodeCancelled, // アップロードキャンセル
        NicoNicoUploadErrorCodeExportSessionError, // エクスポートに失敗
        NicoNicoUploadErrorCodeUploadStatusInternalError, // アップロードエラー
        NicoNicoUploadErrorCodeUploadStatusEncodingOtherError, // 不明なエンコードエラー
        NicoNicoUploadErrorCodeShareTwitterError, // Twitter共有エラー
        NicoNicoUploadErrorCodeShareFacebookError, // Facebook共有エラー
        NicoNicoUploadErrorCodeShareYouTubeError, // YouTube共有エラー
    }
    
    public static enum NicoNicoCameraErrorCode {
        /**
         * The only camera error code here. NicoNicoError.Code has more detailed camera codes.
         */
        NicoNicoCameraErrorCodeNoAvailableDevice, // 利用可能なカメラデバイスが存在しない
    }
    
    /**
     * Has no constants, so no audio error can be given as this type.
     */
    public static enum NicoNicoAudioErrorCode {
    }
    
    /**
     * Failures during screen capture. Not enough free storage is listed separately from
     * initialization and suspension.
     */
    public static enum NicoNicoCaptureErrorCode {
        /** 空き容量エラー */
        NicoNicoCaptureErrorCodeNotEnoughStorageFreeSpace,
        /** スクリーンキャプチャー初期化エラー */
        NicoNicoCaptureErrorCodeScreenCaptureInitializeFailed,
        /** スクリーンキャプチャー中断 */
        NicoNicoCaptureErrorCodeScreenCaptureSuspension,
    }
    
    // ニコ生配信オペレーションエラーコード
    public static enum NicoNicoPublisherErrorCode {
        // 通信エラー
        // 番組をリロードして状態を確認してください。
        NicoNicoPublisherErrorCodeCommunicationError,
        // コメント(UPDATE/DELETE)投稿、番組メタデータの取得に失敗
        // 次のcommentを投稿してください。
        NicoNicoPublisherErrorCodePostBroadcasterCommentError,
    }
}

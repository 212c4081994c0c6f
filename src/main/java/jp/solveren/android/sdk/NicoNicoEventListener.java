package jp.solveren.android.sdk;

/**
 * Every method is abstract, so an implementation must supply all of them, even empty ones.
 */
public interface NicoNicoEventListener {
    /**
     * 配信オペレーションの開始準備完了時に呼び出されます。<br>
     * NicoNicoPublisher インスタンスが、引数として通知されます。
     * 配信開始準備が整った際に、コメントビューワー画面のオーバーレイ表示を行います。<br>
     *
     * NicoNicoManager sharedManager].setShouldGenerateDummyCommentsForPublishing(true) が true の場合は、 nicoNicoReadyForPublishing イベントが発生するまではコメントを発火しません。
     * カメラやマイクなどの音源情報を取得できるタイミングなどで、 [NicoNicoManager sharedManager].setShouldGenerateDummyCommentsForPublishing(true)を設定しても良いです。
     * setShouldGenerateDummyCommentsForPublishing(boolean shouldGenerateDummyCommentsForPublishing)の返り値は、免責同意済みの場合のみ true になります。
     */
    public abstract void niconicoReadyForPublishing(NicoNicoPublisher publisher);
    
    /**
     * 配信が開始された場合に呼び出されます。
     * CPUの負荷状態などに応じて、コメント表示の間引き処理を行う場合や、ゲーム・アプリ側で自動的に画質を下げる処理を行うタイミングとしてください。
     */
    public abstract void niconicoDidStartPublishing();
    
    /**
     * 配信オペレーションを停止中に呼び出されます。<br>
     * pause後、ニコ生配信の停止ボタンやアクティビティのpause/stopなどにより配信は再開しません。<br>
     * 配信は resume しない限り再開されません。<br>
     * 同一番組IDで再配信も出来ません。<br>
     * ユーザーによる停止操作が行われた場合は、呼びません。<br>
     */
    public abstract void niconicoDidPausePublishing();
    
    /**
     * 配信を再開した時に呼び出されます。
     * CPUの負荷状態などに応じて、コメント表示の間引き処理を行う場合や、ゲーム・アプリ側で自動的に画質を下げる処理を行うタイミングとしてください。
     */
    public abstract void niconicoDidResumePublishing();
    
    /**
     * 配信オペレーションの終了時に呼び出されます。<br>
     */
    public abstract void niconicoDidFinishPublishing();
    
    /**
     * 配信オペレーション中にエラー発生時に呼び出されます。
     */
    public abstract void niconicoDidFailWithError(NicoNicoError error);
    
    /**
     * タイムシフトended を受けた時に呼び出されます。<br>
     */
    public abstract void niconicoDidBeginWaitingForPublishing();
    
    /**
     * 配信時間が更新された時に呼び出されます。<br>
     * herewego時は0から開始しています。<br>
     * 既定では use message_server より broadcast_status: "onair" が帰ってきた場合のみに発生します。<br>
     */
    public abstract void niconicoDidUpdateElapsedTime(long elapsedTimeMillis, long totalElapsedTimeMillis);
    
    /**
     * 前回ポーリングから変化のあったデータのみを転送します。<br>
     * 変化のあったデータが無い場合はイベントが発火しません。<br>
     * コメントや senka の注意・警告メッセージの場合もあります。 <br>
     */
    public abstract void niconicoDidUpdateProgramStatistics(NicoNicoProgramStatistics programStatistics);
    
    /**
     * コメントが発行されます。<br>
     * 既定では use message_server より、コメントを取得するたびに呼び出されます。
     */
    public abstract void niconicoDidReceiveComment(NicoNicoComment comment);
    
    /**
     * タイムシフト時のコメント発行時に呼び出されます。<br>
     */
    public abstract void niconicoDidReceiveCommentWhileDisconnected(NicoNicoComment comment);
    
    /**
     * 自動的に view が閉じた時に呼び出されます。<br>
     * 手動で落とした際は end view への遷移を行いません。<br>
     */
    public abstract void niconicoDidHideView();
    
    /**
     * niconicoDidHideView と同時に呼び出されます。<br>
     * SDKの view や、今後 child view が追加された場合は、その view のタイプも通知されます。<br>
     */
    public abstract void niconicoDidHideChildView();
    
    /**
     * 自動的に view が出現する直前に呼び出されます。<br>
     * SDKの view や、今後 child view が追加された場合は、その view のタイプも通知されます。<br>
     */
    public abstract void niconicoWillShowView();
    
    /**
     * view が手動で落ちる直前に呼び出されます。<br>
     */
    public abstract void niconicoWillHideView();
    
    /**
     * SDKの view や、今後 child view が追加された場合は、その view のタイプも通知されます。<br>
     */
    public abstract void niconicoWillShowChildView(NicoNicoView view);
    
    /**
     * view を開いた後に呼び出されます。<br>
     */
    public abstract void niconicoDidShowView();
    
    /**
     * SDKの view や、今後 child view が追加された場合は、その view のタイプも通知されます。<br>
     */
    public abstract void niconicoDidShowChildView(NicoNicoView view);
    
    /**
     * view が手動で落ちた時に呼び出されます。<br>
     */
    public abstract void niconicoWillHideChildView();
}

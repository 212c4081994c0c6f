/*
 * Connects the comment stream to the sprite engine and a CommentManager: the constructor wires the
 * manager in as the engine's result listener and clock, and this session as its frame listener.
 * Incoming comments pass a time filter in onComment and enter the manager stamped with the current
 * play position. Each frame end reapplies the stored bounds to the clip and manager size. One
 * session is kept in a static field; create detaches any earlier one through show before building
 * a new one.
 */
package jp.solveren.android.sdk.domain.comment;

import android.graphics.Rect;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.render.SpriteEngine;

/**
 * コメントセッションクラス。
 * <p>
 * {@link #create(boolean, ViewCallback)}で {@link CommentSession} を生成できます。
 *
 */
public class CommentSession implements CommentView {

    /**
     * 単一インスタンスを保持するフィールド。
     */
    private static CommentView instance;

    private static final String TAG = CommentSession.class.getSimpleName();

    private static final CommentProvider randomizer = new RandomCommentProvider();

    private final boolean shouldSample;

    final CommentPlayer manager;

    /**
     * Starts at Long.MAX_VALUE so onComment admits nothing until seekTo sets a real time.
     */
    private long currentTime = Long.MAX_VALUE;

    private Rect bounds = new Rect();

    private CommentSession(int width, int height, boolean sample, ViewCallback callback) {
        // Surface-to-view ratios that give the manager surface-scaled dimensions; e.g. view 640
        // and surface 1280 give 2.0.
        float xScale = (float) SpriteEngine.getSurfaceWidth() / SpriteEngine.getViewWidth();
        float yScale = (float) SpriteEngine.getSurfaceHeight() / SpriteEngine.getViewHeight();
        manager = new CommentManager((int) (width * xScale), (int) (height * yScale));
        SpriteEngine.onMemoryPressure();
        SpriteEngine.setClip(0, 0, width, height);
        SpriteEngine.setResultListener(manager);
        SpriteEngine.setClock(manager);
        // The ready callback starts the manager and then reports completion to the caller's
        // callback.
        SpriteEngine.setReadyCallback(new CommentSessionCallback(this, callback));
        SpriteEngine.setFrameListener(this);
        shouldSample = sample;
    }

    public static CommentView create(boolean sample, ViewCallback callback) {
        final int viewWidth = SpriteEngine.getViewWidth();
        final int viewHeight = SpriteEngine.getViewHeight();
        if (instance == null) {
            instance = newSession(viewWidth, viewHeight, sample, callback);
        } else {
            // show on the old session stops its rendering, detaches the manager from the engine
            // and clears instance before the replacement is built.
            instance.show();
            instance = newSession(viewWidth, viewHeight, sample, callback);
        }
        return instance;
    }

    private static CommentSession newSession(int viewWidth, int viewHeight, boolean sample,
                                             ViewCallback callback) {
        return new CommentSession(viewWidth, viewHeight, sample, callback);
    }

    /**
     * コメントセッションクラスのインスタンス取得メソッド。
     *
     * @return コメントセッション
     */
    public static CommentView getInstance() {
        return instance;
    }

    /**
     * Calls toggleRendering, then clears all manager state through start.
     */
    private void stopReceiving() {
        SpriteEngine.toggleRendering();
        manager.start();
    }

    private int currentPosition() {
        // Manager time is in ms; dividing by 10 gives the unit vpos uses, e.g. 12340 ms
        // becomes 1234.
        return (int) (manager.getTime() / 10L);
    }

    @Override
    public final void onReady() {
        Logger.i(TAG, "receiver connected");
    }

    @Override
    public final void setBounds(int left, int top, int width, int height) {
        // Bounds are stored even while a reload is pending, so onFrameEnd can apply them later.
        bounds = new Rect(left, top, left + width, top + height);
        if (SpriteEngine.isReloadRequested()) {
            return;
        }
        SpriteEngine.setClip(left, top, width, height);
        // Multiplies before dividing in int arithmetic: width 500 with surface 1280 and view 640
        // gives 1000.
        int scaledWidth = width * SpriteEngine.getSurfaceWidth() / SpriteEngine.getViewWidth();
        int scaledHeight = height * SpriteEngine.getSurfaceHeight() / SpriteEngine.getViewHeight();
        manager.resize(scaledWidth, scaledHeight);
    }

    @Override
    public final void seekTo(long milliseconds) {
        manager.seekTo(milliseconds);
        currentTime = milliseconds;
    }

    @Override
    public final void onCommand(ThreadState command) {
        Logger.i(TAG, "receiver received command=" + command.getThread().getText());
    }

    @Override
    public final void onError(ThreadResultCode result) {
        Logger.w(TAG, "receiver thread result error" + result.name());
    }

    @Override
    public final void onComment(Comment comment) {
        Logger.i(TAG, "receiver received comment=" + comment.getText());
        // Drops comments while the engine reports overflow or when their time is before the last
        // seek; e.g. after seekTo(5000), vpos 600 (6000 ms) passes and vpos 400 is dropped.
        if (!SpriteEngine.isOverflowed() && (currentTime <= comment.getVpos() * 10)) {
            // The wrapper replaces the comment's vpos with the manager's current position, so
            // getBatch treats it as due at once.
            manager.addComment(new OffsetComment(comment, currentPosition()));
        }
    }

    @Override
    public final void onConnectionError(boolean retrying) {
        Logger.e(TAG, "receiver connection error retrying=" + retrying);
    }

    @Override
    public final void onReconnected() {
        Logger.i(TAG, "receiver re-connected");
    }

    @Override
    public final void setVisible(boolean visible) {
        SpriteEngine.setDrawEnabled(visible);
    }

    @Override
    public final Rect getBounds() {
        // Returns the engine's scaled clip rather than the stored bounds.
        return SpriteEngine.getScaledClip();
    }

    @Override
    public final void show() {
        // Stops rendering if active, unhooks the manager from the engine, resets the viewport and
        // clears the static reference.
        if (SpriteEngine.isRendering()) {
            SpriteEngine.toggleRendering();
        }
        SpriteEngine.setResultListener(null);
        SpriteEngine.setClock(null);
        SpriteEngine.resetViewport();
        instance = null;
    }

    @Override
    public final void hide() {
        // Acts only while the engine is not rendering; release acts only while it is.
        if (!SpriteEngine.isRendering()) {
            stopReceiving();
        }
    }

    @Override
    public final void release() {
        if (SpriteEngine.isRendering()) {
            stopReceiving();
        }
    }

    @Override
    public final void onFrameStart() {
        // サンプル有効時は約10%の確率でコメントを生成して追加する
        if (shouldSample && Math.random() < 0.1) {
            // The random comment carries the current position and still goes through the onComment
            // filter.
            onComment(randomizer.createComment(currentPosition()));
        }
    }

    @Override
    public final void onFrameEnd() {
        // Skipped while a reload is pending; otherwise the stored bounds are reapplied every
        // frame, and resize ignores sizes that did not change.
        if (SpriteEngine.isReloadRequested()) {
            return;
        }
        SpriteEngine.setClip(bounds.left, bounds.top, bounds.width(), bounds.height());
        int scaledWidth = bounds.width() * SpriteEngine.getSurfaceWidth()
                / SpriteEngine.getViewWidth();
        int scaledHeight = bounds.height() * SpriteEngine.getSurfaceHeight()
                / SpriteEngine.getViewHeight();
        manager.resize(scaledWidth, scaledHeight);
    }
}

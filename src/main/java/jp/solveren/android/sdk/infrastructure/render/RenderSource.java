package jp.solveren.android.sdk.infrastructure.render;

/**
 * Implementations supply the sprite batch that TextureQuadRenderer.draw consumes, sized and timed
 * by resize and setTimestamp.
 */
public interface RenderSource {
    /**
     * 描画配列を取得する
     */
    public SpriteRegistry getBatch();

    /**
     * 表示領域のサイズを設定する。
     * @param width
     *   表示領域の幅
     * @param height
     *   表示領域の高さ
     */
    void resize(int width, int height);

    /**
     * 描画タイミングを設定する。
     * @param millis
     *   描画処理を行うタイムスタンプの値
     */
    public void setTimestamp(final long millis);
}

package jp.solveren.android.sdk.infrastructure.render;

/**
 * 領域と上位、レイヤーを持つ Drawable を表現する。
 * 
 * @param <T> 上位のアイテムの型
 */
public class Layered<T extends Layered> extends BoundedItem<T> {

	/**
	 * The layer is fixed when the item is created.
	 */
	private final int layer;

	/**
	 * 領域と上位を持つ、レイヤーを指定した Drawable を作成する。
	 * 
	 * @param parent 上位の {@code Drawable} を指定する。
	 * @param layer レイヤー
	 * @param bounds 領域
	 */
	public Layered(T parent, int layer,
			Bounds bounds) {
		super(parent, bounds);
		this.layer = layer;
	}

	/**
	 * 領域と上位を持つ、レイヤーを指定した Drawable を作成する。
	 * 
	 * @param parent 上位の {@code Drawable} を指定する。
	 * @param layer レイヤー
	 * @param left 領域の左の端の値
	 * @param top 領域の上の端の値
	 * @param right 領域の右の端の値
	 * @param bottom 領域の下の端の値
	 */
	public Layered(T parent, int layer, int left, int top, int right,
			int bottom) {
		super(parent, left, top, right, bottom);
		this.layer = layer;
	}

	/**
	 * For pages and bands the layer holds the GL texture id.
	 */
	public final int getLayer() {
		return layer;
	}
}

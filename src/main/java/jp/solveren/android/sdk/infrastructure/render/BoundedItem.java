package jp.solveren.android.sdk.infrastructure.render;

/**
 * {@link Bounds} と上位 ({@link BoundedItem}) を持つ抽象的な領域を表現する基底クラス。
 * 
 * @param <T> 上位クラス。 {@code BoundedItem} のサブタイプを指定する。
 */
public abstract class BoundedItem<T extends BoundedItem> {

	private final Bounds bounds;

	private final T parent;

	/**
	 * {@link Bounds} と上位 ({@link BoundedItem}) を持つ {@code objects} を作成する。
	 */
	public BoundedItem(T parent, int left, int top, int right, int bottom) {
		// The two corners are the top-left and bottom-right points.
		this(parent, new Bounds(RegionFactory.createPoint(left, top),
				RegionFactory.createPoint(right, bottom)));
	}

	/**
	 * {@link Bounds} と上位 ({@link BoundedItem}) を持つ {@code objects} を作成する。
	 */
	public BoundedItem(T parent, Bounds bounds) {
		this.parent = parent;
		this.bounds = bounds;
	}

	public final int getWidth() {
		// Width and height are right minus left and bottom minus top, with no check that they are
		// positive.
		return bounds.getRight() - bounds.getLeft();
	}

	public final int getHeight() {
		return bounds.getBottom() - bounds.getTop();
	}

	public final int getLeft() {
		return bounds.getLeft();
	}

	public final int getTop() {
		return bounds.getTop();
	}

	public final int getRight() {
		return bounds.getRight();
	}

	public final int getBottom() {
		return bounds.getBottom();
	}

	public final T getParent() {
		return parent;
	}

}

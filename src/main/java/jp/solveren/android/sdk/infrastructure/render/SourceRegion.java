package jp.solveren.android.sdk.infrastructure.render;

/**
 * スプライトシート上の1スライスに該当する矩形領域を保持する。
 * 
 */
public final class SourceRegion extends BoundedItem<Slice> {

	/**
	 * {@link Slice} 上の矩形領域を作成する。
	 * 
	 * @param parent 上位のスライスを指定する。
	 * @param left 矩形の左端を指定する。
	 * @param top 矩形の上端を指定する。
	 * @param right 矩形の右端を指定する。
	 * @param bottom 矩形の下端を指定する。
	 */
	public SourceRegion(Slice parent, int left, int top, int right, int bottom) {
		// The four edges are taken as given, so width and height come out negative when right is
		// less than left or bottom is less than top.
		super(parent, left, top, right, bottom);
	}

}

/*
 * Turns a placement result into per-texture draw data: for every placed part it stores a screen
 * rectangle relative to the text image's origin, plus eight texture coordinates. create makes two
 * passes over the same results. The first pass counts parts per texture layer so buildSheets can
 * size each buffer exactly; the second fills the buffers in order. The counts must match, or the
 * vertex writes run past the array. Texture ids are kept in the order they are first met.
 */
package jp.solveren.android.sdk.infrastructure.render;

import android.graphics.Rect;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * テクスチャごとにスプライトの配置矩形とテクスチャ座標を保持する。
 * 
 */
public final class SpriteMesh {

	/**
	 * Keyed by texture id, which is the band's layer.
	 */
	private final SparseArray<SheetBuffer> sheetsByTexture;

	private final List<Integer> textureIds;

	private final int texWidth;

	private final int texHeight;

	private final PatchResult result;

	private SpriteMesh(PatchResult result,
			List<Integer> textureIds, SparseArray<SheetBuffer> sheetsByTexture) {
		this.result = result;
		this.textureIds = textureIds;
		this.sheetsByTexture = sheetsByTexture;
		this.texWidth = result.getGrid().getWidth();
		this.texHeight = result.getGrid().getHeight();
	}

	public static SpriteMesh create(PatchResult result) {
		List<Integer> textureIds = new ArrayList<Integer>();

		SparseArray<SheetBuffer> sheetsById = buildSheets(result);

		for (PatchSliceResult patch : result.getResults()) {
			for (PatchBand band : patch.getPartsByRow()
					.keySet()) {
				Set<PlacedPatch> partBands = patch
						.getPartsByRow().get(band);
				int textureId = band.getLayer();
				if (!textureIds.contains(textureId)) {
					textureIds.add(textureId);
				}
				for (PlacedPatch partBand : partBands) {
					SourceRegion source = partBand.getRegion();

					TextImage sprite = result
							.getGrid().getImage();

					SheetBuffer sheet = sheetsById
							.get(textureId);
					float[] vertices = sheet.getVertices();
					// The cursor points at the first free float of this texture's buffer and moves
					// by 8 per part.
					int vIndex = sheet.getVertexCursor();

					// Both u and v are divided by the page width, so a 1024-wide page maps part
					// (256, 0, 512, 40) to u 0.25..0.5 and v 0..0.0390625.
					float texSize = ((PatchPage) band
							.getParent()).getWidth();
					int texLeftAdjust = sprite.getLeft();
					int texRightAdjust = sprite.getTop();
					// Source regions are shifted so the text image's left and top become 0: region
					// (100, 50, 300, 90) on an image at (100, 50) gives rect (0, 0, 200, 40).
					int left = source
							.getLeft()
							- texLeftAdjust;
					int right = source.getRight()
							- texLeftAdjust;
					int top = source.getTop()
							- texRightAdjust;
					int bottom = source.getBottom()
							- texRightAdjust;
					sheet.addRect(new Rect(left,
							top, right, bottom));
					// Corners are written left-top, left-bottom, right-bottom, right-top, two
					// floats each.
					vertices[vIndex + 0] = partBand
							.getLeft() / texSize;
					vertices[vIndex + 1] = partBand
							.getTop() / texSize;
					vertices[vIndex + 2] = partBand
							.getLeft() / texSize;
					vertices[vIndex + 3] = partBand
							.getBottom()
							/ texSize;
					vertices[vIndex + 4] = partBand
							.getRight() / texSize;
					vertices[vIndex + 5] = partBand
							.getBottom()
							/ texSize;
					vertices[vIndex + 6] = partBand
							.getRight() / texSize;
					vertices[vIndex + 7] = partBand
							.getTop() / texSize;
					sheet.advance();
				}
			}
		}
		return new SpriteMesh(result, textureIds, sheetsById);
	}

	private static SparseArray<SheetBuffer> buildSheets(PatchResult result) {
		SparseArray<SheetCount> partsBySheets = new SparseArray<SheetCount>();
		SparseArray<SheetBuffer> sheets = new SparseArray<SheetBuffer>();

		for (PatchSliceResult patch : result.getResults()) {
			for (PatchBand band : patch.getPartsByRow().keySet()) {
				Set<PlacedPatch> partBands = patch.getPartsByRow().get(band);

				// The first band on a layer creates its counter; later bands add their part counts
				// to it.
				if (partsBySheets.indexOfKey(band.getLayer()) >= 0) {
					SheetCount sheetCount = partsBySheets.get(band.getLayer());
					sheetCount.count += partBands.size();
				}
				else {
					partsBySheets.put(band.getLayer(), new SheetCount(partBands.size()));
				}
			}
		}

		for (int i = 0; i < partsBySheets.size(); i++) {
			int textureId = partsBySheets.keyAt(i);
			SheetBuffer sheet = new SheetBuffer(
					textureId,
					partsBySheets.get(textureId).count
					);
			sheets.put(textureId, sheet);
		}

		return sheets;
	}

	private static final class SheetBuffer {

		private final int textureId;

		private final float[] vertices;

		private int vertexCursor;

		private List<Rect> rects;

		public SheetBuffer(int textureId, int count) {
			this.textureId = textureId;
			// Eight floats per part: four corners of two coordinates each.
			this.vertices = new float[count * 8];
			this.rects = new ArrayList<Rect>(count);
		}

		public final void advance() {
			vertexCursor += 8;
		}

		public final void addRect(Rect rect) {
			rects.add(rect);
		}

		public final List<Rect> getRects() {
			return rects;
		}

		public final float[] getVertices() {
			return vertices;
		}

		public final int getVertexCursor() {
			return vertexCursor;
		}
	}

	private static final class SheetCount {

		int count;

		public SheetCount(int count) {
			this.count = count;
		}
	}

	/**
	 * Set by callers; create leaves both at 0.
	 */
	private int usedWidth;

	private int usedHeight;

	public final PatchResult getResult() {
		return result;
	}

	public final void setUsedWidth(int usedWidth) {
		this.usedWidth = usedWidth;
	}

	public final int getUsedWidth() {
		return usedWidth;
	}

	public final void setUsedHeight(int usedHeight) {
		this.usedHeight = usedHeight;
	}

	public final int getUsedHeight() {
		return usedHeight;
	}

	/**
	 * Pass only a texture id that hasSheet accepts, since an unknown id yields null from the
	 * SparseArray.
	 */
	public final List<Rect> getRects(int sheet) {
		return sheetsByTexture.get(sheet)
				.getRects();
	}

	public final int getWidth() {
		return texWidth;
	}

	public final float[] getVertices(int sheet) {
		return sheetsByTexture.get(sheet)
				.getVertices();
	}

	public final int getHeight() {
		return texHeight;
	}

	public final boolean hasSheet(int texture) {
		return sheetsByTexture
				.indexOfKey(texture) >= 0;
	}

	public final List<Integer> getTextureIds() {
		return textureIds;
	}
}

/*
 * Places every slice of a text image onto at most three GL texture pages, each sized to the worker
 * bitmap. For each slice it uses the first page that accepts it, or else allocates a new texture
 * and page, and records the slice's result on that page. Only results that report complete join
 * the overall result. A texture error sets a lasting error state that ignores later requests and
 * notifies the failure listener. Pages report themselves full through onPageFull, which deletes
 * their texture.
 */
package jp.solveren.android.sdk.infrastructure.render;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.infrastructure.Logger;

/**
 * 生成した複数の画像を同じスプライトシート（テクスチャ）に配置する。
 * 
 */
public class SpriteSheetManager implements PatchPage.PageListener {

	public static interface FailureListener {
		void onError();
	}

	private static final String logTag = SpriteSheetManager.class
			.getSimpleName();

	private final List<PatchPage> sheets = new ArrayList<PatchPage>();

	private final Bitmap bitmap;

	private final FailureListener errorListener;

	private final int maxSheets = 3;

	private final int sheetHeight = 40;
	
	private boolean errored = false;

	public SpriteSheetManager(Bitmap bitmap, FailureListener errorListener) {
		this.bitmap = bitmap;
		this.errorListener = errorListener;
	}

	public final void releaseAll() {
		for (PatchPage s : sheets) {
			int id = s.getLayer();
			int[] textures = {
					id
			};
			GLES20
					.glDeleteTextures(1, textures,
							0);
			GLES20.glFlush();
		}
		// Pages are dropped after their textures are deleted, so the next request starts from an
		// empty list.
		sheets.clear();
	}

	@Override
	public final void onPageFull(PatchPage page) {
		int id = page.getLayer();

		GLES20.glDeleteTextures(1, new int[] {
				id
		},
				0);
		GLES20.glFlush();
		sheets.remove(page);
		Logger.i(
				logTag,
				String.format(
						"deleted tex(%d)",
						id
				)
				);
	}

	public final void placeRequest(PatchResult sliceResult) {
		if (errored) {
			Logger.postReleaseError("sprite is now error state. ignoring request.");
			return;
		}
		slices: for (Slice region : sliceResult.getGrid().getSlices()) {
			if (errored) {
				return;
			}
			PatchSliceResult result = new PatchSliceResult(region);

			// True when other pages already exist, so the first page of an empty manager gets
			// false.
			boolean isOrigin = false;

			PatchPage sheet = null;
			// 受け入れ可能なシートが見つかるまで、必要に応じてシートを追加する
			pages: while (true) {
				for (PatchPage candidate : sheets) {
					if (candidate.accepts(region)) {
						sheet = candidate;
						break pages;
					}
				}
				if (sheets.size() < maxSheets) {
					isOrigin = sheets.size() > 0;
					
					// [0]: 生成したテクスチャ, [1]: 元のアクティブテクスチャ, [2]: 元のバインド
					int[] textures = {0, 0, 0};
					// 既存のエラーを読み捨てる
					while (GLES20.glGetError() != GLES20.GL_NO_ERROR) {}

					GLES20.glGenTextures(1, textures, 0);
					// The active unit and the unit-0 binding are saved so the caller's GL state is
					// restored after the upload.
					GLES20.glGetIntegerv(GLES20.GL_ACTIVE_TEXTURE, textures, 1);
					GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
					GLES20.glGetIntegerv(
							GLES20.GL_TEXTURE_BINDING_2D,
							textures,
							2
							);
					GLES20.glBindTexture(
							GLES20.GL_TEXTURE_2D,
							textures[0]
					);
					GLES20.glPixelStorei(
						GLES20.GL_UNPACK_ALIGNMENT,
						1
					);
					GLES20.glTexParameteri(
						GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MIN_FILTER,
						GLES20.GL_NEAREST
					);
					GLES20.glTexParameteri(
						GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_MAG_FILTER,
						GLES20.GL_NEAREST
					);
					GLES20.glTexParameteri(
						GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_WRAP_S,
						GLES20.GL_CLAMP_TO_EDGE
					);
					GLES20.glTexParameteri(
						GLES20.GL_TEXTURE_2D,
						GLES20.GL_TEXTURE_WRAP_T,
						GLES20.GL_CLAMP_TO_EDGE
					);
					// A null pixel pointer only allocates storage of the bitmap's size, with
					// undefined contents.
					GLES20
							.glTexImage2D(
								GLES20.GL_TEXTURE_2D,
								0,
								GLES20.GL_RGBA,
								bitmap.getWidth(),
								bitmap.getHeight(),
								0,
								GLES20.GL_RGBA,
								GLES20.GL_UNSIGNED_BYTE,
								null
							);
					GLES20.glBindTexture(
							GLES20.GL_TEXTURE_2D,
							textures[2]
					);
					GLES20.glActiveTexture(
							textures[1]
					);
					// Stale errors were drained first, so any error read here comes from the calls
					// above; each is logged and the manager stays errored.
					while (true) {
						int error = GLES20
								.glGetError();
						if (error == GLES20.GL_NO_ERROR) {
							break;
						}
						errored = true;
						Logger
								.postReleaseError("Fatal: texture generation failed. code="
										+ error);
					}
					PatchPage s = null;
					if (errored) {
						errorListener.onError();
					}
					else {
						s = new PatchPage(
							textures[0],
							bitmap.getWidth(),
							sheetHeight,
							this,
							isOrigin
						);
					}
					
					if (s == null) {
						Logger.postReleaseError("Fatal: could not create sprite sheet. hasError=" + errored);
						sheet = null;
						// Leaves the page search with no sheet; the next slice returns at the
						// errored check.
						break;
					}
					sheets.add(s);
					Logger
							.i(
								logTag,
								String
									.format(
										"new sheet on tex(%d) created sheets.size=%d",
										s.getLayer(),
										sheets.size()
									)
							);
				}
				else {
					Logger.postReleaseError("no sheet available returning null");
					sheet = null;
					break;
				}
			}

			if (sheet != null) {
				sheet.addResult(result);
			}

			// A result is added only once its parts cover the whole slice width.
			if (result.isComplete()) {
				sliceResult.addResult(result);
			}
		}
	}
}

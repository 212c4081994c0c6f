/*
 * Keeps the meshes currently drawn and three texture-id lists derived from them. The first holds
 * ids used by any current mesh, the second ids seen on added or removed meshes since it was last
 * cleared, and the third ids whose last user was removed. Mutations lock on the sprite list; the
 * getters return the live lists themselves.
 */
package jp.solveren.android.sdk.infrastructure.render;

import java.util.ArrayList;
import java.util.List;

import jp.solveren.android.sdk.infrastructure.Logger;

public class SpriteRegistry {

	private static final String logTag = SpriteRegistry.class.getSimpleName();

	private final List<SpriteMesh> sprites = new ArrayList<SpriteMesh>();

	private List<Integer> liveTextureIds = new ArrayList<Integer>();

	private List<Integer> registeredTextureIds = new ArrayList<Integer>();

	private List<Integer> releasedTextureIds = new ArrayList<Integer>();

	private void registerTextures(SpriteMesh sprite) {
		for (Integer id : sprite.getTextureIds()) {
			if (!registeredTextureIds.contains(id)) {
				registeredTextureIds.add(id);
			}
		}
	}

	private void rebuildLiveTextureIds() {
		synchronized (sprites) {
			liveTextureIds.clear();
			for (SpriteMesh sprite : sprites) {
				for (Integer id : sprite.getTextureIds()) {
					// contains keeps each id once, in mesh order.
					if (!liveTextureIds.contains(id)) {
						liveTextureIds.add(id);
					}
				}
			}
		}
	}

	public final List<Integer> getLiveTextureIds() {
		return liveTextureIds;
	}

	public final void addSprite(SpriteMesh sprite) {
		synchronized (sprites) {
			// SpriteMesh keeps Object identity, so only the same instance counts as a duplicate.
			if (sprites.contains(sprite)) {
				return;
			}
			sprites.add(sprite);
			// The rebuild and registration repeat once per texture id of the mesh, with the same
			// outcome as doing them once; one log line is written per id.
			for (Integer id : sprite.getTextureIds()) {
				rebuildLiveTextureIds();
				registerTextures(sprite);
				Logger.d(logTag,
						String.format(
								"added sprite(%d, %d) tex=%d all=%d",
								sprite.getUsedWidth(),
								sprite.getUsedHeight(),
								id,
								sprites.size()
						)
						);
			}
		}
	}

	public final boolean isTextureRegistered(int id) {
		return registeredTextureIds.contains(id);
	}

	public final List<SpriteMesh> getSprites() {
		return sprites;
	}

	public final void removeSprite(SpriteMesh sprite) {
		synchronized (sprites) {
			if (!sprites.contains(sprite)) {
				return;
			}
			sprites.remove(sprite);
			rebuildLiveTextureIds();
			// Texture ids are registered again, so the remaining sprites' texture coordinates are
			// uploaded anew; ids no longer used by any remaining sprite are also released.
			registerTextures(sprite);
			for (Integer id : sprite.getTextureIds()) {
				// An id is released only when no remaining mesh uses it, and it is listed once.
				if (!liveTextureIds.contains(id) && !releasedTextureIds.contains(id)) {
					releasedTextureIds.add(id);
				}
			}
		}
	}

	public final void clearAll() {
		synchronized (sprites) {
			for (SpriteMesh mesh : sprites) {
				// Each result is marked used before dispose, as the worker does for failed
				// placements.
				mesh.getResult().use();
				mesh.getResult().dispose();
			}
			sprites.clear();
			liveTextureIds.clear();
			registeredTextureIds.clear();
			releasedTextureIds.clear();
		}
	}

	public final void clearRegisteredTextures() {
		registeredTextureIds.clear();
	}

	public final void clearReleasedTextures() {
		releasedTextureIds.clear();
	}

	public final List<Integer> getReleasedTextureIds() {
		return releasedTextureIds;
	}
}

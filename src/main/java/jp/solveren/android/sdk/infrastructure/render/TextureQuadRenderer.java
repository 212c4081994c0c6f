/*
 * Draws textured rectangles from a SpriteRegistry with a small GLES 2.0 shader program, grouping
 * quads by texture so each texture gets one indexed draw call. The constructor builds the program
 * and needs a current GL context. setViewport, setOffset and useDoubleScale set the pixel-to-clip
 * mapping that later draw calls use. Each draw saves the GL state it changes and turns each mesh's
 * rects for a texture into clip-space positions. It uploads them into that texture's vertex
 * buffer, adding texture coordinates when the registry marks the texture as newly registered, then
 * draws, frees buffers of released textures and restores the saved state. At most 40 quads per
 * texture are drawn in one call.
 */
package jp.solveren.android.sdk.infrastructure.render;

import android.graphics.Rect;
import android.opengl.GLES20;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Arrays;
import java.util.List;

import jp.solveren.android.sdk.infrastructure.Logger;
import jp.solveren.android.sdk.infrastructure.opengl.GLUtility;

public class TextureQuadRenderer {

    /**
     * Linked program handle. A failed link resets it to GL_NONE, and draw uses it as it stands.
     */
    private int programId;
    /**
     * Attribute locations looked up after linking; draw points them at the position half and the
     * texture-coordinate half of each per-texture buffer.
     */
    private int positionLocation;
    private int texCoordLocation;
    /**
     * Shared element buffer built on the first draw, holding indices for maxQuads quads; every
     * texture reuses it.
     */
    private int indexVboId;
    /**
     * Quad cap per texture per draw, set to 40 in the constructor. It sizes every CPU array and
     * GPU buffer below, so changing it changes all of those sizes together.
     */
    private final int maxQuads;
    /**
     * Direct buffer of maxQuads*16 floats reused for every texture upload. Positions go first, and
     * texture coordinates follow at float maxQuads*8.
     */
    private FloatBuffer vertexBuffer;
    /**
     * Clip-space positions, 8 floats per quad, rebuilt for each texture by updateRects.
     */
    private float[] vertices;
    /**
     * Texture coordinates, 8 floats per quad, copied by updateTexMesh.
     */
    private float[] texCoords;

    /**
     * Viewport in GL's bottom-left origin, as converted by setViewport.
     */
    private int viewportX;
    private int viewportY;
    private int viewportWidth;
    private int viewportHeight;

    private static final String TAG = TextureQuadRenderer.class.getSimpleName();
    /**
     * Only left and top are read, as a pixel shift added after scaling in updateRects.
     */
    private Rect offsetRect = new Rect();
    /**
     * Holds the vertex array id; 0 means it has not been generated yet, which draw checks first.
     */
    private int[] vboIds = new int[1];
    private int spareIds[] = new int[3];
    /**
     * Scratch slot for the texture bound before each per-texture draw, so that texture can be
     * rebound afterwards.
     */
    private int[] savedTextureBinding = new int[1];

    /**
     * VBO テクスチャごとIDを管理するマップ
     */
    private SparseArray<Integer> vboByTexture = new SparseArray<Integer>();

    /**
     * Multiplier for rect coordinates and the mesh's used size, applied before the offset is
     * added; 1 unless useDoubleScale is called.
     */
    private float scale = 1.0f;

    /**
     * Must run with a current GLES 2.0 context, because it creates the shaders and the program
     * immediately. A shader that fails to compile is deleted and left as GL_NONE; this is only
     * logged and construction continues.
     */
    public TextureQuadRenderer() {
        int vertexShader = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        if (vertexShader != GLES20.GL_NONE) {
            String source = "attribute vec4 a_Position;"
                + "attribute vec2 a_texCoord;"
                + "varying vec2 v_texCoord;"
                + "void main() {"
                + "  gl_Position = a_Position;"
                + "  v_texCoord = a_texCoord;" +
                "}";
            // Set the source code of the GLSL shader.
            GLES20.glShaderSource(vertexShader, source);
            // Compile the GLSL shader.
            GLES20.glCompileShader(vertexShader);
            // Get the compilation status.
            final int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(vertexShader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
            // If the compilation failed, delete the shader.
            if (compileStatus[0] == 0) {
                GLES20.glDeleteShader(vertexShader);
                vertexShader = GLES20.GL_NONE;
            }
        }
        if (vertexShader == GLES20.GL_NONE) {
            Logger.e(TAG, "failed to create vertex shader handle.");
        }
        int fragmentShader = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        if (fragmentShader != GLES20.GL_NONE) {
            String source = "precision highp float;"
                + "varying vec2 v_texCoord;"
                + "uniform sampler2D u_Texture;"
                + "void main() {"
                + "  gl_FragColor = texture2D( u_Texture, v_texCoord );"
                + "}";
            GLES20.glShaderSource(fragmentShader, source);
            GLES20.glCompileShader(fragmentShader);
            int[] compileStatus = new int[1];
            GLES20.glGetShaderiv(fragmentShader, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
            if (compileStatus[0] == 0) {
                GLES20.glDeleteShader(fragmentShader);
                fragmentShader = GLES20.GL_NONE;
            }
        }
        if (fragmentShader == GLES20.GL_NONE) {
            Logger.e(TAG, "failed to create fragment shader handle.");
        }
        // A failed link deletes the program and resets programId to GL_NONE before the attribute
        // lookups.
        programId = GLES20.glCreateProgram();
        if (programId != GLES20.GL_NONE) {
            GLES20.glAttachShader(programId, vertexShader);
            GLES20.glAttachShader(programId, fragmentShader);
            GLES20.glLinkProgram(programId);
            final int[] linkStatus = new int[1];
            // Get the link status.
            GLES20.glGetProgramiv(programId, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // If the link failed, delete the program.
            if (linkStatus[0] == 0) {
                GLES20.glDeleteProgram(programId);
                programId = GLES20.GL_NONE;
            }
            positionLocation = GLES20.glGetAttribLocation(programId, "a_Position");
            texCoordLocation = GLES20.glGetAttribLocation(programId, "a_texCoord");
        }
        if (programId == GLES20.GL_NONE) {
            Logger.e(TAG, "failed to create program handle.");
        }
        // With 40 quads, each texture's buffer holds 320 position floats plus 320
        // texture-coordinate floats, and the index buffer holds 240 indices.
        maxQuads = 40;
    }

    /**
     * Doubles rect and used-size values before the offset is added; the offset itself stays
     * unscaled, and no method sets scale back to 1.
     */
    public final void useDoubleScale() {
        scale = 2.0f;
    }

    /**
     * Width and height only complete the rect; updateRects reads offsetRect.left and
     * offsetRect.top.
     */
    public final void setOffset(int left, int top, int width, int height) {
        offsetRect.set(left, top, left + width, top + height);
    }

    /**
     * Takes a top-left-origin rectangle and flips its y for glViewport: surfaceHeight 1920, y 100
     * and height 400 give viewportY 1920 - 500 = 1420. The width and height are also the divisors
     * in the pixel-to-clip conversion, so they must be nonzero before draw.
     */
    public final void setViewport(int x, int y, int viewportWidth, int viewportHeight,
            int surfaceHeight) {
        this.viewportX = x;
        this.viewportY = surfaceHeight - (y + viewportHeight);
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    /**
     * バッチレンダラを描画する
     * @param batch バッチオブジェクト
     */
    public final void draw(final SpriteRegistry batch) {
        if (maxQuads <= 0) {
            return;
        }
        // GLUtility.genVertexArrays is called only while vboIds[0] is still 0; later draws reuse
        // that id.
        if (vboIds[0] == 0) {
            GLUtility.genVertexArrays(vboIds);
        }
        // Each piece of GL state touched below is read first and restored at the end of draw, so
        // the surrounding rendering is left as it was. Any new state change must be added to both
        // the save list and the restore list.
        int[] activeTexture = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_ACTIVE_TEXTURE, activeTexture, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        int[] program = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, program, 0);
        GLES20.glUseProgram(programId);

        int[] viewport = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_VIEWPORT, viewport, 0);
        GLES20.glViewport(viewportX, viewportY, viewportWidth, viewportHeight);

        int[] arrayBufferBinding = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_ARRAY_BUFFER_BINDING, arrayBufferBinding, 0);
        int[] elementBufferBinding = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_ELEMENT_ARRAY_BUFFER_BINDING, elementBufferBinding, 0);
        int[] vertexArrayBinding = new int[1];
        // GL_VERTEX_ARRAY_BINDING_OES
        GLES20.glGetIntegerv(34229, vertexArrayBinding, 0);
        GLUtility.bindVertexArray(vboIds[0]);

        // Blending is forced on, and depth, stencil, scissor and face culling are forced off, so
        // each quad is alpha-blended whole over what is already drawn.
        boolean itrBlend = GLES20.glIsEnabled(GLES20.GL_BLEND);
        if (!itrBlend) {
            GLES20.glEnable(GLES20.GL_BLEND);
        }
        boolean itrDepth = GLES20.glIsEnabled(GLES20.GL_DEPTH_TEST);
        if (itrDepth) {
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        }
        boolean itrStencil = GLES20.glIsEnabled(GLES20.GL_STENCIL_TEST);
        if (itrStencil) {
            GLES20.glDisable(GLES20.GL_STENCIL_TEST);
        }
        boolean itrScissor = GLES20.glIsEnabled(GLES20.GL_SCISSOR_TEST);
        if (itrScissor) {
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }
        boolean itrCullFace = GLES20.glIsEnabled(GLES20.GL_CULL_FACE);
        if (itrCullFace) {
            GLES20.glDisable(GLES20.GL_CULL_FACE);
        }
        boolean[] itrColorMask = new boolean[4];
        GLES20.glGetBooleanv(GLES20.GL_COLOR_WRITEMASK, itrColorMask, 0);
        GLES20.glColorMask(true, true, true, true);

        boolean[] itrDepthMask = new boolean[1];
        GLES20.glGetBooleanv(GLES20.GL_DEPTH_WRITEMASK, itrDepthMask, 0);
        GLES20.glDepthMask(false);

        // The four blend factors are saved separately so glBlendFuncSeparate can restore them
        // exactly at the end.
        int[] itrBlendFuncRgb = new int[4];
        GLES20.glGetIntegerv(GLES20.GL_BLEND_SRC_RGB, itrBlendFuncRgb, 0);
        GLES20.glGetIntegerv(GLES20.GL_BLEND_DST_RGB, itrBlendFuncRgb, 1);
        GLES20.glGetIntegerv(GLES20.GL_BLEND_SRC_ALPHA, itrBlendFuncRgb, 2);
        GLES20.glGetIntegerv(GLES20.GL_BLEND_DST_ALPHA, itrBlendFuncRgb, 3);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        // The index pattern depends only on maxQuads, so it is built once and shared by every
        // texture.
        if (indexVboId == GLES20.GL_NONE) {
            indexVboId = createIndexVbo(maxQuads);
        }

        // One upload and one draw call for each live texture id.
        for (int textureId : batch.getLiveTextureIds()) {
            int currentVboId = createOrGetVboId(textureId);
            // A newly registered texture gets its texture coordinates uploaded. For the others,
            // the coordinates already in the VBO from an earlier draw are reused and only
            // positions are rewritten.
            boolean needUpdateVertex = batch.isTextureRegistered(textureId);
            // Sized for positions plus texture coordinates: 40 quads * 8 floats * 2 halves * 4
            // bytes = 2560 bytes.
            if (vertexBuffer == null) {
                vertexBuffer =
                    ByteBuffer.allocateDirect(maxQuads * 8 * 2 * 4).order(ByteOrder.nativeOrder())
                         .asFloatBuffer();
            }
            vertexBuffer.clear();
            List<SpriteMesh> spriteMeshs = batch.getSprites();
            final int rectCount = updateRects(textureId, spriteMeshs);
            // With new coordinates, the whole position half (maxQuads*8 floats, zero-padded past
            // rectCount) is written so texCoords land exactly at float maxQuads*8, matching the
            // attribute offset. Otherwise only rectCount*8 floats are sent; for example, 3 quads
            // give 24 floats.
            final int floatCount =
                    needUpdateVertex ? maxQuads * 2 * 4 : 2 * 4 * rectCount;
            vertexBuffer.put(vertices, 0, floatCount);
            if (needUpdateVertex) {
                List<SpriteMesh> spriteTexMesh = batch.getSprites();
                updateTexMesh(textureId, spriteTexMesh);
                vertexBuffer.put(texCoords);
            }
            // Rewound so glBufferSubData reads from the start of the data just written.
            vertexBuffer.position(0);
            if (needUpdateVertex) {
                // The size is in floats; updateVbo converts it to bytes.
                updateVbo(currentVboId, maxQuads * 2 * 4 * 2);
            } else {
                // テクスチャ座標は前回のものを使うため、位置座標のみ更新する
                updateVbo(currentVboId, 2 * 4 * rectCount);
            }

            // 1テクスチャぶんを描画。
            GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, savedTextureBinding, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            // vboByTexture.get returns the same id as currentVboId, which createOrGetVboId created
            // above if it was missing.
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboByTexture.get(textureId));
            GLES20.glEnableVertexAttribArray(positionLocation);
            GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, 0);
            GLES20.glEnableVertexAttribArray(texCoordLocation);
            // Texture coordinates start after the position half: 40 quads * 4 vertices * 2 floats
            // * 4 bytes = 1280 bytes into the buffer.
            GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 0,
                    maxQuads * 4 * 2 * 4);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexVboId);
            // Six indices per quad, so only the rectCount quads built in this call are drawn, even
            // though the buffers hold 40.
            GLES20.glDrawElements(GLES20.GL_TRIANGLES, rectCount * 6, GLES20.GL_UNSIGNED_SHORT, 0);
            GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, savedTextureBinding[0]);
            GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
         }
         // Buffers of textures the registry reports as released are deleted after all drawing, and
         // the released list is then cleared so each id is handled once.
         List<Integer> released = batch.getReleasedTextureIds();
         if (released.size() != 0) {
             for (int textureId : released) {
                 if (vboByTexture.indexOfKey(textureId) >= 0) {
                     Logger.d(TAG, "remove VBO = "
                             + String.valueOf(vboByTexture.get(textureId)));
                     int[] deleteBufferVbo = new int[1];
                     deleteBufferVbo[0] = vboByTexture.get(textureId);
                     GLES20.glDeleteBuffers(1, deleteBufferVbo, 0);
                     vboByTexture.remove(textureId);
                 }
             }
             batch.clearReleasedTextures();
        }
        // Once the registered set is cleared, later draws of the same textures upload positions
        // only.
        batch.clearRegisteredTextures();
        // Every value saved at the start of draw is put back from here on.
        GLES20.glActiveTexture(activeTexture[0]);
        GLES20.glUseProgram(program[0]);
        GLES20.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
        GLES20.glColorMask(itrColorMask[0], itrColorMask[1], itrColorMask[2], itrColorMask[3]);
        GLES20.glDepthMask(itrDepthMask[0]);
        if (!itrBlend) {
            GLES20.glDisable(GLES20.GL_BLEND);
        }
        if (itrDepth) {
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        }
        if (itrStencil) {
            GLES20.glEnable(GLES20.GL_STENCIL_TEST);
        }
        if (itrScissor) {
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        }
        if (itrCullFace) {
            GLES20.glEnable(GLES20.GL_CULL_FACE);
        }
        GLES20.glBlendFuncSeparate(itrBlendFuncRgb[0], itrBlendFuncRgb[1],
                itrBlendFuncRgb[2], itrBlendFuncRgb[3]);
        GLUtility.bindVertexArray(vertexArrayBinding[0]);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, arrayBufferBinding[0]);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, elementBufferBinding[0]);
    }

    /**
     * Copies the texture coordinates of each mesh that uses this texture into texCoords, 8 floats
     * per quad in mesh order, stopping at maxQuads quads. The array is zeroed first so slots past
     * the last quad hold zeros rather than an earlier texture's data. Each mesh's array is read in
     * whole groups of 8 and a partial group is ignored; for example, 20 floats give 2 quads.
     */
    private void updateTexMesh(int textureId, List<SpriteMesh> spriteMeshs) {
        if (maxQuads <= 0) {
            return;
        }
        int elementIndex = 0;
        if (texCoords == null) {
            texCoords = new float[maxQuads * 4 * 2];
        }
        Arrays.fill(texCoords, 0.0f);
        for (SpriteMesh mesh : spriteMeshs) {
            if (mesh.hasSheet(textureId)) {
                float[] texMesh = mesh.getVertices(textureId);
                final int rectCount = texMesh.length / (4 * 2);
                for (int i = 0; i < rectCount && elementIndex < maxQuads; i++, elementIndex++) {
                    final int elementStart = elementIndex * 4 * 2;
                    final int rectIndex = i * 4 * 2;
                    for (int j = 0; j < 4 * 2; j++) {
                        texCoords[elementStart + j] = texMesh[rectIndex + j];
                    }
                }
            }
        }
    }

    /**
     * Builds clip-space positions for every rect of every mesh that uses this texture and returns
     * how many quads were written, at most maxQuads; rects past the cap are dropped. Each
     * coordinate is shifted by the mesh's used width or height, multiplied by scale, shifted by
     * the offset and then converted.
     */
    private int updateRects(int textureId, List<SpriteMesh> spriteMeshs) {
        if (maxQuads <= 0) {
            return 0;
        }
        int elementIndex = 0;
        if (vertices == null) {
            vertices = new float[maxQuads * 4 * 2];
        }
        Arrays.fill(vertices, 0.0f);
        for (SpriteMesh mesh : spriteMeshs) {
            if (!mesh.hasSheet(textureId)) {
                continue;
            }
            List<Rect> rects = mesh.getRects(textureId);
            for (Rect rect : rects) {
                if (elementIndex >= maxQuads) {
                    break;
                }
                final int index = elementIndex * 4 * 2;
                // Vertex order per quad is top-left, bottom-left, bottom-right, top-right, which
                // matches the index pattern 0,1,2 and 0,2,3 from createIndexVbo.
                vertices[index + 0] = vertices[index + 2] =
                        convertXToGlCoord((rect.left + mesh.getUsedWidth()) * scale
                            + offsetRect.left);
                vertices[index + 4] = vertices[index + 6] =
                        convertXToGlCoord((rect.right + mesh.getUsedWidth()) * scale
                                + offsetRect.left);
                vertices[index + 1] = vertices[index + 7] =
                        convertYToGlCoord((rect.top + mesh.getUsedHeight()) * scale
                                + offsetRect.top);
                vertices[index + 3] = vertices[index + 5] =
                        convertYToGlCoord((rect.bottom + mesh.getUsedHeight()) * scale
                                + offsetRect.top);
                elementIndex++;
            }
        }
        return elementIndex;
    }

    /**
     * Maps pixel x to clip space: with viewportWidth 1000, x 250 gives 250/1000*2-1 = -0.5.
     */
    private float convertXToGlCoord(float coordX) {
        return (coordX / viewportWidth) * 2.0f - 1.0f;
    }

    /**
     * Flips y because pixel y grows downward: with viewportHeight 800, y 200 gives 200/800*-2+1 =
     * 0.5.
     */
    private float convertYToGlCoord(float coordY) {
        return (coordY / viewportHeight) * -2.0f + 1.0f;
    }

    /**
     * One VBO per texture id, created on first use and kept until the id appears in the released
     * list.
     */
    private int createOrGetVboId(int textureId) {
        int currentVboId;
        if (vboByTexture.indexOfKey(textureId) < 0) {
            currentVboId = createArrayVbo();
            vboByTexture.put(textureId, currentVboId);
        } else {
            currentVboId = vboByTexture.get(textureId);
        }
        return currentVboId;
    }

    /**
     * Allocates space for 16 floats per quad (8 position, 8 texture coordinate), 2560 bytes for 40
     * quads, without data; updateVbo fills it later. Returns GL_NONE when maxQuads is not
     * positive.
     */
    private int createArrayVbo() {
        if (maxQuads <= 0) {
            return GLES20.GL_NONE;
        }
        int[] vboId = new int[1];
        final int bufferSize = 16 * maxQuads;
        GLES20.glGenBuffers(1, vboId, 0);
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboId[0]);
        GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, bufferSize * 4, null,
                GLES20.GL_STATIC_DRAW);
        return vboId[0];
    }

    /**
     * Writes vertexSize floats from vertexBuffer's current position into the start of the buffer,
     * converting the count to bytes, and leaves that buffer bound.
     */
    private void updateVbo(int vboId, int vertexSize) {
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, vboId);
        GLES20.glBufferSubData(GLES20.GL_ARRAY_BUFFER, 0, vertexSize * 4, vertexBuffer);
    }

    /**
     * Builds two triangles per quad over four consecutive vertices; quad 1, for example, uses
     * vertices 4..7 as 4,5,6 and 4,6,7. With 40 quads only indices 0..159 are needed. Returns
     * GL_NONE for a count that is not positive.
     */
    private int createIndexVbo(int quadSize) {
        if (quadSize <= 0) {
            return GLES20.GL_NONE;
        }
        final int indexSize = quadSize * 6;
        ShortBuffer indexBuffer = ByteBuffer.allocateDirect(indexSize * 2).order(
                ByteOrder.nativeOrder()).asShortBuffer();
        indexBuffer.clear();
        short[] indices = new short[indexSize];
        for (int i = 0; i < quadSize; i++) {
            final int index = i * 6;
            final int id = i * 4;
            indices[index + 0] = (short) (id + 0);
            indices[index + 1] = (short) (id + 1);
            indices[index + 2] = (short) (id + 2);
            indices[index + 3] = (short) (id + 0);
            indices[index + 4] = (short) (id + 2);
            indices[index + 5] = (short) (id + 3);
        }
        indexBuffer.put(indices);
        indexBuffer.position(0);
        int[] vboId = new int[1];
        GLES20.glGenBuffers(1, vboId, 0);
        GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, vboId[0]);
        GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, indexSize * 2, indexBuffer,
                GLES20.GL_STATIC_DRAW);
        return vboId[0];
    }
}

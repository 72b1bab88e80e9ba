/*
 * Keeps a list of bitmap watermarks and draws them straight into a camera texture. process
 * attaches the given texture to an offscreen framebuffer and draws each bitmap on it as an
 * alpha-blended quad, so it returns the same id it was given. GL objects are made lazily: the
 * program and framebuffer on the first call that has work to do, and each watermark's texture on
 * its first draw. addWatermark only touches the list under its lock and needs no GL context.
 * release frees the GL objects and empties the list, after which process returns its input
 * untouched.
 */
package com.alivc.live.pusher.rtc;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Draws the watermarks over each camera texture the engine hands out. Runs on the engine's GL
 * thread: process and release need its current GL context.
 */
class AlivcRTCWatermarkManager {
    /**
     * Passes clip-space positions through unchanged and hands each vertex's texture coordinate on
     * to the fragment shader.
     */
    private static final String VERTEX_SHADER = "attribute vec2 aPos;\nattribute vec2 aTex;\nvarying vec2 vTex;\n"
            + "void main() {\n  gl_Position = vec4(aPos, 0.0, 1.0);\n  vTex = aTex;\n}\n";
    /**
     * Samples the watermark bitmap as it is; blending against the frame is set up in process, not
     * here.
     */
    private static final String FRAGMENT_SHADER = "precision mediump float;\nvarying vec2 vTex;\nuniform sampler2D uTex;\n"
            + "void main() {\n  gl_FragColor = texture2D(uTex, vTex);\n}\n";

    /** A bitmap placed at (x, y), in fractions of the frame, widthPercent of the frame wide. */
    private static class Watermark {
        Bitmap bitmap;
        float x, y, widthPercent;
        /**
         * 0 until draw uploads the bitmap; release sets it back to 0.
         */
        int texture;
    }

    private final List<Watermark> watermarks = new ArrayList<>();
    /**
     * Holds 16 floats of 4 bytes each: four vertices of x, y, u, v. It is a direct buffer in
     * native order because glVertexAttribPointer reads from it.
     */
    private final FloatBuffer vertices = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    /**
     * 0 means not built yet; the framebuffer is created at the same moment, so this value also
     * marks whether the framebuffer exists.
     */
    private int program;
    private int framebuffer;

    void addWatermark(Bitmap bitmap, float x, float y, float widthPercent) {
        // A zero-width bitmap is rejected because draw divides by the bitmap's width; a width
        // fraction of 0 or less would draw nothing.
        if (bitmap == null || bitmap.getWidth() <= 0 || widthPercent <= 0) {
            return;
        }
        Watermark mark = new Watermark();
        mark.bitmap = bitmap;
        mark.x = x;
        mark.y = y;
        mark.widthPercent = widthPercent;
        // The list lock keeps additions from racing with the iteration in process and release,
        // which run on the GL thread.
        synchronized (watermarks) {
            watermarks.add(mark);
        }
    }

    /** @return the same texture, with the watermarks drawn over it */
    int process(int textureId, int width, int height) {
        synchronized (watermarks) {
            // With nothing to draw, or with an empty frame, the texture passes through and no GL
            // work is done.
            if (watermarks.isEmpty() || width <= 0 || height <= 0) {
                return textureId;
            }
            // Built lazily here because process runs with the GL context current, which the
            // constructor and addWatermark may not have.
            if (program == 0) {
                program = buildProgram();
                int[] ids = new int[1];
                GLES20.glGenFramebuffers(1, ids, 0);
                framebuffer = ids[0];
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffer);
            // Making the input texture the colour target means the quads below are drawn into the
            // frame itself, which is why the same id is returned.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
            GLES20.glViewport(0, 0, width, height);
            GLES20.glUseProgram(program);
            // Source-alpha blending lets the transparent pixels of a bitmap show the frame beneath
            // them.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            for (Watermark mark : watermarks) {
                draw(mark, width, height);
            }
            GLES20.glDisable(GLES20.GL_BLEND);
            // Rebinds the default framebuffer so that later GL work by the engine does not write
            // into the frame texture.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            return textureId;
        }
    }

    private void draw(Watermark mark, int width, int height) {
        // Each bitmap is uploaded once, on its first draw, and reused on every frame after that.
        if (mark.texture == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            mark.texture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mark.texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // Copies the bitmap into the texture bound above; the texture must be bound first or
            // the image goes to whichever texture is current.
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mark.bitmap, 0);
        }
        // The watermark's height follows from the bitmap's aspect ratio. For example, a 720x1280
        // frame with widthPercent 0.25 and a 200x100 bitmap gives w = 180 and h = 90.
        float w = mark.widthPercent * width;
        float h = w * mark.bitmap.getHeight() / mark.bitmap.getWidth();
        // Maps frame fractions to clip space from -1 to 1, with y pointing up. With x = 0.1 and y
        // = 0.05 in the example above, left = -0.8, right = -0.8 + 360/720 = -0.3, top = 0.9, and
        // bottom = 0.9 - 180/1280 = 0.759375.
        float left = mark.x * 2 - 1, right = left + w * 2 / width;
        float top = 1 - mark.y * 2, bottom = top - h * 2 / height;
        vertices.clear();
        // The vertices go in triangle-strip order: bottom-left, bottom-right, top-left, top-right.
        // The top corners get v = 0 because the first row of the bitmap is uploaded at t = 0, so
        // the image shows upright.
        vertices.put(new float[]{left, bottom, 0, 1, right, bottom, 1, 1, left, top, 0, 0, right, top, 1, 0}).position(0);
        int pos = GLES20.glGetAttribLocation(program, "aPos");
        int tex = GLES20.glGetAttribLocation(program, "aTex");
        // The stride is 16 bytes, one whole vertex; the position is read from float 0 of each
        // vertex.
        GLES20.glVertexAttribPointer(pos, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(pos);
        // Moving the buffer to float 2 makes the next pointer read the u, v pair of each vertex.
        vertices.position(2);
        GLES20.glVertexAttribPointer(tex, 2, GLES20.GL_FLOAT, false, 16, vertices);
        GLES20.glEnableVertexAttribArray(tex);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mark.texture);
        // The sampler reads texture unit 0, the unit activated just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "uTex"), 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    /**
     * Links the vertex and fragment shaders into one program; process calls this once and keeps
     * the id.
     */
    private static int buildProgram() {
        int id = GLES20.glCreateProgram();
        GLES20.glAttachShader(id, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(id, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(id);
        return id;
    }

    private static int shader(int type, String source) {
        int id = GLES20.glCreateShader(type);
        GLES20.glShaderSource(id, source);
        GLES20.glCompileShader(id);
        return id;
    }

    /** Frees the GL objects and forgets the watermarks. */
    void release() {
        synchronized (watermarks) {
            for (Watermark mark : watermarks) {
                if (mark.texture != 0) {
                    GLES20.glDeleteTextures(1, new int[]{mark.texture}, 0);
                    mark.texture = 0;
                }
            }
            if (program != 0) {
                GLES20.glDeleteProgram(program);
                // The framebuffer is deleted together with the program because both are created
                // together in process.
                GLES20.glDeleteFramebuffers(1, new int[]{framebuffer}, 0);
                program = 0;
            }
            // Once the list is empty, process returns its input untouched; a watermark added later
            // makes process build the program and framebuffer again.
            watermarks.clear();
        }
    }
}

/*
 * Saves the current back buffer as a PNG in the /sdcard directory, named by the current
 * millisecond time, by reading the frame buffer pixels, copying them into an RGBA8888 Pixmap and
 * writing that Pixmap out.
 */
package com.syvalin.brickbreaker.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.utils.BufferUtils;
import com.badlogic.gdx.utils.ScreenUtils;

public class BUtils {
        public static void screenShot() {
                String path = "/sdcard/" + Long.toString(System.currentTimeMillis()) + ".png";

                // The final true flips the rows, since OpenGL reads pixels bottom row first while
                // the PNG is written top row first.
                byte[] pixels = ScreenUtils.getFrameBufferPixels(0, 0, Gdx.graphics.getBackBufferWidth(), Gdx.graphics.getBackBufferHeight(), true);

                int width = Gdx.graphics.getBackBufferWidth();
                int height = Gdx.graphics.getBackBufferHeight();
                final Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);

                BufferUtils.copy(pixels, 0, pixmap.getPixels(), pixels.length);
                try {
                        PixmapIO.writePNG(new FileHandle(path), pixmap);
                } finally {
                        // Frees the pixmap's native memory after writing, or after a failed write.
                        pixmap.dispose();
                }
        }

}

/*
 * Wraps textures as TextureRegion objects and cuts a sprite sheet into equally sized tiles,
 * returned as one flat array in row-major order.
 */
package com.syvalin.brickbreaker.util;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class B2d {
        public static TextureRegion tr(Texture texture)
        {
                return new TextureRegion(texture);
        }

        public static TextureRegion[] tileSheet(Texture texture, int cols, int rows)
        {
                // Tile size uses integer division, so leftover edge pixels are dropped; e.g. a
                // 100-pixel-wide texture with 3 cols gives 33-pixel tiles.
                TextureRegion[][] temp =
                TextureRegion.split(texture, texture.getWidth() / cols, texture.getHeight() / rows);

                TextureRegion[] sheet = new TextureRegion[cols * rows];
                int index = 0;
                for (int i = 0; i < rows; i++)
                {
                        for (int j = 0; j < cols; j++)
                        {
                                sheet[index++] = temp[i][j];
                        }
                }

                return sheet;
        }
}

package com.syvalin.brickbreaker.util;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class RectUtil {
        /**
         * Sets rect to the region's pixel size, then scales it (up or down), keeping aspect ratio,
         * and centers it in a maxSize square at rect's old corner. At (0,0), a 64x32 region with
         * max 16 gives 16x8 at (0,4).
         */
        public static void textureFit(Rectangle rect, TextureRegion region, float maxSize)
        {
                rect.setSize(region.getRegionWidth(), region.getRegionHeight());
                rect.fitInside(new Rectangle(rect.x, rect.y, maxSize, maxSize));
        }

        // position methods (method result can be ignored):

        /**Centers rect to middleRect*/
        public static Rectangle center(Rectangle rect, Rectangle middleRect)
        {
                // Example: middleRect (0,0,100,50) and a 20x10 rect put rect at (40,20).
                return rect.setPosition(
                        middleRect.x + middleRect.width / 2 - rect.width / 2,
                        middleRect.y + middleRect.height / 2 - rect.height / 2
                        );
        }

        /**Centers rect to middleRect for x-coord only */
        public static Rectangle centerX(Rectangle rect, Rectangle middleRect)
        {
                return rect.setX( middleRect.x + middleRect.width / 2 - rect.width / 2);
        }

        /**Centers rect to middleRect for y-coord only */
        public static Rectangle centerY(Rectangle rect, Rectangle middleRect)
        {
                return rect.setY( middleRect.y + middleRect.height / 2 - rect.height / 2);
        }


        public static Rectangle sameTop(Rectangle rect, Rectangle topRect)
        {
                // Uses rect's current height, so set the size before aligning.
                return rect.setY( topRect.y + topRect.height - rect.height);
        }

        public static Rectangle topOf(Rectangle rect, Rectangle bottomRect)
        {
                // Rect's bottom edge sits on bottomRect's top edge, with y increasing upward.
                return rect.setY(bottomRect.y + bottomRect.height);
        }

        public static Rectangle bottomOf(Rectangle rect, Rectangle topRect)
        {
                // Rect's top edge meets topRect's bottom edge, with y increasing upward.
                return rect.setY(topRect.y - rect.height);
        }
}

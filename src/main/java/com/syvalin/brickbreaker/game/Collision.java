package com.syvalin.brickbreaker.game;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Collision {

    public enum Side {TOP, RIGHT, BOTTOM, LEFT, NONE}

    /**
     * Scratch vectors shared by every check, so no vector is allocated per call.
     */
    private static final Vector2 Vec2a = new Vector2();
    private static final Vector2 Vec2b = new Vector2();

    /**
     * Shared result of thirdShape, overwritten by every call; only its width and height are ever
     * set.
     */
    private static final Rectangle rectangleResult = new Rectangle();

    /* Check the collision area between the two collision shapes, check if the collision area has a smaller width or
     * height and then check the position of the centers on that axis to find which side the moving
     * rectangle collided with.*/
    public static Side check(Rectangle movingObject, Rectangle otherObject) {
        Side collidedSide = Side.NONE;
        if (movingObject.overlaps(otherObject)) {
            Vector2 movingCenter = movingObject.getCenter(Vec2a);
            Vector2 centerOfOtherObject = otherObject.getCenter(Vec2b);
            Rectangle collisionShape = Collision.thirdShape(movingObject, otherObject);

            // A wider than tall overlap means the hit came along the y axis, and the centers pick
            // top or bottom. A square overlap, or equal centers on the chosen axis, falls through
            // to NONE.
            if (movingCenter.y > centerOfOtherObject.y && collisionShape.width > collisionShape.height) {
                collidedSide = Collision.Side.TOP;
            } else if (movingCenter.x > centerOfOtherObject.x && collisionShape.width < collisionShape.height) {
                collidedSide = Collision.Side.RIGHT;
            } else if (movingCenter.y < centerOfOtherObject.y && collisionShape.width > collisionShape.height) {
                collidedSide = Collision.Side.BOTTOM;
            } else if (movingCenter.x < centerOfOtherObject.x && collisionShape.width < collisionShape.height) {
                collidedSide = Collision.Side.LEFT;
            }
        }
        return collidedSide;
    }

    /* Returns the size of the overlapping area of two rectangles in a shared rectangle*/
    static Rectangle thirdShape(Rectangle first, Rectangle second) {
        // Without an overlap the result keeps the size from the previous call.
        if (first.overlaps(second)) {

            // set lowest point
            Rectangle lowX = first.x < second.x ? first : second;
            Rectangle lowY = first.y < second.y ? first : second;

            // set highest point
            Rectangle  highX = first.x >= second.x ? first : second;
            Rectangle highY = first.y >= second.y ? first : second;

            // set width
            if (lowX.x + lowX.width > highX.x + highX.width) {
                // lowX spans past highX on the right, so the overlap is highX's full width.
                rectangleResult.width = highX.width;
            } else {
                // Example: lowX at x 0 with width 10 and highX at x 6 give an overlap width of 10
                // - 6 = 4.
                rectangleResult.width = (lowX.width) - (highX.x - lowX.x);
            }
            // set height
            if (lowY.y + lowY.height > highY.y + highY.height) {
                rectangleResult.height = highY.height;
            } else {
                rectangleResult.height = (lowY.height) - (highY.y - lowY.y);
            }
        }
        return rectangleResult;
    }

    /* testing if the object can collide with other object when moving vertically*/
    /* check if the two rectangles overlap along the x axis*/
    public static boolean inVerticalDirection(Rectangle rect, Rectangle other) {
        // Strict comparisons, so rectangles whose edges only touch do not count.
        return rightX(rect) > other.x && rect.x < rightX(other);
    }

    /* testing if the object can collide with other object when moving horizontally*/
    /* check if the two rectangles overlap along the y axis*/
    public static boolean inHorizontalDirection(Rectangle rect, Rectangle other) {
        return topY(rect) > other.y && rect.y < topY(other);
    }

    /* Gets the Y axis value at the top of the rectangle shape*/
    public static float topY(Rectangle rect) {
        return rect.y + rect.height;
    }

    /* Gets the X axis value at the right of the rectangle shape*/
    public static float rightX(Rectangle rect) {
        return rect.x + rect.width;
    }

    /*Is this rectangle wider than it is tall*/
    public static boolean isHorRect(float width, float height) {
        // Equal sides make both isHorRect and isVerRect return false.
        return width > height;
    }

    /* Is this rectangle taller than it is wide*/
    public static boolean isVerRect(float width, float height) {
        return width < height;
    }
}

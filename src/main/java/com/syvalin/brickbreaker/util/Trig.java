/*
 * Angle helpers in degrees: the direction between two points, a point on a circle centred at the
 * origin, and mirrored angles.
 */
package com.syvalin.brickbreaker.util;

import com.badlogic.gdx.math.Vector2;

public class Trig {
        public static float lineAngle (float x1, float y1, float x2, float y2)
        {
                // Measured counterclockwise from the positive x axis, within -180 to 180; e.g.
                // (0,0) to (0,1) gives 90.
                return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
        }

        public static Vector2 perimeterPoint (Vector2 target, float angle, float r)
        {
                double theta = (float) Math.toRadians(angle);
                float cos = (float) Math.cos(theta);
                float sin = (float) Math.sin(theta);
                // Writes into target and returns it, so no new Vector2 is allocated.
                target.x = cos * r;
                target.y = sin * r;
                return target;
        }

        /**Mirrors an angle (in degrees) across the horizontal axis*/
        public static float horizontalMirror(float angle)
        {
                return 360f - angle;
        }

        /**Mirrors an angle (in degrees) across the vertical axis*/
        public static float verticalMirror(float angle)
        {
                return 180f - angle;
        }
}

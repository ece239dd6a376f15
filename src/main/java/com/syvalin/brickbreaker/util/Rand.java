/*
 * Random helpers: a lazily created shared Random for bounded integers and Math.random for weighted
 * coin flips.
 */
package com.syvalin.brickbreaker.util;

import java.util.Random;

public class Rand {
        private static Random random;

        private static void init()
        {
                if (random == null)
                {
                        random = new Random();
                }
        }

        public static int intgr(int upperExclusiveBound)
        {
                init();
                // Returns 0 up to the bound minus 1, e.g. intgr(6) yields 0 to 5.
                return random.nextInt(upperExclusiveBound);
        }

        public static boolean bool(double trueProbability)
        {
                return Math.random() <= trueProbability;
        }
}

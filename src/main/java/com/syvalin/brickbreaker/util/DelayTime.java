/*
 * Countdown timer driven by step calls: start loads a duration, and step subtracts frame deltas
 * from it until it reaches zero or below, which clears running, while indefinite mode keeps
 * running true until stop is called.
 */
package com.syvalin.brickbreaker.util;

public class DelayTime {
        private boolean running, indefinite;

        private float time, givenTime;

        public void start(float time)
        {
                this.givenTime = time;
                this.time = time;

                running = true;

                // Leaving indefinite mode here is needed, since step otherwise returns early and
                // never counts down.
                if (indefinite)
                        indefinite = false;
        }

        public void startIndefinite()
        {
                running = true;
                indefinite = true;

                if (time != 0)
                {
                        // Zeroes the countdown so getRemainingTime reports 0 while indefinite.
                        this.time = 0;
                        this.givenTime = 0;
                }
        }

        public void stop()
        {
                running = false;
                time = 0;
                givenTime = 0;
                indefinite = false;
        }



        public boolean isRunning ()
        {
                return running;
        }

        public boolean isIndefinite ()
        {
                return indefinite;
        }

        public float getRemainingTime ()
        {
                return time;
        }

        public float getGivenTime ()
        {
                return givenTime;
        }


        public void step(float delta)
        {
                if (running && indefinite)
                {
                        return;
                }

                if (running)
                {
                        time -= delta;
                }

                // Remaining time can end negative: start(0.1) then step(0.3) leaves -0.2, and a
                // timer started with 0 stops on its first step.
                if (time <= 0)
                        running = false;
        }
}

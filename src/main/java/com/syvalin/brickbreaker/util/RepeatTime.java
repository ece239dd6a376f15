/*
 * Alternates between a running phase and a sleeping phase using two DelayTime countdowns advanced
 * by step. Each phase change fires its optional listener and then starts the other timer, and the
 * public durations are read when each phase starts, so edits apply from the next phase.
 */
package com.syvalin.brickbreaker.util;

public class RepeatTime {
        public float runningDuration, sleepDuration;
        private DelayTime runningTimer, sleepTimer;
        private boolean running;

        private StartListener runningStartListener;
        private StartListener sleepStartListener;

        public abstract static class StartListener
        {
                public abstract void onStart();
        }

        public RepeatTime(float runningDuration, float sleepDuration, boolean startSleeping)
        {
                this.runningDuration = runningDuration;
                this.sleepDuration = sleepDuration;

                runningTimer = new DelayTime();
                sleepTimer = new DelayTime();

                // Without startSleeping both timers are idle, so the first step enters the running
                // phase at once.
                if (startSleeping) sleepTimer.start(sleepDuration);
        }

        public void step (float delta)
        {
                runningTimer.step(delta);
                sleepTimer.step(delta);

                // The switch happens in the same step in which the timer expires, and any delta
                // past zero is not carried over; e.g. with sleep 1 and running 2, two step(0.5)
                // calls end the sleep and start a 2-second run.
                if (!running && !sleepTimer.isRunning() && !runningTimer.isRunning())
                {
                        if (runningStartListener != null)
                                runningStartListener.onStart();
                        runningTimer.start(runningDuration);
                        running = true;
                }
                else if (running && !runningTimer.isRunning())
                {
                        if (sleepStartListener != null)
                                sleepStartListener.onStart();
                        sleepTimer.start(sleepDuration);
                        running = false;
                }
        }

        public boolean isRunning ()
        {
                return running;
        }

        public void setOnRunningStartListener (StartListener listener)
        {
                this.runningStartListener = listener;
        }

        public void setOnSleepStartListener(StartListener listener)
        {
                this.sleepStartListener = listener;
        }
}

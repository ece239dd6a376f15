/*
 * Declares an auto callback plus a boolean break flag with getter and setter.
 */
package com.syvalin.brickbreaker.auto;

public interface Autable {

    void onAuto();

    boolean isBreak();

    void setBreak(boolean b);
}

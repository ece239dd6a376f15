package com.syvalin.brickbreaker.game;

/**
 * adds or subtracts the delta value from the result every update and stays within range of the max and min values.
 */
public class BouncingValue {
    // private properties
    private float maxValue;
    private float minValue;
    private float delta = 0;            // change in value per update.
    private float value;                // result value

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setDelta(float delta) {
        this.delta = delta;
    }

    public float getValue() {
        return value;
    }

    public void update() {
        // reverse the direction once the value has reached the min or max value while moving towards it
        if ((value <= minValue && delta < 0) || (value >= maxValue && delta > 0)) {
            delta = -delta;
        }
        // The step is added after the check, so the value can pass max or min by up to one delta
        // before turning back; with max 10, value 9 and delta 2 it reaches 11, then 9. A zero
        // delta never moves.
        value += delta;
    }
}

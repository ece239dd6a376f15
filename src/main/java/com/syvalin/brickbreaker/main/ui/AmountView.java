/*
 * Shows an integer between a prefix and a postfix and animates changes to it. Additions and
 * subtractions collect in a pending amount, and each time deltaTime has passed, update moves one
 * step of it into the shown amount, so the text counts toward the target. The step can grow while
 * counting and goes back to its start size when the count ends. Unless allowNegative is set, the
 * shown value is held at zero or above.
 */
package com.syvalin.brickbreaker.main.ui;

import com.syvalin.brickbreaker.ui.widget.TextView;

public class AmountView extends TextView {
    private int amount;
    private int initialDeltaAmount;
    private int deltaAmount;
    private int deltaAmountIncrease;
    private float deltaTime;
    private float currentTime;
    private int pendingAmount;
    private String prefix;
    private String postfix;
    public boolean allowNegative;
    public AmountView() {
        setDeltaAmount(1);
        setDeltaAmountIncrease(0);
        prefix = "";
        postfix = "";
        refresh();
    }

    public void refresh() {
        setText(prefix + Integer.toString(amount) + postfix);
    }

    public void setPrefix(String s) {
        prefix = s;
        refresh();
    }

    public void setPostfix(String s) {
        postfix = s;
        refresh();
    }


    public void setDeltaTime(float dT) {
        deltaTime = dT;
    }

    /**
     * Sets both the starting step and the current step, so a call made during counting changes the
     * very next step.
     */
    public void setDeltaAmount(int dA) {
        initialDeltaAmount = dA;
        deltaAmount = initialDeltaAmount;
    }

    public void setDeltaAmountIncrease(int dAI) {
        deltaAmountIncrease = dAI;
    }

    /**
     * Drops any pending count so the new value shows at once with no counting.
     */
    public void setAmount(int a) {
        pendingAmount = 0;
        amount = a;
        refresh();
    }

    /**
     * Only queues the change; the text moves toward it in update, and getAmount already includes
     * it.
     */
    public void addAmount(int a) {
        pendingAmount += a;
    }

    public void subAmount(int a) {
        pendingAmount -= a;
    }

    public int getAmount() {
        return amount + pendingAmount;
    }

    public boolean isCounting() {
        return pendingAmount != 0;
    }

    private void resetDeltaAmount() {
        deltaAmount = initialDeltaAmount;
    }

    @Override
    public void update(float delta) {
        // Moves the pending amount into the shown amount one step per deltaTime
        currentTime += delta;
        // The timer resets to zero instead of subtracting deltaTime, so one update takes at most
        // one step, however large delta is.
        if (pendingAmount != 0 && currentTime >= deltaTime) {
            currentTime = 0;
            if (pendingAmount > 0) {
                if (pendingAmount >= deltaAmount) {
                    amount += deltaAmount;
                    pendingAmount -= deltaAmount;
                } else {
                    amount += pendingAmount;
                    pendingAmount = 0;
                }
            } else {
                if (pendingAmount <= -deltaAmount) {
                    amount -= deltaAmount;
                    pendingAmount += deltaAmount;
                } else {
                    amount += pendingAmount;
                    pendingAmount = 0;
                }
            }
            // Example with pending 10, step 3 and increase 1: steps of 3 and then 4 leave 3
            // pending. That is below the step of 5, so it is added whole and the step returns to
            // 3.
            if (pendingAmount == 0) {
                resetDeltaAmount();
            } else if (deltaAmountIncrease > 0) {
                deltaAmount += deltaAmountIncrease;
            }
            refresh();
        }

        // Clamping drops any pending count as well, so a subtraction below zero ends at 0 rather
        // than continuing later.
        if (!allowNegative && amount < 0) {
            amount = 0;
            pendingAmount = 0;
            resetDeltaAmount();
            refresh();
        }
        super.update(delta);
    }
}

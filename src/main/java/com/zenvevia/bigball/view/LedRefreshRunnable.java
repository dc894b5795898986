/*
 * Each run performs one refresh tick of the given SimulationLED. Every kind value takes the same
 * branch, so kind makes no difference.
 */
package com.zenvevia.bigball.view;

public final class LedRefreshRunnable implements Runnable {
    public final int kind;
    public final SimulationLED led;

    public LedRefreshRunnable(SimulationLED led, int kind) {
        this.kind = kind;
        this.led = led;
    }

    @Override
    public final void run() {

        switch (this.kind) {
            default:
                SimulationLED.runRefreshCycle(led);
                return;
        }


    }
}

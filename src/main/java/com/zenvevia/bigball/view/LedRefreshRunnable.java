package com.zenvevia.bigball.view;

/**
 * Each run advances the view by one refresh cycle, whatever the kind.
 */
public final class LedRefreshRunnable implements Runnable {
    public final int kind;
    public final SimulationLED led;

    public LedRefreshRunnable(SimulationLED simulationLED, int id) {
        this.kind = id;
        led = simulationLED;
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

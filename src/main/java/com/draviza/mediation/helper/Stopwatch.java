/*
 * Wall-clock timer. getElapsedTime counts up to the current time while running and to the stop
 * time otherwise.
 */
package com.draviza.mediation.helper;

/**
 * Measures wall-clock time in milliseconds between start and stop.
 */
public class Stopwatch {

    private long startTime = 0;
    private long stopTime = 0;
    private boolean running = false;

    public void start() {
        startTime = System.currentTimeMillis();
        running = true;
    }

    public void stop() {
        stopTime = System.currentTimeMillis();
        running = false;
    }

    public void reset() {
        startTime = 0;
        stopTime = 0;
        running = false;
    }

    public long getElapsedTime() {
        // Example: start at 1000 and stop at 1250 gives 250. After reset it gives 0. stop without
        // start gives the raw clock value.
        return (running ? System.currentTimeMillis() : stopTime) - startTime;
    }
}

package com.ly.ygtq.utils.location;

/**
 * Which providers a {@link LocationTracker} listens to, and how long it waits for a first fix.
 */
public class TrackerSettings {
    private boolean useGPS = true;
    private boolean useNetwork = true;
    private boolean usePassive = true;
    private int timeout = 60 * 1000;

    public TrackerSettings setUseGPS(boolean useGPS) {
        this.useGPS = useGPS;
        return this;
    }

    public TrackerSettings setUseNetwork(boolean useNetwork) {
        this.useNetwork = useNetwork;
        return this;
    }

    public TrackerSettings setUsePassive(boolean usePassive) {
        this.usePassive = usePassive;
        return this;
    }

    /**
     * @param timeout milliseconds to wait for a first location before {@link LocationTracker#onTimeout()}
     */
    public TrackerSettings setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    boolean isUseGPS() {
        return useGPS;
    }

    boolean isUseNetwork() {
        return useNetwork;
    }

    boolean isUsePassive() {
        return usePassive;
    }

    int getTimeout() {
        return timeout;
    }
}

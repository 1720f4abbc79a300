// Stand-in for the ad aggregator SDK (not served here): holds the settings the app passes to the ad managers.
package com.tortelix.jhsdk;

import android.content.Context;

public class SDKConfiguration {

    public enum InstlControlMode {
        USERCONTROL
    }

    private final Context context;
    private final InstlControlMode instlControlMode;
    private final String channel;

    private SDKConfiguration(Builder builder) {
        this.context = builder.context;
        this.instlControlMode = builder.instlControlMode;
        this.channel = builder.channel;
    }

    public static class Builder {
        private final Context context;
        private InstlControlMode instlControlMode;
        private String channel;

        public Builder(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
        }

        public Builder setInstlControlMode(InstlControlMode mode) {
            this.instlControlMode = mode;
            return this;
        }

        public Builder setChannel(String channel) {
            this.channel = channel;
            return this;
        }

        public SDKConfiguration build() {
            return new SDKConfiguration(this);
        }
    }
}

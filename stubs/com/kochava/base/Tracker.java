// Plain stand-in for com.kochava.base.Tracker (Kochava attribution service): keeps the configuration and
// drops the events; nothing is reported anywhere.
package com.kochava.base;

import android.content.Context;

import org.json.JSONObject;

public final class Tracker {
    private static Configuration configuration;

    private Tracker() {
    }

    public static void configure(Configuration configuration) {
        Tracker.configuration = configuration;
    }

    public static void sendEvent(Event event) {
    }

    public static class Configuration {
        private final Context context;
        private String appGuid;
        private int logLevel;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }

    public static class Event {
        private final String name;

        public Event(String name) {
            this.name = name;
        }

        /**
         * Ignores data, while Kochava adds its keys to the event's custom values.
         */
        public Event addCustom(JSONObject data) {
            return this;
        }
    }
}

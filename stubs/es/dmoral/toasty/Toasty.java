// Stand-in for es.dmoral.toasty.Toasty: plain android.widget.Toast with the configured gravity; without
// allowQueue a new toast cancels the one showing.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Toast;

public final class Toasty {
    private static Toast last;

    private Toasty() {
    }

    public static Toast normal(Context context, CharSequence message) {
        return make(context, message);
    }

    /**
     * All four kinds give the same plain text toast here, whereas Toasty itself styles success,
     * error, info and warning with their own colour and icon.
     */
    public static Toast success(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast error(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast info(Context context, CharSequence message) {
        return make(context, message);
    }

    public static Toast warning(Context context, CharSequence message) {
        return make(context, message);
    }

    private static Toast make(Context context, CharSequence message) {
        Config config = Config.applied;
        if (!config.allowQueue && last != null) last.cancel();
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (config.gravity != -1) toast.setGravity(config.gravity, 0, 0);
        last = toast;
        return toast;
    }

    public static class Config {
        private static Config applied = new Config();
        private boolean allowQueue = true;
        private int gravity = -1;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        /**
         * tintIcon, setToastTypeface, setTextSize, supportDarkTheme and setRTL are ignored in this
         * stub and only return the builder, unlike Toasty, which applies them to the toasts it
         * makes.
         */
        public Config tintIcon(boolean tintIcon) {
            return this;
        }

        public Config setToastTypeface(Typeface typeface) {
            return this;
        }

        public Config setTextSize(int sizeInSp) {
            return this;
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        public Config setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Config supportDarkTheme(boolean supportDarkTheme) {
            return this;
        }

        public Config setRTL(boolean isRTL) {
            return this;
        }

        public void apply() {
            applied = this;
        }
    }
}

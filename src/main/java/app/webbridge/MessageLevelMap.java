/*
 * Builds once, at class load, an array indexed by each console level's ordinal, holding 1 to 5 for
 * ERROR, WARNING, DEBUG, LOG and TIP. Any ordinal not listed stays 0. Each entry sits in its own
 * try block, so a level missing at run time leaves only its slot at 0, and the console switch
 * throws for that value.
 */
package app.webbridge;

import android.webkit.ConsoleMessage;

/** Maps console message levels to the indexes used by the console level switch. */
public abstract class MessageLevelMap {
    public static final int[] $SwitchMap$android$webkit$ConsoleMessage$MessageLevel;

    static {
        // Sized from the runtime enum, so every ordinal has a slot even if the platform defines
        // more levels than are listed.
        int[] levels = new int[ConsoleMessage.MessageLevel.values().length];
        try {
            levels[ConsoleMessage.MessageLevel.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            levels[ConsoleMessage.MessageLevel.WARNING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            levels[ConsoleMessage.MessageLevel.DEBUG.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            levels[ConsoleMessage.MessageLevel.LOG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            levels[ConsoleMessage.MessageLevel.TIP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$android$webkit$ConsoleMessage$MessageLevel = levels;
    }
}

/*
 * Static helper that constructs a named CursorWindow with an explicit size in bytes.
 */
package app.builders;

import android.database.CursorWindow;

public abstract class CursorWindowFactory {
    public static CursorWindow createCursorWindow(String name, long windowSizeBytes) {
        return new CursorWindow(name, windowSizeBytes);
    }
}

/*
 * Static helper that builds a MediaSession from a context, a tag and a session info Bundle.
 */
package app.builders;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;

public abstract class MediaSessions {
    public static MediaSession createMediaSession(Context context, String tag, Bundle session) {
        return new MediaSession(context, tag, session);
    }
}

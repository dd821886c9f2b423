/*
 * Wraps Android's copy constructor so that a new focus-request builder starts from an existing
 * request's settings.
 */
package app.builders;

import android.media.AudioFocusRequest;

public abstract class AudioFocusBuilders
{
	public static AudioFocusRequest.Builder audioFocusBuilder(
		AudioFocusRequest request
	)
	{
		return new AudioFocusRequest.Builder(request);
	}
}

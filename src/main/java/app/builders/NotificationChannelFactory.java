package app.builders;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory
{
	/**
	 * A channel with the given id, user-visible name and NotificationManager importance; it still
	 * has to be registered with NotificationManager.createNotificationChannel.
	 */
	public static NotificationChannel create(
		String id,
		CharSequence name,
		int importance
	)
	{
		return new NotificationChannel(id, name, importance);
	}
}

/*
 * Builds one messaging-style notification message from its text, timestamp and sender by calling
 * the platform constructor directly.
 */
package app.builders;

import android.app.Notification;
import android.app.Person;

public abstract class MessagingMessages
{
	public static Notification.MessagingStyle.Message message(
		CharSequence text,
		long timestamp,
		Person sender
	)
	{
		return new Notification.MessagingStyle.Message(text, timestamp, sender);
	}
}

/*
 * Creates a messaging notification style for the given person through the platform constructor.
 */
package app.builders;

import android.app.Notification;
import android.app.Person;

public abstract class MessagingStyles
{
	public static Notification.MessagingStyle messagingStyle(
		Person person
	)
	{
		return new Notification.MessagingStyle(person);
	}
}

/*
 * Wraps the accessibility touch-delegate-info constructor and passes the caller's target map
 * straight through to it.
 */
package app.builders;

import android.view.accessibility.AccessibilityNodeInfo;

import java.util.Map;

public abstract class TouchDelegateInfos
{
	public static AccessibilityNodeInfo.TouchDelegateInfo touchDelegateInfo(Map targetMap)
	{
		return new AccessibilityNodeInfo.TouchDelegateInfo(targetMap);
	}
}

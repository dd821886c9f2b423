/*
 * Service registered for ISocialModule that declares no members of its own.
 */
package com.dornezo.kkk.base.share.impl2;

import com.dornezo.kkk.base.share.api2.api.ISocialModule;
import com.teldevia.oak.componentkit.service.AbsXService;

public class SocialModule extends AbsXService implements ISocialModule {

}

/*
 * Abstract permission check: subclasses throw PermissionException to reject the given object.
 */
package com.duowan.ark.data.guard;

import com.dornezo.mtp.data.exception.PermissionException;

public abstract class Guard {

    public abstract void checkPermission(Object obj) throws PermissionException;
}

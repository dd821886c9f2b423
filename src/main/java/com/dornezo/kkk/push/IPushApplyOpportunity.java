/*
 * Declares an empty interface, which PushPermissionApplicant implements.
 */
package com.dornezo.kkk.push;

public interface IPushApplyOpportunity {
    
}

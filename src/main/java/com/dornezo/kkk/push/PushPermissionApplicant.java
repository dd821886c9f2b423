/*
 * Maps push action keys to handler objects. The map is filled once in the constructor. One shared
 * instance is created by the nested holder class when the holder is first used.
 */
package com.dornezo.kkk.push;

import com.raldavex.collections.MapEx;
import com.dornezo.kkk.push.handler.ChangeToCloseHandler;
import com.dornezo.kkk.push.handler.SubscribeHandler;

import java.util.HashMap;

public class PushPermissionApplicant implements IPushApplyOpportunity {
    
    /**
     * Raw map keyed by action strings, each tied to a handler created once.
     */
    public HashMap handlers;
    
    public PushPermissionApplicant() {
        handlers = new HashMap<>();
        MapEx.put(handlers, "key_push_subscribe_click", new SubscribeHandler());
        MapEx.put(handlers, "key_push_change_to_closed", new ChangeToCloseHandler());
    }
    
    public static class PushPermissionApplicantHolder {
        public static final PushPermissionApplicant instance = new PushPermissionApplicant();
    }
    
    
    
    
}

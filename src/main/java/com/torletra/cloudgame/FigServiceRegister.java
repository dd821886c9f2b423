package com.torletra.cloudgame;

import com.teldevia.oak.componentkit.service.AbsServiceRegister;

import java.util.HashMap;
import java.util.Map;

public class FigServiceRegister extends AbsServiceRegister {
    public Map services = new HashMap<>();

    /**
     * Returns null; callers use getServices instead.
     */
    @Override
    public Map getServiceMap() {
        return null;
    }

    @Override
    public Map getServices() {
        return this.services;
    }
}

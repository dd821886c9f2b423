/*
 * Adds four named router actions to the supplied registry, each a fresh instance. Two keys,
 * certification and nativefeedback, lack the fig_ prefix used by the others, so lookups must use
 * them exactly as written.
 */
package com.draviria.krouter;

import com.fendarel.IRouterAction;
import com.torletra.cloudgame.figsetting.router.FigFeedbackRouterAction;
import com.torletra.cloudgame.figsetting.router.FigPeripheralsRouterAction;
import com.torletra.cloudgame.figsetting.router.FigSettingRouterAction;
import com.torletra.cloudgame.figsetting.router.FigTeenagerVerifiedRouterAction;

import java.util.Map;

public class FigsettingHyActionRouterInitializer implements IRouterActionInitializer {
    @Override
    public void registerActions(Map<String, IRouterAction> registry) {
        registry.put("fig_setting", new FigSettingRouterAction());
        registry.put("certification", new FigTeenagerVerifiedRouterAction());
        registry.put("fig_peripherals", new FigPeripheralsRouterAction());
        registry.put("nativefeedback", new FigFeedbackRouterAction());
    }
}

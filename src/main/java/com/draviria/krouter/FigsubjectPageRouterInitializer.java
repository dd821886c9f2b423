package com.draviria.krouter;

import com.torletra.cloudgame.home.subject.FigSpecialSubjectActivity;

import java.util.Map;

/**
 * Maps the special subject URL to its activity.
 */
public class FigsubjectPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://figsubject/specialsubject", FigSpecialSubjectActivity.class);
    }
}

package com.draviria.krouter;

import com.torletra.cloudgame.userinfo.ui.FigPersonalHomePageActivity;
import com.torletra.cloudgame.userinfo.ui.FigUserInfoActivity;
import com.torletra.cloudgame.userinfo.ui.ModifyPicActivity;

import java.util.Map;

public class FiguserinfoPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://figuserinfo/personalhomepage", FigPersonalHomePageActivity.class);
        registry.put("kiwi://figuserinfo/userinfo", FigUserInfoActivity.class);
        registry.put("kiwi://figuserinfo/modifypic", ModifyPicActivity.class);
    }
}

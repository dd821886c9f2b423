package com.draviria.krouter;

import com.torletra.cloudgame.figsetting.FigSettingActivity;
import com.torletra.cloudgame.figsetting.account.AccountSettingActivity;
import com.torletra.cloudgame.figsetting.avplayer.AVPlayerSettingActivity;
import com.torletra.cloudgame.figsetting.feedback.FigFAQActivity;
import com.torletra.cloudgame.figsetting.feedback.NewFigFeedBackActivity;
import com.torletra.cloudgame.figsetting.peripherals.FigPeripheralsActivity;

import java.util.Map;

public class FigsettingPageRouterInitializer implements IRouterInitializer {
    @Override
    public void registerPages(Map<String, Class> registry) {
        registry.put("kiwi://figsetting/account", AccountSettingActivity.class);
        registry.put("kiwi://figsetting/avplayer", AVPlayerSettingActivity.class);
        // The faq and feedback keys both map to classes from the feedback sub-package.
        registry.put("kiwi://figsetting/faq", FigFAQActivity.class);
        registry.put("kiwi://figsetting/feedback", NewFigFeedBackActivity.class);
        registry.put("kiwi://figsetting/setting", FigSettingActivity.class);
        registry.put("kiwi://figsetting/peripherals", FigPeripheralsActivity.class);
    }
}

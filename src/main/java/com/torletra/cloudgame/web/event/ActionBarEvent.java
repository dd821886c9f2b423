/*
 * Event that carries one JsBridgeBean, parsed from a hyfig actionbar URL, to its subscribers.
 */
package com.torletra.cloudgame.web.event;

import com.torletra.cloudgame.web.bean.JsBridgeBean;

public class ActionBarEvent {
    public JsBridgeBean bean;

    public ActionBarEvent(JsBridgeBean bean) {
        this.bean = bean;
    }

    public JsBridgeBean getBean() {
        return bean;
    }
}

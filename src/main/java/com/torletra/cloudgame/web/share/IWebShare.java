/*
 * Lets a host store and return share parameters set by a page.
 */
package com.torletra.cloudgame.web.share;

public interface IWebShare {

    void setShareParams(Object shareParams);

    Object getShareParams();
    
}

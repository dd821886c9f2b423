/*
 * Groups a surface model with the virtual display and presentation made for it.
 * HRemotePresentationManager can then look them up by model id to re-target the surface, update
 * extras or route touches.
 */
package com.torletra.sm.model;

import android.hardware.display.VirtualDisplay;

import com.torletra.sm.presentation.HPresentation;

public class HSurfaceModelWrapper {

    public HSurfaceModelWrapper(HSurfaceModel model, VirtualDisplay display, HPresentation presentation) {
        this.model = model;
        this.display = display;
        this.presentation = presentation;
    }

    public HSurfaceModel model;
    public VirtualDisplay display;

    public HPresentation presentation;

    public HPresentation getPresentation() {
        return presentation;
    }

    public VirtualDisplay getDisplay() {
        return display;
    }
}

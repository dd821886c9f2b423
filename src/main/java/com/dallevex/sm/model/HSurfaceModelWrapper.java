/*
 * Holds the virtual display and presentation made for a surface model; the constructor takes the
 * model but does not keep it, so only those two objects are reachable.
 */
package com.dallevex.sm.model;

import android.hardware.display.VirtualDisplay;

import com.dallevex.sm.presentation.HPresentation;

public class HSurfaceModelWrapper {
    public VirtualDisplay virtualDisplay;
    public HPresentation presentation;

    public HSurfaceModelWrapper(HSurfaceModel surfaceModel, VirtualDisplay virtualDisplay, HPresentation presentation) {
        this.virtualDisplay = virtualDisplay;
        this.presentation = presentation;
    }

    public HPresentation getPresentation() {
        return this.presentation;
    }

    public VirtualDisplay getVirtualDisplay() {
        return this.virtualDisplay;
    }
}

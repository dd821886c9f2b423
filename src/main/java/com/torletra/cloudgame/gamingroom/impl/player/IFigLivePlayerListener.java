/*
 * Base listener class with empty bodies for every player callback; it implements
 * IFigLivePlayerStateChangedListener, so subclasses override only the events they handle. Besides
 * the event hooks it has two query methods whose defaults return no external surface and false for
 * forced hardware decoding.
 */
package com.torletra.cloudgame.gamingroom.impl.player;

import android.view.Surface;

import java.util.Map;

public class IFigLivePlayerListener implements IFigLivePlayerStateChangedListener {

    public Surface createExternalSurface() {
        // Returns null unless a subclass supplies a Surface.
        return null;
    }

    public boolean ForceHardDecoder() {
        // Returns false unless a subclass overrides it.
        return false;
    }

    public void onVideoStyleChanged(int style) {
    }

    public void onSwitchStreamMode(final int mode) {
    }

    public void onPlayerCreated() {
    }

    public void onSwitchStreamResult(FigLivePlayerConfig obj, boolean success, boolean isRequesting, boolean isSeamless, int errorCode) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStartAutoStreamSwitch(int linkType, int realStreamMode) {
    }

    public void onObParamChange(float f, float f2, float f3) {
    }

    public void onSeiData(byte[] bArr, int length, int i, int i2, int i3) {
    }

    public void onAudioRenderVolume(long j, int i) {
    }

    public void onMixAudioVolume(Map<Long, Integer> map) {
    }

    public void onAudioStreamArrive() {
    }

    public void onAudioStreamStop() {
    }

    public void onVideoMetaInfo(int height, int width) {
    }

    public void onFlvOverHttpStatus(int i, int i2, int i3) {
    }
}

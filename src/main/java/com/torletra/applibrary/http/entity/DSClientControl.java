/*
 * Public-field data holder for one control entry. Numbers default to zero and the two texts to
 * empty, while the sub-control list and the extra-data map start null, so readers must check them
 * before use.
 */
package com.torletra.applibrary.http.entity;

import java.util.ArrayList;
import java.util.Map;

public class DSClientControl {
    public int iKeyCode = 0;
    public int iIcon = 0;
    public float fAspectRatio = 0;
    public float fHeightPercent = 0;
    public float fCenterXPercent = 0;
    public float fCenterYPercent = 0;
    public String sDefaultText= "";
    public String sDisplayText = "";
    public int iControlType = 0;
    public int iMouseType = 0;
    public int iJoystickType = 0;
    public int iGamepadType = 0;
    public int iPressedAction = 0;
    public ArrayList<DSClientControlsConfig> vSubControls = null;
    public Map<String, String> mExtraData = null;
    public int iComboClickMode = 0;
    public int iPreEventDelay = 0;
    public int iHalfScreenMode = 0;
}

/*
 * Adds to CameraParam lists of available scene modes and white-balance modes, each paired with the
 * value currently set.
 */
package com.selranor.capture.api.camera;

import java.util.List;

/**
 * camera1 参数
 */

public class Camera1Param extends CameraParam {

    public List<String> sceneModeList;   //场景模式
    public String currentSceneMode;

    public List<String> whiteBalanceList;  //白平衡模式
    public String currentWhiteBalance;

}

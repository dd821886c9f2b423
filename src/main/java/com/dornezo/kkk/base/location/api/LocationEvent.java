/*
 * Groups location events as nested classes. All but one are empty markers;
 * OnLoadCityFromFileSuccess carries the loaded cities as a raw List, stored exactly as it was
 * passed in.
 */
package com.dornezo.kkk.base.location.api;

import java.util.List;

/**
 * 地图定位事件定义
 */
public class LocationEvent {

    // 定位成功
    public static class LocateSuccess {

    }

    // 定位失败
    public static class LocateFail {

    }

    // 定位超时
    public static class LocateTimeout {

    }

    // 加载文件列表成功通知
    public static class OnLoadCityFromFileSuccess {
        public final List cities;

        public OnLoadCityFromFileSuccess(List cities) {
            this.cities = cities;
        }
    }

    // 生成城市列表成功
    public static class OnParseCityPickerDataSuccess {

    }

}

/*
 * Declares one method that returns the city list as a raw List.
 */
package com.dornezo.kkk.base.location.api;

import java.util.List;

public interface ILocationModule {

    List getCityList();
}

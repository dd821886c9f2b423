/*
 * Holds one raw list named configs, empty at construction.
 */
package com.dornezo.kkk.listframe.compiler;

import java.util.ArrayList;
import java.util.List;

public class ConfigControlClass {

    public List configs = new ArrayList<>();
}

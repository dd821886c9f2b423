/*
 * Holds the JavaPoet class name for IListViewProperty and three raw lists for features, configs
 * and class names, each empty at construction.
 */
package com.dornezo.kkk.listframe.compiler;

import com.squareup.javapoet.ClassName;

import java.util.ArrayList;
import java.util.List;

public class FeatureConfigClass {
    public static final ClassName listViewPropertyClass = ClassName.get("com.dornezo.kkk.listframe", "IListViewProperty");

    public List features = new ArrayList<>();

    public List configs = new ArrayList<>();

    public List classNames = new ArrayList<>();
}

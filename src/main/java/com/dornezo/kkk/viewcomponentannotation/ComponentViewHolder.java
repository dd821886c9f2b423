package com.dornezo.kkk.viewcomponentannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Component Holder
 * 标记该类是Component 的ViewHolder
 * TAG: MULTI_VIEW_COMPONENT
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ComponentViewHolder {
}

package com.dornezo.kkk.viewcomponentannotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Component代码串中的ListViewHolder创建代码
 * ps: 创建Kotlin ViewHolder时，请使用JvmStatic直接标注到方法前
 * TAG : MULTI_VIEW_COMPONENT
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface CreateListViewHolder {

}

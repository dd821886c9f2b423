package com.dornezo.kkk.listframe;

/**
 * 这个项目的 ListView 接口
 * <p>
 * 将所有的功能封装在一起
 */
public interface IBaseListView extends RefreshListener, IListViewProperty {

}

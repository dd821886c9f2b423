package com.torletra.cloudgame.gamedetail.dialog

/**
 * 空存档占位数据
 */
internal class EmptyArchiveData(type: Int) :
    MyArchiveData(type)

/*
 * Base for one task-chain step; the default execute, showTaskUI and hideTaskUI only set mState to
 * EXECUTING, SHOW_UI_ING and SHOW_UI_DONE.
 */
package com.torletra.cloudgame.signtask.abstask

abstract class IAbsTask {

    /**
     * 任务状态
     */
    enum class AbsTaskState{
        INIT,
        EXECUTING,
        EXECUTING_SUCCESS,
        EXECUTING_FAILED,
        SHOW_UI_ING,
        SHOW_UI_DONE,
        UI_WITHOUT
    }

    /**
     * 每个子类需要聚焦修改状态,需要注意忽略的UI type一定要改成[AbsTaskState.UI_WITHOUT]
     */
    var mState: AbsTaskState = AbsTaskState.INIT

    open fun execute(){
        mState = AbsTaskState.EXECUTING
    }

    open fun showTaskUI(){
        mState = AbsTaskState.SHOW_UI_ING
    }

    open fun hideTaskUI(){
        mState = AbsTaskState.SHOW_UI_DONE
    }

    /**
     * True makes TaskChain delay UI until a FragmentActivity is current.
     */
    open fun showUIInFragmentActivity() = true

}

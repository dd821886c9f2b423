/*
 * Defines four direction-pad constants, each with a label and a distinct single-bit mask (1, 2, 4,
 * 8). The constructor records each one in constantsByOrdinal, so indexes 0 to 3 look up UP, DOWN,
 * LEFT and RIGHT.
 */
package com.dornezo.CloudGame;

public final class GameDPadBtn {
    // 须先于各常量初始化，构造函数会向其中登记
    public static GameDPadBtn[] constantsByOrdinal=new GameDPadBtn[4];
    /**
     * 方向键上
     */
    final static public GameDPadBtn UP=new GameDPadBtn(0,1,"DPad_up");
    /**
     * 方向键下
     */
    final static public GameDPadBtn DOWN=new GameDPadBtn(1,2,"DPad_down");
    /**
     * 方向键左
     */
    final static public GameDPadBtn LEFT=new GameDPadBtn(2,4,"DPad_left");
    /**
     * 方向键右
     */
    final static public GameDPadBtn RIGHT=new GameDPadBtn(3,8,"DPad_right");
    /**
     * Each mask is its own bit, so several directions fit in one int: UP|LEFT is 1|4 = 5, and (5 &
     * LEFT.bitMask) != 0 tests for LEFT.
     */
    public int bitMask;
    public String label;
    public GameDPadBtn(int ordinal,int bitMask,String label){
        this.label=label;
        this.bitMask=bitMask;
        constantsByOrdinal[ordinal]=this;
    }
    @Override
    public String toString(){
        return this.label;
    }
}

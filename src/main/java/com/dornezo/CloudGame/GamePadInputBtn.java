/*
 * Lists the fifteen game-pad button constants, from PAD_A to PAD_MAX, each with a numeric code and
 * a label. Every constant's code equals its ordinal, so constantsByOrdinal doubles as a
 * code-to-constant table for the values GamePadInput.btn holds.
 */
package com.dornezo.CloudGame;

public final class GamePadInputBtn {
    // 须先于各常量初始化，构造函数会向其中登记
    public static GamePadInputBtn[] constantsByOrdinal=new GamePadInputBtn[15];
    final static public GamePadInputBtn PAD_A=new GamePadInputBtn(0,0,"Pad_A");
    final static public GamePadInputBtn PAD_B=new GamePadInputBtn(1,1,"Pad_B");
    final static public GamePadInputBtn PAD_X=new GamePadInputBtn(2,2,"Pad_X");
    final static public GamePadInputBtn PAD_Y=new GamePadInputBtn(3,3,"Pad_Y");
    final static public GamePadInputBtn PAD_START=new GamePadInputBtn(4,4,"Pad_Start");
    final static public GamePadInputBtn PAD_BACK=new GamePadInputBtn(5,5,"Pad_Back");
    final static public GamePadInputBtn PAD_LEFT_SHOULDER=new GamePadInputBtn(6,6,"Pad_LeftShoulder");
    final static public GamePadInputBtn PAD_RIGHT_SHOULDER=new GamePadInputBtn(7,7,"Pad_RightShoulder");
    final static public GamePadInputBtn PAD_GUIDE=new GamePadInputBtn(8,8,"Pad_Guide");
    final static public GamePadInputBtn PAD_LEFT_TRIGGER=new GamePadInputBtn(9,9,"Pad_LeftTrigger");
    final static public GamePadInputBtn PAD_RIGHT_TRIGGER=new GamePadInputBtn(10,10,"Pad_RightTrigger");
    final static public GamePadInputBtn PAD_LEFT_STICK=new GamePadInputBtn(11,11,"Pad_LeftStick");
    final static public GamePadInputBtn PAD_RIGHT_STICK=new GamePadInputBtn(12,12,"Pad_RightStick");
    final static public GamePadInputBtn PAD_DPAD=new GamePadInputBtn(13,13,"Pad_DPad");
    /**
     * PAD_MAX fills the last slot, index 14, so an array of 15 holds every constant. A new
     * constant needs the array enlarged, or its constructor throws ArrayIndexOutOfBoundsException
     * during class initialization.
     */
    final static public GamePadInputBtn PAD_MAX=new GamePadInputBtn(14,14,"Pad_MAX");
    public int code;
    public String label;
    /**
     * A later call with an ordinal from 0 to 14 replaces that slot in constantsByOrdinal, so
     * lookups stop returning the original constant.
     */
    public GamePadInputBtn(int ordinal,int code,String label){
        this.label=label;
        this.code=code;
        constantsByOrdinal[ordinal]=this;
    }
    @Override
    public String toString(){
        return this.label;
    }
}

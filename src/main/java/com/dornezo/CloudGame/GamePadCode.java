/*
 * An enum-style set of four gamepad service result codes, each with a number and a name,
 * registered in values by position.
 */
package com.dornezo.CloudGame;

/**
 * enum GamePadCode游戏手柄服务错误码定义.
 */
public final class GamePadCode
{
    public static final int _gameNotSupported = -3;
    public static final int _driverNotExists = -2;
    public static final int _failure = -1;
    public static final int _success = 0;

    /**
     * Declared before the constants so the array exists when their constructors store into it;
     * position is not the code, for example values[0].value is -3.
     */
    public static GamePadCode[] values = new GamePadCode[4];

    public static final GamePadCode gameNotSupported = new GamePadCode(0, _gameNotSupported,"GPC_GAME_NOT_SURPORT");
    public static final GamePadCode driverNotExists = new GamePadCode(1, _driverNotExists,"GPC_DRIVER_NOT_EXISTS");
    public static final GamePadCode failure = new GamePadCode(2, _failure,"GPC_FAILURE");
    public static final GamePadCode success = new GamePadCode(3, _success,"GPC_SUCCESS");

    public GamePadCode(int index, int value, String name) {
        this.name = name;
        this.value = value;
        values[index] = this;
    }

    public String toString() {
		return name;
	}

    public String name;
    public int value;

}

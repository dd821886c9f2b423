/*
 * Declares two local machine status constants enum-style, IDLE (code 1) and PLAYING (code 2), each
 * stored in values at its seq index; toString returns the name string.
 */
package com.dornezo.YYT;

public final class ELocalMachineStatus
{
	public String name;
	public int code;

	public ELocalMachineStatus(int seq, int code, String name)
	{
		this.name = name;
		this.code = code;
		ELocalMachineStatus.values[seq] = this;
	}

	public String toString()
	{
		return this.name;
	}

	public static ELocalMachineStatus[] values = new ELocalMachineStatus[2];
	public static final ELocalMachineStatus IDLE = new ELocalMachineStatus(0, 1, "ELOCAL_MACHINE_IDLE");
	public static final ELocalMachineStatus PLAYING = new ELocalMachineStatus(1, 2, "ELOCAL_MACHINE_PLAYING");
}

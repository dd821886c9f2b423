/*
 * Declares no constants or methods, so implementing it adds nothing.
 */
package com.torletra.cloudgame.gamingroom.autologin;

public interface IFigRememberPwdConst {
}

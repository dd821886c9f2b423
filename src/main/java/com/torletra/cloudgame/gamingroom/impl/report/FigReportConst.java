/*
 * Declares an interface with no constants or methods to implement.
 */
package com.torletra.cloudgame.gamingroom.impl.report;

public interface FigReportConst {
}

package com.torletra.cloudgame.report

/**
 * One report point as the report enums fill it: action (event id), label (event name), tag
 * (location id), area (location description), module (page id) and page (page name).
 */
class FigReportEntity {
    var action: String = ""
    var label: String = ""
    var tag: String = ""
    var area: String = ""
    var module: String = ""
    var page: String = ""
}

/*
 * Names the room-entry request whose result TogetherEnterHelper handles.
 */
package com.torletra.cloudgame.home.together

enum class TogetherEnterAction { CREATE, JOIN, MATCH }

/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.torletra.cloudgame.home.host.task

class DSCheckInSuccess

package com.torletra.cloudgame.gamingroom.impl.ui

import android.app.Activity
import android.os.Bundle

/**
 * Target of the room notification: started into the app's task, it brings that task (and the
 * gaming room on top of it) to the front and closes at once.
 */
class EmptyActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}

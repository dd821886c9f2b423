package com.torletra.cloudgame.home.together

import com.torletra.applibrary.http.entity.together.TogetherGame

/** A row of the game picker: one of the together games (`together/games`) that its callers hand it. */
typealias HomeGameListItem = TogetherGame

/*
 * Carries the List<String> type Gson needs to read saved history.
 */
package com.torletra.cloudgame.home.search

import com.google.gson.reflect.TypeToken

class HistoryListTypeToken : TypeToken<List<String>>()

package com.torletra.cloudgame.home.together

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.entity.together.TogetherGame
import com.torletra.cloudgame.home.R
import kotlin.jvm.internal.Ref

/**
 * 选游戏弹窗：创建房间（[Mode.CREATE]）与快速匹配（[Mode.MATCH]）共用，列出可一起玩的游戏，可按名称搜索，选中即回调。
 */
object TogetherGamePickerDialog {

    enum class Mode(val title: String) {
        CREATE("选择游戏"),
        MATCH("选择要匹配的游戏")
    }

    fun show(
        activity: Context,
        games: List<TogetherGame>,
        selectedGameId: Int?,
        mode: Mode,
        onPick: (TogetherGame) -> Unit
    ) {
        val dialog = Dialog(activity)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_together_game_picker, null, false)
        dialog.setContentView(view)
        view.findViewById<TextView>(R.id.tv_picker_title).text = mode.title
        val adapter = TogetherGamePickerAdapter(selectedGameId) { game ->
            dialog.dismiss()
            onPick(game)
        }
        adapter.submit(games)
        val recycler = view.findViewById<RecyclerView>(R.id.rv_picker_games)
        recycler.layoutManager = LinearLayoutManager(activity)
        recycler.adapter = adapter
        val emptyView = view.findViewById<View>(R.id.tv_picker_empty)
        emptyView.visibility = if (games.isEmpty()) View.VISIBLE else View.GONE
        val searchInput = view.findViewById<EditText>(R.id.et_picker_search)
        val keywordRef = Ref.ObjectRef<String>().apply { element = "" }
        searchInput.setOnEditorActionListener(
            TogetherGameSearchListener(
                keywordRef, searchInput, Handler(Looper.getMainLooper()), Ref.IntRef(),
                games, adapter, emptyView, recycler, activity
            )
        )
        dialog.show()
    }

    /**
     * The search box's search action: the games whose name holds the keyword (all for a blank
     * one) are listed from the top, once the keyboard is closed. Other actions are left to the IME.
     */
    fun onSearchEditorAction(
        keywordRef: Ref.ObjectRef<String>,
        searchInput: EditText,
        searchHandler: Handler,
        pageIndexRef: Ref.IntRef,
        gameList: List<HomeGameListItem>,
        pickerAdapter: TogetherGamePickerAdapter,
        emptyView: View,
        gameRecycler: RecyclerView,
        context: Context,
        view: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        keywordRef.element = searchInput.text.toString().trim()
        pageIndexRef.element = 0
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(searchInput.windowToken, 0)
        searchHandler.post {
            val found = gameList.filter { it.game_name.orEmpty().contains(keywordRef.element, ignoreCase = true) }
            pickerAdapter.submit(found)
            emptyView.visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
            gameRecycler.scrollToPosition(pageIndexRef.element)
        }
        return true
    }
}

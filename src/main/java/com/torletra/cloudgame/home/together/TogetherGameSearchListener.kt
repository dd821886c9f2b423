/*
 * Forwards the game search box's keyboard actions to a static handler on TogetherGamePickerDialog.
 * The listener holds no state of its own: each constructor value is passed through unchanged. The
 * Ref boxes for the keyword and page index are the same objects the creator holds, so both sides
 * share one keyword and one page number.
 */
package com.torletra.cloudgame.home.together

import android.content.Context
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class TogetherGameSearchListener(
    @JvmField val keywordRef: Ref.ObjectRef<String>,
    @JvmField val searchInput: EditText,
    @JvmField val searchHandler: Handler,
    @JvmField val pageIndexRef: Ref.IntRef,
    @JvmField val gameList: List<HomeGameListItem>,
    @JvmField val pickerAdapter: TogetherGamePickerAdapter,
    @JvmField val emptyView: View,
    @JvmField val gameRecycler: RecyclerView,
    @JvmField val context: Context
) : TextView.OnEditorActionListener {

    /** 搜索框的键盘动作，交由 TogetherGamePickerDialog 处理 */
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The handler's Boolean is returned unchanged; under Android's OnEditorActionListener
        // contract, true means the action was consumed.
        return TogetherGamePickerDialog.onSearchEditorAction(
            keywordRef,
            searchInput,
            searchHandler,
            pageIndexRef,
            gameList,
            pickerAdapter,
            emptyView,
            gameRecycler,
            context,
            view,
            actionId,
            event
        )
    }

}

/*
 * Shows a chat panel and a show/hide toggle inside two host containers during a shared game
 * session. attach() inflates both layouts, binds the views, sizes the panel from its parent and
 * wires the composer and toggle. It then registers as a room listener, fills the list from the
 * room's chat history and observes the control alpha. detach() undoes each of those steps and
 * empties both containers. The attached flag is the shared state: queued UI work and visibility
 * changes are dropped while it is false.
 */
package com.torletra.cloudgame.home.together

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.gamingroom.impl.config.FigGamingRoomConfig
import com.torletra.cloudgame.gamingroom.impl.interactive.FigConfigTransfer
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.impl.viewmodel.FigGamingRoomViewModel
import com.torletra.cloudgame.gamingroom.lifecycle.FigLifecycleManager
import com.torletra.cloudgame.home.R

/**
 * The two containers belong to the caller; only their children, visibility and layout params are
 * changed here.
 */
class TogetherInGameChatOverlay(
    private val chatContainer: ViewGroup,
    private val toggleContainer: ViewGroup
) : TogetherRoomListener {

    /**
     * Used by runOnUi to move room callbacks from other threads onto the UI thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Created once per overlay and kept across detach and attach; attach replaces its contents
     * rather than creating a new adapter.
     */
    private val chatAdapter = TogetherChatAdapter(mutableListOf(), R.layout.item_together_ingame_chat)

    /**
     * These views exist only after attach() has inflated the layouts, so the setup helpers must
     * not run before it.
     */
    private lateinit var root: View
    private lateinit var rvChat: RecyclerView
    private lateinit var etChat: EditText
    private lateinit var btnInput: TextView
    private lateinit var composer: View
    private lateinit var toggle: View
    private lateinit var unreadDot: View
    /**
     * Kept so that unbind removes exactly the observer that bind added.
     */
    private var controlAlphaObserver: Observer<Int>? = null
    /**
     * Set first in attach and first in detach, so work posted earlier sees the current state when
     * it runs.
     */
    private var attached = false

    fun attach() {
        attached = true
        // Clearing first means a repeated attach replaces the layout instead of stacking a second
        // copy whose views the lookups below might not find.
        chatContainer.removeAllViews()
        LayoutInflater.from(chatContainer.context)
            .inflate(R.layout.together_ingame_chat_overlay, chatContainer, true)
        toggleContainer.removeAllViews()
        LayoutInflater.from(toggleContainer.context)
            .inflate(R.layout.together_ingame_chat_toggle, toggleContainer, true)

        root = chatContainer.findViewById(R.id.ll_together_ingame_chat)
        rvChat = chatContainer.findViewById(R.id.rv_together_ingame_chat)
        etChat = chatContainer.findViewById(R.id.et_together_ingame_chat)
        btnInput = chatContainer.findViewById(R.id.btn_together_ingame_send_chat)
        composer = chatContainer.findViewById(R.id.ll_together_ingame_chat_composer)
        toggle = toggleContainer.findViewById(R.id.together_chat_toggle)
        unreadDot = toggleContainer.findViewById(R.id.together_chat_unread_dot)

        // Sizing runs first because it needs chatContainer and the composer, which are bound just
        // above.
        applyDisplayAreaSize()
        setupChatList()
        setupComposer()
        setupToggle()
        bindInputButtonAlpha()
        TogetherRoomManager.addListener(this)

        // History goes through the same mapping as live messages, so civil-tip messages read the
        // same in both paths.
        chatAdapter.replaceAll(TogetherRoomManager.chatMessages.map { it.toInGameMessage() })
        scrollToBottom()
        // Restores the hidden state saved by the toggle; this works only because attached was
        // already set at the top.
        setChatVisible(!FigGamingRoomConfig.isHideTogetherChat())
        // The toggle stays visible even when the panel is hidden, so the user can bring it back.
        toggleContainer.visibility = View.VISIBLE
    }

    fun detach() {
        attached = false
        unbindInputButtonAlpha()
        TogetherRoomManager.removeListener(this)
        // Guards a detach that happens before any attach, when etChat was never bound.
        if (::etChat.isInitialized) {
            KeyBoardUtil.hideKeyboard(etChat, etChat.context)
        }
        chatContainer.removeAllViews()
        chatContainer.visibility = View.GONE
        toggleContainer.removeAllViews()
        toggleContainer.visibility = View.GONE
    }

    /**
     * Both checks are needed: after detach the same container has no children, so this returns
     * false.
     */
    fun isAttachedTo(container: ViewGroup): Boolean = chatContainer === container && chatContainer.childCount > 0

    override fun onChatMessage(message: TogetherChatMessage) {
        runOnUi {
            // Checked before adding the item so the position reflects what the user was viewing.
            // With 10 items, a last visible index of 8 counts as near the bottom (8 >= 10 - 2),
            // but 7 does not.
            val nearBottom = isNearBottom()
            chatAdapter.add(message.toInGameMessage())
            if (nearBottom) {
                scrollToBottom()
            }
            // Messages from others while the chat is hidden light the unread dot
            if (chatContainer.visibility != View.VISIBLE && !message.isSelf) {
                unreadDot.visibility = View.VISIBLE
            }
        }
    }

    fun setChatVisible(visible: Boolean) {
        // Calls before attach or after detach are ignored.
        if (!attached) return
        chatContainer.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            unreadDot.visibility = View.GONE
            scrollToBottom()
        }
    }

    private fun setupToggle() {
        toggle.setOnClickListener {
            // The new state is the opposite of the current one; both stores record hidden, which
            // is the negation of visible.
            val visible = chatContainer.visibility != View.VISIBLE
            FigGamingRoomConfig.hideTogetherChat(!visible)
            FigConfigTransfer.setTogetherChatHidden(!visible)
            setChatVisible(visible)
        }
    }

    private fun setupChatList() {
        // stackFromEnd keeps a short list pinned to the bottom of the panel.
        rvChat.layoutManager = LinearLayoutManager(chatContainer.context).apply { stackFromEnd = true }
        rvChat.adapter = chatAdapter
        rvChat.itemAnimator = null
        rvChat.setHasFixedSize(true)
        rvChat.setItemViewCacheSize(8)
        // At most 12 detached views of view type 0 are kept for reuse.
        rvChat.recycledViewPool.setMaxRecycledViews(0, 12)
        rvChat.isNestedScrollingEnabled = true
        rvChat.overScrollMode = View.OVER_SCROLL_NEVER
        rvChat.setOnClickListener(null)
        rvChat.setOnLongClickListener(null)
        // Returning false leaves every touch unconsumed, so it falls through to normal handling.
        root.setOnTouchListener { _, _ -> false }
    }

    private fun setupComposer() {
        val openKeyboard = View.OnClickListener { focusAndShowKeyboard() }
        btnInput.setOnClickListener(openKeyboard)
        composer.setOnClickListener(openKeyboard)
        etChat.setOnClickListener { focusAndShowKeyboard() }
        etChat.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Posting delays the keyboard until the current focus change has been handled.
                etChat.post { showKeyboard() }
            }
        }
        etChat.setOnEditorActionListener { _, actionId, event ->
            val isSend = actionId == EditorInfo.IME_ACTION_SEND ||
                (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (isSend) {
                // The text is trimmed here; whitespace-only input becomes empty and is dropped by
                // sendChatText.
                sendChatText(etChat.text?.toString()?.trim().orEmpty())
                true
            } else {
                false
            }
        }
    }

    private fun focusAndShowKeyboard() {
        etChat.requestFocus()
        // Moves the cursor to the end of any draft text.
        etChat.setSelection(etChat.text?.length ?: 0)
        showKeyboard()
    }

    private fun showKeyboard() {
        // Prefers the top activity from the lifecycle stack and falls back to the field's own
        // context.
        val activity = (FigLifecycleManager.gStack.topActivity() as? Activity)
        if (activity != null) {
            KeyBoardUtil.showKeyboard(etChat, activity)
        } else {
            KeyBoardUtil.showKeyboard(etChat, etChat.context)
        }
    }

    private fun sendChatText(text: String) {
        if (text.isEmpty()) {
            return
        }
        // The result callback is marshalled through runOnUi, so it is dropped if the overlay was
        // detached meanwhile. On failure the text is kept for a retry.
        TogetherRoomManager.sendChat(text) { ok ->
            runOnUi {
                if (!ok) {
                    ToastUtil.showShort("\u53d1\u9001\u5931\u8d25")
                } else {
                    etChat.setText("")
                    etChat.clearFocus()
                    val activity = FigLifecycleManager.gStack.topActivity() as? Activity
                    if (activity != null) {
                        KeyBoardUtil.hideKeyboard(etChat, activity)
                    } else {
                        KeyBoardUtil.hideKeyboard(etChat, etChat.context)
                    }
                }
            }
        }
    }

    /**
     * The panel gets the parent height minus a 4dp margin and 42% of the parent width, clamped to
     * 120–300dp. Example: a 2000x1000px parent at density 2 gives a margin of 8, a height of 992
     * and a width of 840 clamped to 600. The composer gets 720 clamped to 480, and the adapter
     * text width is 600 - 92 = 508.
     */
    private fun applyDisplayAreaSize() {
        val parent = chatContainer.parent as? ViewGroup
        val updateSize = {
            val availableHeight = if ((parent?.height ?: 0) > 0) parent?.height ?: 0 else chatContainer.resources.displayMetrics.heightPixels
            val availableWidth = if ((parent?.width ?: 0) > 0) parent?.width ?: 0 else chatContainer.resources.displayMetrics.widthPixels
            val density = chatContainer.resources.displayMetrics.density
            val margin = (4f * density).toInt()
            val areaHeight = (availableHeight - margin).coerceAtLeast(1)
            val areaWidth = (availableWidth * 0.42f).toInt()
                .coerceIn((120f * density).toInt(), (300f * density).toInt())
            val composerWidth = (availableWidth * 0.36f).toInt()
                .coerceIn((120f * density).toInt(), (240f * density).toInt())
            chatAdapter.setMaxTextWidth(areaWidth - (46f * density).toInt())
            val lp = chatContainer.layoutParams
            if (lp is FrameLayout.LayoutParams) {
                // Only a FrameLayout host can anchor the panel at bottom-start with margins; other
                // parents just get the width and height.
                lp.width = areaWidth
                lp.height = areaHeight
                lp.gravity = Gravity.BOTTOM or Gravity.START
                lp.marginStart = margin
                lp.leftMargin = margin
                lp.bottomMargin = margin
                chatContainer.layoutParams = lp
            } else {
                lp.width = areaWidth
                lp.height = areaHeight
                chatContainer.layoutParams = lp
            }
            if (::composer.isInitialized) {
                val composerLp = composer.layoutParams
                composerLp.width = composerWidth
                composer.layoutParams = composerLp
            }
        }
        // Measure now if the parent is laid out, otherwise after the next layout pass
        if ((parent?.height ?: 0) > 0 && (parent?.width ?: 0) > 0) {
            updateSize()
        } else {
            chatContainer.post { updateSize() }
        }
    }

    private fun isNearBottom(): Boolean {
        val lm = rvChat.layoutManager as? LinearLayoutManager ?: return true
        val last = lm.findLastVisibleItemPosition()
        // NO_POSITION means nothing is laid out yet, which is treated as being at the bottom.
        return last == RecyclerView.NO_POSITION || last >= chatAdapter.itemCount - 2
    }

    private fun scrollToBottom() {
        // An empty list has no last position to scroll to.
        if (chatAdapter.itemCount <= 0) return
        rvChat.scrollToPosition(chatAdapter.itemCount - 1)
    }

    private fun runOnUi(block: () -> Unit) {
        // attached is read when the block actually runs, not when it is scheduled.
        val action = {
            if (attached) {
                block()
            }
        }
        // On the main thread the block runs at once, synchronously; otherwise it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    private fun TogetherChatMessage.toInGameMessage(): TogetherChatMessage {
        // Civil-tip messages are copied with replacement text; all other messages are returned
        // unchanged.
        return if (TogetherRoomManager.isCivilTipMessage(this)) {
            copy(text = "\u8bf7\u6587\u660e\u7528\u8bed\uff0c\u4e0d\u8981\u8fb1\u9a82\u4ed6\u4eba\u6216\u53d1\u9001\u8fdd\u89c4\u5185\u5bb9\uff0c\u8fdd\u8005\u5fc5\u7a76\uff01")
        } else {
            this
        }
    }

    private fun bindInputButtonAlpha() {
        // Unbinding first ensures that a repeated bind leaves only one observer registered.
        unbindInputButtonAlpha()
        // Without a FragmentActivity nothing is observed and the button keeps its current alpha.
        val activity = resolveFragmentActivity() ?: return
        val model = ViewModelProvider(activity).get(FigGamingRoomViewModel::class.java)
        // Starts at half opacity until the LiveData delivers a value.
        btnInput.alpha = 0.5f
        val observer = Observer<Int> { value ->
            if (attached && ::btnInput.isInitialized) {
                // The value is read as a percentage: 80 gives 0.8, 150 is clamped to 1.0 and -5 to
                // 0.
                btnInput.alpha = value.coerceIn(0, 100) / 100f
            }
        }
        controlAlphaObserver = observer
        // The activity is the lifecycle owner, so LiveData also drops this observer when the
        // activity is destroyed.
        model.controlAlpha.observe(activity, observer)
    }

    private fun unbindInputButtonAlpha() {
        val observer = controlAlphaObserver ?: return
        // The reference is cleared before resolving the activity, so it is forgotten even when no
        // activity can be found.
        controlAlphaObserver = null
        val activity = resolveFragmentActivity() ?: return
        ViewModelProvider(activity).get(FigGamingRoomViewModel::class.java)
            .controlAlpha
            .removeObserver(observer)
    }

    private fun resolveFragmentActivity(): FragmentActivity? {
        // The container's own context is tried first, then the top activity on the lifecycle
        // stack.
        return chatContainer.context as? FragmentActivity
            ?: FigLifecycleManager.gStack.topActivity() as? FragmentActivity
    }
}

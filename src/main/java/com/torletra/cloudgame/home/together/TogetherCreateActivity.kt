/*
 * Runs the screen for creating a shared room. On creation it reads an optional game id from the
 * intent, wires up the views and fetches the game list through the `IHttpRequest` service, then
 * preselects the requested game or the first one. The picker dialog reads the same `games` list
 * and writes back through `bindSelectedGame`, which is the only place `selectedGame` is set.
 * Submitting goes through real-name verification, checks the password, calls
 * `TogetherRoomManager.createRoom`, and passes the result to `TogetherEnterHelper` on the UI
 * thread.
 */
package com.torletra.cloudgame.home.together

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.together.TogetherGame
import com.torletra.applibrary.http.entity.together.TogetherGameListRsp
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.facebook.drawee.view.SimpleDraweeView
import com.dornezo.system.SystemUiUtils
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TogetherCreateActivity : FigGamingBaseActivity() {

    /**
     * Defaults to 0 when the extra is absent; if no game has that id, `loadGames` falls back to
     * the first game in the list.
     */
    private var preferredGameId = 0
    /**
     * Stays empty until `loadGames` succeeds, so a picker opened before then receives an empty
     * list.
     */
    private val games = mutableListOf<TogetherGame>()
    /**
     * Null until a game is bound; `doSubmitCreate` refuses to submit while it is null.
     */
    private var selectedGame: TogetherGame? = null

    private lateinit var tvGameName: TextView
    private lateinit var tvGameHint: TextView
    private lateinit var ivGameIcon: SimpleDraweeView
    private lateinit var etRoomName: EditText
    private lateinit var etPassword: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_together_create)
        setTranslucentStatus()
        applyToolbarStatusInset()

        preferredGameId = intent.getIntExtra(EXTRA_GAME_ID, 0)
        findViewById<TextView>(R.id.tv_toolbar_title).text = "创建房间"
        findViewById<View>(R.id.btn_back).setOnClickListener { finish() }

        tvGameName = findViewById(R.id.tv_game_name)
        tvGameHint = findViewById(R.id.tv_game_hint)
        ivGameIcon = findViewById(R.id.iv_game_icon)
        etRoomName = findViewById(R.id.et_room_name)
        etPassword = findViewById(R.id.et_password)

        findViewById<View>(R.id.btn_select_game).setOnClickListener {
            TogetherGamePickerDialog.show(
                activity = this,
                games = games,
                selectedGameId = selectedGame?.game_id,
                mode = TogetherGamePickerDialog.Mode.CREATE
            ) { game ->
                bindSelectedGame(game)
            }
        }
        findViewById<View>(R.id.btn_submit).setOnClickListener { submitCreate() }

        // Called last because its callback writes to the `lateinit` views assigned above.
        loadGames()
    }

    override fun onResume() {
        super.onResume()
        setTranslucentStatus()
    }

    /**
     * Example: with a status bar of 72 px and the dimension resolving to 132 px, the toolbar gets
     * 72 px top padding and a height of 204 px. Both values are set absolutely, so repeated calls
     * do not accumulate.
     */
    private fun applyToolbarStatusInset() {
        val toolbar = findViewById<View>(R.id.together_toolbar)
        val statusInset = SystemUiUtils.getStatusBarHeight()
        toolbar.setPadding(
            toolbar.paddingLeft,
            statusInset,
            toolbar.paddingRight,
            toolbar.paddingBottom
        )
        val params = toolbar.layoutParams
        params.height = resources.getDimensionPixelSize(R.dimen.dp44) + statusInset
        toolbar.layoutParams = params
    }

    private fun loadGames() {
        val request = ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest
        request.getTogetherGames(object : Callback<TogetherGameListRsp> {
            override fun onResponse(
                call: Call<TogetherGameListRsp>,
                response: Response<TogetherGameListRsp>?
            ) {
                // A null body, whether from an HTTP error or a missing response, is only logged;
                // the placeholder UI stays and `selectedGame` remains unset.
                val body = response?.body()
                if (body == null) {
                    FigLogManager.error(TAG, "loadGames error body=null http=${response?.code()}")
                    return
                }
                // The list is replaced, not appended, so a second successful load does not
                // duplicate entries in the picker.
                if (body.errcode == 0 && body.records != null) {
                    games.clear()
                    games.addAll(body.records)
                    TogetherRoomManager.cacheTogetherGames(body.records)
                    // Example: with `preferredGameId` 7 and games with ids [3, 7], game 7 is
                    // bound; with 0 and no game whose id is 0, game 3 is bound.
                    val initial = games.find { it.game_id == preferredGameId } ?: games.firstOrNull()
                    if (initial != null) {
                        bindSelectedGame(initial)
                        return
                    }
                    // An empty but successful list leaves the selection unchanged and only shows
                    // the placeholder label.
                    tvGameName.text = "选择游戏"
                    return
                }
                FigLogManager.error(
                    TAG,
                    "loadGames error http=${response?.code()} errcode=${body.errcode} errmsg=${body.errmsg}"
                )
            }

            // Network failures are only logged; there is no retry and no message to the user.
            override fun onFailure(call: Call<TogetherGameListRsp>, t: Throwable?) {
                if (t != null) {
                    FigLogManager.error(TAG, "loadGames onFailure msg=${t.message}", t)
                } else {
                    FigLogManager.error(TAG, "loadGames onFailure msg=null")
                }
            }
        })
    }

    private fun bindSelectedGame(game: TogetherGame) {
        selectedGame = game
        tvGameName.text = game.game_name
        // Example: `max_players` of 0 or 1 shows 2. `doSubmitCreate` applies the same floor to
        // `maxMembers`, so the hint and the request agree.
        val maxPlayers = game.max_players.coerceAtLeast(2)
        tvGameHint.text = "最多${maxPlayers}人"
        // A blank resolved URL is turned into null, so the icon view gets no URI instead of a
        // blank one.
        val iconUrl = TogetherImageHelper.resolveSquareIconUrl(
            mobileImageUrl = game.mobile_image_url,
            mainImageUrl = game.main_image_url
        )?.takeIf { it.isNotBlank() }
        ivGameIcon.setImageURI(iconUrl)
    }

    private fun submitCreate() {
        // `doSubmitCreate` runs only from the verification callback.
        TogetherRealNameHelper.ensureVerified(this) {
            doSubmitCreate()
        }
    }

    private fun doSubmitCreate() {
        // Copied to a local so the null check smart-casts.
        val game = selectedGame
        if (game == null) {
            ToastUtil.showShort("请选择游戏")
            return
        }

        // Trimming first means input of only spaces also gets the default room name.
        val roomName = etRoomName.text.toString().trim().ifBlank { "轻松组队，一起开玩" }
        // Example: "" and "0123" pass; "123" and "12a4" are rejected.
        val password = etPassword.text.toString().trim()
        // An empty password means an open room; otherwise exactly 4 digits are required.
        if (password.isNotEmpty() && (password.length != 4 || password.any { !it.isDigit() })) {
            ToastUtil.showShort("密码需为4位数字")
            return
        }

        TogetherRoomManager.cacheTogetherGames(listOf(game))
        // `maxMembers` uses the same floor of 2 as the hint shown in `bindSelectedGame`.
        TogetherRoomManager.createRoom(
            gameId = game.game_id,
            roomName = roomName,
            roomIntro = "",
            password = password,
            maxMembers = game.max_players.coerceAtLeast(2)
        ) { result ->
            runOnUiThread {
                // Posted with `runOnUiThread` because the handler starts activities and finishes
                // this one. `retry` calls `doSubmitCreate` directly, so it re-reads the current
                // fields without repeating verification.
                TogetherEnterHelper.handle(
                    context = this,
                    action = TogetherEnterAction.CREATE,
                    result = result,
                    retry = { doSubmitCreate() },
                    onGoExistingRoom = { finish() },
                    onSuccess = {
                        TogetherPrepActivity.start(this)
                        finish()
                    }
                )
            }
        }
    }

    companion object {
        private const val TAG = "TogetherCreateActivity"
        private const val EXTRA_GAME_ID = "game_id"

        /**
         * The default `gameId` of 0 makes the screen preselect the first loaded game unless a game
         * has id 0.
         */
        fun start(context: Context, gameId: Int = 0) {
            context.startActivity(
                Intent(context, TogetherCreateActivity::class.java).putExtra(EXTRA_GAME_ID, gameId)
            )
        }
    }
}

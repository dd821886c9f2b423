package com.torletra.cloudgame.home.together

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.together.TogetherRoomListRsp
import com.torletra.applibrary.http.entity.together.TogetherRoomSummary
import com.torletra.cloudgame.fragment.FigBaseFragment
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.torletra.cloudgame.home.R
import com.teldevia.oak.componentkit.service.ServiceCenter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 组队大厅“搜一搜” Tab：按关键词搜房间（together/rooms?keyword=），点一行按 [TogetherJoinHelper] 加入。
 */
class TogetherSearchFragment : FigBaseFragment() {

    private val rooms = mutableListOf<TogetherRoomSummary>()
    private var input: EditText? = null
    private var emptyText: TextView? = null
    private var adapter: TogetherDiscoverRoomAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_together_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        input = view.findViewById(R.id.et_together_search)
        emptyText = view.findViewById(R.id.tv_together_search_empty)
        val list = view.findViewById<RecyclerView>(R.id.rv_together_search)
        list.layoutManager = LinearLayoutManager(context)
        adapter = TogetherDiscoverRoomAdapter(rooms) { room -> TogetherJoinHelper.join(requireContext(), room) }
        list.adapter = adapter
        input?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword(v.text.toString())
                true
            } else {
                false
            }
        }
        view.findViewById<View>(R.id.btn_together_search).setOnClickListener { searchKeyword(input?.text.toString()) }
    }

    fun searchKeyword(keyword: String) {
        val k = keyword.trim()
        if (input?.text?.toString() != k) input?.setText(k)
        (ServiceCenter.getService(IHttpRequest::class.java) as IHttpRequest).getTogetherRooms(
            1, PAGE_SIZE, null, k, null,
            object : Callback<TogetherRoomListRsp> {
                override fun onResponse(call: Call<TogetherRoomListRsp>, response: Response<TogetherRoomListRsp>) {
                    val body = response.body()
                    activity?.runOnUiThread {
                        rooms.clear()
                        if (body != null && body.errcode == 0) rooms.addAll(body.records.orEmpty())
                        adapter?.notifyDataSetChanged()
                        emptyText?.visibility = if (rooms.isEmpty()) View.VISIBLE else View.GONE
                    }
                }

                override fun onFailure(call: Call<TogetherRoomListRsp>, t: Throwable) {
                    FigLogManager.error(TAG, "searchKeyword onFailure msg=${t.message}", t)
                    activity?.runOnUiThread {
                        rooms.clear()
                        adapter?.notifyDataSetChanged()
                        emptyText?.visibility = View.VISIBLE
                    }
                }
            }
        )
    }

    companion object {
        private const val TAG = "TogetherSearchFragment"
        private const val PAGE_SIZE = 20
    }
}

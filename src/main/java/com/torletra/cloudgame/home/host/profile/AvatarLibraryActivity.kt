/*
 * Shows the official avatars in a three-column grid and lets the user pick one by tapping. The
 * incoming "selected_avatar_index" extra seeds the highlighted cell. Confirm returns the current
 * choice under that same key with RESULT_OK. The back button finishes without setting any result.
 */
package com.torletra.cloudgame.home.host.profile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.home.R

@Route(path = "/fighome/avatarlibrary")
class AvatarLibraryActivity : FigBaseActivity() {

    private lateinit var adapter: OfficialAvatarAdapter
    private lateinit var confirmView: TextView
    private lateinit var gridView: RecyclerView
    /**
     * Confirm reads only this field. The adapter's click callback keeps it in step with the
     * highlighted cell.
     */
    private var selectedIndex: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_avatar_library)
        setTranslucentStatus()

        // 官方头像共 36 个，索引限制在 0..35
        selectedIndex = intent.getIntExtra("selected_avatar_index", 0)
            .coerceIn(0, 35)

        findViewById<View>(R.id.avatar_library_back).setOnClickListener { finish() }
        confirmView = findViewById(R.id.avatar_library_confirm)
        gridView = findViewById(R.id.avatar_library_grid)
        // The lambda refers to adapter, which this same statement assigns. That works because the
        // lambda only runs on a later click, after the assignment.
        adapter = OfficialAvatarAdapter(selectedIndex) { index ->
            selectedIndex = index
            adapter.setSelectedIndex(index)
        }
        gridView.layoutManager = GridLayoutManager(this, 3)
        gridView.adapter = adapter

        confirmView.setOnClickListener {
            val data = Intent().apply {
                putExtra("selected_avatar_index", selectedIndex)
            }
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun useImmersionMode(): Boolean = false
}

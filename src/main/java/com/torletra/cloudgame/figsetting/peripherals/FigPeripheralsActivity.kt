/*
 * Shows the input devices reported for the gaming room, with one row per device showing a type
 * icon and name, plus links to a web tutorial and to feedback. onCreate inflates the layout and
 * wires the clicks in initView, which also stores the device container. onStart then binds to
 * FigGamingRoomComponent, each delivered list goes to initPeripheralsView, and onStop unbinds.
 * initPeripheralsView either rebuilds the rows through addPeripheralsView or switches to an empty
 * state, and it toggles which instructions link is visible.
 */
package com.torletra.cloudgame.figsetting.peripherals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.DSArkValue
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.activity.FigGamingBaseActivity
import com.torletra.cloudgame.figsetting.R
import com.torletra.cloudgame.gamingroom.api.FigInputDevice
import com.torletra.cloudgame.gamingroom.impl.FigGamingRoomComponent
import com.duowan.ark.bind.ViewBinder
import com.raldavex.collections.MapEx
import com.dornezo.hybrid.webview.router.HYWebRouterParamBuilder
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

@Route(path = "/figsetting/peripherals")
class FigPeripheralsActivity : FigGamingBaseActivity() {
    /**
     * Assigned in initView during onCreate and read with !! when rendering devices, so rendering
     * must only happen after onCreate, which the binding in onStart satisfies.
     */
    private var mPeripheralsLayout: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fig_peripherals_activity)
        setTranslucentStatus()
        initView()
    }

    private fun initView() {
        findViewById<View>(R.id.fig_goto_feedback).setOnClickListener {
            goToFeedback()
        }

        // Both links open the same tutorial, and initPeripheralsView keeps only one of them
        // visible: the first when devices are listed, the second in the empty state.
        findViewById<View>(R.id.fig_peripherals_instructions_1).setOnClickListener { instructions() }
        findViewById<View>(R.id.fig_peripherals_instructions_2).setOnClickListener { instructions() }

        findViewById<View>(R.id.fig_peripherals_back).setOnClickListener { finish() }

        mPeripheralsLayout = findViewById(R.id.peripherals)
    }

    /**
     * Passes the int 7 under the key "qa_type" to the feedback screen.
     */
    private fun goToFeedback() {
        ARouter.getInstance()
            .build("/figsetting/feedback")
            .withInt("qa_type", 7)
            .navigation(this)
    }

    private fun instructions() {
        // Chooses between the test and production tutorial pages by the environment flag reported
        // by DSArkValue.
        val site = if (DSArkValue.isTestEnvironment()) {
            "http://test-m.cloudgame.example/linkTutorial.html?from=adr"
        } else {
            "https://m.cloudgame.example/linkTutorial.html?from=adr"
        }
        // Navigates with the application instead of this activity, and opens the page with its
        // share and refresh buttons hidden.
        ARouter.getInstance()
            .build(site)
            .with(
                HYWebRouterParamBuilder()
                    .setShowShareButton(false)
                    .setShowRefershButton(false)
                    .bundle
            )
            .navigation(DSBaseApp.application)

        MapEx.put(
            mutableMapOf<String, Any?>(),
            "uid",
            ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().getUserId()
        )

    }

    private fun buy(url: String) {
        ARouter.getInstance()
            .build(url)
            .with(
                HYWebRouterParamBuilder()
                    .setShowShareButton(false)
                    .setShowRefershButton(false)
                    .bundle
            )
            .navigation(DSBaseApp.application)

        MapEx.put(
            mutableMapOf<String, Any?>(),
            "uid",
            ServiceCenter.getService(ILoginComponent::class.java).getLoginModule().getUserId()
        )

    }

    override fun onStart() {
        super.onStart()
        // Each delivered list, even a null one, is re-rendered through initPeripheralsView, and
        // the binder returns true.
        FigGamingRoomComponent.bindInputDevices(
            this,
            object : ViewBinder<FigPeripheralsActivity, List<FigInputDevice>>() {
                override fun bindView(activity: FigPeripheralsActivity, data: List<FigInputDevice>?): Boolean {
                    initPeripheralsView(data)
                    return true
                }
            })
    }

    override fun onStop() {
        super.onStop()
        // Releases the binding made in onStart, so each start and stop cycle registers it once and
        // removes it once.
        FigGamingRoomComponent.unbindInputDevices(this)
    }

    private fun initPeripheralsView(data: List<FigInputDevice>?) {
        // Null and empty lists both lead to the empty-state branch.
        if (!data.isNullOrEmpty()) {
            findViewById<View>(R.id.fig_peripherals_instructions_1).visibility = View.VISIBLE
            findViewById<View>(R.id.fig_peripherals_empty).visibility = View.GONE
            findViewById<View>(R.id.fig_peripherals_instructions_2).visibility = View.GONE
            mPeripheralsLayout!!.let {
                // Clearing first keeps a repeated delivery from appending duplicate rows to the
                // ones already shown.
                it.removeAllViews()
                it.visibility = View.VISIBLE
                for (device in data) {
                    addPeripheralsView(device)
                }
            }
        } else {
            // In the empty state the container is hidden but its old rows are left in place, and
            // the next non-empty delivery clears them.
            findViewById<View>(R.id.fig_peripherals_instructions_1).visibility = View.GONE
            findViewById<View>(R.id.fig_peripherals_empty).visibility = View.VISIBLE
            findViewById<View>(R.id.fig_peripherals_instructions_2).visibility = View.VISIBLE
            mPeripheralsLayout!!.visibility = View.GONE
        }
    }

    private fun addPeripheralsView(device: FigInputDevice) {
        // The row is inflated with a null parent, so its root layout params are not used, and
        // addView below sets the row's size.
        val view = LayoutInflater.from(this).inflate(R.layout.fig_peripherals_item_view, null)
        // Device type: 1 gamepad, 2 keyboard, 3 mouse
        when (device.type) {
            1 -> {
                view.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.fig_peripherals_gamepad_icon)
            }
            2 -> {
                view.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.fig_peripherals_keyboard_icon)
            }
            3 -> {
                view.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.fig_peripherals_mouse_icon)
            }
        }
        view.findViewById<TextView>(R.id.name).text = device.name
        // Each row takes the full width and a fixed height equal to the dp30 dimension, resolved
        // through the application's resources.
        mPeripheralsLayout!!.addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        DSBaseApp.application.resources.getDimensionPixelSize(R.dimen.dp30)))
    }
}

/*
 * Shows a single switch that mirrors and edits the recommendation flag kept by
 * RecommendFeatureConfig, plus a back control that pops the host activity's fragment back stack.
 */
package com.torletra.cloudgame.figsetting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch

import androidx.fragment.app.Fragment

import com.torletra.applibrary.setting.RecommendFeatureConfig

class RecommendSettingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_recommend_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<View>(R.id.fig_recommend_setting_back).setOnClickListener {
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.supportFragmentManager?.popBackStack()
        }

        val switch = view.findViewById<Switch>(R.id.fig_recommend_setting_switch)
        switch.setTrackResource(R.drawable.fig_setting_panel_delay_track_selector_night)
        // The stored value is applied before the listener is attached, so setting isChecked here
        // does not write the flag back. Only user toggles call setRecommendEnabled.
        val enabled = RecommendFeatureConfig.readRecommendEnabled(requireContext())
        switch.isChecked = enabled
        switch.setOnCheckedChangeListener { _, isChecked ->
            RecommendFeatureConfig.setRecommendEnabled(requireContext(), isChecked)
        }
    }
}

/*
 * Shows the app's about screen with the current version name and code, a back button, and an
 * upgrade button. When a network is available, that button asks the upgrade service to show its
 * dialog. Whether back closes the whole activity or only pops this fragment depends on
 * finishOnBack.
 */
package com.torletra.cloudgame.figsetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.torletra.applibrary.DSArkValue;
import com.dornezo.biz.util.ToastUtil;
import com.dornezo.mtp.utils.NetworkUtils;
import com.dornezo.biz.upgrade.api.INewUpgradeModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;

import java.util.Objects;

public class FigSettingAboutFragment extends Fragment {

    public TextView versionText;
    public View newVersionDot;
    public int clickCount = 0;
    public boolean enabled = false;

    /**
     * When true, back finishes the whole activity; when false, the default, it pops this fragment
     * from the back stack.
     */
    public Boolean finishOnBack = false;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_about, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        versionText = view.findViewById(R.id.fig_setting_version);
        newVersionDot = view.findViewById(R.id.version_new);
        // For example, version name 1.2.3 and code 45 give 版本v1.2.3(R45).
        String currentVersion = "版本v" + DSArkValue.getVersionName() + "(R" + DSArkValue.getVersionCode() + ")";
        versionText.setText(currentVersion);

        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickCount++;
            }
        });

        // The root's listener makes it clickable, so taps on blank areas stop here instead of
        // reaching views below.
        view.setOnClickListener(FigSettingAboutFragment::onVersionRootClick);

        view.findViewById(R.id.fig_setting_about_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches throw if the fragment is detached when back is tapped.
                if(finishOnBack) {
                    Objects.requireNonNull(getActivity()).finish();
                } else {
                    Objects.requireNonNull(getActivity()).getSupportFragmentManager().popBackStack();
                }
            }
        });
        view.findViewById(R.id.fig_setting_upgrade_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network a no-network toast is shown; otherwise the upgrade module asks for
                // the newest version and offers it in its dialog.
                if(!NetworkUtils.isNetworkConnected()) {
                    ToastUtil.showToast(R.string.no_network);
                    return;
                }

                // requireActivity throws if the fragment has been detached by the time of the tap.
                ServiceCenter.getService(INewUpgradeModule.class).showUpdateDialog(requireActivity(), false, null);
            }
        });
        view.findViewById(R.id.fig_setting_grade_btn).setOnClickListener(FigSettingAboutFragment::onGradeClick);

    }

    private static void onVersionRootClick(View v) {
        //拦截页面穿透事件
    }

    public static void onGradeClick(View v) {

    }

}

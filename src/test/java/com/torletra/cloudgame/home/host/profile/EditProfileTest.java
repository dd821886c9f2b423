package com.torletra.cloudgame.home.host.profile;

import static com.torletra.cloudgame.gamingroom.GameStartSupport.toast;
import static com.torletra.cloudgame.gamingroom.GameStartSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.duowan.kkk.ui.widget.wheelview.view.WheelView;

import com.dornezo.kkk.base.login.api.ILoginModule;
import com.teldevia.oak.componentkit.service.ServiceCenter;
import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.R;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.userinfo.ui.ModifyPicActivity;
import com.torletra.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The user renames himself on the profile page; the backend keeps the name and counts the change; only a
 * camera refused for good sends him to the settings. */
@RunWith(AppProcessRunner.class)
public class EditProfileTest {
    private StandInServer server;
    private ILoginModule loginModule;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startLoggedIn("13800000003"); // a user with birthday and gender set
        loginModule = ServiceCenter.getService(ILoginModule.class);
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    @Test
    public void renameIsSaved() throws Exception {
        EditProfileActivity page = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        EditText nickname = page.findViewById(R.id.edit_profile_nickname);
        TestSupport.waitFor(() -> "要塞指挥官".contentEquals(nickname.getText()));
        assertEquals("要塞指挥官", nickname.getText().toString());

        nickname.setText("新的指挥官");
        page.findViewById(R.id.edit_profile_save).performClick();
        TestSupport.waitFor(page::isFinishing);

        assertTrue(page.isFinishing());
        assertEquals("新的指挥官", server.user(loginModule.getUid()).get("name").getAsString());
        assertEquals(2, server.user(loginModule.getUid()).get("profile_modify_left").getAsInt());
    }

    @Test
    public void birthdayStaysInThePickedMonthWhenTheDayIsPastItsEnd() throws Exception {
        EditProfileActivity page = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        TextView birthday = page.findViewById(R.id.edit_profile_birthday);
        TestSupport.waitFor(() -> birthday.getText().toString().matches("\\d{4}-\\d{2}-\\d{2}"));

        page.findViewById(R.id.edit_profile_birthday_row).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<WheelView> wheels = wheels(picker, new ArrayList<>());
        pick(wheels.get(0), 1961 - 1960);
        pick(wheels.get(1), 0); // January
        pick(wheels.get(2), 30); // the 31st
        pick(wheels.get(1), 1); // February, which has no 31st
        withText(picker, "确定").performClick();
        assertEquals("1961-02-28", birthday.getText().toString());

        page.findViewById(R.id.edit_profile_save).performClick();
        TestSupport.waitFor(page::isFinishing);
        assertEquals("1961-02-28", server.user(loginModule.getUid()).get("birthday").getAsString());
    }

    @Test
    public void onlyACameraRefusedForGoodSendsTheUserToTheSettings() throws Exception {
        ModifyPicActivity page = Robolectric.buildActivity(ModifyPicActivity.class,
                new Intent().putExtra("modifyType", ModifyPicActivity.MODIFY_AVATAR)).setup().get();
        withText(page.getWindow().getDecorView(), "更换头像").performClick();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(com.welvolia.userinfo.impl.R.id.shoot).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        int[] denied = {PackageManager.PERMISSION_DENIED};
        ShadowToast.reset();

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        ShadowLooper.idleMainLooper();
        assertTrue("refused once, the system asks again", toast().isEmpty());

        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        TestSupport.waitFor(() -> !toast().isEmpty());
        assertEquals("[此功能需开启相机权限，请到系统的应用设置中进行开启]", toast().toString());
    }

    @Test
    public void theCameraIsGivenTheFileToWriteTheNewAvatarTo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ModifyPicActivity page = Robolectric.buildActivity(ModifyPicActivity.class,
                new Intent().putExtra("modifyType", ModifyPicActivity.MODIFY_AVATAR)).setup().get();
        withText(page.getWindow().getDecorView(), "更换头像").performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(com.welvolia.userinfo.impl.R.id.shoot).performClick();
        Intent camera = shadowOf(page).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("com.torletra.cloudgame.fileprovider", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
    }

    /** The wheel comes to rest on an item, as at the end of the user's scroll. */
    private static void pick(WheelView wheel, int index) {
        wheel.setCurrentItem(index);
        wheel.onItemSelected();
    }

    /** The picker's wheels, in layout order (year, month, day). */
    private static List<WheelView> wheels(View view, List<WheelView> out) {
        if (view instanceof WheelView) {
            out.add((WheelView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}

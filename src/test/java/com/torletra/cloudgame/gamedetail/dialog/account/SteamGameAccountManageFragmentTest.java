package com.torletra.cloudgame.gamedetail.dialog.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torletra.cloudgame.AppProcessRunner;
import com.torletra.cloudgame.TestSupport;
import com.torletra.cloudgame.gamedetail.impl.R;
import com.torletra.cloudgame.gamingroom.autologin.DsSteamAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import kotlin.Pair;

/**
 * Binding the Steam account that the cloud PC logs in with, from the account entry of a game's
 * detail page.
 */
@RunWith(AppProcessRunner.class)
public class SteamGameAccountManageFragmentTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startApp();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopStandIn();
    }

    private SteamGameAccountManageFragment openManager() {
        SteamGameAccountManageFragment.Companion.show(activity, "101");
        shadowOf(Looper.getMainLooper()).idle();
        return (SteamGameAccountManageFragment) activity.getSupportFragmentManager().findFragmentByTag("StreamGameAccountManageFragment");
    }

    private static View view(DialogFragment fragment, int id) {
        return fragment.requireDialog().findViewById(id);
    }

    private static DialogFragment child(Fragment parent, String tag) {
        return (DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void bindingAnAccountStoresItAndShowsItMasked() {
        SteamGameAccountManageFragment manager = openManager();
        assertEquals(View.GONE, view(manager, R.id.ds_steam_account_manager_account_container).getVisibility());

        view(manager, R.id.ds_steam_account_manager_create_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        view(child(manager, "SteamGameAccountBindFragment"), R.id.ds_steam_account_bind_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment edit = child(manager, "SteamGameAccountEditFragment");
        ((EditText) view(edit, R.id.ds_steam_account_edit_account)).setText("starfall_player");
        ((EditText) view(edit, R.id.ds_steam_account_edit_password)).setText("s3cret");
        view(edit, R.id.ds_steam_account_edit_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new Pair<>("starfall_player", "s3cret"), DsSteamAccountManager.INSTANCE.getAccount());
        assertEquals(View.VISIBLE, view(manager, R.id.ds_steam_account_manager_account_container).getVisibility());
        assertEquals("starfall_player", ((TextView) view(manager, R.id.ds_steam_account_manager_account)).getText().toString());
        TextView password = (TextView) view(manager, R.id.ds_steam_account_manager_password);
        assertEquals("••••••", password.getText().toString());
        view(manager, R.id.ds_steam_account_manager_password_visible).performClick();
        assertEquals("s3cret", password.getText().toString());
    }

    @Test
    public void anAccountWithoutPasswordIsNotSaved() {
        SteamGameAccountManageFragment manager = openManager();
        SteamGameAccountEditFragment.Companion.show(manager.getChildFragmentManager(), false);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment edit = child(manager, "SteamGameAccountEditFragment");
        ((EditText) view(edit, R.id.ds_steam_account_edit_account)).setText("starfall_player");
        view(edit, R.id.ds_steam_account_edit_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(DsSteamAccountManager.INSTANCE.getAccount());
        assertEquals(edit, child(manager, "SteamGameAccountEditFragment"));
    }
}

/*
 * Routes activity launches through AndroidX result launchers, keyed by the launching activity's
 * simple class name, and hands every result to the gaming room UI's onActivityResult. register
 * must run for a FragmentActivity before launch can use a launcher. AndroidX requires that
 * registration to happen before the activity reaches STARTED. Two maps share each key: one holds
 * the launcher and the other holds the contract that stores the pending request code. launch
 * writes that code into the contract, and parseResult pairs it with the result. unregister drops
 * both entries.
 */
package com.torletra.cloudgame.gamingroom.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.FragmentActivity
import com.torletra.cloudgame.gamingroom.log.FigLogManager
import com.duowan.ark.util.KLog

object FigActivityResultRegistry {
    private const val TAG = "FigActivityResultRegistry"

    /**
     * One entry per activity class, so a second instance of the same class replaces the first
     * one's launcher.
     */
    private val mRegisterActivityList = LinkedHashMap<String, ActivityResultLauncher<Intent>>()
    private val mRegisterForResultList = LinkedHashMap<String, FigStartActivityForResult>()

    private fun onActivityResult(key: String, result: FigActivityResult) {
        FigLogManager.info(TAG, "onActivityResult key=$key, $result")
        FigGamingRoomComponent.getGamingRoomUI().onActivityResult(result.requestCode, result.resultCode, result.data)
    }

    fun launch(activity: Activity, requestCode: Int, intent: Intent) {
        KLog.info(TAG, "launch $activity, $requestCode")
        // A non-FragmentActivity gives a null key, which never matches a registered entry, so it
        // takes the plain startActivityForResult path.
        val key = (activity as? FragmentActivity)?.javaClass?.simpleName
        if (mRegisterActivityList[key] != null) {
            // AndroidX launchers carry no request code, so it is parked on the contract for
            // parseResult to echo back.
            mRegisterForResultList[key]?.requestCode = requestCode
            mRegisterActivityList[key]!!.launch(intent)
        } else {
            activity.startActivityForResult(intent, requestCode)
        }
    }

    fun register(activity: FragmentActivity, savedInstanceState: Bundle?) {
        KLog.info(TAG, "register $activity")
        val key = activity.javaClass.simpleName
        val startActivityForResult = mRegisterForResultList[key]
        val figStartActivityForResult = FigStartActivityForResult()
        // After recreation with saved state, the previous instance's pending request code is
        // carried over, so a result delivered to the new instance still reports the code it was
        // launched with.
        if (startActivityForResult != null && savedInstanceState != null) {
            figStartActivityForResult.requestCode = startActivityForResult.requestCode
        }

        val activityResultLauncher = activity.registerForActivityResult(figStartActivityForResult) {
            onActivityResult(key, it)
            // Clears the code after delivery so a later result launched without a new code reports
            // 0.
            figStartActivityForResult.requestCode = 0
        }

        mRegisterActivityList[key] = activityResultLauncher
        mRegisterForResultList[key] = figStartActivityForResult
    }

    fun unregister(activity: FragmentActivity) {
        KLog.info(TAG, "unregister $activity")
        val key = activity.javaClass.simpleName
        mRegisterActivityList.remove(key)
        mRegisterForResultList.remove(key)
    }

    class FigActivityResult(
        val requestCode: Int,
        val resultCode: Int = 0,
        val data: Intent? = null
    ) : Parcelable {
        /**
         * Reads fields in the exact order writeToParcel writes them. A 0 flag means no Intent
         * follows in the parcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt().let { flag ->
                if (0 == flag) null else Intent.CREATOR.createFromParcel(parcel)
            }
        )

        override fun toString(): String {
            return "FigActivityResult(mRequestCode=$requestCode, mResultCode=$resultCode, mData=$data)"
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(requestCode)
            parcel.writeInt(resultCode)
            parcel.writeInt(if (data == null) 0 else 1)
            data?.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<FigActivityResult> {
            override fun createFromParcel(parcel: Parcel): FigActivityResult {
                return FigActivityResult(parcel)
            }

            override fun newArray(size: Int): Array<FigActivityResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Passes the Intent through unchanged and tags each result with whatever requestCode was set
     * last.
     */
    class FigStartActivityForResult : ActivityResultContract<Intent, FigActivityResult>() {
        var mRequestCode: Int = 0
        var requestCode: Int
            get() = mRequestCode
            set(value) {
                mRequestCode = value
            }

        override fun createIntent(context: Context, input: Intent): Intent {
            return input
        }

        override fun parseResult(resultCode: Int, intent: Intent?): FigActivityResult {
            return FigActivityResult(requestCode, resultCode, intent)
        }
    }
}

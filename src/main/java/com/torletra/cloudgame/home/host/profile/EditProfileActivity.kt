/*
 * Lets a logged-in user edit their nickname, avatar, gender and birthday, then submit them in one
 * request. The flow is onCreate, which checks login, then initView, then loadProfile, which
 * fetches the profile, then bindProfile. bindProfile stores each server value twice: once as the
 * original and once as a pending copy. The pickers, the avatar library result and the nickname
 * field change only the pending copies. updateSaveState and isDirty compare pending against
 * original to enable Save and to decide whether leaving needs a confirm dialog. saveProfile
 * validates the pending values and sends them, then refetches the profile to report the remaining
 * quota before finishing with a result. remainModifyTimes gates every edit, and the saving flag
 * blocks a second submit while one request is in flight.
 */
package com.torletra.cloudgame.home.host.profile

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.torletra.applibrary.http.BaseRsp
import com.torletra.applibrary.http.IHttpRequest
import com.torletra.applibrary.http.entity.UpdateProfileReq
import com.torletra.applibrary.http.entity.UserProfileRsp
import com.torletra.cloudgame.activity.FigBaseActivity
import com.torletra.cloudgame.gamingroom.alert.CustomAlertView
import com.torletra.cloudgame.gamingroom.impl.utils.ToastUtil
import com.torletra.cloudgame.home.R
import com.duowan.ark.util.KLog
import com.duowan.kkk.ui.widget.CircleImageView
import com.duowan.kkk.ui.widget.pickerview.builder.OptionsPickerBuilder
import com.duowan.kkk.ui.widget.pickerview.builder.TimePickerBuilder
import com.duowan.kkk.ui.widget.pickerview.view.OptionsPickerView
import com.duowan.kkk.ui.widget.pickerview.view.TimePickerView
import com.dornezo.kkk.base.login.api.ILoginComponent
import com.teldevia.oak.componentkit.service.ServiceCenter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@Route(path = "/fighome/editprofile")
class EditProfileActivity : FigBaseActivity() {
    companion object {
        private const val TAG = "EditProfileActivity"
        /**
         * Request code matched in onActivityResult to pick up the index returned by the avatar
         * library route.
         */
        private const val REQUEST_PICK_AVATAR = 1001
        /**
         * Upper bound in UTF-16 chars; the text watcher clips to it, and the remaining-count label
         * counts down from it.
         */
        private const val NICKNAME_MAX = 16

        /**
         * Gender values as sent to and read from the API; the picker uses the opposite order, so
         * every conversion goes through explicit branches rather than using the value as an index.
         */
        private const val GENDER_MALE = 1
        private const val GENDER_FEMALE = 0

        /**
         * Accepts only CJK ideographs in the range U+4E00 to U+9FA5, ASCII letters and digits;
         * spaces, punctuation and emoji fail this whole-string match.
         */
        private val NICKNAME_PATTERN = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$")
        /**
         * Searched with find, so a match anywhere rejects the name: a few fixed words, an
         * eleven-digit run starting with 1 and then 3 to 9, or the text http, https or www,
         * ignoring case; for example, abcwww9 is rejected.
         */
        private val NICKNAME_BLOCKED = Pattern.compile(
            "示例平台|官方|客服|管理员|1[3-9]\\d{9}|https?|www",
            Pattern.CASE_INSENSITIVE
        )
        /**
         * Shared by all instances and used both to write and to parse birthdays, so the stored
         * string round-trips as, for example, 1990-01-01; Locale.US keeps the digits ASCII.
         */
        private val BIRTHDAY_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    private lateinit var backView: View
    private lateinit var noticeView: TextView
    private lateinit var avatarRow: View
    private lateinit var avatarView: CircleImageView
    private lateinit var nicknameInput: EditText
    private lateinit var nicknameCount: TextView
    private lateinit var quotaView: TextView
    private lateinit var genderRow: View
    private lateinit var genderView: TextView
    private lateinit var birthdayRow: View
    private lateinit var birthdayView: TextView
    private lateinit var uidView: TextView
    private lateinit var saveView: TextView

    private lateinit var timePickerView: TimePickerView
    private lateinit var genderPicker: OptionsPickerView<String>
    private val genderOptions = ArrayList<String>()

    /**
     * Stays null until a load succeeds; isDirty and saveProfile return early while it is null, so
     * nothing can be saved and back leaves without a prompt.
     */
    private var profile: UserProfileRsp.UserProfileData? = null
    /**
     * Null means the server gave no count; that is treated as unlimited, while zero or below
     * blocks editing.
     */
    private var remainModifyTimes: Int? = null
    /**
     * Raw avatar value from the server, resent unchanged on save when the user did not pick a new
     * avatar.
     */
    private var currentAvatarValue: String = ""
    private var currentAvatarIndex: Int = 0
    private var pendingAvatarIndex: Int = 0
    private var originalGender: Int? = null
    private var pendingGender: Int? = null
    private var originalBirthday: String = ""
    private var pendingBirthday: String = ""
    /**
     * Set before the update request and cleared on every failure branch; on success it stays set,
     * so Save remains disabled until the activity finishes.
     */
    private var saving = false

    override fun useImmersionMode(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes before setContentView, so none of the lateinit views is ever touched for a
        // logged-out user.
        if (!ServiceCenter.getService(ILoginComponent::class.java).loginModule.isLogin) {
            finish()
            return
        }
        setContentView(R.layout.activity_edit_profile)
        setTranslucentStatus()
        initView()
        loadProfile()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_AVATAR && resultCode == Activity.RESULT_OK) {
            // Falls back to the previous pending index when the intent is null or lacks the extra,
            // so a bare RESULT_OK leaves the choice unchanged.
            val selected = data?.getIntExtra(
                "selected_avatar_index",
                pendingAvatarIndex
            ) ?: pendingAvatarIndex
            pendingAvatarIndex = selected
            // The preview binds the encoded value, but change detection compares indices only,
            // against currentAvatarIndex.
            OfficialAvatarHelper.bind(avatarView, OfficialAvatarHelper.encode(selected))
            showNotice(getString(R.string.ds_edit_profile_avatar_selected), false)
            updateSaveState()
        }
    }

    override fun onBackPressed() {
        requestBack()
    }

    private fun initView() {
        backView = findViewById(R.id.edit_profile_back)
        noticeView = findViewById(R.id.edit_profile_notice)
        avatarRow = findViewById(R.id.edit_profile_avatar_row)
        avatarView = findViewById(R.id.edit_profile_avatar)
        nicknameInput = findViewById(R.id.edit_profile_nickname)
        nicknameCount = findViewById(R.id.edit_profile_nickname_count)
        quotaView = findViewById(R.id.edit_profile_modify_quota)
        genderRow = findViewById(R.id.edit_profile_gender_row)
        genderView = findViewById(R.id.edit_profile_gender)
        birthdayRow = findViewById(R.id.edit_profile_birthday_row)
        birthdayView = findViewById(R.id.edit_profile_birthday)
        uidView = findViewById(R.id.edit_profile_uid)
        saveView = findViewById(R.id.edit_profile_save)

        initGenderPicker()
        initTimePicker()

        backView.setOnClickListener { requestBack() }
        avatarRow.setOnClickListener {
            // 次数用尽则不可再进头像库改选
            if (ensureCanModify()) openAvatarLibrary()
        }
        genderRow.setOnClickListener {
            if (ensureCanModify()) genderPicker.show()
        }
        birthdayRow.setOnClickListener {
            if (ensureCanModify()) showBirthdayPicker()
        }
        saveView.setOnClickListener { saveProfile() }

        nicknameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Logic lives in onTextChanged; the other two callbacks are no-ops.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString() ?: ""
                // Pasting 20 chars calls setText with the first 16. That re-enters this watcher,
                // which runs the normal path and sets the count to 0, so the return skips a
                // second, stale pass.
                if (text.length > NICKNAME_MAX) {
                    val clipped = text.substring(0, NICKNAME_MAX)
                    nicknameInput.setText(clipped)
                    nicknameInput.setSelection(NICKNAME_MAX)
                    return
                }
                updateNicknameCount(text)
                // With no quota left, the notice is left alone, so a limit message shown by
                // ensureCanModify is not replaced by nickname hints.
                if (canModifyThisMonth()) {
                    val error = validateNickname(text)
                    if (error.isNotEmpty()) showNotice(error, true) else hideNotice()
                }
                updateSaveState()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    private fun initGenderPicker() {
        genderOptions.clear()
        genderOptions.add(getString(R.string.ds_edit_profile_gender_male)) // index 0 = 男 = API 1
        genderOptions.add(getString(R.string.ds_edit_profile_gender_female)) // index 1 = 女 = API 0
        // Each pick only updates pendingGender and the row text; nothing is sent until Save.
        genderPicker = OptionsPickerBuilder(this) { options1, _, _, _ ->
            // options1: 0 = 男, 1 = 女
            pendingGender = if (options1 == 0) GENDER_MALE else GENDER_FEMALE
            bindGender()
            hideNotice()
            updateSaveState()
        }
            .setOutSideCancelable(true)
            .setTitleText(getString(R.string.ds_edit_profile_gender_title))
            .setBackgroundRes(com.duowan.ark.ui.widgets.R.drawable.top_radius_shape)
            .build()
        genderPicker.setPicker(genderOptions)
    }

    private fun initTimePicker() {
        // Calendar months are zero-based, so this range starts on 1 January 1960; the end is the
        // moment the picker is built, which blocks future birthdays.
        val startDate = Calendar.getInstance().apply { set(1960, 0, 1) }
        val endDate = Calendar.getInstance()
        // The picked date is stored as a formatted string, which is what isDirty and the request
        // compare and send.
        timePickerView = TimePickerBuilder(this) { date, _ ->
            pendingBirthday = BIRTHDAY_FORMAT.format(date)
            bindBirthday()
            hideNotice()
            updateSaveState()
        }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCenterLabel(false)
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.0f)
            .setCyclic(false)
            .setOutSideCancelable(true)
            .setAlphaGradient(true)
            .setRangeDate(startDate, endDate)
            .setTitleText(getString(R.string.ds_edit_profile_birthday_title))
            .setBackgroundRes(com.duowan.ark.ui.widgets.R.drawable.top_radius_shape)
            .build()
    }

    private fun loadProfile() {
        // The uid is shown at once, before the request returns, because it comes from the login
        // module and not from the profile.
        val uid = ServiceCenter.getService(ILoginComponent::class.java).loginModule.uid
        uidView.text = uid.toString()
        ServiceCenter.getService(IHttpRequest::class.java)
            .getUserProfile(uid.toString(), object : Callback<UserProfileRsp> {
                override fun onResponse(call: Call<UserProfileRsp>, response: Response<UserProfileRsp>?) {
                    val rsp = response?.body()
                    KLog.info(
                        TAG,
                        "getUserProfile errcode=${rsp?.errcode} errmsg=${rsp?.errmsg}"
                    )
                    // Binds only when errcode is 0 and data is present; any other outcome shows a
                    // toast and leaves profile null.
                    if (rsp != null && rsp.errcode == 0 && rsp.data != null) {
                        bindProfile(rsp.data)
                    } else {
                        ToastUtil.showShort(getString(R.string.ds_edit_profile_load_fail))
                    }
                }

                override fun onFailure(call: Call<UserProfileRsp>, t: Throwable?) {
                    KLog.errorThrowable(TAG, "getUserProfile fail", t)
                    ToastUtil.showShort(getString(R.string.ds_edit_profile_load_fail))
                }
            })
    }

    private fun bindProfile(data: UserProfileRsp.UserProfileData) {
        // Every original is assigned before setText below. setText fires the text watcher, which
        // calls updateSaveState and so isDirty, and that needs these fields ready.
        profile = data
        currentAvatarValue = data.avatarValue()
        currentAvatarIndex = OfficialAvatarHelper.parseIndex(currentAvatarValue)
        pendingAvatarIndex = currentAvatarIndex
        originalGender = data.genderValue()
        pendingGender = originalGender
        originalBirthday = data.birthdayValue()
        pendingBirthday = originalBirthday
        remainModifyTimes = data.remainModifyTimes()

        // A server name longer than 16 chars is clipped by the watcher, which makes the form dirty
        // at once, because the text no longer equals nameValue.
        nicknameInput.setText(data.nameValue())
        nicknameInput.setSelection(nicknameInput.text.length)
        updateNicknameCount(data.nameValue())
        OfficialAvatarHelper.bind(avatarView, currentAvatarValue)
        bindGender()
        bindBirthday()
        bindModifyQuota()
        hideNotice()
        updateSaveState()
    }

    private fun bindGender() {
        val gender = pendingGender
        // No gender shows the placeholder in grey and preselects the first picker row.
        if (gender == null) {
            genderView.text = getString(R.string.ds_edit_profile_please_select)
            genderView.setTextColor(0xFF929AA2.toInt())
            genderPicker.setSelectOptions(0)
            return
        }
        genderView.text = if (gender == GENDER_MALE) {
            getString(R.string.ds_edit_profile_gender_male)
        } else {
            getString(R.string.ds_edit_profile_gender_female)
        }
        genderView.setTextColor(0xFF15191E.toInt())
        // picker 与 API：picker 0=男(API1), 1=女(API0)
        genderPicker.setSelectOptions(if (gender == GENDER_MALE) 0 else 1)
    }

    private fun bindBirthday() {
        // An empty birthday leaves the time picker's date untouched; showBirthdayPicker sets it
        // before every show anyway.
        if (pendingBirthday.isEmpty()) {
            birthdayView.text = getString(R.string.ds_edit_profile_please_select)
            birthdayView.setTextColor(0xFF929AA2.toInt())
            return
        }
        birthdayView.text = pendingBirthday
        birthdayView.setTextColor(0xFF15191E.toInt())
        timePickerView.setDate(parseBirthdayCalendar(pendingBirthday))
    }

    private fun bindModifyQuota() {
        val remain = remainModifyTimes
        // With an unknown quota the label is hidden and the nickname field stays editable.
        if (remain == null) {
            quotaView.visibility = View.GONE
            nicknameInput.isEnabled = true
            return
        }
        quotaView.visibility = View.VISIBLE
        quotaView.text = getString(R.string.ds_edit_profile_modify_quota, remain)
        // Zero or a negative count turns the label red and locks the nickname field. The other
        // rows stay clickable, but their handlers stop in ensureCanModify.
        val exhausted = remain <= 0
        quotaView.setTextColor(if (exhausted) 0xFFAD3636.toInt() else 0xFF168FCB.toInt())
        nicknameInput.isEnabled = !exhausted
    }

    private fun showBirthdayPicker() {
        timePickerView.setDate(parseBirthdayCalendar(pendingBirthday))
        timePickerView.show()
    }

    /**
     * An empty value yields 1 January 1990 at the current time of day. A value that does not parse
     * is ignored, so the picker opens on today.
     */
    private fun parseBirthdayCalendar(value: String): Calendar {
        val calendar = Calendar.getInstance()
        if (value.isNotEmpty()) {
            try {
                val date: Date? = BIRTHDAY_FORMAT.parse(value)
                if (date != null) calendar.time = date
            } catch (e: Exception) {
            }
        } else {
            calendar.set(1990, 0, 1)
        }
        return calendar
    }

    /**
     * True when the quota is unknown or positive; for example, null gives true, 1 gives true and 0
     * gives false.
     */
    private fun canModifyThisMonth(): Boolean {
        val remain = remainModifyTimes
        return remain == null || remain > 0
    }

    /** @return true if modification is allowed this month */
    private fun ensureCanModify(): Boolean {
        if (canModifyThisMonth()) return true
        // Clamps a negative count to 0 so the label reads zero, then refreshes the label, the
        // notice and the Save button together.
        remainModifyTimes = 0
        bindModifyQuota()
        showNotice(getString(R.string.ds_edit_profile_modify_limit), true)
        updateSaveState()
        return false
    }

    /**
     * Nickname is compared with the server name as typed, with no trimming; avatar is compared by
     * index, and gender and birthday by their pending values.
     */
    private fun isDirty(): Boolean {
        val data = profile ?: return false
        val nicknameChanged = nicknameInput.text.toString() != data.nameValue()
        val avatarChanged = pendingAvatarIndex != currentAvatarIndex
        val genderChanged = pendingGender != originalGender
        val birthdayChanged = pendingBirthday != originalBirthday
        return nicknameChanged || avatarChanged || genderChanged || birthdayChanged
    }

    private fun hideNotice() {
        noticeView.visibility = View.GONE
        noticeView.text = ""
    }

    private fun openAvatarLibrary() {
        ARouter.getInstance()
            .build("/fighome/avatarlibrary")
            .withInt("selected_avatar_index", pendingAvatarIndex)
            .navigation(this, REQUEST_PICK_AVATAR)
    }

    /**
     * Each check shows its own notice and returns early; the request is built only when every
     * check passes.
     */
    private fun saveProfile() {
        val data = profile ?: return
        if (saving) return

        val nickname = nicknameInput.text.toString()
        val nicknameSame = nickname == data.nameValue()
        val avatarChanged = pendingAvatarIndex != currentAvatarIndex
        val genderSame = pendingGender == originalGender
        val birthdaySame = pendingBirthday == originalBirthday
        // A save with nothing changed returns without any notice.
        if (nicknameSame && !avatarChanged && genderSame && birthdaySame) return

        // This quota check runs before nickname validation, so an exhausted quota wins over a bad
        // name.
        if (!canModifyThisMonth()) {
            remainModifyTimes = 0
            bindModifyQuota()
            showNotice(getString(R.string.ds_edit_profile_modify_limit), true)
            updateSaveState()
            return
        }

        // Only a changed nickname is validated here, and the notice adds a second string after the
        // reason.
        if (!nicknameSame) {
            val error = validateNickname(nickname)
            if (error.isNotEmpty()) {
                showNotice("$error ${getString(R.string.ds_edit_profile_no_consume)}", true)
                return
            }
        }

        if (pendingBirthday.isEmpty()) {
            showNotice(getString(R.string.ds_edit_profile_birthday_required), true)
            return
        }

        val genderValue = pendingGender
        if (genderValue == null) {
            showNotice(getString(R.string.ds_edit_profile_gender_required), true)
            return
        }

        val req = UpdateProfileReq()
        req.name = nickname
        // A new pick sends the encoded new index. Otherwise the server's own value is sent back.
        // With no server value, it encodes the pending index, which equals the index parsed from
        // the empty value.
        req.header_img_id = if (avatarChanged) {
            OfficialAvatarHelper.encode(pendingAvatarIndex)
        } else if (currentAvatarValue.isNotEmpty()) {
            currentAvatarValue
        } else {
            OfficialAvatarHelper.encode(pendingAvatarIndex)
        }
        req.birthday = pendingBirthday
        req.gender = genderValue
        // The signature is not editable here; it is passed through from the loaded profile so the
        // update carries it unchanged.
        req.signature = data.signatureValue()

        // Save is locked and relabelled before the call; each failure branch below restores the
        // label and lets updateSaveState decide whether to enable it again.
        saving = true
        saveView.isEnabled = false
        saveView.text = getString(R.string.ds_edit_profile_saving)

        ServiceCenter.getService(IHttpRequest::class.java).updateUserProfile(req, object : Callback<BaseRsp> {
            override fun onResponse(call: Call<BaseRsp>, response: Response<BaseRsp>?) {
                val rsp = response?.body()
                KLog.info(TAG, "updateUserProfile errcode=${rsp?.errcode} errmsg=${rsp?.errmsg}")
                // Codes 1, 2 and 3 map to a birthday notice, a nickname notice and the quota
                // limit; any other code, or a missing body, shows the server message or a generic
                // failure toast.
                when (rsp?.errcode) {
                    0 -> finishAfterSaveSuccess(genderValue)
                    1 -> {
                        saving = false
                        saveView.text = getString(R.string.ds_edit_profile_save)
                        showNotice(getString(R.string.ds_edit_profile_birthday_error), true)
                        updateSaveState()
                    }
                    2 -> {
                        saving = false
                        saveView.text = getString(R.string.ds_edit_profile_save)
                        showNotice(getString(R.string.ds_edit_profile_nickname_sensitive), true)
                        updateSaveState()
                    }
                    3 -> {
                        saving = false
                        saveView.text = getString(R.string.ds_edit_profile_save)
                        // The server reported the quota used up, so the local count is zeroed to
                        // lock the nickname field and disable Save.
                        remainModifyTimes = 0
                        bindModifyQuota()
                        showNotice(getString(R.string.ds_edit_profile_modify_limit), true)
                        updateSaveState()
                    }
                    else -> {
                        saving = false
                        saveView.text = getString(R.string.ds_edit_profile_save)
                        val msg = rsp?.errmsg
                        ToastUtil.showShort(
                            if (!msg.isNullOrEmpty()) msg else getString(R.string.ds_edit_profile_save_fail)
                        )
                        updateSaveState()
                    }
                }
            }

            override fun onFailure(call: Call<BaseRsp>, t: Throwable?) {
                saving = false
                saveView.text = getString(R.string.ds_edit_profile_save)
                KLog.errorThrowable(TAG, "updateUserProfile fail", t)
                ToastUtil.showShort(getString(R.string.ds_edit_profile_save_fail))
                updateSaveState()
            }
        })
    }

    private fun finishAfterSaveSuccess(gender: Int) {
        // The gender is cached as soon as the update succeeds, before the refetch, so it is kept
        // even if that request fails.
        ProfileDisplayCache.lastGender = gender
        val uid = ServiceCenter.getService(ILoginComponent::class.java).loginModule.uid
        ServiceCenter.getService(IHttpRequest::class.java)
            .getUserProfile(uid.toString(), object : Callback<UserProfileRsp> {
                override fun onResponse(call: Call<UserProfileRsp>, response: Response<UserProfileRsp>?) {
                    // Takes the fresh count only from a successful body; any other response gives
                    // null and so the generic success message.
                    val remain = response?.body()?.let {
                        if (it.errcode == 0 && it.data != null) it.data.remainModifyTimes() else null
                    }
                    completeSaveSuccess(gender, remain)
                }

                override fun onFailure(call: Call<UserProfileRsp>, t: Throwable?) {
                    KLog.errorThrowable(TAG, "getUserProfile after save fail", t)
                    // Without the network, the count is estimated locally and floored at zero; for
                    // example, 3 becomes 2 and 0 stays 0, while an unknown count stays null.
                    completeSaveSuccess(gender, remainModifyTimes?.let { (it - 1).coerceAtLeast(0) })
                }
            })
    }

    private fun completeSaveSuccess(gender: Int, remain: Int?) {
        val msg = if (remain != null) {
            getString(R.string.ds_edit_profile_save_success_remain, remain)
        } else {
            getString(R.string.ds_edit_profile_save_success)
        }
        ToastUtil.showShort(msg)
        // The caller receives RESULT_OK with the saved API gender value under profile_gender.
        setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("profile_gender", gender)
        })
        finish()
    }

    private fun requestBack() {
        // An unloaded or unchanged form closes at once; otherwise a non-cancelable dialog asks
        // first.
        if (!isDirty()) {
            finish()
            return
        }
        CustomAlertView.Builder(this)
            .setTitle2(getString(R.string.ds_edit_profile_abandon_title))
            .setMessage2(getString(R.string.ds_edit_profile_abandon_message))
            .setPositive3(getString(R.string.ds_edit_profile_abandon_confirm))
            .setNegative3(getString(R.string.ds_edit_profile_abandon_cancel))
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setOnClickListener2 { _, which ->
                if (which == DialogInterface.BUTTON_POSITIVE) finish()
            }
            .buildAndShow()
    }

    private fun updateSaveState() {
        val dirty = isDirty()
        // The current text must pass validation even when unchanged, so the button needs this
        // check and the three others to all hold.
        val nicknameOk = validateNickname(nicknameInput.text.toString()).isEmpty()
        val enabled = !saving && canModifyThisMonth() && dirty && nicknameOk
        saveView.isEnabled = enabled
    }

    private fun updateNicknameCount(value: String) {
        // Floored at zero; for example, three characters give 13, and the clipped 16 gives 0.
        val remain = (NICKNAME_MAX - value.length).coerceAtLeast(0)
        nicknameCount.text = getString(R.string.ds_edit_profile_nickname_remain, remain)
    }

    /**
     * Returns an empty string when the name is valid, or else the first failing message, checked
     * in the order length, then characters, then blocked content; for example, a gives the length
     * message, ab c the charset one, and www123 the illegal one.
     */
    private fun validateNickname(value: String): String {
        val length = value.length
        if (length < 2 || length > NICKNAME_MAX) {
            return getString(R.string.ds_edit_profile_nickname_length)
        }
        if (length >= 2 && !NICKNAME_PATTERN.matcher(value).matches()) {
            return getString(R.string.ds_edit_profile_nickname_charset)
        }
        if (length >= 2 && NICKNAME_BLOCKED.matcher(value).find()) {
            return getString(R.string.ds_edit_profile_nickname_illegal)
        }
        return ""
    }

    private fun showNotice(text: String, isError: Boolean) {
        // Error notices use the red background and text, and other notices the plain background
        // with amber text.
        noticeView.visibility = View.VISIBLE
        noticeView.text = text
        noticeView.setBackgroundResource(
            if (isError) R.drawable.ds_profile_notice_error_bg else R.drawable.ds_profile_notice_bg
        )
        noticeView.setTextColor(
            if (isError) 0xFFAD3636.toInt() else 0xFF916800.toInt()
        )
    }
}

/*
 * Shows the signed-in user's profile (avatar, background picture, nickname, gender, signature,
 * birthday, location and a phone label) and lets the user edit each item. onViewCreated creates
 * the PicturePickProxy, finds the views and builds the three pickers. onResume registers a binder
 * with the IFigUserInfoComponent module whose callback fills the views through setUI, and onStop
 * unbinds it. Edits go back through the same module, from picker callbacks, from FigModifyFragment
 * screens or from the crop listener. The companion's modifyType records whether a picture pick
 * targets the avatar or the background, and it outlives any single fragment instance.
 */
package com.torletra.cloudgame.userinfo.ui

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.userinfo.FigUserInfo
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.torletra.cloudgame.userinfo.base.PicturePickProxy
import com.torletra.cloudgame.utils.Constellations
import com.duowan.ark.ArkUtils
import com.duowan.ark.bind.ViewBinder
import com.duowan.kkk.ui.widget.CircleImageView
import com.duowan.kkk.ui.widget.pickerview.builder.OptionsPickerBuilder
import com.duowan.kkk.ui.widget.pickerview.builder.TimePickerBuilder
import com.duowan.kkk.ui.widget.pickerview.view.OptionsPickerView
import com.duowan.kkk.ui.widget.pickerview.view.TimePickerView
import com.facebook.drawee.view.SimpleDraweeView
import com.welvolia.userinfo.impl.R
import com.dornezo.biz.util.image.ImageLoader
import com.dornezo.kkk.base.location.api.ILocationModule
import com.dornezo.kkk.base.location.api.LocationData
import com.teldevia.oak.componentkit.service.ServiceCenter
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class FigUserInfoFragment : Fragment(), View.OnClickListener {
    private val TAG = "FigUserInfoFragment"
    /**
     * Created in onViewCreated and null before it; onClick dereferences it with !!, so clicks are
     * assumed to arrive only after the view exists.
     */
    private var mPicturePickProxy: PicturePickProxy? = null
    private lateinit var mAvatarLayout: View
    private lateinit var mAvatarView: CircleImageView

    private lateinit var mBirthdayLayout: View
    private lateinit var mBirthdayView: TextView

    private lateinit var mLocationLayout: View
    private lateinit var mLocationView: TextView

    private lateinit var mNicknameLayout: View
    private lateinit var mNicknameView: TextView

    private lateinit var mGenderLayout: View
    private lateinit var mGenderView: TextView

    private lateinit var mSignLayout: View
    private lateinit var mSignView: TextView

    private lateinit var mBindPhone: TextView
    private lateinit var mBack: View

    private lateinit var mBackground: SimpleDraweeView
    private lateinit var mBackgroundView: View

    /**
     * Backing data for locationPicker; the indices the picker reports are used directly as
     * positions in these two parallel lists.
     */
    private var provinceList: ArrayList<String> = ArrayList()
    private var cityList: ArrayList<ArrayList<String>> = ArrayList()
    private lateinit var genderPicker: OptionsPickerView<String>
    /**
     * Order matters: index 0 maps to gender code 1 and index 1 to code 2, both here and in setUI's
     * setSelectOptions calls.
     */
    private var genderList: ArrayList<String> = ArrayList()
    private lateinit var locationPicker: OptionsPickerView<String>
    private lateinit var timePickerView:TimePickerView

    /**
     * Linear scan that returns the first matching province index; a null or unknown area falls
     * back to 0, so the picker preselects the first province rather than failing.
     */
    private fun getAreaIndex(area: String?): Int {
        for ((index, province) in provinceList.withIndex()) {
            if (province == area) {
                return index
            }
        }
        return 0
    }

    /**
     * Guards against an out-of-range province index, then scans that province's cities; no match
     * also yields 0, e.g. index 2 with a city absent from cityList[2] gives 0.
     */
    private fun getCityIndex(index: Int, location: String?): Int {
        if (index >= cityList.size) {
            return 0
        }
        for ((i, city) in cityList[index].withIndex()) {
            if (city == location) {
                return i
            }
        }
        return 0
    }

    private fun initGenderPicker() {
        // Cleared first so that building the picker again does not duplicate the two entries.
        genderList.clear()
        genderList.add("男")
        genderList.add("女")
        // The callback updates the label at once, then maps the choice to a gender code: the
        // second entry sends 2 and anything else sends 1.
        genderPicker = OptionsPickerBuilder(context) { options1, _, _, _ ->
            //返回的是性别列表的分别索引，选中的性别
            mGenderView.text = genderList[options1]
            if (genderList[options1] == "女"){
                ServiceCenter.getService(IFigUserInfoComponent::class.java).module.modifyGender(2)
            }else{
                ServiceCenter.getService(IFigUserInfoComponent::class.java).module.modifyGender(1)
            }
        }.setOutSideCancelable(true)
            .setTitleText("性别")
            .setBackgroundRes(R.drawable.top_radius_shape)
            .build()
        genderPicker.setPicker(genderList)

    }

    /**
     * Fills provinceList and cityList in parallel, so cityList[i] holds the cities of
     * provinceList[i]. Both lists are cleared first, so each call rebuilds them from scratch.
     */
    private fun setLocationData() {
        provinceList.clear()
        cityList.clear()
        val module: ILocationModule = ServiceCenter.getService(ILocationModule::class.java)
        // The module's cityList is cast to a list of Province; each province's mName and the mName
        // of each of its mCities are read.
        val provinces = module.cityList as List<LocationData.Province>
        for (p in provinces) {
            provinceList.add(p.mName)
            val cities: ArrayList<String> = ArrayList()
            for (c in p.mCities) {
                cities.add(c.mName)
            }
            cityList.add(cities)
        }
    }

    /**
     * Every clickable row routes to this fragment's onClick; the pickers are built last because
     * onClick and setUI use their lateinit fields.
     */
    private fun initView(view: View) {
        mAvatarLayout = view.findViewById(R.id.fig_userinfo_avatar_layout)
        mAvatarView = view.findViewById(R.id.fig_userinfo_avatar)

        mBirthdayLayout = view.findViewById(R.id.fig_userinfo_birthday_layout)
        mBirthdayView = view.findViewById(R.id.fig_userinfo_birthday)

        mLocationLayout = view.findViewById(R.id.fig_userinfo_location_layout)
        mLocationView = view.findViewById(R.id.fig_userinfo_location)

        mBackgroundView = view.findViewById(R.id.fig_userInfo_background_layout)
        mBackground = view.findViewById(R.id.fig_userInfo_background)

        mNicknameLayout = view.findViewById(R.id.fig_userinfo_nickname_layout)
        mNicknameView = view.findViewById(R.id.fig_userinfo_nickname)

        mGenderLayout = view.findViewById(R.id.fig_userinfo_gender_layout)
        mGenderView = view.findViewById(R.id.fig_userinfo_gender)

        mSignLayout = view.findViewById(R.id.fig_userinfo_sign_layout)
        mSignView = view.findViewById(R.id.fig_userinfo_sign)

        mBindPhone = view.findViewById(R.id.fig_userinfo_bind_phone)

        mBack = view.findViewById(R.id.fig_userinfo_back)

        mAvatarLayout.setOnClickListener(this)
        mNicknameLayout.setOnClickListener(this)
        mGenderLayout.setOnClickListener(this)
        mSignLayout.setOnClickListener(this)
        mBack.setOnClickListener(this)
        mBindPhone.setOnClickListener(this)
        mLocationLayout.setOnClickListener(this)
        mBirthdayLayout.setOnClickListener(this)
        mBackgroundView.setOnClickListener(this)

        initTimePickerView()
        // initLocationPicker fills provinceList and cityList through setLocationData before
        // building the picker.
        initLocationPicker()
        initGenderPicker()
    }

    /**
     * Sets the label and saves the birthday as a yyyyMMdd integer: 1995-03-07 becomes "1995-03-07"
     * plus the Constellations.get text, then 19950307. If the digits fail to parse, the label is
     * updated but nothing is sent.
     */
    private fun modifyBirthday(date: Date) {
        val sDate = Constellations.get(date)
        val format = SimpleDateFormat("yyyy-MM-dd")
        val dateString = format.format(date)
        mBirthdayView.text = dateString + " " + sDate
        val birthday: Int = dateString.replace("-","").toIntOrNull()?:return
        ServiceCenter.getService(IFigUserInfoComponent::class.java).module.modifyBirthday(birthday)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets the proxy handle the results of the camera or gallery screens it starts; nothing
        // happens while the proxy is null.
        mPicturePickProxy?.onActivityResult2(requestCode, resultCode, data)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.fig_userinfo_avatar_layout -> {
                // modifyType must be set before the popup opens, because the crop listener reads
                // it to decide where the cropped path goes.
                modifyType = MODIFY_AVATAR
                mPicturePickProxy?.setOutputSize(0,0)
                mPicturePickProxy!!.showPickPopup(view.context, view)
            }
            R.id.fig_userinfo_nickname_layout -> FigModifyFragment.showFragment(activity, FigModifyFragment.ModifyType.NICKNAME)
            R.id.fig_userinfo_gender_layout ->
                genderPicker.show()
            R.id.fig_userinfo_sign_layout ->
                FigModifyFragment.showFragment(activity, FigModifyFragment.ModifyType.SIGN)
            R.id.fig_userinfo_back -> activity?.onBackPressed()
            R.id.fig_userinfo_bind_phone -> {

            }
            R.id.fig_userinfo_birthday_layout -> {
                timePickerView.show()
            }
            R.id.fig_userinfo_location_layout->{
                locationPicker.show()
            }
            R.id.fig_userInfo_background_layout -> {
                // Width falls back to 0 when no context is attached; the height is half the width,
                // so 1080 gives 1080 by 540.
                val width = context?.resources?.displayMetrics?.widthPixels ?: 0
                mPicturePickProxy?.setOutputSize(width, width/2)
                modifyType = MODIFY_BACKGROUND
                mPicturePickProxy!!.showPickPopup(view.context, view)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fig_activity_userinfo_base, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        ArkUtils.unregisterEventBus(mPicturePickProxy)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds on every resume, paired with unbindUserInfo in onStop; the binder always returns
        // true after calling setUI.
        ServiceCenter.getService(IFigUserInfoComponent::class.java).module.bindUserInfo(this, object : ViewBinder<FigUserInfoFragment, FigUserInfo>() {
            override fun bindView(view: FigUserInfoFragment, vo: FigUserInfo): Boolean {
                setUI(vo)
                return true
            }
        })
    }

    private fun setUI(userInfo: FigUserInfo) {
        ImageLoader.getInstance().displayImage(userInfo.avatar, mAvatarView)
        if (!TextUtils.isEmpty(userInfo.backgroundPictureUrl)){
            ImageLoader.getInstance().displayImage(userInfo.backgroundPictureUrl,mBackground)
        }
        mNicknameView.text = userInfo.nickName
        // Gender code 1 or 2 picks the matching label and picker row; any other code preselects
        // row 0 and shows a placeholder label.
        mGenderView.text = when (userInfo.gender ) {
            1 -> {
                genderPicker.setSelectOptions(0)
                "男"
            }
            2 -> {
                genderPicker.setSelectOptions(1)
                "女"
            }
            else -> {
                genderPicker.setSelectOptions(0)
                "请完善"
            }
        }
        mSignView.text = userInfo.sign
        // The phone label is set to the bound text in white on every call, whatever the user info
        // holds.
        mBindPhone.setTextColor(DSBaseApp.application.getResources().getColor(R.color.white))
        mBindPhone.text = "已绑定"
        // birthday is an int in yyyyMMdd form; zero, negative or shorter-than-8-digit values show
        // the placeholder.
        if (userInfo.birthday <= 0 || userInfo.birthday.toString().length <= 7){
            mBirthdayView.text = "请完善"
        }else{
            // Two inserts build the dashed form: 19950307 becomes 1995-0307 after the first, then
            // 1995-03-07 after the second, since the first dash shifts positions by one.
            val dataStr = StringBuilder(userInfo.birthday.toString()).insert(4,"-").insert(7,"-").toString()
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
            val date = simpleDateFormat.parse(dataStr)
            if (date != null){
                mBirthdayView.text = dataStr + " " + Constellations.get(date)
                // Seeds the time picker so it opens on the stored birthday.
                timePickerView.setDate(Calendar.getInstance().also { it.time = date })
            }
        }
        // Both fields must be non-empty; area is matched against provinceList and location against
        // that province's cities, and equal values are shown once.
        if (!TextUtils.isEmpty(userInfo.location)&&!TextUtils.isEmpty(userInfo.area)){
            val index = getAreaIndex(userInfo.area)
            locationPicker.setSelectOptions(index,getCityIndex(index,userInfo.location))
            mLocationView.text = if (userInfo.location == userInfo.area)
                userInfo.location
            else
                userInfo.area + " " + userInfo.location
        }else{
            // Without a stored location the picker resets to the first province and city.
            locationPicker.setSelectOptions(0,0)
            mLocationView.text = "请完善"
        }

    }

    override fun onStop() {
        super.onStop()
        ServiceCenter.getService(IFigUserInfoComponent::class.java).module.unbindUserInfo(this)
        // Besides the user-info binding, stopping also clears the recently-played-game binding
        // held for this fragment.
        ServiceCenter.getService(IFigUserInfoComponent::class.java).module.clearAndUnbindRecentlyGame(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new proxy is made with each view; modifyType lives in the companion, so the output
        // size of a pick started before the view was recreated is restored here.
        mPicturePickProxy = PicturePickProxy(activity, CAMERA_JPG)
        if (modifyType == MODIFY_BACKGROUND){
            val width = context?.resources?.displayMetrics?.widthPixels ?: 0
            mPicturePickProxy?.setOutputSize(width, width/2)
        }else if (modifyType == MODIFY_AVATAR){
            mPicturePickProxy?.setOutputSize(0,0)
        }
        // The cropped path goes to the avatar or background update according to modifyType; any
        // other value, including the initial -1, is ignored.
        mPicturePickProxy?.setCropListener { path, _ ->
            when(modifyType){
                MODIFY_AVATAR -> {
                    ServiceCenter.getService(IFigUserInfoComponent::class.java).module.modifyAvatar(path!!)
                }
                MODIFY_BACKGROUND -> {
                    ServiceCenter.getService(IFigUserInfoComponent::class.java).module.modifyBackgroundImg(path!!)
                }
            }
        }
        initView(view)
    }

    /**
     * Two-level picker: options1 indexes provinceList and options2 that province's cities; the
     * value named city comes from provinceList and area from cityList, and modifyLocation receives
     * them in that order.
     */
    fun initLocationPicker() {
        setLocationData()
        locationPicker = OptionsPickerBuilder(context) { options1, options2, options3, v ->
            //返回的分别是三个级别的选中位置
            val city = provinceList[options1]
            val area = cityList[options1][options2]
            if (city == area){
                mLocationView.text = area
            }else{
                mLocationView.text = city + " " + area
            }
            ServiceCenter.getService(IFigUserInfoComponent::class.java).module.modifyLocation(city,area)
        }
            .setItemVisibleCount(5)
            .setOutSideCancelable(true)
            .setLineSpacingMultiplier(2f)
            .setCyclic(false)
            .setTitleText("选择城市")
            .setBackgroundRes(R.drawable.top_radius_shape)
            .build()
        // Linking cityList to provinceList makes the second column follow the selected province.
        locationPicker.setPicker(provinceList, cityList)
    }

    fun initTimePickerView(){
        // The type flags enable only year, month and day columns; confirming a date calls
        // modifyBirthday.
        timePickerView = TimePickerBuilder(context) { date, v -> modifyBirthday(date!!) }
            .setTimeSelectChangeListener{date: Date? ->  }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setCenterLabel(false)
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2f)
            .setCyclic(false)
            .setOutSideCancelable(true)
            .setAlphaGradient(true)
            .setTitleText("出生日期")
            .setBackgroundRes(R.drawable.top_radius_shape)
            .build()

    }

    /**
     * State here is shared by every instance of the fragment.
     */
    companion object {
        private const val CAMERA_JPG = "yy_camera.jpg"
        /**
         * -1 until a pick starts, then MODIFY_AVATAR or MODIFY_BACKGROUND; it keeps its last value
         * for later instances.
         */
        private var modifyType = -1
        const val MODIFY_AVATAR = 1
        const val MODIFY_BACKGROUND = 2
    }
}

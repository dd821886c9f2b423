/*
 * Screen for picking a phone area code. It reads country-code groups from a bundled JSON asset and
 * flattens them into one list of header and country items. That list is shown through
 * MobileAreaAdapter. Choosing a country returns its dialing code and name to the caller as an OK
 * result and closes the screen. onCreate sets the binding before initView and the adapter use it.
 */
package com.duowan.kkk.loginui.impl.pages

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.torletra.cloudgame.activity.FigBaseActivity
import com.google.gson.reflect.TypeToken
import com.duowan.kkk.loginui.impl.R
import com.duowan.kkk.loginui.impl.databinding.ActivityLoginMobileAreaBinding
import com.dornezo.mtp.utils.json.JsonUtils
import java.io.IOException
import java.nio.charset.Charset

@Route(path = "/login/area_pick", name = "地区选择")
class MobileAreaPickActivity : FigBaseActivity() {

    private lateinit var binding: ActivityLoginMobileAreaBinding

    private fun initView() {
        binding.areaList.layoutManager = LinearLayoutManager(this)
        binding.backButton.setOnClickListener {
            finish()
        }
        binding.titleText.text = resources.getText(R.string.login_pick_area)
    }

    /**
     * Each group yields its header item first, then one item per country, so the order is header,
     * its countries, the next header, and so on.
     */
    private fun loadData(): List<ViewObject> {
        val typeToken = object : TypeToken<List<CountryCodeGroup>>() {}.type
        // The non-null assertion makes a null parse result throw here.
        val countryCodeList = JsonUtils.fromJson<List<CountryCodeGroup>>(loadJSONFromAsset(), typeToken)!!
        val allList = ArrayList<ViewObject>()
        for (group in countryCodeList) {
            val groupList = ArrayList<ViewObject>()
            // Header items carry only the group key; an empty key here would make the adapter
            // render the entry as a country row instead.
            groupList.add(ViewObject(group.key ?: ""))
            // Country items get an empty key, which is what makes the adapter render them as
            // country rows.
            groupList.addAll(group.data.map { ViewObject("", it ?: CountryCode()) })
            allList.addAll(groupList)
        }
        return allList
    }

    /**
     * Reads the whole asset into one string using the platform default charset. On an IOException
     * it prints the stack trace and returns an empty string.
     */
    private fun loadJSONFromAsset(): String {
        val json: String
        try {
            val inputStream = assets.open("ChineseCountryCode.json")

            val size = inputStream.available()
            val buffer = ByteArray(size)

            inputStream.read(buffer)
            inputStream.close()

            json = String(buffer, Charset.defaultCharset())
        } catch (ex: IOException) {
            ex.printStackTrace()
            return ""
        }
        return json
    }

    /**
     * The result intent carries the code and name under these two extra keys, then the screen
     * closes.
     */
    fun onAreaClick(code: String, name: String) {
        val intent = Intent()
        intent.putExtra("intent_key_area_code", code)
        intent.putExtra("intent_key_area_text", name)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginMobileAreaBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        // Parsing runs synchronously inside onCreate, before the adapter is attached.
        val dataList = loadData()
        binding.areaList.adapter = MobileAreaAdapter(dataList, this)
    }
}

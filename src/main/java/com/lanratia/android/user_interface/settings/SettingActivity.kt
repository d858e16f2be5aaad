/*
 * Shows and saves the user's notification and language settings. onCreate attaches a
 * LanguageAdapter and starts getSettings, whose success stores the settings and then calls
 * getLanguageList. That fills languageList and the spinner, then setSettingUi moves the spinner
 * and switch to the saved values. Listeners are attached right away, so later changes call
 * updateSettings, which posts both values and recreates the activity when the chosen language and
 * current locale disagree.
 */
package com.lanratia.android.user_interface.settings

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton

import com.lanratia.android.R
import com.lanratia.android.models.LanguageModel
import com.lanratia.android.models.SettingsModel
import com.lanratia.android.user_interface.BaseAppCompatActivity
import com.lanratia.android.utilities.Helper
import com.lanratia.android.utilities.LocaleHelper
import com.lanratia.android.web_services.CallApiHelper
import com.lanratia.android.web_services.WebServiceHelper
import com.lanratia.android.web_services.responses.BaseResponse

import kotlinx.android.synthetic.main.activity_settings.*

class SettingActivity : BaseAppCompatActivity() {

    private var mOnCheckChangeListener = object : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
            updateSettings(isChecked)
        }

    }

    // Any spinner choice sends the switch's current state along with it, since an update always
    // carries both values.
    private var mLanguageListener = object : AdapterView.OnItemSelectedListener {
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            updateSettings(swNotification.isChecked)
        }
    }

    private lateinit var mAdapter: LanguageAdapter
    private var languageList: List<LanguageModel> = ArrayList()
    private var mSettingModel: SettingsModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        setUpToolbar()
        updateToolbar(getString(R.string.action_settings))
        // The closed spinner row uses item_layout_spinner_arrow; LanguageAdapter picks its
        // drop-down layout itself.
        mAdapter = LanguageAdapter(mActivity, R.layout.item_layout_spinner_arrow)
        spLanguage.adapter = mAdapter

        getSettings()
        addListener()

        // Seeds mSettingModel from Helper's stored settings; getSettings' success handler assigns
        // it again from the server data.
        mSettingModel = Helper.getSettings()
    }


    private fun addListener() {
        spLanguage.onItemSelectedListener = mLanguageListener
        swNotification.setOnCheckedChangeListener(mOnCheckChangeListener)
    }

    // Detaches both listeners, so UI changes made while they are off do not call updateSettings.
    private fun removeListener() {
        spLanguage.onItemSelectedListener = null
        swNotification.setOnCheckedChangeListener(null)
    }

    private fun getLanguageList() {
        // Once the spinner holds rows the list is not fetched again; the same check after the
        // response keeps a late reply from adding every title twice.
        if (mAdapter.count > 0) {
            return
        }

        object : CallApiHelper<List<LanguageModel>>(mActivity, WebServiceHelper.getLanguage()) {
            override fun successResponse(
                data: List<LanguageModel>?,
                response: BaseResponse<List<LanguageModel>>
            ) {
                super.successResponse(data, response)
                if (mAdapter.count > 0) {
                    return
                }

                if (data != null) {
                    // Only titled languages get a spinner row, so only they are kept, and spinner
                    // positions stay languageList indexes.
                    languageList = data.filter { it.title != null }
                    data.forEach { item ->
                        item.title?.let {
                            mAdapter.addItem(it)
                        }
                    }

                    setSettingUi()
                }
            }
        }.execute()
    }

    private fun getSettings() {
        object : CallApiHelper<SettingsModel>(mActivity, WebServiceHelper.getSettings()) {
            override fun successResponse(data: SettingsModel?, response: BaseResponse<SettingsModel>) {
                super.successResponse(data, response)
                if (data != null) {
                    Helper.setSettings(data)
                    mSettingModel = data
                }
                // Runs even when data is null, so the language list still loads and setSettingUi
                // uses whatever Helper holds.
                getLanguageList()
            }
        }.execute()
    }

    private fun updateSettings(isNotify: Boolean) {

        // Spinner positions index languageList, so nothing can be sent before the list is loaded.
        if (languageList.isEmpty()) {
            return
        }

        val isNotifyOn = if (isNotify) "1" else "0"
        // A language whose id is null is sent as "1".
        val languageId = languageList[spLanguage.selectedItemPosition].id ?: "1"

        // Skips the request when both values already equal the last known settings, ignoring case,
        // e.g. if the listener fires after setSettingUi selects the saved language.
        if (isNotifyOn.equals(mSettingModel?.notification, true) &&
            languageId.equals(mSettingModel?.language, true)
        ) {
            return
        }

        object : CallApiHelper<SettingsModel>(
            mActivity,
            WebServiceHelper.updateSettings(isNotifyOn, languageId)
        ) {
            override fun successResponse(
                data: SettingsModel?,
                response: BaseResponse<SettingsModel>
            ) {
                super.successResponse(data, response)
                if (data != null) {
                    Helper.setSettings(data)
                    mSettingModel = data

                    if (languageList.isEmpty()) {
                        return
                    }

                    // Recreate only when the selected language no longer matches the current locale
                    val selectedLang = languageList[spLanguage.selectedItemPosition]

                    // Id "1" pairs with the "en" locale: id "1" under en, or any other id under a
                    // non-en locale, needs no recreate, and a mismatch either way rebuilds the
                    // activity.
                    if (selectedLang.id == "1" && LocaleHelper.getLanguage(mActivity)
                            .equals("en", true)
                    ) {
                        return
                    }

                    if (selectedLang.id != "1" && !LocaleHelper.getLanguage(mActivity)
                            .equals("en", true)
                    ) {
                        return
                    }
                    recreate()
                }

            }
        }.execute()
    }

    private fun setSettingUi() {
        // Without stored settings the spinner and switch keep their current state.
        val settings = Helper.getSettings() ?: return

        val selectedLangPos = languageList.indexOfFirst { item ->
            item.id.equals(settings.language, true)
        }

        if (selectedLangPos != -1) {
            // The spinner and switch change only when they differ, and setSelection runs without
            // animation.
            if (spLanguage.selectedItemPosition != selectedLangPos) {
                spLanguage.setSelection(selectedLangPos, false)
            }
        }

        // A null notification value, or anything other than "1", leaves the switch off.
        val isNotifyOn = settings.notification?.equals("1", true) ?: false

        if (swNotification.isChecked != isNotifyOn) {
            swNotification.isChecked = isNotifyOn
        }
    }
}

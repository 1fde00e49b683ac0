/*
 * Builds a fixed language list, marks the saved code and waits for the check button. initData
 * fills the list, the saved code from preferences picks the marked row, and the adapter then owns
 * the selection. The check button reads the adapter's selectedPosition back, saves both the code
 * and its display name, raises the change flag and replaces the task with MainActivity. Back
 * closes the screen without saving anything.
 */
package com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.language

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvotro.batterycharging.animation.chargingeffect.R
import com.lorvotro.batterycharging.animation.chargingeffect.base.BaseActivity
import com.lorvotro.batterycharging.animation.chargingeffect.data.preference.SharedPreferencesManager
import com.lorvotro.batterycharging.animation.chargingeffect.databinding.ActivityLanguageBinding
import com.lorvotro.batterycharging.animation.chargingeffect.model.LanguageModel
import com.lorvotro.batterycharging.animation.chargingeffect.ui.activity.main.MainActivity
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Constant
import com.lorvotro.batterycharging.animation.chargingeffect.utils.Utils

/**
 * Lists the app's languages with the saved one marked. A tap only moves the mark; the check
 * button saves the choice and restarts the main screen, so every screen is built again in the new
 * language (BaseActivity applies the saved "language" to each activity it creates).
 */
class LanguageActivity : BaseActivity<ActivityLanguageBinding>() {

    /**
     * Null until initControls runs. Every use goes through ?., so a call made earlier saves
     * nothing and reads the default.
     */
    private var sharedPreferencesManager: SharedPreferencesManager? = null
    /**
     * Starts empty and is filled by initData. The adapter and the check button index into this
     * same list, so their positions agree.
     */
    private var listLanguage: ArrayList<LanguageModel> = ArrayList()
    private var languageAdapter: LanguageAdapter? = null

    override fun getViewBinding(): ActivityLanguageBinding {
        return ActivityLanguageBinding.inflate(layoutInflater)
    }

    /**
     * The order matters: preferences must exist and listLanguage must be filled before
     * initRecyclerLanguage looks up the saved code.
     */
    override fun initControls(savedInstanceState: Bundle?) {
        sharedPreferencesManager = SharedPreferencesManager(this)
        binding.imgBack.checkLanguageArab(this)
        initData()
        initRecyclerLanguage()
        onClickBack()
        onClickChecked()
    }

    /**
     * Names are written in their own language, so each stays readable whatever the current one
     * is. The codes are the locale languages BaseActivity applies.
     */
    private fun initData() {
        // Matching is by exact code, so Indonesian is stored as "in"; a saved "id" would find no
        // row and would mark English.
        listLanguage = arrayListOf(
            LanguageModel(R.drawable.flag_english, "English", "en"),
            LanguageModel(R.drawable.flag_china, "中文", "zh"),
            LanguageModel(R.drawable.flag_france, "Français", "fr"),
            LanguageModel(R.drawable.flag_germany, "Deutsch", "de"),
            LanguageModel(R.drawable.flag_india, "हिन्दी", "hi"),
            LanguageModel(R.drawable.flag_indonesia, "Bahasa Indonesia", "in"),
            LanguageModel(R.drawable.flag_italy, "Italiano", "it"),
            LanguageModel(R.drawable.flag_portugal, "Português", "pt"),
            LanguageModel(R.drawable.flag_saudi_arabia, "العربية", "ar"),
            LanguageModel(R.drawable.flag_south_korea, "한국어", "ko"),
            LanguageModel(R.drawable.flag_spain, "Español", "es"),
            LanguageModel(R.drawable.flag_vietnam, "Tiếng Việt", "vi")
        )
    }

    private fun initRecyclerLanguage() {
        // A saved code that is not in the list marks English.
        val savedLanguage = sharedPreferencesManager?.getString(Constant.KEY_LANGUAGE, "en") ?: "en"
        // Example: a saved "fr" is found at index 2, while a saved "ja" gives -1, which
        // coerceAtLeast turns into 0.
        val selectedPosition = listLanguage.indexOfFirst { it.language == savedLanguage }
            .coerceAtLeast(0)
        languageAdapter = LanguageAdapter(listLanguage, selectedPosition)
        binding.recyclerLanguage.layoutManager = LinearLayoutManager(this)
        binding.recyclerLanguage.adapter = languageAdapter
    }

    private fun onClickBack() {
        binding.imgBack.setOnClickListener {
            finish()
        }
    }

    private fun onClickChecked() {
        binding.imgChecked.setOnClickListener {
            // Reads the adapter's live selection, so it reflects the last tap. An out-of-range
            // position gives null, and the tap then does nothing.
            val language = listLanguage.getOrNull(languageAdapter?.selectedPosition ?: 0)
                ?: return@setOnClickListener
            sharedPreferencesManager?.saveString(Constant.KEY_LANGUAGE, language.language)
            // Both values come from the same LanguageModel, so the stored name always belongs to
            // the stored code.
            sharedPreferencesManager?.saveString(Constant.KEY_NAME_LANGUAGE, language.nameLanguage)
            // MainActivity reads this once to load its banner as after a language change.
            Utils.is_click_change_language = true
            // A new task replaces every screen still open in the old language.
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            finish()
        }
    }
}

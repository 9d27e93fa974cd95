/*
 * Exposes the current account's birthday, nickname, phone and gender as LiveData backed by
 * PreferenceStore. Each getter rereads its preference and pushes it into its LiveData, or a
 * fallback string resource when the value is empty. It then returns that same object, so repeated
 * calls refresh one observable. Setters write the LiveData first and the preference second.
 */
package com.lormelia.pay.activity.account

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import cn.dorvoza.util.PreferenceStore
import com.lormelia.pay.R
import com.alvovo.base.BaseViewModel

class AccountViewModel(mContext:Context) : BaseViewModel() {

    @SuppressLint("StaticFieldLeak")
    private val context: Context = mContext
    private val prefs: PreferenceStore = PreferenceStore.getInstance(mContext)

    private val genderLive = MutableLiveData<String>()
    private val birthdayLive = MutableLiveData<String>()
    private val nicknameLive = MutableLiveData<String>()
    private val phoneLive = MutableLiveData<String>()

    /** Sets only a changed value: the binding rereads these getters on each change it observes. */
    private fun MutableLiveData<String>.update(text: String?) {
        if (value != text) setValue(text)
    }

    fun getBirthday():MutableLiveData<String>{
        val birthday = prefs.getString("cur_account_birthday","")
        if (!TextUtils.isEmpty(birthday)){
            birthdayLive.update(birthday)
        } else {
            birthdayLive.update(context.getString(R.string.txt_text4))
        }
        return birthdayLive
    }

    fun getNickname():MutableLiveData<String>{
        val nickname:String? = prefs.getString("cur_account_nickname","")
        if (!TextUtils.isEmpty(nickname)){
            nicknameLive.update(nickname)
        } else {
            nicknameLive.update(context.getString(R.string.txt_text4))
        }
        return nicknameLive
    }

    fun getPhone():MutableLiveData<String>{
        val phone:String? = prefs.getString("cur_account_phone","")
        if (!TextUtils.isEmpty(phone)){
            phoneLive.update(phone)
        } else {
            phoneLive.update(context.getString(R.string.txt_text1))
        }
        return phoneLive
    }

    /**
     * A stored "0" shows the male label and "1" the female one; any other non-empty value, such as
     * "2", leaves genderLive as it was, which is null if it was never set.
     */
    fun getGender():MutableLiveData<String>{

        val gender:String? = prefs.getString("cur_account_gender","")
        if (!TextUtils.isEmpty(gender)) {
            if (gender == "0") {
                genderLive.update(context.getString(R.string.txt_select_male))
            } else if (gender == "1") {
                genderLive.update(context.getString(R.string.txt_select_female))
            }
        }else{
            genderLive.update(context.getString(R.string.txt_text4))
        }
        return genderLive
    }

    /**
     * The setters call setValue directly, so they must run on the main thread, and they post a
     * value even when it is unchanged.
     */
    fun setBirthday(birthdayStr:String){
        birthdayLive.setValue(birthdayStr)
        prefs.putString("cur_account_birthday",birthdayStr)
    }

    fun setNickname(nickNameStr:String){
        nicknameLive.setValue(nickNameStr)
        prefs.putString("cur_account_nickname",nickNameStr)
    }

    /**
     * sexStr goes to both stores as given; a later getGender maps it to a label only when it is
     * "0" or "1".
     */
    fun setGender(sexStr:String){
        genderLive.setValue(sexStr)
        prefs.putString("cur_account_gender",sexStr)
    }
}

/*
 * Shows a screen for editing either the user's nickname or signature, chosen by an integer type
 * passed in the fragment arguments. showFragment adds it on top of the userinfo_content container
 * with a back-stack entry. onViewCreated fills the field with the current value from the
 * IFigUserInfoComponent service module, caps its length and shows a counter. A text watcher keeps
 * the counter and the action button's enabled state in step with edits. onClick sends the new
 * value back through the same module and pops the fragment, and the soft keyboard is shown on
 * resume and hidden on stop.
 */
package com.torletra.cloudgame.userinfo.ui

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.torletra.applibrary.DSBaseApp
import com.torletra.cloudgame.gamingroom.api.utils.KeyBoardUtil
import com.torletra.cloudgame.userinfo.IFigUserInfoComponent
import com.welvolia.userinfo.impl.R
import com.dornezo.biz.util.ToastUtil
import com.teldevia.oak.componentkit.service.ServiceCenter

/**
 * Lint is suppressed because the counter texts such as "5/12" are built by string templates, not
 * from resources.
 */
@SuppressLint("SetTextI18n")
class FigModifyFragment : Fragment(), View.OnClickListener {

    companion object {
        const val MODIFY_TYPE = "modify_type"
        const val TAG = "FigModifyFragment"

        /**
         * An instance already registered under the tag is reused. Nothing happens when the
         * activity is null or finishing, or when that instance is already added. Otherwise its
         * arguments are replaced with the new type before the add.
         */
        fun showFragment(activity: FragmentActivity?, modifyType: ModifyType) {
            if (activity == null) return
            var figModifyFragment: Fragment? =
                activity.supportFragmentManager.findFragmentByTag("FigModifyFragment")
            if (figModifyFragment == null) {
                figModifyFragment = FigModifyFragment()
            }
            if (!activity.isFinishing && !figModifyFragment.isAdded) {
                val bundle = Bundle()
                // This key is the same value as MODIFY_TYPE. onViewCreated, onClick and the text
                // watcher all read it back to pick the nickname or signature branch.
                bundle.putInt("modify_type", modifyType.type)
                figModifyFragment.arguments = bundle

                // slide_right_in serves as both the enter and pop-enter animation, and
                // slide_left_out as both exit and pop-exit. The fragment is added rather than
                // replacing anything, so the content beneath stays in place until the back-stack
                // entry is popped.
                activity.supportFragmentManager.beginTransaction()
                    .setCustomAnimations(
                        R.anim.slide_right_in,
                        R.anim.slide_left_out,
                        R.anim.slide_right_in,
                        R.anim.slide_left_out
                    )
                    .add(
                        R.id.userinfo_content,
                        figModifyFragment,
                        "FigModifyFragment"
                    )
                    .addToBackStack("FigModifyFragment")
                    .commitAllowingStateLoss()
            }
        }
    }

    /**
     * These views are assigned in onViewCreated. onClick, onResume and the text watcher use them
     * afterwards.
     */
    private lateinit var mBack: View
    private lateinit var mTitle: TextView
    private lateinit var mAction: View
    private lateinit var mContent: EditText
    private lateinit var mClearImageView: ImageView
    private lateinit var mContentCount: TextView

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fig_modify_back -> {
                activity?.onBackPressed()
            }
            R.id.fig_modify_action -> {
                // If the type key is missing, getInt returns 0, which matches neither branch, so
                // the click does nothing.
                when (arguments?.getInt("modify_type")) {
                    ModifyType.NICKNAME.type -> {
                        // A nickname must be non-empty and differ from the stored one before it is
                        // sent. An empty value shows the enter-nickname toast, and an unchanged
                        // value shows the literal toast below.
                        val newNickname = mContent.text.toString()
                        if (newNickname.isNotEmpty()) {
                            val cur = ServiceCenter
                                .getService(IFigUserInfoComponent::class.java)
                                .module.userInfo.nickName
                            if (newNickname != cur) {
                                ServiceCenter
                                    .getService(IFigUserInfoComponent::class.java)
                                    .module.modifyNickname(newNickname)
                                activity?.onBackPressed()
                            } else ToastUtil.showToast("昵称相同")
                        }else{
                            ToastUtil.showToast(DSBaseApp.application.resources.getString(R.string.fig_modify_enter_nickname))
                        }
                    }
                    // Unlike the nickname, an empty signature can be submitted. Only a value equal
                    // to the stored one is refused, with a warning toast.
                    ModifyType.SIGN.type -> {
                        val newSign = mContent.text.toString()
                        val cur = ServiceCenter
                            .getService(IFigUserInfoComponent::class.java)
                            .module.userInfo.sign
                        if (newSign != cur) {
                            ServiceCenter
                                .getService(IFigUserInfoComponent::class.java)
                                .module.modifySign(newSign)
                            // The fragment is popped right after modifySign returns. This code
                            // neither waits for nor checks any result.
                            activity?.onBackPressed()
                        }else {
                            ToastUtil.showToast(DSBaseApp.application.resources.getString(R.string.fig_modify_enter_sign_warn))
                        }
                    }
                }
            }
            R.id.fig_clear_content -> {
                // Clearing the field fires the text watcher, which resets the counter to 0 and,
                // for the nickname only, disables the action button.
                mContent.setText("")
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBack = view.findViewById(R.id.fig_modify_back)
        mBack.setOnClickListener(this)
        mTitle = view.findViewById(R.id.fig_modify_title)
        mAction = view.findViewById(R.id.fig_modify_action)
        mAction.setOnClickListener(this)
        mContent = view.findViewById(R.id.fig_modify_content)
        mContentCount = view.findViewById(R.id.fig_modify_content_count)
        mClearImageView = view.findViewById(R.id.fig_clear_content)
        mClearImageView.setOnClickListener(this)
        // Each type sets its own title, hint, starting text, length limit and counter. Nickname is
        // capped at 12 characters and signature at 30.
        when (arguments?.getInt("modify_type")) {
            ModifyType.NICKNAME.type -> {
                mTitle.text = DSBaseApp.application.resources.getString(R.string.fig_modify_nickname)

                mContent.hint = DSBaseApp.application.resources.getString(R.string.fig_modify_enter_nickname)
                val nickNameSrc = ServiceCenter
                    .getService(IFigUserInfoComponent::class.java).module
                    .userInfo.nickName
                mContent.setText(nickNameSrc)
                mContent.filters = arrayOf(
                    InputFilter.LengthFilter(12))
                // The counter shows the stored value's length over the limit, for example "5/12"
                // for a five-character nickname.
                mContentCount.text = "${nickNameSrc.toString().length}/12"
            }
            ModifyType.SIGN.type -> {
                mTitle.text = DSBaseApp.application.resources.getString(R.string.fig_modify_sign)
                mContent.hint = DSBaseApp.application.resources.getString(R.string.fig_modify_enter_sign)
                val signSrc = ServiceCenter
                    .getService(IFigUserInfoComponent::class.java).module
                    .userInfo.sign
                mContent.setText(signSrc)
                mContent.filters = arrayOf(
                    InputFilter.LengthFilter(30))
                mContentCount.text = "${signSrc.toString().length}/30"
            }
        }
        // The watcher is attached after the initial setText, so that first fill does not trigger
        // it. This is why the counter is set by hand in each branch above.
        mContent.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The action button is disabled whenever the field becomes empty, except for the
                // signature where an empty value is accepted.
                mAction.isEnabled = !(s?.toString()?.isEmpty() ?: true) ||
                    arguments?.getInt("modify_type") == ModifyType.SIGN.type
                // On every edit the counter is recomputed from the whole text, for example typing
                // a third character of a signature shows "3/30".
                when (arguments?.getInt("modify_type")) {
                    ModifyType.NICKNAME.type -> {
                        mContentCount.text = "${s.toString().length}/12"
                    }
                    ModifyType.SIGN.type -> {
                        mContentCount.text = "${s.toString().length}/30"
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

    }

    override fun onResume() {
        super.onResume()
        // The keyboard is opened for the input field each time the fragment resumes, including
        // when it returns from the background.
        context?.let {
            KeyBoardUtil.showKeyboard(mContent, it)
        }
    }

    /**
     * The keyboard is hidden for whichever view currently has focus in the activity.
     * HIDE_NOT_ALWAYS keeps it open if the user opened it explicitly.
     */
    override fun onStop() {
        super.onStop()
        (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(
            activity?.currentFocus?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the view to the container
        // itself.
        return inflater.inflate(R.layout.fig_activity_userinfo_modify, container, false)
    }

    /**
     * Only these numbers, 1 and 3, are stored in the arguments and compared against in every
     * branch.
     */
    enum class ModifyType(var type: Int) {
        NICKNAME(1),
        SIGN(3),
    }
}

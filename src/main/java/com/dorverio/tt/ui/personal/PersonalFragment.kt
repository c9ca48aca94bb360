/*
 * Drives the personal tab: a header with the signed-in user's name, signature and round avatar, a
 * menu list whose adapter lives in PersonalViewModel, and click targets handled by listener
 * objects that each receive this fragment. refreshUserInfo runs on every resume and whenever the
 * fragment is shown again after being hidden. It switches the header by login state and starts
 * sign and message requests. The health report observer is registered once per fragment in
 * onCreate. The profile, message and health-select observers are tied to the view's lifecycle in
 * onViewCreated, so they are added again each time the view is rebuilt.
 */
package com.dorverio.tt.ui.personal

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import app.personal.listeners.CreatePostClickListener
import app.personal.listeners.HealthReportObserver
import app.personal.listeners.HealthSelectObserver
import app.personal.listeners.MemberCenterClickListener
import app.personal.listeners.MenuItemClickListener
import app.personal.listeners.MsgClickListener
import app.personal.listeners.PersonInfoObserver
import app.personal.listeners.ProfileClickListener
import app.personal.listeners.UnreadMsgObserver
import app.personal.listeners.WalletClickListener
import app.content.ContentStore
import app.util.LogUtil
import app.util.StringResolver
import app.util.UserSession
import com.jaldetra.common.base.BaseFragment
import com.jaldetra.common.base.setOnSingleClickListener
import com.jaldetra.common.bean.TokenBean
import com.dorverio.tt.R
import com.dorverio.tt.ui.personal.setting.SettingActivity
import com.dorverio.tt.viewmodel.HealthViewModel
import com.dorverio.tt.viewmodel.MsgViewModel
import com.dorverio.tt.viewmodel.PersonalViewModel
import com.dorverio.tt.viewmodel.ProfileViewModel
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.jaldetra.common.widgets.MultiTextView

class PersonalFragment : BaseFragment() {

    /**
     * viewModels() scopes each model to this fragment, so its state outlives a rebuilt view.
     */
    private val personalViewModel: PersonalViewModel by viewModels()
    private val profileViewModel: ProfileViewModel by viewModels()
    private val msgViewModel: MsgViewModel by viewModels()
    private val healthViewModel: HealthViewModel by viewModels()

    companion object{
        const val defaultIndex = 0
    }


    /**
     * Holds the user bean read during the last refresh; when it is null, the name, signature and
     * avatar keep whatever they last showed.
     */
    var token: TokenBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the owner here, not viewLifecycleOwner, so the observer is added
        // once and stays registered while the view is destroyed and rebuilt.
        healthViewModel.bodyDetailEvent.observe(this, HealthReportObserver(this))
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_personal, container, false)

    /**
     * Showing a fragment that was hidden with a transaction does not call onResume, so the header
     * is refreshed here when it becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) return
        refreshUserInfo()
    }


    override fun onResume() {
        super.onResume()
        refreshUserInfo()
    }

    // 刷新用户信息
    fun refreshUserInfo(){
        when
        {
            // INVISIBLE hides the header group but keeps its space in the layout.
            !UserSession.isLoggedIn() -> {
                view?.findViewById<View>(R.id.group_personal_heard)?.visibility = View.INVISIBLE
            }
            else -> {
                view?.findViewById<View>(R.id.group_personal_heard)?.visibility = View.VISIBLE
                // These calls only start the loads; nothing here reads their results.
                profileViewModel.getUserSign()
                msgViewModel.loadMessage()
            }
        }

        // This is read even after the logged-out branch, so header text still follows whatever
        // bean UserSession returns.
        token = UserSession.getUserBean()
        token?.run {
            // The view?. calls skip the text updates when no view exists yet.
            view?.findViewById<MultiTextView>(R.id.tv_personal_name)?.text = showNickname()
            // A null or empty signature shows the no_sign string instead.
            view?.findViewById<MultiTextView>(R.id.tv_personal_signature)?.text = if (signature.isNullOrEmpty()) StringResolver.getStringSafe(R.string.no_sign) else signature

            LogUtil.log(Log.DEBUG, "PersonalFragment", "刷新头像：$avatar")
            // CenterCrop fills the target first and CircleCrop then clips it round; the same
            // default head image is shown while loading and when loading fails.
            Glide.with(requireActivity())
                    .load(avatar)
                    .transform(CenterCrop(), CircleCrop())
                    .placeholder(R.mipmap.head_default_before)
                    .error(R.mipmap.head_default_before)
                    .into(requireView().findViewById<AppCompatImageView>(R.id.iv_personal_head))

        }
    }

    // 预加载体检报告详情
    fun loadBodyDetail() {
        healthViewModel.apply {
            // With a stored report, it is posted straight to bodyDetailEvent for
            // HealthReportObserver, and getBodyDetail2 is not called. postValue delivers on the
            // main thread later, and only the last value posted before that dispatch arrives.
            if (ContentStore.isHealthReported()){
                bodyDetailEvent.postValue(ContentStore.getHealthReport())
            }else{
                getBodyDetail2()
            }
        }
    }

    override fun onViewCreated(
            view: View,
            savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view does not stack duplicate callbacks.
        profileViewModel.personInfo.observe(viewLifecycleOwner, PersonInfoObserver(this))
        msgViewModel.loadState.observe(viewLifecycleOwner, UnreadMsgObserver(this))
        profileViewModel.healthSelect.observe(viewLifecycleOwner, HealthSelectObserver(this))
        view.findViewById<RecyclerView>(R.id.rv_personal)?.layoutManager = LinearLayoutManager(mActivity)
        // The adapter is owned by personalViewModel, so each new view reattaches the same adapter
        // and its items.
        view.findViewById<RecyclerView>(R.id.rv_personal)?.adapter = personalViewModel.adapter
        personalViewModel.adapter.setOnItemClickListener(MenuItemClickListener(this))
        view.findViewById<View>(R.id.iv_personal_msg)?.setOnClickListener(MsgClickListener(this))
        view.findViewById<View>(R.id.iv_personal_setting)?.setOnSingleClickListener({
            val activity = mActivity
            // mActivity is read once into a local so the Intent and startActivity use the same
            // reference.
            val intent = Intent(mActivity, SettingActivity::class.java)
            activity?.startActivity(intent)
        }, 1000L)
        view.findViewById<View>(R.id.tv_personal_my_purse)?.setOnClickListener(WalletClickListener(this))
        view.findViewById<View>(R.id.tv_personal_my_creation)?.setOnClickListener(CreatePostClickListener(this))
        view.findViewById<View>(R.id.tv_personal_member_centre)?.setOnClickListener(MemberCenterClickListener(this))
        view.findViewById<View>(R.id.cl_personal_head)?.setOnClickListener(ProfileClickListener(this))
    }

}

/*
 * Shows and edits six push notification categories: new arrival, deadline, examination, message,
 * schedule and other contents. Each time the fragment becomes visible, it first loads state. For a
 * logged-in auto-login member arriving by certain routes, it reads the server notification config,
 * stores it in the member record, and then syncs the switches. Otherwise it syncs the switches
 * straight from the local channel state. Only after syncing does it attach itself as the switches'
 * listener, so that toggling a switch calls savePushSettings. That method either writes local
 * channel preferences or, for a logged-in member, sends the settings through DeviceUpdateTask,
 * whose configCallback then refreshes or restores the switches.
 */
package jp.co.solnevan.rikunabinext.fragment.menu.other.push

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.appcompat.widget.SwitchCompat
import androidx.preference.PreferenceManager

import java.security.SecureRandom

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.activity.CommonFragmentActivity
import jp.co.solnevan.rikunabinext.data.entity.api.Error
import jp.co.solnevan.rikunabinext.data.entity.api.JsonizeableParameter
import jp.co.solnevan.rikunabinext.data.entity.api.api_0210.NotificationConfigUpdateBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigBadRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_0220.NotificationConfigResponse
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto
import jp.co.solnevan.rikunabinext.data.repository.sp.PreferenceKey
import jp.co.solnevan.rikunabinext.data.store.api.WebApiBadRequest
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTask
import jp.co.solnevan.rikunabinext.data.store.api.WebApiTaskCallback
import jp.co.solnevan.rikunabinext.data.store.api.parser.NotificationConfigParser
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao
import jp.co.solnevan.rikunabinext.data.store.sp.BooleanPreferenceAccessor
import jp.co.solnevan.rikunabinext.fragment.CommonFragment
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.NotificationUtil
import jp.co.solnevan.rikunabinext.util.SPUtil
import jp.co.solnevan.rikunabinext.util.DeviceUpdateTask
import jp.co.solnevan.rikunabinext.util.log.ALUtil
import jp.co.solnevan.rikunabinext.util.log.BaseEventTracker
import jp.co.solnevan.rikunabinext.util.log.KarteConstants
import jp.co.solnevan.rikunabinext.util.log.KarteUtil
import jp.co.solnevan.rikunabinext.util.log.SCEvents
import jp.co.solnevan.rikunabinext.util.log.SCLog

import calvizo.sds.util.isNetworkConnected

class PushSettingFragment : CommonFragment(), CompoundButton.OnCheckedChangeListener {
    /**
     * Created on the first visibility update and reused afterwards. onPause and savePushSettings
     * dereference it with !!, so they rely on onVisibilityUpdated having run first.
     */
    var deviceUpdateTask: DeviceUpdateTask? = null
    /**
     * Holds the in-flight config read so that onPause can cancel it. Both read callbacks set it
     * back to null.
     */
    var configTask: WebApiTask<NotificationConfigResponse>? = null
    lateinit var newArrivalSwitch: SwitchCompat
    lateinit var deadlineSwitch: SwitchCompat
    lateinit var examinationSwitch: SwitchCompat
    lateinit var messageSwitch: SwitchCompat
    lateinit var scheduleSwitch: SwitchCompat
    lateinit var otherContentsSwitch: SwitchCompat
    /**
     * Set from MastersUtil.isMemberLoggedIn on each visibility update. It decides whether
     * savePushSettings writes local preferences (false) or sends to the server (true).
     */
    var pushPermitted = false
    /**
     * Reloaded from memberDao on every visibility update. The read callback updates it and saves
     * it back, and it is passed to every device update.
     */
    lateinit var member2: MemberDto
    lateinit var memberDao: MemberDao
    /**
     * Offline banner, shown and hidden only by updateOfflineBanner.
     */
    lateinit var errorLayout: LinearLayout
    lateinit var errorMessageView: TextView

    override fun onCreateView(@NonNull inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.push_setting, container, false)
        val headerText = root.findViewById<TextView>(R.id.common_header_text)
        headerText.setText(R.string.menu_other_item_push)

        newArrivalSwitch = root.findViewById(R.id.custom_push_new_jobs_togglebutton)
        deadlineSwitch = root.findViewById(R.id.custom_push_limit_jobs_togglebutton)
        examinationSwitch = root.findViewById(R.id.custom_push_examination_togglebutton)
        messageSwitch = root.findViewById(R.id.custom_push_message_togglebutton)
        scheduleSwitch = root.findViewById(R.id.custom_push_schedule_togglebutton)
        otherContentsSwitch = root.findViewById(R.id.custom_push_etc_togglebutton)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With notification channels, each row opens the system settings of its channel instead of a switch
            newArrivalSwitch.visibility = View.GONE
            deadlineSwitch.visibility = View.GONE
            examinationSwitch.visibility = View.GONE
            messageSwitch.visibility = View.GONE
            scheduleSwitch.visibility = View.GONE
            otherContentsSwitch.visibility = View.GONE

            val listener = View.OnClickListener { view ->
                val context = view.context
                when (view.id) {
                    R.id.custom_push_new_jobs -> NotificationUtil.Channel.NEW_ARRIVAL.openChannelSettings(context)
                    R.id.custom_push_limit_jobs -> NotificationUtil.Channel.DEADLINE.openChannelSettings(context)
                    R.id.custom_push_examination -> NotificationUtil.Channel.EXAMINATION.openChannelSettings(context)
                    R.id.custom_push_message -> NotificationUtil.Channel.MESSAGE.openChannelSettings(context)
                    R.id.custom_push_schedule -> NotificationUtil.Channel.SCHEDULE.openChannelSettings(context)
                    R.id.custom_push_etc -> NotificationUtil.Channel.OTHER_CONTENTS.openChannelSettings(context)
                    else -> {}
                }
            }

            // All six rows get the same listener, which picks the channel by the row's view id.
            root.findViewById<LinearLayout>(R.id.custom_push_new_jobs).apply {
                isClickable = true
                setOnClickListener(listener)
            }
            root.findViewById<LinearLayout>(R.id.custom_push_limit_jobs).apply {
                isClickable = true
                setOnClickListener(listener)
            }
            root.findViewById<LinearLayout>(R.id.custom_push_examination).apply {
                isClickable = true
                setOnClickListener(listener)
            }
            root.findViewById<LinearLayout>(R.id.custom_push_message).apply {
                isClickable = true
                setOnClickListener(listener)
            }
            root.findViewById<LinearLayout>(R.id.custom_push_schedule).apply {
                isClickable = true
                setOnClickListener(listener)
            }
            root.findViewById<LinearLayout>(R.id.custom_push_etc).apply {
                isClickable = true
                setOnClickListener(listener)
            }
        }

        errorLayout = root.findViewById(R.id.custom_error_all_push_linearlayout)
        errorMessageView = errorLayout.findViewById(R.id.custom_error_message_textview)

        // The developer options section is hidden on every build.
        root.findViewById<View>(R.id.dev_options).visibility = View.GONE

        memberDao = MemberDao(baseActivity)

        return root
    }

    override fun onVisibilityUpdated(visible: Boolean) {
        super.onVisibilityUpdated(visible)

        // Created only once, so any task state it carries survives between visibility updates
        // until onPause clears its inner task.
        if (deviceUpdateTask == null) {
            deviceUpdateTask = DeviceUpdateTask()
        }

        SCLog.i(baseActivity.applicationContext, SCEvents.CONFIG.pageViewAp003)
        KarteUtil.trackView(KarteConstants.Event.View.OTHER)
        SPUtil.PushPermission.sendPageView(baseActivity.applicationContext, ALUtil.PAGE.CONFIG)

        // Requires a stored member; the !! throws if the DAO returns none.
        member2 = memberDao.member!!
        pushPermitted = MastersUtil.isMemberLoggedIn(baseActivity)

        // REAPPEAR is consumed here: it is reset to false on the intent, so only the first
        // visibility update after it is set triggers a server read because of it.
        val reappear = baseActivity.intent.getBooleanExtra("REAPPEAR", false)

        if (reappear) {
            baseActivity.intent.putExtra("REAPPEAR", false)
        }

        // True only when not reappearing and the intent extras carry FROM_GLONAVI set to true; a
        // missing key reads as false.
        val isComeFromStartup = !reappear && baseActivity.intent != null
                && baseActivity.intent.extras != null
                && baseActivity.intent.extras!!.getBoolean("FROM_GLONAVI")

        // The server is read only for a logged-in member with auto-login who arrived from the
        // navigation, is reappearing, or was given fragment arguments. Any other case goes to the
        // else branch and uses local state only.
        if (pushPermitted && member2.isAutoLogin && (isComeFromStartup || reappear || arguments != null)) {
            val request: JsonizeableParameter = NotificationConfigRequest(baseActivity)
            val callback: WebApiTaskCallback<NotificationConfigResponse> = object : WebApiTaskCallback<NotificationConfigResponse> {
                override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
                    configTask = null
                    val activity: CommonFragmentActivity = baseActivity
                    // On a failed read, the switches fall back to the locally stored channel state
                    // before the error is reported.
                    newArrivalSwitch.isChecked = NotificationUtil.Channel.NEW_ARRIVAL.isEnabled(activity)
                    deadlineSwitch.isChecked = NotificationUtil.Channel.DEADLINE.isEnabled(activity)
                    examinationSwitch.isChecked = NotificationUtil.Channel.EXAMINATION.isEnabled(activity)
                    messageSwitch.isChecked = NotificationUtil.Channel.MESSAGE.isEnabled(activity)
                    scheduleSwitch.isChecked = NotificationUtil.Channel.SCHEDULE.isEnabled(activity)
                    otherContentsSwitch.isChecked = NotificationUtil.Channel.OTHER_CONTENTS.isEnabled(activity)
                    // Dispatches on the error code's position in WebApiTask.ErrorCode: 0 shows a
                    // general error bar, 1 handles a bad request, 3 shows a network error bar, and
                    // every other position shows the API error dialog.
                    when (code.ordinal) {
                        0 -> ErrorNorenBar.showMessageRes(activity, R.string.sorry_error)
                        1 -> {
                            // Matches the error body against the read API's bad-request values,
                            // falling back to SERVER when nothing matches.
                            val badRequest = WebApiBadRequest.findBadRequestOrDefault(
                                NotificationConfigBadRequest.values(), error,
                                NotificationConfigBadRequest.SERVER
                            )
                            if (badRequest === NotificationConfigBadRequest.REQUEST_PARAM_NO_DEVICE) {
                                // The device is not registered yet: register it with every push turned off
                                deviceUpdateTask!!.updateDeviceSettings(
                                    activity, member2,
                                    false, false, false, false, false, false,
                                    configCallback
                                )
                            } else {
                                // Any other bad request shows that request's message in the
                                // activity's error dialog.
                                val message = activity.getString(badRequest.messageId)
                                activity.prepareErrorDialog()
                                activity.errorDialog.builder.setMessage(message)
                                activity.errorDialog.show()
                            }
                        }
                        3 -> ErrorNorenBar.showMessageRes(activity, R.string.noren_error_network)
                        else -> {
                            val message = activity.getString(R.string.noren_error_api)
                            activity.prepareErrorDialog()
                            activity.errorDialog.builder.setMessage(message)
                            activity.errorDialog.show()
                        }
                    }

                    // After any error, the banner and switches are refreshed and the listener is
                    // attached. This means a switch toggled later still saves.
                    updateOfflineBanner()
                    refreshSwitches()
                    setSwitchListener(this@PushSettingFragment)
                }

                // A successful read makes the server response the source for most permissions.
                override fun onSuccess(response: NotificationConfigResponse) {
                    configTask = null
                    var expiration: Boolean
                    val activity: CommonFragmentActivity = baseActivity
                    // setPermit copies the response into member2. The examination and
                    // other-contents permissions are then overwritten with the local channel state
                    // before the member is saved.
                    member2.setPermit(response)
                    expiration = NotificationUtil.Channel.EXAMINATION.isEnabled(activity)
                    member2.permitExaminationExpireAlert = expiration
                    expiration = NotificationUtil.Channel.OTHER_CONTENTS.isEnabled(activity)
                    member2.permitRecommendedListAlert = expiration
                    memberDao.saveMember(member2)

                    // Reports the resulting permissions. The banner and switches are then
                    // refreshed, and only after that is the listener attached.
                    SPUtil.PushPermission.sendPushPermissions(activity, null)
                    updateOfflineBanner()
                    refreshSwitches()
                    setSwitchListener(this@PushSettingFragment)
                }

                override fun onCancelled() {
                    // do nothing
                }
            }

            // Posts the JSON form of NotificationConfigRequest to the read URL, and
            // NotificationConfigParser turns the reply into a NotificationConfigResponse.
            val task = WebApiTask<NotificationConfigResponse>(
                WebApiConstants.URLS.NOTIFICATION_CONFIG_READ_URL,
                NotificationConfigParser(),
                request.toJson(),
                "application/json"
            )

            // Transaction id: "RNNand-" followed by 16 random characters from 0-9 and A-Z
            val random = SecureRandom()
            // nextInt(36) yields indexes 0 to 35, covering every character of the 36-character
            // alphabet. The result is 16 characters, giving a 23-character header such as
            // RNNand-7K2Q0ZB4M1X9C8DE.
            val randomPart = StringBuilder(16)
            for (i in 0 until 16) {
                randomPart.append("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ"[random.nextInt(36)])
            }
            val transactionId = "RNNand-$randomPart"

            task.requestBuilder.header("TRANSACTION-ID", transactionId)
            task.requestBuilder.header("Content-Type", "application/json")
            // The task is stored only after execute. onPause can then cancel it, and the callbacks
            // null it when they run.
            task.execute(callback)
            configTask = task
        } else {
            // No server read is needed here, so the switches are synced from local state and the
            // listener is attached at once.
            refreshSwitches()
            setSwitchListener(this)
        }
    }

    /**
     * Each switch shows its channel's enabled state, passed through setSwitchState, which also
     * applies the forced-on preference. Callers detach the listener first when a save must not
     * follow.
     */
    fun refreshSwitches() {
        setSwitchState(newArrivalSwitch, NotificationUtil.Channel.NEW_ARRIVAL.isEnabled(baseActivity))
        setSwitchState(deadlineSwitch, NotificationUtil.Channel.DEADLINE.isEnabled(baseActivity))
        setSwitchState(examinationSwitch, NotificationUtil.Channel.EXAMINATION.isEnabled(baseActivity))
        setSwitchState(messageSwitch, NotificationUtil.Channel.MESSAGE.isEnabled(baseActivity))
        setSwitchState(scheduleSwitch, NotificationUtil.Channel.SCHEDULE.isEnabled(baseActivity))
        setSwitchState(otherContentsSwitch, NotificationUtil.Channel.OTHER_CONTENTS.isEnabled(baseActivity))
    }

    /**
     * Sends the current push settings to the SC event log
     */
    fun sendPushConfigLog() {
        // Each category is logged as "1" when its channel is enabled and "0" otherwise. The values
        // are read from channel state, not from the switches.
        val bundle = Bundle()
        bundle.putString("push_config_new_jobs", if (NotificationUtil.Channel.NEW_ARRIVAL.isEnabled(baseActivity)) "1" else "0")
        bundle.putString("push_config_limit_jobs", if (NotificationUtil.Channel.DEADLINE.isEnabled(baseActivity)) "1" else "0")
        bundle.putString("push_config_examination", if (NotificationUtil.Channel.EXAMINATION.isEnabled(baseActivity)) "1" else "0")
        bundle.putString("push_config_message", if (NotificationUtil.Channel.MESSAGE.isEnabled(baseActivity)) "1" else "0")
        bundle.putString("push_config_etc", if (NotificationUtil.Channel.OTHER_CONTENTS.isEnabled(baseActivity)) "1" else "0")
        bundle.putString("push_config_schedule", if (NotificationUtil.Channel.SCHEDULE.isEnabled(baseActivity)) "1" else "0")

        val activity: CommonFragmentActivity = baseActivity
        val tracker: BaseEventTracker = SCEvents.CONFIG.pushNotificationButton
        // Any exception from the tracker is swallowed, so logging never stops the save or refresh
        // path that called it.
        try {
            tracker.track(activity, bundle)
        } catch (e: Exception) {
        }
    }

    /**
     * The switch is on when the TurnedOnForcibly preference is true or the channel is permitted.
     * For example, forced true with permitted false still shows the switch as on; both false shows
     * it off. The preference defaults to false when unset.
     */
    fun setSwitchState(switchView: SwitchCompat, permitted: Boolean) {
        val activity: CommonFragmentActivity = baseActivity
        val prefs: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity)
        val forced: BooleanPreferenceAccessor = BooleanPreferenceAccessor(PreferenceKey.PushSettings.TurnedOnForcibly, prefs, false)
        BooleanPreferenceAccessor(PreferenceKey.PushSettings.PermitPushOnFirstBoot, prefs, false)
        // A switch that was turned on forcibly is shown as on
        switchView.isChecked = forced.getValue() || permitted
    }

    /**
     * Passing null detaches the listener so that programmatic isChecked changes do not trigger
     * savePushSettings; passing this fragment re-enables saving.
     */
    fun setSwitchListener(listener: CompoundButton.OnCheckedChangeListener?) {
        newArrivalSwitch.setOnCheckedChangeListener(listener)
        deadlineSwitch.setOnCheckedChangeListener(listener)
        examinationSwitch.setOnCheckedChangeListener(listener)
        scheduleSwitch.setOnCheckedChangeListener(listener)
        messageSwitch.setOnCheckedChangeListener(listener)
        otherContentsSwitch.setOnCheckedChangeListener(listener)
    }

    /**
     * Always saves all six switches together, whichever one changed.
     */
    fun savePushSettings() {
        if (!pushPermitted) {
            // The log is sent before the new values are stored, so it records the channel state
            // from before this change.
            sendPushConfigLog()
            val newArrival = newArrivalSwitch.isChecked
            val deadline = deadlineSwitch.isChecked
            val examination = examinationSwitch.isChecked
            val message = messageSwitch.isChecked
            val schedule = scheduleSwitch.isChecked
            val otherContents = otherContentsSwitch.isChecked

            val activity: CommonFragmentActivity = baseActivity
            // Without login, the switch states become the local channel preferences, and the
            // permissions are reported right away.
            NotificationUtil.Channel.NEW_ARRIVAL.setPreferenceEnabled(activity, newArrival)
            NotificationUtil.Channel.DEADLINE.setPreferenceEnabled(activity, deadline)
            NotificationUtil.Channel.EXAMINATION.setPreferenceEnabled(activity, examination)
            NotificationUtil.Channel.MESSAGE.setPreferenceEnabled(activity, message)
            NotificationUtil.Channel.SCHEDULE.setPreferenceEnabled(activity, schedule)
            NotificationUtil.Channel.OTHER_CONTENTS.setPreferenceEnabled(activity, otherContents)

            SPUtil.PushPermission.sendPushPermissions(baseActivity, null)
        } else {
            // With login, all six switch states go to the server, passed in the order new arrival,
            // examination, message, deadline, schedule, other contents. configCallback handles the
            // result.
            deviceUpdateTask!!.updateDeviceSettings(
                baseActivity, member2,
                newArrivalSwitch.isChecked, examinationSwitch.isChecked, messageSwitch.isChecked,
                deadlineSwitch.isChecked, scheduleSwitch.isChecked, otherContentsSwitch.isChecked, configCallback
            )
        }
    }

    fun updateOfflineBanner() {
        // The banner is shown with the offline message when there is no network connection, and
        // hidden otherwise.
        if (!isNetworkConnected(baseActivity.applicationContext)) {
            val message = baseActivity.getString(R.string.custom_error_offline)
            errorLayout.visibility = View.VISIBLE
            errorMessageView.text = message
        } else {
            errorLayout.visibility = View.GONE
        }
    }

    /**
     * A change on any of the six switches saves them all. The new isChecked value is not used,
     * because savePushSettings reads every switch again. Any other button is ignored.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView) {
            newArrivalSwitch -> savePushSettings()
            deadlineSwitch -> savePushSettings()
            examinationSwitch -> savePushSettings()
            messageSwitch -> savePushSettings()
            scheduleSwitch -> savePushSettings()
            otherContentsSwitch -> savePushSettings()
            else -> {}
        }

    }

    /**
     * Handles results of device updates, both from savePushSettings and from registering the
     * device with every category off after a read fails for lack of a device.
     */
    val configCallback: WebApiTaskCallback<NotificationConfigResponse> = object : WebApiTaskCallback<NotificationConfigResponse> {
        override fun onError(code: WebApiTask.ErrorCode, error: Error?) {
            val activity: CommonFragmentActivity = baseActivity
            // Position 0 of the error code shows a general error, and 1 shows the bad-request
            // message matched against the update API's values with SERVER as the fallback. Every
            // other position, the network case included, shows the API error.
            when (code.ordinal) {
                0 -> ErrorNorenBar.showMessageRes(activity, R.string.sorry_error)
                1 -> ErrorNorenBar.showMessageRes(
                    activity, WebApiBadRequest.findBadRequestOrDefault(
                        NotificationConfigUpdateBadRequest.values(), error,
                        NotificationConfigUpdateBadRequest.SERVER
                    ).messageId
                )
                else -> ErrorNorenBar.showMessageRes(activity, R.string.noren_error_api)
            }

            // Restore the stored settings without triggering another update
            setSwitchListener(null)
            // Rolls the switches back to the stored channel state, undoing the toggle the server
            // rejected.
            newArrivalSwitch.isChecked = NotificationUtil.Channel.NEW_ARRIVAL.isEnabled(baseActivity)
            deadlineSwitch.isChecked = NotificationUtil.Channel.DEADLINE.isEnabled(baseActivity)
            examinationSwitch.isChecked = NotificationUtil.Channel.EXAMINATION.isEnabled(baseActivity)
            messageSwitch.isChecked = NotificationUtil.Channel.MESSAGE.isEnabled(baseActivity)
            scheduleSwitch.isChecked = NotificationUtil.Channel.SCHEDULE.isEnabled(baseActivity)
            otherContentsSwitch.isChecked = NotificationUtil.Channel.OTHER_CONTENTS.isEnabled(baseActivity)
            setSwitchListener(this@PushSettingFragment)
        }

        // On success, the banner is updated and the switches are re-synced with the listener
        // detached. This stops refreshSwitches from firing another save. The new settings are then
        // logged and the listener is reattached.
        override fun onSuccess(response: NotificationConfigResponse) {
            updateOfflineBanner()
            setSwitchListener(null)
            refreshSwitches()
            sendPushConfigLog()
            setSwitchListener(this@PushSettingFragment)
        }

        override fun onCancelled() {
            // do nothing
        }
    }

    override fun onPause() {
        super.onPause()

        // Cancels the pending read and the device update's inner task, and clears both references.
        // A later visibility update then starts fresh, and late callbacks find no task to null.
        MastersUtil.cancelWebApiTask(configTask)
        configTask = null
        val updateTask = deviceUpdateTask!!
        MastersUtil.cancelWebApiTask(updateTask.updateTask)
        updateTask.updateTask = null
        MastersUtil.cancelWebApiTask(null)
    }

    /**
     * Returns a color resource id, not a resolved color value.
     */
    override fun getStatusBarColor(): Int {
        return R.color.background_base
    }

    companion object {
        const val defaultValue = 0
    }
}

/*
 * Top-level helpers and extension functions used across screens: job-entry checks against welcome
 * category codes, text and color binding for resume view holders, line joining, a JSON body
 * fallback, message detail item creation, back-stack resolution for push intents, A/B variant
 * lookups, and push notification display. Each A/B helper reads one test key through
 * R2AbtestHandler.getTestcase and treats the marker string or an empty result as case A. It then
 * maps that case to a resource id, a variant letter or a flag. showPushNotification checks the
 * channel, login and extra data in turn, and shows nothing when any check fails. The functions
 * keep no state of their own.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.annotation.StringRes
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import java.util.Date

import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry
import jp.co.solnevan.rikunabinext.data.entity.TitleAndMessageDto
import jp.co.solnevan.rikunabinext.data.store.session.ResumeDataStore
import jp.co.solnevan.rikunabinext.domain.usecase.PushActivityHierarchyResolveHelper
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item.MessageDetailComponents
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item.MessageDetailItems
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item.MessageDetailType
import jp.co.solnevan.rikunabinext.presentation.view.adapter.resume.EntryResumeComponent
import jp.co.solnevan.rikunabinext.presentation.view.adapter.resume.EntryResumeViewHolder
import jp.co.solnevan.rikunabinext.presentation.view.holder.CassetteEmphasisDeadlineItemHolderDelegate
import jp.co.solnevan.rikunabinext.service.push.PusnaRSPushHandler
import jp.co.solnevan.rikunabinext.util.AbTestUtil.SearchResultHopeRegister
import jp.co.solnevan.rikunabinext.util.MastersUtil
import jp.co.solnevan.rikunabinext.util.NotificationUtil
import app.base.PushNotificationUtils
import app.common.NotificationHelper
import app.common.NotificationType
import app.common.RandomIdGenerator
import jp.co.solnevan.rikunabinext.util.SPUtil

import calvizo.sds.R2AbtestHandler
import calvizo.sds.util.ExceptionUtil

/**
 * True when the entry's applicationWelcomeCategoryCode matches the code for the current mode: "20"
 * when isMediation() holds for this entry, else "30". Any other code, including null, gives false.
 */
fun CommonNListJobEntry.matchesWelcomeCategoryByPermission(): Boolean {
    if (SPUtil.PushPermission.run { this@matchesWelcomeCategoryByPermission.isMediation() }) {
        return TextUtils.equals(applicationWelcomeCategoryCode, "20")
    }

    return TextUtils.equals(applicationWelcomeCategoryCode, "30")
}

/**
 * When isMediation() holds, only code "10" passes; otherwise "10" and "20" both pass, so an entry
 * with "20" is true only outside mediation.
 */
fun CommonNListJobEntry.isWelcomeCategory10Or20(): Boolean {
    if (SPUtil.PushPermission.run { this@isWelcomeCategory10Or20.isMediation() }) {
        return TextUtils.equals(applicationWelcomeCategoryCode, "10")
    }

    return TextUtils.equals(applicationWelcomeCategoryCode, "10") ||
            TextUtils.equals(applicationWelcomeCategoryCode, "20")
}

/**
 * Picks text and color by component kind. A plain-text component shows its text, in the disabled
 * color when it is the literal "未入力" or empty. A resource-id component always uses the primary
 * color, and other kinds leave the view unchanged.
 */
fun EntryResumeViewHolder.MessageInterface.bindMessageText(component: EntryResumeComponent) {
    val message = getMessage()
    // Colors are resolved against the message view's own context.
    fun getColor(colorResId: Int): Int = ContextCompat.getColor(message.context, colorResId)

    val disable = getColor(R.color.text_disable)
    val primary = getColor(R.color.text_primary)

    when (component) {
        is EntryResumeComponent.MessageInterface -> {
            if (component.message == "未入力") {
                message.text = component.message
                message.setTextColor(disable)
            } else if (component.message.length == 0) {
                message.setText(R.string.entry_resume_no_input)
                message.setTextColor(disable)
            } else {
                message.text = component.message
                message.setTextColor(primary)
            }
        }

        is EntryResumeComponent.MessageIdInterface -> {
            message.setText(component.messageId)
            message.setTextColor(primary)
        }

        else -> {}
    }
}

/**
 * Passes forceShowMessage, false unless given, straight to applyToMessage.
 */
fun EntryResumeViewHolder.MessageInterface.bindMessageComponent(
    component: EntryResumeComponent,
    forceShowMessage: Boolean = false
) {
    applyToMessage(component, forceShowMessage)
}

/**
 * Sets the title from a literal or from a string resource id, depending on the component kind; any
 * other kind keeps the current title.
 */
fun EntryResumeViewHolder.TitleInterface.bindTitleText(component: EntryResumeComponent) {
    val title = getTitle()
    when (component) {
        is EntryResumeComponent.TitleInterface -> {
            title.setText((component as EntryResumeComponent.TitleInterface).title)
        }

        is EntryResumeComponent.TitleIdInterface -> {
            title.setText((component as EntryResumeComponent.TitleIdInterface).titleId)
        }

        else -> {}
    }
}

/**
 * Forwards to showEmphasisDeadline, defaulting to the labelled days format and a seven-day
 * threshold.
 */
fun CassetteEmphasisDeadlineItemHolderDelegate.bindDeadlineText(
    context: Context,
    deadline: Date,
    defaultFormatResId: Int = R.string.deadline_days_format_with_label,
    thresholdDays: Int = 7
) {
    showEmphasisDeadline(context, deadline, defaultFormatResId, thresholdDays)
}

/**
 * Each element is prefixed with the separator and the leading separator is then cut off. For
 * example, ["a","b"] with "\r\n" builds "\r\na\r\nb" and returns "a\r\nb"; an empty list returns
 * an empty string straight away.
 */
fun ArrayList<String>.joinLines(separator: String = "\r\n"): String {
    if (isEmpty()) {
        return ""
    }

    val builder = StringBuilder()
    val iterator = this.iterator()
    while (iterator.hasNext()) {
        builder.append(separator).append(iterator.next())
    }

    return builder.toString().substring(separator.length)
}

fun View.setOfferJobDetailBottomBackground() {
    setBackgroundResource(R.drawable.shape_offer_job_detail_bottom_white)
}

/**
 * Returns the body as is, or "{}" when it is empty or only whitespace.
 */
fun WebApiParser<*>.orEmptyJsonObject(parsedJson: String?): String {
    var result = parsedJson
    // Walks inward past characters at or below ' ': first i advances to the first content
    // character, then length moves back to the last one. The loop only measures, and the original
    // untrimmed body is what gets returned.
    if (result != null && !TextUtils.isEmpty(result)) {
        var i = 0
        var length = result.length - 1
        var sawContent = false
        while (i <= length) {
            val shouldTrim =
                if (!sawContent) result[i] <= ' ' else result[length] <= ' '
            if (!sawContent) {
                if (!shouldTrim) {
                    sawContent = true
                } else {
                    ++i
                }
            } else if (!shouldTrim) {
                break
            } else {
                --length
            }
        }

        // Example: "  {} " gives i=2 and length=3, a non-empty slice "{}", and returns the
        // original string with its spaces. "  " runs i past length, so the empty slice falls
        // through to "{}".
        if (!TextUtils.isEmpty(result.subSequence(i, length + 1).toString())) {
            return result
        }
    }

    return "{}"
}

/**
 * Returns an MPCONTENTS item wrapping the DTO only when the DTO exists and its title is non-empty;
 * otherwise it returns null.
 */
fun createMessageDetailItem(
    titleAndMessageDto: TitleAndMessageDto?
): MessageDetailItems.Item? {
    if (titleAndMessageDto != null && !TextUtils.isEmpty(titleAndMessageDto.title)) {
        return MessageDetailItems.Item(
            MessageDetailType.MPCONTENTS,
            MessageDetailComponents.MpContentsComponent(titleAndMessageDto)
        )
    } else {
        return null
    }
}

/**
 * Finds the Hierarchy entry whose activity class name equals the intent's target component class,
 * taking the first match in declaration order, and lets that entry build the task stack.
 */
fun resolveBackStack(
    context: Context,
    intent: Intent
): TaskStackBuilder {
    var matchedHierarchy: PushActivityHierarchyResolveHelper.Hierarchy? = null
    val componentName = intent.component
    if (componentName != null) {
        val targetClassName = componentName.className
        val hierarchies = PushActivityHierarchyResolveHelper.Hierarchy.values()
        val hierarchyCount = hierarchies.size

        for (i in 0 until hierarchyCount) {
            val candidate = hierarchies[i]
            if (TextUtils.equals(candidate.activity.name, targetClassName)) {
                matchedHierarchy = candidate
                break
            }
        }
    }

    // An intent without a component, or one that no entry matches, is reported through
    // ExceptionUtil and falls back to the Home hierarchy, so a stack is still returned.
    if (matchedHierarchy == null) {
        ExceptionUtil.send(context, RNNRuntimeException("related data not found"), null)
        matchedHierarchy = PushActivityHierarchyResolveHelper.Hierarchy.Home
    }

    return matchedHierarchy.buildTaskStack(context, intent)
}

@StringRes
fun Context.getApplicationButtonLabelRes(): Int {
    val testcase = R2AbtestHandler.getTestcase(this, "APPLY_BUTTON_TEXT")
    // The null marker and an empty test case both fall back to case A.
    val nulll = "ぬるぽ"
    var value = if (!TextUtils.equals(testcase, nulll) && !TextUtils.isEmpty(testcase)) {
        testcase
    } else {
        "A"
    }

    // Only case "B" selects the alternate label; every other value, including the fallback "A" and
    // unknown cases, uses the default label.
    when (value) {
        "B" -> return R.string.detail_action_application_label_b
        else -> return R.string.detail_action_application_label
    }
}

fun Context.getPreferenceListVariant(): String {
    val testcase = R2AbtestHandler.getTestcase(this, "PREFERENCE_LIST")
    val nulll = "ぬるぽ"
    val value = if (!TextUtils.equals(testcase, nulll) && !TextUtils.isEmpty(testcase)) {
        testcase
    } else {
        "A"
    }

    // Returns "B" or "C" as reported and "A" for anything else, so unknown case names collapse to
    // "A".
    when (value) {
        "B" -> return "B"
        "C" -> return "C"
        else -> return "A"
    }
}

fun Context.getHomeAbListDialogVariant(): String {
    val testcase = R2AbtestHandler.getTestcase(this, "HOME_AB_LIST_DIALOG")
    val nulll = "ぬるぽ"
    val value = if (!TextUtils.equals(testcase, nulll) && !TextUtils.isEmpty(testcase)) {
        testcase
    } else {
        "A"
    }

    // Cases "B" through "H" pass through unchanged; any other case maps to "A".
    when (value) {
        "B" -> return "B"
        "C" -> return "C"
        "D" -> return "D"
        "E" -> return "E"
        "F" -> return "F"
        "G" -> return "G"
        "H" -> return "H"
        else -> return "A"
    }
}

fun Context.getConditionPlaceholderVariant(): String {
    val testcase = R2AbtestHandler.getTestcase(this, "CONDITION_PLACEHOLDER")
    val nulll = "ぬるぽ"
    val value = if (!TextUtils.equals(testcase, nulll) && !TextUtils.isEmpty(testcase)) {
        testcase
    } else {
        "A"
    }

    // Only "B" and "C" pass through; everything else becomes "A".
    when (value) {
        "B" -> return "B"
        "C" -> return "C"
        else -> return "A"
    }
}

/**
 * Enabled for either non-A variant of the PREFERENCE_LIST test; "A" and unknown cases disable it.
 */
fun Context.isPreferenceListEnabled(): Boolean {
    val variant = this.getPreferenceListVariant()

    return TextUtils.equals(variant, "B") ||
            TextUtils.equals(variant, "C")
}

fun Context.isAddDetailFmNumberButtonEnabled(): Boolean {
    val testcase = R2AbtestHandler.getTestcase(this, "ADD_DETAIL_FM_NUMBER_BUTTON")
    val nulll = "ぬるぽ"
    val value = if (!TextUtils.equals(testcase, nulll) && !TextUtils.isEmpty(testcase)) {
        testcase
    } else {
        "A"
    }

    // True only when the case is exactly "B", so the "A" fallback for the marker or an empty
    // result always yields false.
    if (TextUtils.equals(value, "B")) {
        return true
    } else {
        return false
    }
}

fun Context.isHistoryDeadlineEnabled(): Boolean {
    val testcase = R2AbtestHandler.getTestcase(this, "HISTORY_DEADLINE")
    val nulll = "ぬるぽ"
    val value = if (!TextUtils.equals(testcase, nulll) && !TextUtils.isEmpty(testcase)) {
        testcase
    } else {
        "A"
    }

    // Same rule as the other flag tests: only case "B" of HISTORY_DEADLINE enables it.
    if (TextUtils.equals(value, "B")) {
        return true
    } else {
        return false
    }
}

fun Context.isHopeSettingDesignEnabled(): Boolean {
    val testcase = R2AbtestHandler.getTestcase(this, "HOPE_SETTING_DESIGN")
    val nulll = "ぬるぽ"
    val value = if (!TextUtils.equals(testcase, nulll) && !TextUtils.isEmpty(testcase)) {
        testcase
    } else {
        "A"
    }

    // Only case "B" of HOPE_SETTING_DESIGN enables the design.
    if (TextUtils.equals(value, "B")) {
        return true
    } else {
        return false
    }
}

fun Context.registerResumeInfoListener(
    key: ResumeDataStore.ListenerKey,
    listener: ResumeDataStore.OnGetInfoListener
) {
    throw RuntimeException("MUST implements this, If you use.")
}

fun Context.showPushNotification(dto: PusnaRSPushHandler.Companion.NotificationDto): Boolean {
    // A DTO whose kind was never matched shows nothing.
    val type = dto.notificationType ?: return false
    val idInterface = type.idInterface
    val channel = idInterface.channel()
    // The checks run in order: a disabled channel, a login requirement with no logged-in member,
    // or a required additionalInfo that is empty each returns false before any id or intent is
    // made.
    if (!PushNotificationUtils.isChannelEnabled(channel, this)) {
        return false
    }

    val requireLogin = type.requireLogin
    if (requireLogin && !MastersUtil.isMemberLoggedIn(this)) {
        return false
    }

    val requireAdditionalInfo = type.requireAdditionalInfo
    if (requireAdditionalInfo && TextUtils.isEmpty(dto.additionalInfo)) {
        return false
    }

    // NotificationType kinds reuse their fixed id, while all others get a new unique id from the
    // channel.
    val notificationId = if (type.idInterface is NotificationType) {
        type.idInterface
    } else {
        RandomIdGenerator.create(channel)
    }

    // The chosen id goes both to the intent creator and to NotificationHelper.show; true is
    // returned only after show has been called.
    val pendingIntent = type.intentCreator.createIntent(this, notificationId, dto.additionalInfo)
    NotificationHelper.show(
        this,
        pendingIntent,
        null,
        dto.alert,
        notificationId,
        dto.title,
        null
    )
    return true
}

fun Context.hasRequiredField(fieldName: String): Boolean {
    throw RuntimeException("MUST implements this, If you use.")
}

fun Context.hasOptionalField(fieldName: String): Boolean {
    throw RuntimeException("MUST implements this, If you use.")
}

fun Context.isValidToken(token: String): Boolean {
    throw RuntimeException("MUST implements this, If you use.")
}

fun View.applyStatusBarPadding() {
    // Top padding becomes the status bar height only when isMarshmallowOrLater holds, and that
    // call also sets left, right and bottom padding to zero; otherwise the padding is left as it
    // was.
    if (MastersUtil.isMarshmallowOrLater()) {
        setPadding(0, MastersUtil.getStatusBarHeight(context), 0, 0)
    }
}

/**
 * Appends extraText after a blank line of two CRLF pairs when it is non-empty, so "A" and "B" give
 * "A\r\n\r\nB". A null or empty extraText returns sectionText unchanged.
 */
fun appendSectionText(sectionText: String, extraText: String? = null): String {
    var result = sectionText
    if (!TextUtils.isEmpty(extraText)) {
        result = SPUtil.PushPermission.run { sectionText.toStringBuilder() }.append("\r\n\r\n").append(extraText).toString()
    }

    return result
}

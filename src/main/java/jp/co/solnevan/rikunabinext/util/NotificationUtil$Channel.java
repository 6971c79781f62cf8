package jp.co.solnevan.rikunabinext.util;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;

import app.data.member.store.BundleFactory;

/**
 * 通知領域で使用する チャンネルIDと(IDに対する)通知種別を定義する Enum
 */
public enum NotificationUtil$Channel {
    /**
     * 新着求人通知
     */
    NEW_ARRIVAL("newArrival", R.string.custom_push_new_jobs) {
        @Override
        public boolean isPreferenceEnabled(Context context) {
            // For a valid member the member flags decide. Otherwise the local preference decides,
            // and it is true when never set.
            MemberDto memberDto = BundleFactory.getMemberDto(context);
            // Either of the two member flags is enough to enable this channel.
            return MastersUtil.isMemberValid(memberDto)
                    ? memberDto.permitNewArrivalJobsAlert || memberDto.permitVisitPromotionAlert
                    : context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).getBoolean("pref_key_new_jobs_checked", true);
        }

        @Override
        public void setPreferenceEnabled(Context context, boolean enable)
        {
            // Writes only the local preference. For a valid member, isPreferenceEnabled reads
            // member flags instead, so this write does not change its result then.
            context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).edit().putBoolean("pref_key_new_jobs_checked", enable).apply();
        }
    },
    /**
     * 選考情報(締め切り)通知
     */
    DEADLINE("deadline", R.string.custom_push_limit_jobs) {
        @Override
        public boolean isPreferenceEnabled(Context context) {
            MemberDto memberDto = BundleFactory.getMemberDto(context);
            return MastersUtil.isMemberValid(memberDto) ? memberDto.permitLimitJobsAlert : context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).getBoolean("pref_key_limit_jobs_checked", true);
        }

        @Override
        public void setPreferenceEnabled(Context context, boolean enable)
        {
            context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).edit().putBoolean("pref_key_limit_jobs_checked", enable).apply();
        }
    },
    /**
     * 選考情報通知
     */
    EXAMINATION("examination", R.string.custom_push_examination_list) {
        @Override
        public boolean isPreferenceEnabled(Context context) {
            MemberDto memberDto = BundleFactory.getMemberDto(context);
            // Non-members are read through SPUtil$PushPermission, while the setter writes
            // pref_key_examination_checked directly.
            return MastersUtil.isMemberValid(memberDto) ? memberDto.permitExaminationExpireAlert || memberDto.permitNewPubmtAlert || memberDto.permitApplyWelcome || memberDto.permitApplyWelcomeMessage || memberDto.permitApplyWelcomeInterview : SPUtil$PushPermission.isExaminationChecked(context);
        }

        @Override
        public void setPreferenceEnabled(Context context, boolean enable)
        {
            context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).edit().putBoolean("pref_key_examination_checked", enable).apply();
        }
    },
    /**
     * メッセージ通知
     */
    MESSAGE("message", R.string.custom_push_message) {
        @Override
        public boolean isPreferenceEnabled(Context context) {
            MemberDto memberDto = BundleFactory.getMemberDto(context);
            // Any one of the three member flags enables this channel.
            return MastersUtil.isMemberValid(memberDto) ? memberDto.permitNewAlert || memberDto.permitDetailedAlert || memberDto.permitExpireAlert : context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).getBoolean("pref_key_message_checked", true);
        }

        @Override
        public void setPreferenceEnabled(Context context, boolean enable)
        {
            context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).edit().putBoolean("pref_key_message_checked", enable).apply();
        }
    },
    /**
     * スケジュール通知
     */
    SCHEDULE("schedule", R.string.custom_push_schedule) {
        @Override
        public boolean isPreferenceEnabled(Context context) {
            MemberDto memberDto = BundleFactory.getMemberDto(context);
            // Any one of the three member flags enables this channel.
            return MastersUtil.isMemberValid(memberDto) ? memberDto.permitDecisionAlert || memberDto.permitPrevDayAlert || memberDto.permitInterviewDayAlert : context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).getBoolean("pref_key_schedule_checked", true);
        }

        @Override
        public void setPreferenceEnabled(Context context, boolean enable)
        {
            context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).edit().putBoolean("pref_key_schedule_checked", enable).apply();
        }
    },
    /**
     * その他
     */
    OTHER_CONTENTS("otherContents", R.string.custom_push_etc) {
        @Override
        public boolean isPreferenceEnabled(Context context) {
            MemberDto memberDto = BundleFactory.getMemberDto(context);
            return MastersUtil.isMemberValid(memberDto) ? memberDto.permitRecommendedListAlert : context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).getBoolean("pref_key_etc_checked", true);
        }

        @Override
        public void setPreferenceEnabled(Context context, boolean enable)
        {
            context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).edit().putBoolean("pref_key_etc_checked", enable).apply();
        }

        /**
         * 常に false を返す
         */
        @Override
        public boolean isSettingMismatched(Context context) {
            // This channel never compares the OS setting with the app setting.
            return false;
        }
    },
    /**
     * Empty channel id and title 0. isEnabled therefore skips the OS lookup and always returns
     * false.
     */
    NONE("", 0) {
        @Override
        public boolean isPreferenceEnabled(Context context)
        {
            return false;
        }

        // Does nothing; NONE has no stored preference.
        @Override
        public void setPreferenceEnabled(Context context, boolean enable)
        {
        }
    };

    /**
     * Used both as the OS channel id and as the settings intent extra.
     */
    public final @NonNull
    String channelId;
    public final @StringRes
    int titleResId;

    NotificationUtil$Channel(String channelId, @StringRes int titleResId)
    {
        this.channelId = channelId;
        this.titleResId = titleResId;
    }

    /**
     * 通知設定のOSや通知チャンネルの設定と、アプリ内部の設定が合致しないかどうかを返す
     * APIレベル26未満では常に false を返す
     */
    public boolean isSettingMismatched(Context context)
    {
        // On API 26+, true when the app flag and the channel state differ, e.g. the app flag is on
        // but the channel importance is NONE.
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isPreferenceEnabled(context) != isEnabled(context);
    }

    /**
     * 通知が有効になっているかどうかを返す
     */
    public boolean isEnabled(Context context)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A titleResId of 0 (NONE) or a missing manager falls back to the app flag.
            if (titleResId != 0 && manager != null) {
                final NotificationChannel channel = manager.getNotificationChannel(channelId);
                // A channel not yet created counts as disabled, whatever the app flag says.
                return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
            }
            return isPreferenceEnabled(context);
        }
        // Before API 26 there are no channels, so only the app flag counts.
        return isPreferenceEnabled(context);
    }

    /**
     * Preferenceの通知許可フラグ値を返す
     */
    public abstract boolean isPreferenceEnabled(Context context);

    /**
     * Preferenceの通知許可フラグ値を設定する
     */
    public abstract void setPreferenceEnabled(Context context, boolean enable);

    /**
     * 通知チャンネル設定画面を開く
     */
    @TargetApi(Build.VERSION_CODES.O)
    public void openChannelSettings(@NonNull Context context)
    {
        // @TargetApi adds no runtime check; callers must ensure API 26+.
        Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
        context.startActivity(intent);
    }
}

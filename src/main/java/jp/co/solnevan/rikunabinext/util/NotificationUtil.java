/*
 * Notification settings, ids and image loading. Each channel except NONE pairs an OS channel id
 * and title resource with an app-side permission, read from the member row's permit flags when
 * MastersUtil finds a valid member and otherwise, for all but EXAMINATION, from the push-setting
 * shared preferences, where every setter writes. isEnabled prefers the OS channel's importance on
 * API 26 and later, and isSettingMismatched compares it with the app-side value. Ids come from
 * StaticId, fixed numbers paired with a channel, or RandomId, drawn from one shared generator
 * under a lock; LoadImageTask fetches a bitmap with Picasso on a background thread.
 */
package jp.co.solnevan.rikunabinext.util;

import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import com.squareup.picasso.Picasso;
import java.io.IOException;
import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.domain.usecase.UniqueRandomInt;

public final class NotificationUtil {
    private NotificationUtil() {
    }

    /**
     * 通知領域で使用する チャンネルIDと(IDに対する)通知種別を定義する Enum
     */
    public enum Channel {
        /**
         * 新着求人通知
         */
        NEW_ARRIVAL("newArrival", R.string.custom_push_new_jobs) {
            @Override
            public boolean isPreferenceEnabled(Context context) {
                // A valid member row takes precedence: either of its two permit flags enables the
                // channel; otherwise the preference is read, and an unset key reads true.
                MemberDto memberDto = new MemberDao(context).getMember();
                return MastersUtil.isMemberValid(memberDto)
                        ? memberDto.permitNewArrivalJobsAlert || memberDto.permitVisitPromotionAlert
                        : context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).getBoolean("pref_key_new_jobs_checked", true);
            }

            @Override
            public void setPreferenceEnabled(Context context, boolean enable)
            {
                // Only the shared preference is written, never the member row, so while a valid
                // member exists isPreferenceEnabled keeps reporting the member's flags and ignores
                // this value.
                context.getSharedPreferences("pref_name_push_setting_info", Context.MODE_PRIVATE).edit().putBoolean("pref_key_new_jobs_checked", enable).apply();
            }
        },
        /**
         * 選考情報(締め切り)通知
         */
        DEADLINE("deadline", R.string.custom_push_limit_jobs) {
            @Override
            public boolean isPreferenceEnabled(Context context) {
                MemberDto memberDto = new MemberDao(context).getMember();
                // Here a single member flag decides; without a valid member the unset preference
                // again defaults to true.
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
                MemberDto memberDto = new MemberDao(context).getMember();
                // Non-members are read through SPUtil.PushPermission, while the setter writes
                // pref_key_examination_checked directly.
                return MastersUtil.isMemberValid(memberDto) ? memberDto.permitExaminationExpireAlert || memberDto.permitNewPubmtAlert || memberDto.permitApplyWelcome || memberDto.permitApplyWelcomeMessage || memberDto.permitApplyWelcomeInterview : SPUtil.PushPermission.isExaminationChecked(context);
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
                MemberDto memberDto = new MemberDao(context).getMember();
                // Any one of three member flags enables messages: permitNewAlert false,
                // permitDetailedAlert false and permitExpireAlert true gives true.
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
                MemberDto memberDto = new MemberDao(context).getMember();
                // As with MESSAGE, any one of the three schedule flags is enough.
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
                MemberDto memberDto = new MemberDao(context).getMember();
                // One member flag decides, with the preference defaulting to true for non-members.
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
                return false;
            }
        },
        /**
         * NONE has an empty channel id and title 0: on API 26 and later isEnabled skips the OS
         * lookup because titleResId is 0 and falls back to isPreferenceEnabled, which is false, so
         * NONE is never enabled and never mismatched.
         */
        NONE("", 0) {
            @Override
            public boolean isPreferenceEnabled(Context context)
            {
                return false;
            }

            // Ignores the value; NONE stores no flag.
            @Override
            public void setPreferenceEnabled(Context context, boolean enable)
            {
            }
        };

        /**
         * Key for NotificationManager.getNotificationChannel and the channel settings screen; with
         * no OS channel of this id, isEnabled reports false on API 26 and later.
         */
        public final @NonNull
        String channelId;
        /**
         * 0 marks a channel with no OS counterpart; isEnabled then uses the app preference alone.
         */
        public final @StringRes
        int titleResId;

        Channel(String channelId, @StringRes int titleResId)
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
            // Example: on API 26, a preference of true while the user has set the channel's
            // importance to none gives true; below API 26 the OS side is never read.
            return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isPreferenceEnabled(context) != isEnabled(context);
        }

        /**
         * 通知が有効になっているかどうかを返す
         */
        public boolean isEnabled(Context context)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // A titleResId of 0 or a missing NotificationManager falls back to the preference,
                // just as below API 26.
                if (titleResId != 0 && manager != null) {
                    final NotificationChannel channel = manager.getNotificationChannel(channelId);
                    // Any importance but IMPORTANCE_NONE, low included, counts as enabled, and an
                    // OS channel that was never created counts as disabled.
                    return channel != null && channel.getImportance() != NotificationManager.IMPORTANCE_NONE;
                }
                return isPreferenceEnabled(context);
            }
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
            // Requires API 26: @TargetApi only silences lint, so callers must check the version
            // before calling.
            Intent intent = new Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, channelId);
            context.startActivity(intent);
        }
    }

    /** 通知ID */
    public interface IdInterface
    {
        int getId();

        @NonNull
        Channel getChannel();
    }

    /** 通知画像をロードするAsyncTask */
    public static class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        public Picasso picasso;

        /**
         * Picasso is fetched here, on the constructing thread, so doInBackground only runs the
         * load.
         */
        public LoadImageTask(Context context, NotificationUtil$1 accessMarker) {
            this.picasso = Picasso.with(context);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            Bitmap ret = null;
            try {
                // get() loads synchronously, which is why it runs in doInBackground; only
                // params[0] is used, and an IOException leaves the result null, so whoever
                // receives it must accept a null bitmap.
                ret = this.picasso.load(params[0]).get();
            } catch (IOException e) {
                // 読み込みに失敗した場合は null を返す
            }
            return ret;
        }
    }

    public static class RandomId implements IdInterface {
        public final int id;
        @NonNull
        public final Channel channel;

        /**
         * Its id stays -1, so getId on it throws; only getChannel is usable.
         */
        public static RandomId createUnassigned(@Nullable Channel channel) {
            return new RandomId(-1, channel);
        }

        public static RandomId createWithUniqueId(@Nullable Channel channel) {
            synchronized (lock) {
                // The generator is shared by every RandomId and, in this class, touched only
                // inside this lock, so concurrent callers never draw from it at the same time.
                Integer next = sharedIdGenerator == null ? null : sharedIdGenerator.next();
                // A null next value, whether from no generator yet or from an existing one,
                // replaces the generator with a new one bounded by 100000 and 200000 and seeded
                // with the current time; if even the fresh one yields null, an exception is
                // thrown.
                if (next == null) {
                    sharedIdGenerator = new UniqueRandomInt(100000, 200000, System.currentTimeMillis());
                    next = sharedIdGenerator.next();
                    if (next == null) {
                        throw new RNNRuntimeException("next value is null");
                    }
                }
                return new RandomId(next.intValue(), channel);
            }
        }

        public static final Object lock = new Object();
        public static UniqueRandomInt sharedIdGenerator = null;

        public RandomId(int id, @NonNull Channel channel) {
            this.id = id;
            this.channel = channel;
        }

        @Override
        public int getId() {
            // -1 is the unassigned mark from createUnassigned; any other id, including one passed
            // to the public constructor, is returned as is.
            if (this.id != -1) {
                return this.id;
            }
            throw new RNNRuntimeException("not generated.");
        }

        @NonNull
        @Override
        public Channel getChannel() {
            return this.channel;
        }
    }

    /**
     * Fixed ids, each paired with a Channel. None lies between 100000 and 200000, the bounds
     * RandomId's generator is created with, and all fifteen ids differ from one another.
     */
    public enum StaticId implements IdInterface {
        LOCAL(6544, Channel.EXAMINATION),
        NEW_PUBMT(6545, Channel.EXAMINATION),
        WORKDAY_MORNING_PUSH(6546, Channel.NEW_ARRIVAL),
        WELCOME_APPLY_WITH_SHORT_MESSAGE(7001, Channel.EXAMINATION),
        INTERVIEW_REQUEST(7002, Channel.EXAMINATION),
        WELCOME_APPLY_TORVANO(301071, Channel.EXAMINATION),
        WELCOME_APPLY_NOT_TORVANO(301072, Channel.EXAMINATION),
        JOB_TYPE_NEW_ARRIVAL(302072, Channel.NEW_ARRIVAL),
        JOB_TYPE_DEADLINE(302073, Channel.NEW_ARRIVAL),
        AREA_DEAD_LINE(302074, Channel.NEW_ARRIVAL),
        SCHEDULE_DECIDED(302075, Channel.SCHEDULE),
        SCHEDULE_PREV_DAY(302076, Channel.SCHEDULE),
        SCHEDULE_TODAY(302077, Channel.SCHEDULE),
        NEW_ARRIVAL(302078, Channel.NEW_ARRIVAL),
        /**
         * ERROR also uses -1 but, unlike RandomId, getId returns it without throwing; its channel
         * NONE is never enabled.
         */
        ERROR(-1, Channel.NONE),
        ;

        public final int id;
        @NonNull
        public final Channel channel;

        private StaticId(int notificationId, @NonNull Channel channel) {
            this.id = notificationId;
            this.channel = channel;
        }

        @NonNull
        @Override
        public Channel getChannel() {
            return this.channel;
        }

        @Override
        public int getId() {
            return this.id;
        }
    }
}

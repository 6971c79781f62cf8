/*
 * Models the detail of one message as plain public fields for other code to fill and read. The top
 * level holds identifiers, two flags and three optional bodies: normalMessage, pkOfferMessage and
 * openOfferMessage. Each body has its own nested types, while Special and Seminar are shared by
 * the open and normal bodies. The types hold no logic beyond a few boolean helpers that test flags
 * or emptiness. Array and list fields start empty rather than null.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.api_0130;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

/**
 * Fields are public and mutable and are not validated. Nothing here ensures that only one of the
 * three message bodies is set, so any of them may be null.
 */
public class OfferMessageDetail {
    public String messageId;
    public String offerType;
    public String messageCategoryCode;
    public String corporationCode;
    public String projectCode;
    public String windowCode;
    public NormalMessage normalMessage;
    public PKOfferMessage pkOfferMessage;
    public OpenOfferMessage openOfferMessage;
    public boolean publishEndFlag;
    public boolean isEnabledOneOneEntryForm;

    /**
     * Body laid out as numbered boxes. box1And2 through box8 and vc2 are object references that
     * stay null unless assigned, while box9Code is only a string.
     */
    public static final class PKOfferMessage {
        public String from;
        public Date receivedDate;
        public String deleteUrl;
        public boolean interviewDecisionFlag;
        public boolean castFlag;
        public boolean offerConsideringFlag;
        public String replyStatus;
        public Box1And2 box1And2;
        public Box3 box3;
        public Box4_1 box4_1;
        public Box4_2 box4_2;
        public Box4_3 box4_3;
        public Box5 box5;
        public Box6 box6;
        public Box7 box7;
        public Box8 box8;
        public String box9Code;
        public VC2 vc2;

        /**
         * True when either interviewDecisionFlag or castFlag is set. For example,
         * interviewDecisionFlag=false and castFlag=true gives true, and both false gives false.
         */
        public boolean isPTA() {
            return interviewDecisionFlag || castFlag;
        }

        public static final class Box1And2 {
            public String title;
            public String text;
            public Date limitDate;
            public String name;
            public String role;
            public String faceUrl;
            public String signUrl;
            public String selfIntroduction;
            public boolean ranPoFlag;
            public boolean alertFlag;

            /**
             * TextUtils.isEmpty treats null and "" alike, so this is true if at least one of
             * faceUrl, role, name or selfIntroduction is a non-empty string. title, text, signUrl
             * and limitDate are not checked, so a box with only a title returns false.
             */
            public boolean isExistPerson() {
                return (!TextUtils.isEmpty(faceUrl) ||
                        !TextUtils.isEmpty(role) ||
                        !TextUtils.isEmpty(name) ||
                        !TextUtils.isEmpty(selfIntroduction));
            }
        }

        public static final class Box3 {
            public String caption;
            public String heading;
            public String imageUrl;
            public String text;
        }

        public static final class Box4_1 {
            public String heading;
            public String position;
        }

        public static final class Box4_2 {
            public String text;
        }

        /**
         * Holds up to ten name/data pairs as separate fields numbered 1 to 10, plus an image URL
         * and a ranPo array.
         */
        public static final class Box4_3 {
            public String name1;
            public String data1;

            public String name2;
            public String data2;

            public String name3;
            public String data3;

            public String name4;
            public String data4;

            public String name5;
            public String data5;

            public String name6;
            public String data6;

            public String name7;
            public String data7;

            public String name8;
            public String data8;

            public String name9;
            public String data9;

            public String name10;
            public String data10;

            public String imageUrl;
            /**
             * Starts as an empty array, so iteration needs no null check unless something later
             * assigns null.
             */
            public RanPo[] ranPo = new RanPo[0];
        }

        public static final class RanPo {
            public String companyName;
            public String place;
            public String business;
            public String salary;
            public String jobTypeName;
            public String content;
            public String freeTitle;
            public String freeText;
        }

        public static final class Box5 {
            public String heading;
            public String companyName;
            public String feature;

            public String name1;
            public String data1;

            public String name2;
            public String data2;

            public String name3;
            public String data3;

            public String name4;
            public String data4;

            public String name5;
            public String data5;

            public String name6;
            public String data6;

            public String name7;
            public String data7;

            public String name8;
            public String data8;

            public String name9;
            public String data9;

            public String name10;
            public String data10;

            public String hpUrl;

            /**
             * True if any of the twenty fields from name1 to data10 is non-empty, with null and ""
             * both counting as empty. heading, companyName, feature and hpUrl are ignored. For
             * example, only data7="x" gives true, while only companyName set gives false. Any new
             * numbered pair must also be added here, or it will not count.
             */
            public boolean isExistItem() {
                return !TextUtils.isEmpty(name1) ||
                        !TextUtils.isEmpty(data1) ||
                        !TextUtils.isEmpty(name2) ||
                        !TextUtils.isEmpty(data2) ||
                        !TextUtils.isEmpty(name3) ||
                        !TextUtils.isEmpty(data3) ||
                        !TextUtils.isEmpty(name4) ||
                        !TextUtils.isEmpty(data4) ||
                        !TextUtils.isEmpty(name5) ||
                        !TextUtils.isEmpty(data5) ||
                        !TextUtils.isEmpty(name6) ||
                        !TextUtils.isEmpty(data6) ||
                        !TextUtils.isEmpty(name7) ||
                        !TextUtils.isEmpty(data7) ||
                        !TextUtils.isEmpty(name8) ||
                        !TextUtils.isEmpty(data8) ||
                        !TextUtils.isEmpty(name9) ||
                        !TextUtils.isEmpty(data9) ||
                        !TextUtils.isEmpty(name10) ||
                        !TextUtils.isEmpty(data10);
            }
        }

        /**
         * Same fields as Box3, but declared non-final, unlike Box3, so it can be subclassed. Box7
         * has the same shape.
         */
        public static class Box6 {
            public String caption;
            public String heading;
            public String imageUrl;
            public String text;
        }

        public static class Box7 {
            public String caption;
            public String heading;
            public String imageUrl;
            public String text;
        }

        public static class Box8 {
            public String replyUrl;
            public String cancelUrl;
            public String helpUrl;
            public String buttonCode;
        }

        public static final class VC2 {
            public String url;
            public String spanStatus;
            public String jobTypeName;
        }
    }

    /**
     * Shared by OpenOfferMessage and NormalMessage through their specials arrays.
     */
    public static final class Special {
        public String title;
        public String url;
    }

    /**
     * Used by both message bodies' seminars arrays and by JobSeminar. date, startTime, endTime and
     * receptionStartTime are separate Date values, so nothing here ties a time to its date.
     */
    public static final class Seminar {
        public String title;
        public Date date;
        public Date startTime;
        public Date endTime;
        public String entryUrl;
        public String titleUrl;
        public String place;
        public Date receptionStartTime;
        public String status;
    }

    public static final class OpenOfferMessage {
        public String from;
        public Date receivedDate;
        public String deleteUrl;
        public boolean offerConsideringFlag;
        public String title;
        public String text;
        public Date limitDate;
        public String memberId;
        public String companyUrl;
        public String skill;
        public boolean searchTargetFlag;
        public String replyStatus;
        /**
         * specials, jobs and seminars start as empty arrays, and offerJobList starts as an empty
         * ArrayList, so a message without them yields zero items rather than null.
         */
        public Special[] specials = new Special[0];
        public Job[] jobs = new Job[0];
        public List<CommonNListJobEntry> offerJobList = new ArrayList<>();
        public Seminar[] seminars = new Seminar[0];
        public Speaker speaker;

        /**
         * A separate type from NormalMessage.JobSeminar.Job. The two share some field names but
         * differ in others, so values cannot be passed between them.
         */
        public static final class Job {
            public String applicationUrl;
            public String rqmtUrl;
            public String jobId;
            public String publishmentStatus;
            public boolean welcomeNewCommer;
            public Form form;
            public boolean isOneTapEntry;
            public Date endDate;
            public String employmentCode;
            public String jobTypeName;
            public String beforeApplicationUrl;
            public String pubmtRqmtCtgryCd;

            public static final class Form {
                public String alertMailStatus;
                public boolean alertConfigFlag;
                public String alertConfigUrl;
            }
        }

        public static final class Speaker {
            public String role;
            public String name;
            public String pr;
            public String imageUrl;
        }
    }

    /**
     * jobSeminar links at most one job and one seminar, kept apart from the seminars array.
     */
    public static final class NormalMessage {
        public String from;
        public Date receivedDate;
        public String deleteUrl;
        public boolean offerConsideringFlag;
        public JobSeminar jobSeminar;
        public String title;
        public String text;
        public String companyUrl;
        public Special[] specials = new Special[0];
        public String replyUrl;

        /**
         * Starts empty, like specials, so it is not null unless assigned.
         */
        public Seminar[] seminars = new Seminar[0];
        public boolean permitWithAnonymity;
        public boolean entryFlag;
        public boolean replyFlag;

        public static final class JobSeminar {
            public Job job;
            public Seminar seminar;

            /**
             * Either this job or the seminar beside it may be null. offerJob is a single
             * CommonNListJobEntry, the same type OpenOfferMessage keeps in its offerJobList.
             */
            public static final class Job {
                public String applicationUrl;
                public String rqmtUrl;
                public String jobId;
                public String publishmentStatus;
                public String summary;
                public boolean welcomeNewComer;
                public String employmentCode;
                public boolean enableAnonymousReply;
                public CommonNListJobEntry offerJob;
            }
        }
    }
}

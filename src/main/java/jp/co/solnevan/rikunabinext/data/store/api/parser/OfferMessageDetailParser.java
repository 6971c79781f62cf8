/*
 * Turns the JSON body of an offer-message detail response into an OfferMessageDetail, and maps API
 * errors to numeric codes. parseJson reads the shared header fields from the first msg_data
 * element. It then picks one TYPE constant based on which keys are present, and that constant's
 * parseBody fills one of pkOfferMessage, openOfferMessage or normalMessage. OPEN and NORMAL share
 * parseSeminar, and they hand job objects whose pubmt_status is not "1" to
 * CommonNListJobEntryParser. Any JSONException or date ParseException becomes an
 * RNNRuntimeException, so a malformed field ends the whole parse and no result is returned. On the
 * error side, parse turns HTTP 503 into code 2000 kept in errorCode2, handleErrorArray always
 * throws ApiTaskException with 4000 or -2002, and getErrorCode prefers errorCode2 over the
 * inherited code.
 */
package jp.co.solnevan.rikunabinext.data.store.api.parser;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;

import jp.co.solnevan.rikunabinext.RNNRuntimeException;
import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail.NormalMessage;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail.NormalMessage.JobSeminar;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail.OpenOfferMessage;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail.PKOfferMessage;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail.PKOfferMessage.RanPo;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail.Seminar;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail.Special;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTaskException;
import jp.co.solnevan.rikunabinext.util.DateFormatUtil;

import lombok.SneakyThrows;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * メッセージ情報を取得する
 */
@Deprecated
public class OfferMessageDetailParser extends BaseAuthorizedWebApiParser<OfferMessageDetail> {

    /**
     * Returned unchanged by shouldClearMemberCache; the constructor overwrites this default of
     * true with its argument.
     */
    public boolean enabled = true;
    /**
     * Set to 2000 by parse on HTTP 503, and while nonzero getErrorCode returns it instead of the
     * inherited code. Zero means not set, and nothing in this class resets it, so once set it
     * stays for the life of the instance.
     */
    public int errorCode2 = 0;
    /**
     * One constant per message kind. Each constant supplies its own parseBody, which reads its
     * sub-object from the msg_data element and attaches a new holder to the given
     * OfferMessageDetail. All of them share parseSeminar below, and parseJson chooses the constant
     * by which key exists.
     */
    public enum TYPE {
        /**
         * Private offer. It reads the required "poko" object, and each "jdg_disp_box*" display box
         * is optional: a box holder is created only when its key exists, so an absent box leaves
         * that field unset.
         */
        PRIVATE {
            @Override
            public void parseBody(JSONObject json, OfferMessageDetail messageDetail) throws JSONException {
                // parseJson picks this constant only when "poko" exists, but getJSONObject still
                // throws JSONException if the value is not an object, and parseJson then wraps
                // that exception.
                JSONObject poko = json.getJSONObject("poko");
                PKOfferMessage pkOfferMessage = new PKOfferMessage();
                // The holder is attached before its fields are filled. If a later step throws, the
                // exception propagates out of parseJson, so the partly filled object is never
                // returned.
                messageDetail.pkOfferMessage = pkOfferMessage;

                pkOfferMessage.from = poko.optString("cmpny_nm", null);// 送信元
                try {
                    // The date is parsed only when the key is present. A missing rcv_dt leaves
                    // receivedDate unset, while a present but unparsable value becomes an
                    // RNNRuntimeException.
                    if (poko.has("rcv_dt")) {
                        pkOfferMessage.receivedDate = DateFormatUtil.parseDate2(
                                "yyyy/MM/dd HH:mm:ss", poko.getString("rcv_dt")); // 送信日時
                    }
                } catch (ParseException e) {
                    // ParseException is checked and parseBody declares only JSONException, so it
                    // is wrapped in an unchecked exception with the original cause kept.
                    throw new RNNRuntimeException("exception occured while parsing rcv_dt. " + e.getMessage(), e);
                }
                pkOfferMessage.deleteUrl = poko.optString("delete_url", null);
                // optString without a fallback gives an empty string for a missing key, so an
                // absent flag reads as false. Only the exact string "1" gives true; "0", "" or a
                // missing key all give false.
                pkOfferMessage.offerConsideringFlag = TextUtils.equals("1", poko.optString("offr_cnsdr_f")); // オファー検討フラグ
                pkOfferMessage.replyStatus = poko.optString("rply_sts", null);
                // Here a missing key gives null instead of "". TextUtils.equals also treats null
                // as unequal to "1", so the result is the same false.
                pkOfferMessage.castFlag = TextUtils.equals("1", poko.optString("cast_f", null));
                pkOfferMessage.interviewDecisionFlag = TextUtils.equals("1", poko.optString("intv_dcsn_f", null)); // 面接確約フラグ

                // The VC2 holder exists only when the key does. Each of its three strings falls
                // back to null on its own when its key is missing.
                if (poko.has("vc2")) {
                    // VC2
                    JSONObject vc2 = poko.getJSONObject("vc2");
                    pkOfferMessage.vc2 = new PKOfferMessage.VC2();
                    pkOfferMessage.vc2.jobTypeName = vc2.optString("vc2_rqmt_nm", null);
                    pkOfferMessage.vc2.spanStatus = vc2.optString("vc2_rqmt_st", null); // vcオファーステータス
                    pkOfferMessage.vc2.url = vc2.optString("url_vc_rqmt_url", null); // vc求人情報のURL
                }
                // Sender box. The text fields fall back to null, while the two flags below use the
                // exact "1" rule.
                if (poko.has("jdg_disp_box1_2")) {
                    // 判定結果 box1,2 送信者情報
                    JSONObject box1_2 = poko.getJSONObject("jdg_disp_box1_2");
                    pkOfferMessage.box1And2 = new PKOfferMessage.Box1And2();
                    pkOfferMessage.box1And2.role = box1_2.optString("dept_fst_nm_posn_fst_nm", null); // 送信者肩書き
                    pkOfferMessage.box1And2.name = box1_2.optString("lst_nm_fst_nm", null); // 送信者氏名
                    pkOfferMessage.box1And2.selfIntroduction = box1_2.optString("slf_intrdctn_txt", null); // 送信者本文(PR)
                    pkOfferMessage.box1And2.title = box1_2.optString("matter_nm", null); // 件名
                    pkOfferMessage.box1And2.text = box1_2.optString("txt", null); // メッセージ本文
                    // Uses the no-fallback optString, like offr_cnsdr_f above, so a missing
                    // limit_alert_f means false.
                    pkOfferMessage.box1And2.alertFlag = TextUtils.equals("1", box1_2.optString("limit_alert_f"));
                    pkOfferMessage.box1And2.faceUrl = box1_2.optString("img_face_pht_url", null); // 送信者写真
                    pkOfferMessage.box1And2.signUrl = box1_2.optString("img_sign_url", null); // 送信者署名画像

                    pkOfferMessage.box1And2.ranPoFlag = TextUtils.equals("1", box1_2.optString("ran_po_msg_flg")); //  ランポメッセージ
                    try {
                        // The reply limit is parsed with a date-only pattern, unlike rcv_dt, which
                        // uses the pattern with time of day.
                        if (box1_2.has("limit_dt")) {
                            pkOfferMessage.box1And2.limitDate = DateFormatUtil.parseDate2(
                                    "yyyy/MM/dd", box1_2.getString("limit_dt")); // 返信期限日
                        }
                    } catch (ParseException e) {
                        throw new RNNRuntimeException("error occured while parsing box1_2 limit_dt. " + e.getMessage(), e);
                    }
                }
                // Same four-field heading/text/caption/image shape as box6 and box7 below, each
                // read only when its box key exists.
                if (poko.has("jdg_disp_box3")) {
                    // 判定結果 box3 無料対面面接
                    JSONObject box3 = poko.getJSONObject("jdg_disp_box3");
                    pkOfferMessage.box3 = new PKOfferMessage.Box3();
                    pkOfferMessage.box3.heading = box3.optString("free_1to1_heading", null); // 無料対面面接の見出し
                    pkOfferMessage.box3.text = box3.optString("free_1to1_txt", null); // 無料対面面接の本文
                    pkOfferMessage.box3.caption = box3.optString("free_1to1_cpt", null); // 無料対面面接キャプション
                    pkOfferMessage.box3.imageUrl = box3.optString("img_free_1to1_url", null); // 無料対面面接キャプション用画像
                }
                // box4_1, box4_2 and box4_3 are independent; any subset may be present, and each
                // present one gets its own holder.
                if (poko.has("jdg_disp_box4_1")) {
                    // 判定結果, box4_1
                    JSONObject box4_1 = poko.getJSONObject("jdg_disp_box4_1");
                    pkOfferMessage.box4_1 = new PKOfferMessage.Box4_1();
                    pkOfferMessage.box4_1.heading = box4_1.optString("offr_desc_heading", null); // 送信者情報のオファー概要の見出し
                    pkOfferMessage.box4_1.position = box4_1.optString("offr_desc_jb_type_pstn", null); // 募集ポジション
                }
                if (poko.has("jdg_disp_box4_2")) {
                    // 判定結果, box4_2
                    JSONObject box4_2 = poko.getJSONObject("jdg_disp_box4_2");
                    pkOfferMessage.box4_2 = new PKOfferMessage.Box4_2();
                    pkOfferMessage.box4_2.text = box4_2.optString("offr_desc_leave", null); // 送信者情報のオファー概要の説明文言
                }
                // Ten numbered label/value pairs are copied one to one: offr_desc_data_itm_N goes
                // into nameN and offr_desc_data_N into dataN. A missing pair leaves both null, so
                // the sequence can have gaps.
                if (poko.has("jdg_disp_box4_3")) {
                    // 判定結果, box4_3
                    JSONObject box4_3 = poko.getJSONObject("jdg_disp_box4_3");
                    pkOfferMessage.box4_3 = new PKOfferMessage.Box4_3();
                    pkOfferMessage.box4_3.name1 = box4_3.optString("offr_desc_data_itm_1", null);// 送信者情報のオファー概要のタイトル
                    pkOfferMessage.box4_3.data1 = box4_3.optString("offr_desc_data_1", null); // 送信者情報のオファー概要のデータ値
                    pkOfferMessage.box4_3.name2 = box4_3.optString("offr_desc_data_itm_2", null); // 送信者情報のオファー概要のタイトル
                    pkOfferMessage.box4_3.data2 = box4_3.optString("offr_desc_data_2", null); // 送信者情報のオファー概要のデータ値
                    pkOfferMessage.box4_3.name3 = box4_3.optString("offr_desc_data_itm_3", null);// 送信者情報のオファー概要のタイトル
                    pkOfferMessage.box4_3.data3 = box4_3.optString("offr_desc_data_3", null); // 送信者情報のオファー概要のデータ値
                    pkOfferMessage.box4_3.name4 = box4_3.optString("offr_desc_data_itm_4", null); // 送信者情報のオファー概要のタイトル
                    pkOfferMessage.box4_3.data4 = box4_3.optString("offr_desc_data_4", null); // 送信者情報のオファー概要のデータ値
                    pkOfferMessage.box4_3.name5 = box4_3.optString("offr_desc_data_itm_5", null);// 送信者情報のオファー概要のタイトル
                    pkOfferMessage.box4_3.data5 = box4_3.optString("offr_desc_data_5", null); // 送信者情報のオファー概要のデータ値
                    pkOfferMessage.box4_3.name6 = box4_3.optString("offr_desc_data_itm_6", null); // 送信者情報のオファー概要のタイトル
                    pkOfferMessage.box4_3.data6 = box4_3.optString("offr_desc_data_6", null); // 送信者情報のオファー概要のデータ値
                    pkOfferMessage.box4_3.name7 = box4_3.optString("offr_desc_data_itm_7", null);// 送信者情報のオファー概要のタイトル
                    pkOfferMessage.box4_3.data7 = box4_3.optString("offr_desc_data_7", null); // 送信者情報のオファー概要のデータ値
                    pkOfferMessage.box4_3.name8 = box4_3.optString("offr_desc_data_itm_8", null); // 送信者情報のオファー概要のタイトル
                    pkOfferMessage.box4_3.data8 = box4_3.optString("offr_desc_data_8", null); // 送信者情報のオファー概要のデータ値
                    pkOfferMessage.box4_3.name9 = box4_3.optString("offr_desc_data_itm_9", null);// 送信者情報のオファー概要のタイトル
                    pkOfferMessage.box4_3.data9 = box4_3.optString("offr_desc_data_9", null); // 送信者情報のオファー概要のデータ値
                    pkOfferMessage.box4_3.name10 = box4_3.optString("offr_desc_data_itm_10", null); // 送信者情報のオファー概要のタイトル
                    pkOfferMessage.box4_3.data10 = box4_3.optString("offr_desc_data_10", null); // 送信者情報のオファー概要のデータ値
                    pkOfferMessage.box4_3.imageUrl = box4_3.optString("img_pstn_url", null);// オファー概要の画像
                    // The ranpo list is read only when the value is a JSON array. A missing key
                    // and a non-array value both skip it and leave ranPo unset, with no exception.
                    if (box4_3.has("ranpo_jb_info") && box4_3.optJSONArray("ranpo_jb_info") != null) {
                        JSONArray ranpo_jb_info = box4_3.getJSONArray("ranpo_jb_info");
                        int ranpoCount = ranpo_jb_info.length();
                        // The array is sized to the JSON length, so an empty JSON array gives a
                        // zero-length ranPo, not null. Every element must be an object, or
                        // getJSONObject throws.
                        pkOfferMessage.box4_3.ranPo = new RanPo[ranpoCount];
                        for (int i = 0; i < ranpoCount; i++) {
                            JSONObject r = ranpo_jb_info.getJSONObject(i);
                            pkOfferMessage.box4_3.ranPo[i] = new RanPo();
                            pkOfferMessage.box4_3.ranPo[i].jobTypeName = r.optString("jb_type_nm", null); // 職種
                            pkOfferMessage.box4_3.ranPo[i].companyName = r.optString("jo_cmpny_nm", null); // 社名
                            pkOfferMessage.box4_3.ranPo[i].content = r.optString("jb_desc", null); // 仕事内容
                            pkOfferMessage.box4_3.ranPo[i].salary = r.optString("sal", null); // 給与
                            pkOfferMessage.box4_3.ranPo[i].place = r.optString("wrk_plc", null); // 勤務地
                            pkOfferMessage.box4_3.ranPo[i].business = r.optString("busi_desc", null); // 事業内容
                            pkOfferMessage.box4_3.ranPo[i].freeTitle = r.optString("free_itm_ttl", null); // フリー項目名称
                            pkOfferMessage.box4_3.ranPo[i].freeText = r.optString("free_itm_desc", null); // フリー項目本文
                        }
                    }
                }
                // Company summary, using the same ten label/value pattern as box4_3 plus heading,
                // company name, feature text and homepage link.
                if (poko.has("jdg_disp_box5")) {
                    // 判定結果, box5 送信者情報の企業サマリ
                    JSONObject box5 = poko.getJSONObject("jdg_disp_box5");
                    pkOfferMessage.box5 = new PKOfferMessage.Box5();
                    pkOfferMessage.box5.heading = box5.optString("cmpny_summ_heading", null);// 企業サマリ見出し
                    pkOfferMessage.box5.companyName = box5.optString("cmpny_summ_cmpny_nm", null);// 企業名
                    pkOfferMessage.box5.name1 = box5.optString("cmpny_summ_data_itm_1", null); // 企業サマリからのデータ項目
                    pkOfferMessage.box5.data1 = box5.optString("cmpny_summ_data_1", null);// 企業サマリからのデータ値
                    pkOfferMessage.box5.name2 = box5.optString("cmpny_summ_data_itm_2", null); // 企業サマリからのデータ項目
                    pkOfferMessage.box5.data2 = box5.optString("cmpny_summ_data_2", null);// 企業サマリからのデータ値
                    pkOfferMessage.box5.name3 = box5.optString("cmpny_summ_data_itm_3", null); // 企業サマリからのデータ項目
                    pkOfferMessage.box5.data3 = box5.optString("cmpny_summ_data_3", null);// 企業サマリからのデータ値
                    pkOfferMessage.box5.name4 = box5.optString("cmpny_summ_data_itm_4", null); // 企業サマリからのデータ項目
                    pkOfferMessage.box5.data4 = box5.optString("cmpny_summ_data_4", null);// 企業サマリからのデータ値
                    pkOfferMessage.box5.name5 = box5.optString("cmpny_summ_data_itm_5", null); // 企業サマリからのデータ項目
                    pkOfferMessage.box5.data5 = box5.optString("cmpny_summ_data_5", null);// 企業サマリからのデータ値
                    pkOfferMessage.box5.name6 = box5.optString("cmpny_summ_data_itm_6", null); // 企業サマリからのデータ項目
                    pkOfferMessage.box5.data6 = box5.optString("cmpny_summ_data_6", null);// 企業サマリからのデータ値
                    pkOfferMessage.box5.name7 = box5.optString("cmpny_summ_data_itm_7", null); // 企業サマリからのデータ項目
                    pkOfferMessage.box5.data7 = box5.optString("cmpny_summ_data_7", null);// 企業サマリからのデータ値
                    pkOfferMessage.box5.name8 = box5.optString("cmpny_summ_data_itm_8", null); // 企業サマリからのデータ項目
                    pkOfferMessage.box5.data8 = box5.optString("cmpny_summ_data_8", null);// 企業サマリからのデータ値
                    pkOfferMessage.box5.name9 = box5.optString("cmpny_summ_data_itm_9", null); // 企業サマリからのデータ項目
                    pkOfferMessage.box5.data9 = box5.optString("cmpny_summ_data_9", null);// 企業サマリからのデータ値
                    pkOfferMessage.box5.name10 = box5.optString("cmpny_summ_data_itm_10", null); // 企業サマリからのデータ項目
                    pkOfferMessage.box5.data10 = box5.optString("cmpny_summ_data_10", null);// 企業サマリからのデータ値
                    pkOfferMessage.box5.feature = box5.optString("cmpny_summ_chrctr", null); // 企業サマリからの特長
                    pkOfferMessage.box5.hpUrl = box5.optString("hp_link_url", null); // 企業サマリの企業HPリンク
                }
                // Free offer interview box, read like box3 but from differently named keys.
                if (poko.has("jdg_disp_box6")) {
                    // 判定結果, box6 無料オファー面談
                    JSONObject box6 = poko.getJSONObject("jdg_disp_box6");
                    pkOfferMessage.box6 = new PKOfferMessage.Box6();
                    pkOfferMessage.box6.heading = box6.optString("free_offr_heading", null);// 無料オファー面談の見出し
                    pkOfferMessage.box6.text = box6.optString("free_offr_txt", null); // 無料オファー面談の本文
                    pkOfferMessage.box6.caption = box6.optString("free_offr_cpt", null); // 無料オファー面談のキャプション
                    pkOfferMessage.box6.imageUrl = box6.optString("img_offer_url", null); // 無料オファー面談のキャプション用画像
                }
                if (poko.has("jdg_disp_box7")) {
                    // 判定結果 box7 対面面接
                    JSONObject box7 = poko.getJSONObject("jdg_disp_box7");
                    pkOfferMessage.box7 = new PKOfferMessage.Box7();
                    pkOfferMessage.box7.heading = box7.optString("as_intv_heading", null); // 対面面接の見出し
                    pkOfferMessage.box7.text = box7.optString("as_intv_txt", null); // 対面面接の説明文
                    pkOfferMessage.box7.caption = box7.optString("as_intv_cpt", null); // 対面面接のキャプション
                    pkOfferMessage.box7.imageUrl = box7.optString("img_intv", null); // 対面面接キャプション用画像
                }
                // Reply-button box. The reply, decline and help-desk URLs and the button code are
                // kept as raw strings; the code is not interpreted here.
                if (poko.has("jdg_disp_box8")) {
                    // 判定結果 box8 返信ボタン
                    JSONObject box8 = poko.getJSONObject("jdg_disp_box8");
                    pkOfferMessage.box8 = new PKOfferMessage.Box8();
                    pkOfferMessage.box8.replyUrl = box8.optString("app_frm_url", null); // 返信ボタン　返信フォームURL
                    pkOfferMessage.box8.cancelUrl = box8.optString("rsfl_url", null); // 返信ボタン　辞退フォームURL
                    pkOfferMessage.box8.helpUrl = box8.optString("po_hlpdsk_url", null);// 返信ボタン　ヘルプデスクURL
                    pkOfferMessage.box8.buttonCode = box8.optString("rply_buttn_cd", null); // 返信ボタン　ボタンコード
                }
                // box9 is a plain code string read from poko itself, not from a nested object, so
                // no holder is created and the field is null when absent.
                pkOfferMessage.box9Code = poko.optString("jdg_disp_box9_cd", null); // 判定結果 box9 コード
            }
        },
        /**
         * Open offer. It reads the required "oo" object and an optional contact person and
         * specials, jobs and seminars arrays. Some job entries are also parsed in full through
         * CommonNListJobEntryParser.
         */
        OPEN {
            @Override
            public void parseBody(JSONObject json, OfferMessageDetail messageDetail) throws JSONException {
                JSONObject oo = json.getJSONObject("oo");
                OpenOfferMessage openOfferMessage = new OpenOfferMessage();
                messageDetail.openOfferMessage = openOfferMessage;

                // This is only the first value for the sender name; the job loop below may replace
                // it with a job's official company name.
                openOfferMessage.from = oo.optString("cmpny_nm", null);
                openOfferMessage.title = oo.optString("matter_nm", null);
                try {
                    // Parsed with date and time of day, like rcv_dt in the other two constants.
                    if (oo.has("rcv_dt")) {
                        openOfferMessage.receivedDate = DateFormatUtil.parseDate2(
                                "yyyy/MM/dd HH:mm:ss", oo.getString("rcv_dt"));
                    }
                } catch (ParseException e) {
                    throw new RNNRuntimeException("error occured while parsing rcv_dt. " + e.getMessage(), e);
                }
                openOfferMessage.memberId = oo.optString("mbr_no", null);
                openOfferMessage.skill = oo.optString("attnd_exp_skl", null);
                openOfferMessage.text = oo.optString("txt", null);
                openOfferMessage.deleteUrl = oo.optString("delete_url", null);
                openOfferMessage.companyUrl = oo.optString("cmpny_url", null);
                try {
                    // limit_dt is parsed date-only, as in the private variant.
                    if (oo.has("limit_dt")) {
                        openOfferMessage.limitDate = DateFormatUtil.parseDate2(
                                "yyyy/MM/dd", oo.getString("limit_dt"));
                    }
                } catch (ParseException e) {
                    throw new RNNRuntimeException("error occured while parsing limit_dt. " + e.getMessage(), e);
                }
                openOfferMessage.offerConsideringFlag = TextUtils.equals("1", oo.optString("offr_cnsdr_f"));
                openOfferMessage.replyStatus = oo.optString("rply_sts", null);
                // The search-target flag follows the exact "1" rule, so a missing key gives false.
                openOfferMessage.searchTargetFlag = TextUtils.equals("1",
                        oo.optString("rply_limit_srch_tagt_f"));
                // The contact person holder is created only when tlk_prsn exists; a non-object
                // value throws JSONException.
                if (oo.has("tlk_prsn")) {
                    // 担当者情報
                    JSONObject tlk = oo.getJSONObject("tlk_prsn");
                    openOfferMessage.speaker = new OpenOfferMessage.Speaker();
                    openOfferMessage.speaker.role = tlk.optString("tlk_prsn_dept_posn", null);
                    openOfferMessage.speaker.name = tlk.optString("tlk_prsn_smi", null);
                    openOfferMessage.speaker.pr = tlk.optString("frm_tlk_prsn_shrt_apl", null);
                    openOfferMessage.speaker.imageUrl = tlk.optString("tlk_prsn_img_url", null);
                }
                // Each array element becomes a Special with a title and URL. A non-array "spl" is
                // skipped, and an empty array gives a zero-length specials.
                if (oo.has("spl") && oo.optJSONArray("spl") != null) {
                    // 特別情報
                    JSONArray spl = oo.getJSONArray("spl");
                    int length3 = spl.length();
                    openOfferMessage.specials = new Special[length3];
                    for (int i = 0; i < length3; i++) {
                        JSONObject s = spl.getJSONObject(i);
                        openOfferMessage.specials[i] = new Special();
                        openOfferMessage.specials[i].title = s.optString("pg_ttl", null);
                        openOfferMessage.specials[i].url = s.optString("specialinfo_url", null);
                    }
                }
                // jobs[i] is created for every element, but the fuller details below are filled
                // only for some jobs, depending on pubmt_status.
                if (oo.has("jb") && oo.optJSONArray("jb") != null) {
                    // 求人情報
                    JSONArray jb = oo.getJSONArray("jb");
                    int length = jb.length();
                    openOfferMessage.jobs = new OpenOfferMessage.Job[length];
                    for (int i = 0; i < length; i++) {
                        JSONObject j = jb.getJSONObject(i);
                        openOfferMessage.jobs[i] = new OpenOfferMessage.Job();
                        // The job id is read directly from the element, so it is set even when the
                        // full entry parse below is skipped.
                        openOfferMessage.jobs[i].jobId = j.optString("rqmt_id", null);

                        // jb_title is optional. When it is absent, endDate, the category code and
                        // the company-name override are all skipped for that job.
                        if (j.has("jb_title")) {
                            JSONObject jb_title = j.getJSONObject("jb_title");
                            try {
                                if (jb_title.has("pubmt_end_dy")) {
                                    openOfferMessage.jobs[i].endDate = DateFormatUtil.parseDate2(
                                            "yyyy/MM/dd", jb_title.getString("pubmt_end_dy"));
                                }
                            } catch (ParseException e) {
                                throw new RNNRuntimeException("error occured while parsing pubmt_end_dy. " + e.getMessage(), e);
                            }
                            openOfferMessage.jobs[i].pubmtRqmtCtgryCd = jb_title.optString("pubmt_rqmt_ctgry_cd", null);
                            String ofclCmpnyNm = jb_title.optString("ofcl_cmpny_nm", null);
                            // Empty or missing official names never overwrite from, and with
                            // several jobs the last non-empty name wins. For example, names "A",
                            // "", "B" leave from as "B", while "A", "" leave "A".
                            if (!TextUtils.isEmpty(ofclCmpnyNm)) {
                                openOfferMessage.from = ofclCmpnyNm;
                            }
                        }
                        openOfferMessage.jobs[i].publishmentStatus = j.optString("pubmt_status", null); // 当該求人情報のステータス
                        // Any status other than "1", including a missing one (null), sends the job
                        // object through CommonNListJobEntryParser. Status "1" skips it, leaving
                        // the type name, URLs and one-tap flag unset.
                        if (!TextUtils.equals(openOfferMessage.jobs[i].publishmentStatus, "1")) {
                            // 求人情報
                            CommonNListJobEntryParser parser = new CommonNListJobEntryParser();
                            try {
                                // parseEntry は DateFormatUtil.parseDate の ParseException を宣言せずに投げるため、catch できるようにしておく。
                                if (false) {
                                    throw (ParseException) null;
                                }
                                CommonNListJobEntry jobEntry = parser.parseEntry(j);
                                // offerJobList gets entries only for the jobs parsed here, so it
                                // is not index-aligned with jobs. For example, three jobs with
                                // statuses "0", "1", "0" give a jobs array of length 3 but only
                                // two list entries, for jobs[0] and jobs[2].
                                openOfferMessage.offerJobList.add(jobEntry);
                                // Relies on parseEntry having set jobEntry.title, which is used
                                // here without a check.
                                openOfferMessage.jobs[i].jobTypeName = jobEntry.title.settingName;
                                openOfferMessage.jobs[i].employmentCode = jobEntry.title.employmentCode;
                                openOfferMessage.jobs[i].welcomeNewCommer = jobEntry.title.welcomeNew;
                                openOfferMessage.jobs[i].rqmtUrl = jobEntry.jobUrl;
                                openOfferMessage.jobs[i].applicationUrl = jobEntry.applicationFormUrl;
                                openOfferMessage.jobs[i].isOneTapEntry = jobEntry.isOneTapEntry;
                            } catch (ParseException e) {
                                throw new RNNRuntimeException("error occured while parsing pubmt_end_dy. " + e.getMessage(), e);
                            }
                        }
                        // Alert-mail settings are optional per job, and the flag uses the exact
                        // "1" rule.
                        if (j.has("indiv_frmt")) {
                            JSONObject l_indiv_frmt = j.getJSONObject("indiv_frmt");
                            openOfferMessage.jobs[i].form = new OpenOfferMessage.Job.Form();
                            openOfferMessage.jobs[i].form.alertConfigFlag = TextUtils.equals("1", l_indiv_frmt.optString("oo_alert_mail_f"));
                            openOfferMessage.jobs[i].form.alertMailStatus = l_indiv_frmt.optString("oo_alert_mail_st", null);
                            openOfferMessage.jobs[i].form.alertConfigUrl = l_indiv_frmt.optString("alertmailset_url", null);
                        }
                        // Read for every job regardless of status or jb_title.
                        openOfferMessage.jobs[i].beforeApplicationUrl = j.optString("rqstinqmtfrm_url", null);
                    }
                }
                // Each seminar array element is a fresh Seminar filled by the shared parseSeminar.
                if (oo.has("sem") && oo.optJSONArray("sem") != null) {
                    // 説明会情報
                    JSONArray sem = oo.getJSONArray("sem");
                    int length2 = sem.length();
                    openOfferMessage.seminars = new Seminar[length2];
                    for (int i = 0; i < length2; i++) {
                        JSONObject s = sem.getJSONObject(i);
                        openOfferMessage.seminars[i] = new Seminar();
                        parseSeminar(s, openOfferMessage.seminars[i]);
                    }
                }

            }
        },
        /**
         * Normal message. It reads the required "nrml" object. Unlike OPEN, the combined
         * job/seminar data under "jb_sem" holds single objects, not arrays.
         */
        NORMAL {
            @Override
            public void parseBody(JSONObject json, OfferMessageDetail messageDetail) throws JSONException {
                // This constant is the default in parseJson, so it runs whenever neither "poko"
                // nor "oo" exists, and it throws if "nrml" is also missing.
                JSONObject nrml = json.getJSONObject("nrml");
                NormalMessage normalMessage = new NormalMessage();
                messageDetail.normalMessage = normalMessage;

                normalMessage.title = nrml.optString("matter_nm", null);
                normalMessage.from = nrml.optString("cmpny_nm", null);
                try {
                    if (nrml.has("rcv_dt")) {
                        normalMessage.receivedDate = DateFormatUtil.parseDate2(
                                "yyyy/MM/dd HH:mm:ss", nrml.getString("rcv_dt"));
                    }
                } catch (ParseException e) {
                    throw new RNNRuntimeException("error occured while parsing rcv_dt. " + e.getMessage(), e);
                }
                normalMessage.text = nrml.optString("txt", null);
                normalMessage.companyUrl = nrml.optString("cmpny_url", null);
                normalMessage.deleteUrl = nrml.optString("delete_url", null);
                normalMessage.replyUrl = nrml.optString("return_url", null);
                // These three flags use the no-fallback optString, so a missing key gives false.
                normalMessage.offerConsideringFlag = TextUtils.equals("1", nrml.optString("offr_cnsdr_f"));
                normalMessage.replyFlag = TextUtils.equals("1", nrml.optString("rply_f")); // 返信可能フラグ
                normalMessage.permitWithAnonymity = TextUtils.equals("1", nrml.optString("anony_rply_permit_f"));
                // Specials are handled the same way as in OPEN, and a non-array value is skipped.
                if (nrml.has("spl") && nrml.optJSONArray("spl") != null) {
                    // 特別情報
                    JSONArray spl = nrml.getJSONArray("spl");
                    int length3 = spl.length();
                    normalMessage.specials = new Special[length3];
                    for (int i = 0; i < length3; i++) {
                        JSONObject s = spl.getJSONObject(i);
                        normalMessage.specials[i] = new Special();
                        normalMessage.specials[i].title = s.optString("pg_ttl", null);
                        normalMessage.specials[i].url = s.optString("specialinfo_url", null);
                    }
                }
                // Seminars as an array at this level, separate from the single seminar inside
                // jb_sem below.
                if (nrml.has("sem") && nrml.optJSONArray("sem") != null) {
                    // 説明会情報
                    JSONArray sem = nrml.getJSONArray("sem");
                    int length2 = sem.length();
                    normalMessage.seminars = new Seminar[length2];
                    for (int i = 0; i < length2; i++) {
                        JSONObject s = sem.getJSONObject(i);
                        normalMessage.seminars[i] = new Seminar();
                        parseSeminar(s, normalMessage.seminars[i]);
                    }
                }
                // Exact "1" rule; a missing app_ld_wr_f gives false.
                normalMessage.entryFlag = TextUtils.equals("1", nrml.optString("app_ld_wr_f")); // 優先エントリーフラグ

                // jb_sem and its sem and jb members are each optional objects; a value of another
                // type makes getJSONObject throw, which ends the parse.
                if (nrml.has("jb_sem")) {
                    // 求人・説明会情報
                    JSONObject jb_sem = nrml.getJSONObject("jb_sem");
                    normalMessage.jobSeminar = new JobSeminar();
                    // A single seminar, filled by the same parseSeminar used for the arrays.
                    if (jb_sem.has("sem")) {
                        JSONObject sem = jb_sem.getJSONObject("sem");
                        normalMessage.jobSeminar.seminar = new Seminar();
                        parseSeminar(sem, normalMessage.jobSeminar.seminar);
                    }
                    // The job holder is created whenever jb exists, even if its status later skips
                    // the full parse.
                    if (jb_sem.has("jb")) {
                        JSONObject jb = jb_sem.getJSONObject("jb");
                        normalMessage.jobSeminar.job = new JobSeminar.Job();

                        // Set before the status check, so it is filled even when the job is not
                        // parsed in full.
                        normalMessage.jobSeminar.job.enableAnonymousReply = TextUtils.equals("1",
                                jb.optString("anony_app_ok_f")); // 匿名応募フラグ
                        normalMessage.jobSeminar.job.publishmentStatus = jb.optString("pubmt_status", null); // 当該求人情報のステータス

                        // Same status rule as OPEN: the job is parsed in full only when
                        // pubmt_status is not "1". For "1", offerJob and the fields copied from it
                        // stay unset.
                        if (!TextUtils.equals(normalMessage.jobSeminar.job.publishmentStatus, "1")) {
                            // 求人情報
                            CommonNListJobEntryParser parser = new CommonNListJobEntryParser();
                            try {
                                // parseEntry は DateFormatUtil.parseDate の ParseException を宣言せずに投げるため、catch できるようにしておく。
                                if (false) {
                                    throw (ParseException) null;
                                }
                                // The job id, employment code, summary and URL come from the
                                // parsed entry rather than from jb directly. offerJob.title and
                                // offerJob.gist are used without checks.
                                normalMessage.jobSeminar.job.offerJob = parser.parseEntry(jb);
                                normalMessage.jobSeminar.job.jobId = normalMessage.jobSeminar.job.offerJob.jobId;
                                normalMessage.jobSeminar.job.employmentCode =
                                        normalMessage.jobSeminar.job.offerJob.title.employmentCode; // 雇用形態
                                normalMessage.jobSeminar.job.summary =
                                        normalMessage.jobSeminar.job.offerJob.gist.description; // 概要
                                normalMessage.jobSeminar.job.welcomeNewComer =
                                        normalMessage.jobSeminar.job.offerJob.title.welcomeNew;
                                normalMessage.jobSeminar.job.rqmtUrl = normalMessage.jobSeminar.job.offerJob.jobUrl;
                            } catch (ParseException e) {
                                throw new RNNRuntimeException("error occured while parsing pubmt_end_dy. " + e.getMessage(), e);
                            }
                        }

                        // Read from jb directly, after and apart from the status check, so it is
                        // set for every job, including status "1".
                        normalMessage.jobSeminar.job.applicationUrl = jb.optString("app_frm_url", null);
                    }
                }
            }
        };

        /**
         * Fills the given Seminar from one seminar JSON object and is shared by OPEN and NORMAL.
         * Dates and times are parsed only when their keys exist, and any parse failure is wrapped
         * in RNNRuntimeException, which ends the whole parse.
         */
        public void parseSeminar(JSONObject sem, Seminar seminar) throws JSONException {
            seminar.title = sem.optString("sem_ttl", null);
            try {
                // The holding day is parsed date-only; without hold_dy, none of the date or time
                // fields below is set.
                if (sem.has("hold_dy")) {
                    seminar.date = DateFormatUtil.parseDate2(
                            "yyyy/MM/dd", sem.getString("hold_dy"));
                }
            } catch (ParseException e) {
                throw new RNNRuntimeException("error occured while parsing hold_dy. " + e.getMessage(), e);
            }
            try {
                // The start time is built by joining hold_dy and strt_time with one space and
                // parsing with the "yyyy/MM/dd HH:mm" pattern, so both keys must exist. A
                // strt_time without hold_dy leaves startTime unset, and end and reception-start
                // times follow the same rule.
                if (sem.has("hold_dy") && sem.has("strt_time")) {
                    seminar.startTime = DateFormatUtil.parseDate2(
                            "yyyy/MM/dd HH:mm", sem.getString("hold_dy") + " " + sem.getString("strt_time"));
                }
            } catch (ParseException e) {
                throw new RNNRuntimeException("error occured while parsing strt_time. " + e.getMessage(), e);
            }
            try {
                if (sem.has("hold_dy") && sem.has("end_time")) {
                    seminar.endTime = DateFormatUtil.parseDate2(
                            "yyyy/MM/dd HH:mm", sem.getString("hold_dy") + " " + sem.getString("end_time"));
                }
            } catch (ParseException e) {
                throw new RNNRuntimeException("error occured while parsing end_time. " + e.getMessage(), e);
            }
            try {
                if (sem.has("hold_dy") && sem.has("accpt_strt_time")) {
                    seminar.receptionStartTime = DateFormatUtil.parseDate2(
                            "yyyy/MM/dd HH:mm", sem.getString("hold_dy") + " " + sem.getString("accpt_strt_time"));
                }
            } catch (ParseException e) {
                throw new RNNRuntimeException("error occured while parsing accpt_strt_time. " + e.getMessage(), e);
            }
            // The remaining strings, including the status code, are copied raw and fall back to
            // null.
            seminar.place = sem.optString("asmbl_hll", null);
            seminar.titleUrl = sem.optString("semttl_url", null);
            seminar.entryUrl = sem.optString("semapp_url", null);
            seminar.status = sem.optString("l_sem_cnd", null);
        }

        /**
         * Implemented by each constant. json is the msg_data element, not the top-level response,
         * and the sub-object key it reads depends on the constant.
         */
        public abstract void parseBody(JSONObject json, OfferMessageDetail messageDetail) throws JSONException;
    }

    /**
     * コンストラクタ
     *
     * @param enabled
     */
    public OfferMessageDetailParser(boolean enabled, Context context) {
        // Passes context to the base parser and keeps enabled for shouldClearMemberCache.
        super(context);
        this.enabled = enabled;
    }

    /**
     * Builds the result from the first msg_data element only and ignores any others. A missing or
     * empty msg_data throws JSONException, which is wrapped as RNNRuntimeException, so a partly
     * filled object is never returned.
     */
    @Override
    public Object parseJson(JSONObject json) {
        OfferMessageDetail messageDetail = new OfferMessageDetail();
        try {
            JSONArray msg_data = json.getJSONArray("msg_data");
            JSONObject msgData0 = msg_data.getJSONObject(0);

            messageDetail.messageId = msgData0.optString("msg_id", null);
            messageDetail.messageCategoryCode = msgData0.optString("msg_ctgry_cd", null);
            messageDetail.projectCode = msgData0.optString("prj_cd", null);
            messageDetail.corporationCode = msgData0.optString("corp_cd", null);
            messageDetail.windowCode = msgData0.optString("cntct_pnt_cd", null);
            messageDetail.publishEndFlag = TextUtils.equals("1", msgData0.optString("l_publish_end_f"));
            messageDetail.offerType = msgData0.optString("offer_type", null);
            // The "0" fallback makes a missing app_form_trans_judg read as false; only "1" enables
            // it.
            messageDetail
                    .isEnabledOneOneEntryForm =
                    TextUtils
                            .equals(msgData0.optString("app_form_trans_judg", "0"),
                                    "1"); //ワンワンエントリ遷移最判定フラグ

            // "oo" が "poko" より優先され、どちらもなければ通常メッセージ
            TYPE type = TYPE.NORMAL;
            // The checks run in order, and a later match overwrites an earlier one. For example,
            // an element with both "poko" and "oo" is parsed as OPEN, and pkOfferMessage stays
            // unset.
            if (msgData0.has("poko")) {
                type = TYPE.PRIVATE;
            }
            if (msgData0.has("oo")) {
                type = TYPE.OPEN;
            }
            // The whole msg_data element is passed, not the sub-object; each constant picks out
            // its own key.
            type.parseBody(msgData0, messageDetail);
        } catch (JSONException e) {
            throw new RNNRuntimeException("error occured while processing message detail. " + e.getMessage(), e);
        }
        return messageDetail;
    }

    /**
     * Returns errorCode2 when it is nonzero (set by parse on HTTP 503), otherwise the inherited
     * errorCode.
     */
    @Override
    public int getErrorCode() {
        return (errorCode2 != 0) ? errorCode2 : errorCode;
    }

    @SneakyThrows
    @Override
    public void handleErrorArray(JSONArray errors) {
        // A null array is reported as an unexpected argument, not mapped to an API error code.
        if (errors == null) {
            throw new RNNRuntimeException("unexpected errors passed. [errors == null]");
        }

        // Default code used when no known error code is found, including for an empty array.
        int code = -2002;
        int len = errors.length();
        for (int i = 0; i < len; i++) {
            // Stops at the first match; errors with codes "x" and then "api_0130_2001" give 4000
            // after checking index 1. Every element checked before a match must have error_cd, or
            // getString throws first.
            if ("api_0130_2001".equals(errors.getJSONObject(i).getString("error_cd"))) {
                code = 4000;
                break;
            }
        }
        // Every path ends in a throw, so the method never returns normally.
        throw new ApiTaskException(code, null);
    }

    /**
     * Handles HTTP 503 before the base parser sees the response: it stores 2000 in errorCode2 for
     * getErrorCode and throws ApiTaskException with the same code. All other statuses go to the
     * base parser unchanged.
     */
    @Override
    public OfferMessageDetail parse(Response response, int httpStatus) {
        if (httpStatus == 503) {
            errorCode2 = 2000;
            throw new ApiTaskException(2000, null);
        }
        return super.parse(response, httpStatus);
    }

    /**
     * Returns the flag passed to the constructor.
     */
    @Override
    public boolean shouldClearMemberCache() {
        return enabled;
    }

    /**
     * Always returns true; what that changes in client-error handling is decided by the base
     * class.
     */
    @Override
    public boolean isLenientClientError() {
        return true;
    }
}

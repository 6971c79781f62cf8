/*
 * Builds the offer detail view for the RANPO variant of a private offer. bindContent loads the
 * member record, inflates the private-offer layout, runs the header, message, person,
 * offer-position and company-info steps, and hides the interview block. It then runs the
 * help-desk, from-staff, warning and button steps and attaches the result to container. Several
 * setup methods return their section's visibility, which lets bindContent decide whether the
 * company-info top divider is drawn. The overrides fill sections from offerMessage.box4_3, box5
 * and box6, and adjust the parent's header and message sections after the parent has bound them.
 */
package jp.co.solnevan.rikunabinext.util.offer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0130.OfferMessageDetail;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.fragment.offer.OfferDetailFragment;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil;
import jp.co.solnevan.rikunabinext.util.SPUtil.PushPermission;

/**
 * <code>RANPOCreator</code> クラスです。
 */
public class RANPOCreator extends PrivateOfferCreator {

    public RANPOCreator(Context context, ViewGroup parent,
                        RelativeLayout footerView, View addReadButton,
                        OfferMessageDetail extraInfo) {
        super(context, parent, footerView, addReadButton, extraInfo);
    }

    /**
     * Every setup step looks up views in contentView, so it must be inflated first. The view is
     * attached to container only after all setup has run.
     */
    @Override
    public void bindContent() {
        member = new MemberDao(context).getMember();

        contentView = View.inflate(context, R.layout.offer_message_detail_private, null);

        setupHeader();
        setupMessage();
        setupPerson();
        // The offer-position visibility is kept because the company-info divider decision below
        // depends on it.
        int offerVisibility = setupOfferPosition();

        // 企業情報
        int companyInfoVisibility = setupCompanyInfo();
        // When company info is GONE, the divider keeps its layout default. When company info is
        // visible, the divider is hidden if the offer-position card is visible and shown
        // otherwise, for example when the ranPo array is empty and setupOfferPosition returned
        // GONE.
        if (companyInfoVisibility == View.VISIBLE) {
            // リードの上は表示しない
            if (offerVisibility == View.VISIBLE) {
                contentView.findViewById(R.id.detail_company_info_po_line_top)
                        .setVisibility(View.GONE);
            } else {
                contentView.findViewById(R.id.detail_company_info_po_line_top)
                        .setVisibility(View.VISIBLE);
            }
        }

        // RANPOでは利用しない
        contentView.findViewById(R.id.offer_message_detail_interview)
                .setVisibility(View.GONE);

        setupHelpDesk();
        setupFromStaff();
        // The whole root is passed as a ViewGroup, so the private-offer layout's root must be a
        // ViewGroup or this cast throws.
        addFromStaffWarning((ViewGroup) contentView);
        setupButtons();

        container.addView(contentView);
    }

    @Override
    public int setupCompanyInfo() {

        View companyInfoView = contentView.findViewById(R.id.offer_message_detail_company_info_po);

        // With no box5 the whole section is hidden, and the GONE returned here makes bindContent
        // leave the top divider alone.
        if (offerMessage.box5 == null) {
            companyInfoView.setVisibility(View.GONE);
            return companyInfoView.getVisibility();
        }

        TextView companyInfoTitle
                = (TextView) companyInfoView.findViewById(R.id.detail_company_info_po_title_textview);

        // Full-width brackets are stripped from the heading, so "【企業情報】" becomes "企業情報".
        String headingText = offerMessage.box5.heading;
        headingText = headingText.replace("【", "");
        headingText = headingText.replace("】", "");
        companyInfoTitle.setText(headingText);

        View companyInfoHeadline
                = companyInfoView.findViewById(R.id.detail_company_info_po_headline_textview);
        // This variant never shows the headline row, whatever box5 holds.
        companyInfoHeadline.setVisibility(View.GONE);

        // 特集
        bindValue((TextView) companyInfoView.findViewById(R.id.detail_company_info_po_feature_textview),
                offerMessage.box5.feature, null, 0);

        // データ項目
        LinearLayout companyInfoDataLayout =
                (LinearLayout) companyInfoView.findViewById(R.id.detail_company_info_po_data_layout);

        // 企業名は固定項目
        if (!TextUtils.isEmpty(offerMessage.box5.companyName)) {
            // The company name row is added before any numbered item, so when present it becomes
            // the first child of the data layout.
            View dataItem = createCompanyInfoItem(
                    context.getString(R.string.detail_company_name_label),
                    offerMessage.box5.companyName);
            companyInfoDataLayout.addView(dataItem);
        }

        // When this check fails, the data layout is hidden as a whole, and that also hides the
        // company name row added just above.
        if (offerMessage.box5.isExistItem()) {
            // The ten numbered name/data pairs are mapped to loop indexes 0 to 9 by the switch, so
            // the rows keep the order name1 to name10.
            final int DATA_COUNT = 10;
            for (int i = 0; i < DATA_COUNT; i++) {
                String name = null;
                String data = null;
                switch (i) {
                    case 0:
                        name = offerMessage.box5.name1;
                        data = offerMessage.box5.data1;
                        break;
                    case 1:
                        name = offerMessage.box5.name2;
                        data = offerMessage.box5.data2;
                        break;
                    case 2:
                        name = offerMessage.box5.name3;
                        data = offerMessage.box5.data3;
                        break;
                    case 3:
                        name = offerMessage.box5.name4;
                        data = offerMessage.box5.data4;
                        break;
                    case 4:
                        name = offerMessage.box5.name5;
                        data = offerMessage.box5.data5;
                        break;
                    case 5:
                        name = offerMessage.box5.name6;
                        data = offerMessage.box5.data6;
                        break;
                    case 6:
                        name = offerMessage.box5.name7;
                        data = offerMessage.box5.data7;
                        break;
                    case 7:
                        name = offerMessage.box5.name8;
                        data = offerMessage.box5.data8;
                        break;
                    case 8:
                        name = offerMessage.box5.name9;
                        data = offerMessage.box5.data9;
                        break;
                    case 9:
                        name = offerMessage.box5.name10;
                        data = offerMessage.box5.data10;
                        break;
                }
                // A row is added when either half is non-empty, so an empty name with data "100"
                // still produces a row, and the empty half is passed through as is.
                if (!TextUtils.isEmpty(name) || !TextUtils.isEmpty(data)) {
                    View dataItem = createCompanyInfoItem(name, data);
                    companyInfoDataLayout.addView(dataItem);
                }
            }
        } else {
            companyInfoDataLayout.setVisibility(View.GONE);
        }
        // getChildAt returns null when no row was added. Otherwise the first row, either the
        // company name or the first numbered item, gets its top line shown, and the later rows
        // keep their layout default.
        View firstDataItemView = companyInfoDataLayout.getChildAt(0);
        if (firstDataItemView != null) {
            firstDataItemView.findViewById(R.id.detail_company_info_po_item_line_top)
                    .setVisibility(View.VISIBLE);
        }

        View hpLayout = companyInfoView.findViewById(R.id.detail_company_info_po_hp_layout);
        final TextView hpUrl =
                (TextView) companyInfoView.findViewById(R.id.detail_company_info_po_hp_textview);
        // The URL is read from box5 at click time rather than captured here. The click does
        // nothing when OfferDetailFragment.tapGuard.tryTap returns false.
        if (!TextUtils.isEmpty(offerMessage.box5.hpUrl)) {
            hpLayout.setVisibility(View.VISIBLE);
            hpUrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!OfferDetailFragment.tapGuard.tryTap() ) return;
                    Uri uri = Uri.parse(offerMessage.box5.hpUrl);
                    context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            });
        } else {
            // Both the container and the text view are hidden when there is no homepage URL.
            hpLayout.setVisibility(View.GONE);
            hpUrl.setVisibility(View.GONE);
        }

        // Without box6, both the free-space layout and the divider above it are hidden, so no
        // dangling line remains.
        if (offerMessage.box6 != null) {
            ViewGroup freespaceLayout =
                    (ViewGroup)companyInfoView.findViewById(R.id.detail_company_info_po_freespace_layout);
            setupFreeSpace(freespaceLayout);
        } else {
            companyInfoView.findViewById(R.id.detail_company_info_po_line_above_freespace)
                    .setVisibility(View.GONE);
            companyInfoView.findViewById(R.id.detail_company_info_po_freespace_layout)
                    .setVisibility(View.GONE);
        }

        // A non-null box5 never forces the section VISIBLE here, so the result is the visibility
        // the layout declares.
        return companyInfoView.getVisibility();
    }

    @Override
    public int setupFromStaff() {
        View fromStaffView = contentView.findViewById(R.id.offer_message_detail_from_staff);
        TextView fromStaffTitle
                = (TextView) fromStaffView.findViewById(R.id.detail_from_staff_title_textview);
        fromStaffTitle.setText(context.getString(R.string.from_staff_title_ranpo));

        ViewGroup fromStaffItemsLayout
                = (ViewGroup) fromStaffView.findViewById(R.id.detail_from_staff_desc_layout);

        // The item's title row is hidden, so only the body text carries the notice.
        View fromStaffItemView = View.inflate(context,
                R.layout.offer_message_detail_from_staff_item, null);
        // タイトル項目は表示しない
        fromStaffItemView.findViewById(R.id.detail_from_staff_desc_title)
                .setVisibility(View.GONE);
        TextView descContents
                = (TextView) fromStaffItemView.findViewById(R.id.detail_from_staff_desc_contents);
        descContents.setTextColor(ContextCompat.getColor(context, R.color.text_primary));

        // The four strings are joined with <br /> and parsed as HTML, so each string starts on a
        // new line. Plain newlines would be collapsed by the HTML parsing. The setMovementMethod
        // call below is what makes links in the parsed text respond to taps.
        descContents.setText(SPUtil.PushPermission.fromHtmlCompat(MastersUtil.colorizeText(context, R.color.text_primary,
                context.getString(R.string.from_staff_ranpo_1) + "<br />" +
                        context.getString(R.string.from_staff_ranpo_2) + "<br />" +
                        context.getString(R.string.from_staff_ranpo_3) + "<br />" +
                        context.getString(R.string.from_staff_ranpo_4))));
        // リンクを有効化
        descContents.setMovementMethod(LinkMovementMethod.getInstance());

        fromStaffItemsLayout.addView(fromStaffItemView);

        return fromStaffView.getVisibility();
    }

    @Override
    public int setupHeader() {
        // The parent binds the header first, and the fixed text is then made visible. The returned
        // visibility is the parent's result, unchanged by this extra view.
        int headerVisibility = super.setupHeader();
        // RA NPOは固定項目を表示
        final View headerView
                = (ViewGroup) contentView.findViewById(R.id.offer_message_detail_header);
        View fixedTextView = headerView.findViewById(R.id.detail_header_ranpo_fixed_text);
        fixedTextView.setVisibility(View.VISIBLE);
        return headerVisibility;
    }

    @Override
    public int setupMessage() {
        // The parent binds the message first, and only then is its top line hidden, so the parent
        // cannot turn the line back on.
        int messageVisibility = super.setupMessage();
        View messageView = contentView.findViewById(R.id.offer_message_detail_message);
        // RA NPOでは上線は表示しない
        messageView.findViewById(R.id.detail_message_line_top)
                .setVisibility(View.GONE);
        return messageVisibility;
    }

    @Override
    public int setupOfferPosition() {

        // The PO block is hidden on every call, so this variant only ever shows the RANPO block.
        View offerPositionRanpoView
                = contentView.findViewById(R.id.offer_message_detail_offer_position_ranpo);

        // PO項目は表示しない
        contentView.findViewById(R.id.offer_message_detail_offer_position_po)
                .setVisibility(View.GONE);

        // With no entries, the RANPO block is hidden and GONE is returned, which makes bindContent
        // show the company-info divider.
        if (offerMessage.box4_3.ranPo.length == 0) {
            offerPositionRanpoView.setVisibility(View.GONE);
            return offerPositionRanpoView.getVisibility();
        }

        ViewGroup ranpoDataLayout
                = (ViewGroup) offerPositionRanpoView.findViewById(R.id.detail_offer_position_ranpo_data_layout);

        // One card is inflated and added for each entry, in array order.
        for (int i = 0; i < offerMessage.box4_3.ranPo.length; i++) {
            OfferMessageDetail.PKOfferMessage.RanPo ranPo = offerMessage.box4_3.ranPo[i];
            View itemView
                    = View.inflate(context, R.layout.offer_message_detail_offer_position_ranpo_item, null);
            // タイトル
            TextView dataCaption = (TextView) itemView.findViewById(R.id.detail_offer_position_ranpo_title_textview);
            // A single entry gets the plain label. With two or more entries the label is numbered
            // from 1, so indexes 0 and 1 become 1 and 2.
            if (offerMessage.box4_3.ranPo.length == 1) {
                // RANPOが1つのみ
                bindText(dataCaption, context.getString(R.string.offer_position_ranpo));
            } else {
                // RANPOが2つ以上は番号付き
                bindText(dataCaption, context.getString(R.string.offer_position_ranpo_format, i + 1));
            }
            // 職種
            TextView dataJobType = (TextView) itemView.findViewById(R.id.detail_offer_position_ranpo_headline_textview);
            bindText(dataJobType, ranPo.jobTypeName);

            // その他
            TextView dataJob = (TextView) itemView.findViewById(R.id.detail_offer_position_ranpo_job_textview);
            // The body lists five labeled fields: company name, job content, salary, place and
            // business. Each label sits on its own line above its value, and a blank line
            // separates the fields.
            StringBuilder sb = new StringBuilder();
            sb.append(context.getString(R.string.job_offer_company_name_ranpo));
            sb.append("\n");
            sb.append(ranPo.companyName);
            sb.append("\n\n");
            sb.append(context.getString(R.string.job_desc_ranpo));
            sb.append("\n");
            sb.append(ranPo.content);
            sb.append("\n\n");
            sb.append(context.getString(R.string.salary_ranpo));
            sb.append("\n");
            sb.append(ranPo.salary);
            sb.append("\n\n");
            sb.append(context.getString(R.string.area_ranpo));
            sb.append("\n");
            sb.append(ranPo.place);
            sb.append("\n\n");
            sb.append(context.getString(R.string.business_desc_ranpo));
            sb.append("\n");
            sb.append(ranPo.business);

            // The free block joins "■" plus the title with the text on the next line. Title "A"
            // with text "B" gives "■A\nB", text alone gives "B", and neither gives an empty block.
            StringBuilder freeSb = new StringBuilder();
            if (!TextUtils.isEmpty(ranPo.freeTitle)) {
                freeSb.append("■");
                freeSb.append(ranPo.freeTitle);
            }
            if (!TextUtils.isEmpty(ranPo.freeText)) {
                if (freeSb.length() > 0) {
                    freeSb.append("\n");
                    freeSb.append(ranPo.freeText);
                } else {
                    freeSb.append(ranPo.freeText);
                }
            }
            // The blank-line separator is added only for a non-empty free block, so the body never
            // ends in stray newlines.
            if (freeSb.length() > 0) {
                sb.append("\n\n");
                sb.append(freeSb.toString());
            }

            bindText(dataJob, sb.toString());
            ranpoDataLayout.addView(itemView);
        }

        // The card's visibility is left as the layout declares once at least one entry exists.
        return offerPositionRanpoView.getVisibility();
    }
}

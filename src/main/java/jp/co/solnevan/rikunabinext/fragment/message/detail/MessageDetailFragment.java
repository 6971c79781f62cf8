/*
 * Loads one message thread from the detail API, lays it out as a list and offers the reply form.
 * onCreate reads FragmentArguments, and onCreateView wires the progress bar, the reply button and
 * the RecyclerView. Every onVisibilityUpdated sends a new detail request and keeps its task in
 * detailTask so that onPause can cancel it. onSuccess rebuilds the adapter's items, stores the
 * ReplyInfo, asks for the received message to be marked read and sets the reply button. Both
 * onSuccess and onError end in onCancelled, which clears the task and hides the progress bar.
 * onClick depends on the ReplyInfo left by the last successful load.
 */
package jp.co.solnevan.rikunabinext.fragment.message.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import jp.co.solnevan.rikunabinext.R;
import jp.co.solnevan.rikunabinext.activity.CommonWebViewActivity;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0125.MessageThreadListDto;
import jp.co.solnevan.rikunabinext.data.entity.api.api_0126.MessageThreadDetailDto;
import jp.co.solnevan.rikunabinext.data.entity.db.appdata.MemberDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiConstants;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService;
import jp.co.solnevan.rikunabinext.data.store.api.WebApiService$4;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.MemberDao;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.presentation.view.SingleTapDispatchListenerImpl;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.MessageDetailAdapter;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.OnMessageDetailItemClickListener;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item.MessageDetailComponents;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item.MessageDetailItems;
import jp.co.solnevan.rikunabinext.presentation.view.adapter.message.detail.item.MessageDetailType;
import jp.co.solnevan.rikunabinext.presentation.view.noren.ErrorNorenBar;
import jp.co.solnevan.rikunabinext.util.AbTestUtil;
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil;
import jp.co.solnevan.rikunabinext.util.JobComponent;
import jp.co.solnevan.rikunabinext.util.MastersUtil;
import jp.co.solnevan.rikunabinext.util.log.SCEvents;
import jp.co.solnevan.rikunabinext.util.log.SCLog;
import shared.util.os.bundle.BundleFactory;

/**
 * メッセージスレッドの詳細画面. MessageDetailActivity creates it and passes its FragmentArguments
 * in the arguments bundle. The thread detail (api_0126) is shown through MessageDetailAdapter, a
 * header and the text of each message; the reply button opens the reply form of the thread's
 * ReplyInfo.
 */
public class MessageDetailFragment extends CommonFragment
        implements ApiTask.ApiTaskCallback<MessageThreadDetailDto>, OnMessageDetailItemClickListener, View.OnClickListener {

    public FragmentArguments fragmentArguments;
    public MessageDetailAdapter adapter;
    public ApiTask<MessageThreadDetailDto> detailTask;
    public View progressBar;
    public View replyButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentArguments = AbTestUtil.SearchResultHopeRegister.getFragmentArguments(getArguments(), new FragmentArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.message_detail_fragment, container, false);
        progressBar = v.findViewById(R.id.message_detail_progress);
        replyButton = v.findViewById(R.id.message_detail_reply);
        replyButton.setOnClickListener(new SingleTapDispatchListenerImpl(this));
        RecyclerView recyclerView = v.findViewById(R.id.message_detail_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
        // The fragment itself is the adapter's item click listener.
        adapter = new MessageDetailAdapter(this);
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onVisibilityUpdated(boolean calledOnActivityCreated) {
        super.onVisibilityUpdated(calledOnActivityCreated);
        MemberDto member = new MemberDao(getBaseActivity()).getMember();
        // Without a stored member or token the request still goes out, carrying an empty token.
        String token = member != null && member.token != null ? member.token : "";
        // スレッド一覧の行からはスレッドで、それ以外はメッセージIDで取得する
        MessageThreadDetailDto.Request request = fragmentArguments.messageThreadListInfo != null
                ? new MessageThreadDetailDto.Request(token, fragmentArguments.messageThreadListInfo)
                : new MessageThreadDetailDto.Request(token, fragmentArguments.entNo == null ? "" : fragmentArguments.entNo);
        // The bar is shown before the request, and onCancelled hides it again whichever way the
        // request ends.
        progressBar.setVisibility(View.VISIBLE);
        // The task is kept in a field so that onPause can cancel it while it is still running.
        detailTask = WebApiService.createJsonParamTask(WebApiConstants.URLS.RECEIVED_MESSAGE_DETAIL_URL, request, new WebApiService$4(getBaseActivity()));
        detailTask.enqueue(this);
    }

    @Override
    public void onPause() {
        // Cancels a request still running when the fragment pauses; after a finished request
        // detailTask is already null through onCancelled.
        MastersUtil.cancelApiTask(detailTask);
        detailTask = null;
        super.onPause();
    }

    @Override
    public void onSuccess(MessageThreadDetailDto data) {
        List<MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo> messages = data.messageThreadDetailInfo.messageInfoList;
        // Cleared first because each visibility update loads the thread again; without this the
        // messages would be appended twice.
        adapter.items.clear();
        String previousDate = null;
        for (int i = 0; i < messages.size(); i++) {
            MessageThreadDetailDto.MessageThreadDetailInfo.MessageInfo message = messages.get(i);
            // 日付ラベルは日付が変わった最初のメッセージにだけ出す
            MessageDetailComponents.MessageHeaderComponent header = new MessageDetailComponents.MessageHeaderComponent(message, false, i < messages.size() - 1);
            // Compares with the previous header's shortDate, so dates D1, D1, D2 give labels
            // shown, hidden, shown. The first message compares with null, so it shows a label
            // unless its own shortDate is null.
            header.showDateLabel = !TextUtils.equals(previousDate, header.shortDate);
            previousDate = header.shortDate;
            // Each message adds a header item and then a message item, so n messages give 2n
            // items.
            adapter.items.add(new MessageDetailItems.Item(MessageDetailType.MESSAGE_HEADER, header));
            adapter.items.add(new MessageDetailItems.Item(MessageDetailType.MESSAGE, new MessageDetailComponents.MessageComponent(message)));
        }
        // ReplyInfo is an inner class of the adapter and is built from the whole response; onClick
        // and the mark-as-read request below both use it.
        adapter.replyInfo = adapter.new ReplyInfo(data);
        // 受信メッセージを既読にする
        AbTestUtil.SearchResultHopeRegister.enqueueJobComponentWithExtras(getBaseActivity(), JobComponent.MarkAsRead.INSTANCE,
                BundleFactory.createStringBundle("messageId@MarkAsReadIntentService", adapter.replyInfo.receivedMessageId));
        adapter.notifyDataSetChanged();
        // The reply button is hidden for a null or empty replyUrl and shown otherwise.
        replyButton.setVisibility(TextUtils.isEmpty(adapter.replyInfo.replyUrl) ? View.GONE : View.VISIBLE);
        // Reuses onCancelled to clear detailTask and hide the progress bar.
        onCancelled();
    }

    @Override
    public void onError(int errorCode, int httpStatus) {
        // Only a generic error bar is shown, and items already in the list stay as they were.
        ErrorNorenBar.showMessageRes(getBaseActivity(), R.string.other_error);
        onCancelled();
    }

    @Override
    public void onCancelled() {
        detailTask = null;
        progressBar.setVisibility(View.GONE);
    }

    /**
     * 返信フォームを開く. The reply form takes the thread's ReplyInfo as its arguments.
     */
    @Override
    public void onClick(View view) {
        // replyInfo is set only by onSuccess, so this reads the thread from the last successful
        // load.
        MessageDetailAdapter.ReplyInfo replyInfo = adapter.replyInfo;
        Bundle param = BundleFactory.createStringBundle("url", replyInfo.replyUrl);
        param.putBoolean("isReply", true);
        param.putString("receivedMessageId", replyInfo.receivedMessageId);
        param.putString("corporationCode", replyInfo.corpCode);
        param.putString("windowCode", replyInfo.windowCode);
        CommonWebViewActivity.launch(getBaseActivity(), param);
        SCLog.i(getBaseActivity(), SCEvents.MESSAGE.ap402ToReplyMessageFormAction);
    }

    /**
     * The thread is given either as the list row that was tapped or, from app indexing, as an
     * entry number.
     */
    public static class FragmentArguments implements ArgumentsUtil.FragmentArgumentsInterface {

        @Nullable
        public MessageThreadListDto.MessageThreadListInfo messageThreadListInfo;

        @Nullable
        public String entNo;

        public boolean fromAppIndexing;

        public boolean finishActivity;

        /**
         * This is the constructor that the Parcelable wrapper's read uses; it fills the fields
         * afterwards.
         */
        public FragmentArguments() {
        }

        /**
         * The thread comes from a list row, so entNo stays null and both flags stay false.
         */
        public FragmentArguments(MessageThreadListDto.MessageThreadListInfo messageThreadListInfo) {
            this.messageThreadListInfo = messageThreadListInfo;
        }

        /**
         * The thread is given by entry number, and onVisibilityUpdated builds its request from
         * entNo.
         */
        public FragmentArguments(String entNo, boolean fromAppIndexing, boolean finishActivity) {
            this.entNo = entNo;
            this.fromAppIndexing = fromAppIndexing;
            this.finishActivity = finishActivity;
        }

        public boolean isFromAppIndexing() {
            return fromAppIndexing;
        }
    }
}

package jp.co.solnevan.rikunabinext.fragment.message.detail;

import androidx.annotation.Nullable;

import jp.co.solnevan.rikunabinext.data.entity.api.api_0125.MessageThreadListDto;
import jp.co.solnevan.rikunabinext.fragment.CommonFragment;
import jp.co.solnevan.rikunabinext.util.ArgumentsUtil;

/**
 * メッセージスレッドの詳細画面. MessageDetailActivity creates it and passes its FragmentArguments
 * in the arguments bundle.
 */
public class MessageDetailFragment extends CommonFragment {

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

        public FragmentArguments() {
        }

        public FragmentArguments(MessageThreadListDto.MessageThreadListInfo messageThreadListInfo) {
            this.messageThreadListInfo = messageThreadListInfo;
        }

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

package jp.co.solnevan.rikunabinext.data.entity.mp.notify;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

/**
 * JSON用 仕事情報更新API レスポンス
 */
public class NotifyUpdateJobsRemoveDateResponse {

    /** 削除日 */
    @SerializedName("removeDate")
    public Set<String> removeDate;

}

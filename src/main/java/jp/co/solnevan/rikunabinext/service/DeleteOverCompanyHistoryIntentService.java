/*
 * Prunes locally stored company history in the background. Given the latest history list in the
 * intent, it deletes each stored row for which getDuplicateHistory finds no match in that list,
 * but only when more than five rows are stored. Work without the list extra does nothing.
 */
package jp.co.solnevan.rikunabinext.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.util.ArrayList;
import java.util.List;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.CompanyHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.db.appdata.dao.CompanyHistoryDao;

import org.parceler.Parcels;

public class DeleteOverCompanyHistoryIntentService extends JobIntentService {
    public static final int JOB_ID = 0;

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if(false == intent.hasExtra("extras_key_latest_history_list")) {
            return;
        }

        // ローカルDBに保存された履歴が6件以上だったら、直近の履歴に無い履歴を削除する。
        final CompanyHistoryDao companyHistoryDao = new CompanyHistoryDao(getApplicationContext());
        List<CompanyHistoryDto> allDtoList = companyHistoryDao.getAll();
        if(allDtoList.size() <= 5) {
            return;
        }

        // The extra must have been wrapped with Parceler's Parcels.wrap. Example: with seven
        // stored rows of which four are matched by the latest list, three are deleted.
        final ArrayList<CompanyHistoryDto> latestHistoryDtoList = Parcels.unwrap(intent.getParcelableExtra(
                "extras_key_latest_history_list"));
        final ArrayList<CompanyHistoryDto> deleteDtoList = new ArrayList<>();
        for(CompanyHistoryDto eachCompanyHistoryDto : allDtoList) {
            CompanyHistoryDto dtoDuplicateLatest = eachCompanyHistoryDto.getDuplicateHistory(latestHistoryDtoList);
            if(null != dtoDuplicateLatest) {
                continue;
            }
            deleteDtoList.add(eachCompanyHistoryDto);
        }

        // If every row is matched, the DAO's delete is never called.
        if(deleteDtoList.isEmpty()) {
            return;
        }

        for(CompanyHistoryDto eachDeleteDto : deleteDtoList) {
            companyHistoryDao.delete(eachDeleteDto);
        }
    }
}

package jp.co.solnevan.rikunabinext.presentation.presenter;

import jp.co.solnevan.rikunabinext.data.entity.db.appdata.SearchHistoryDto;
import jp.co.solnevan.rikunabinext.data.store.api.ApiTask;
import jp.co.solnevan.rikunabinext.fragment.search.TopJobSearchFragment;

/**
 * Handles the result of deleting one history entry. Once the presenter is destroyed, no outcome
 * has any effect, and deleteHistoryTask is not cleared.
 */
public class JobSearchHistoryPresenter$2 implements ApiTask.ApiTaskCallback {
  public final JobSearchHistoryPresenter presenter;
  public final SearchHistoryDto item;
  
  public JobSearchHistoryPresenter$2(JobSearchHistoryPresenter paramJobSearchHistoryPresenter, SearchHistoryDto paramSearchHistoryDto) {
    this.presenter = paramJobSearchHistoryPresenter;
    this.item = paramSearchHistoryDto;
  }
  
  @Override
  public void onCancelled() {
    if (this.presenter.isDestroyed)
      return; 
    if (this.presenter.callback != null)
      ((TopJobSearchFragment)this.presenter.callback).onDeleteHistoryFailed(true); 
    this.presenter.deleteHistoryTask = null;
  }
  
  @Override
  public void onError(int paramInt1, int paramInt2) {
    if (this.presenter.isDestroyed)
      return; 
    if (this.presenter.callback != null)
      ((TopJobSearchFragment)this.presenter.callback).onDeleteHistoryFailed(false); 
    this.presenter.deleteHistoryTask = null;
  }
  
  @Override
  public void onSuccess(Object result) {
    if (this.presenter.isDestroyed)
      return; 
    this.presenter.dao.delete(this.item);
    // The item must still be in histories: indexOf gives -1 otherwise, and remove(-1) throws. It
    // is removed before animateRemoveItem, which checks for an empty list.
    this.presenter.histories.remove(this.presenter.histories.indexOf(this.item));
    this.presenter.animateRemoveItem(this.item);
    if (this.presenter.callback != null)
      ((TopJobSearchFragment)this.presenter.callback).onDeleteHistorySucceeded(); 
    this.presenter.deleteHistoryTask = null;
  }
}

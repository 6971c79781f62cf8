/*
 * Requests the one-tap entry URL through a fragment-scoped use case, reports the outcome to the
 * delegate passed in, and shows a progress view while the request runs. attachFragment must run
 * first, because it fills the lateinit use cases that every later method reads. requestOneTapUrl
 * shows the progress view and starts a chained call, and the status observer hides the view again
 * once a success or a failure arrives.
 */
package jp.co.solnevan.rikunabinext.presentation.presenter.job.detail

import android.app.Application
import android.view.View

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import jp.co.solnevan.rikunabinext.data.entity.api.api_b130.OneTapEntryUrlCreateRequest
import jp.co.solnevan.rikunabinext.data.entity.api.api_b130.OneTapEntryUrlCreateResponse
import jp.co.solnevan.rikunabinext.domain.usecase.OneTapEntryUrlCreateUseCase
import jp.co.solnevan.rikunabinext.domain.usecase.ViewJobUseCase
import jp.co.solnevan.rikunabinext.util.chain.api.ChainCallApiManager
import jp.co.solnevan.rikunabinext.util.chain.api.CreateOneTapUrl
import jp.co.solnevan.rikunabinext.util.chain.api.SendHalfLoginSession

/**
 * ワンタップエントリー有効化時処理のPresenter
 */
class OneTapEntryPresenter(
        private val progressView: View,
        private val delegate: OneTapEntryPresenterEventDelegate) : OneTapEntryPresenterEventDelegate {

    lateinit var useCase: OneTapEntryUrlCreateUseCase

    lateinit var viewJobUseCase: ViewJobUseCase

    var statusObserver: Observer<OneTapEntryUrlCreateUseCase.Status?>? = null

    /**
     * Fragmentから利用するのに必要な情報をアタッチする
     */
    fun attachFragment(fragment: Fragment) {
        // If the fragment has no activity or application, nothing is assigned, and the later calls
        // then fail on the uninitialized lateinit properties.
        fragment.activity?.application?.let {
            useCase = ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(it))[OneTapEntryUrlCreateUseCase::class.java]
            statusObserver = Observer { status ->
                if (status != null) {
                    when (status) {
                        is OneTapEntryUrlCreateUseCase.Status.Success -> {
                            delegate.onUrlCreated(status.response)
                        }
                        is OneTapEntryUrlCreateUseCase.Status.Failure -> {
                            delegate.onUrlCreateFailed()
                        }
                    }
                    // This runs only for a non-null status, so a null value leaves the progress
                    // view visible.
                    progressView.visibility = View.GONE
                }
            }
            // The elvis is needed because statusObserver is a mutable property and cannot be
            // smart-cast; if it took the return, viewJobUseCase would stay unassigned.
            useCase.status.observe(fragment, statusObserver ?: return@let)
            viewJobUseCase = ViewModelProvider(fragment, ViewModelProvider.AndroidViewModelFactory(it))[ViewJobUseCase::class.java]
        }
    }

    /**
     * ワンタップエントリー用URLの取得を開始する（取得中は何もしない）
     */
    fun requestOneTapUrl(request: OneTapEntryUrlCreateRequest) {
        progressView.visibility = View.VISIBLE
        // The progress view is shown even while a request is loading, and the loading flag keeps a
        // second chain from starting.
        if (!useCase.loading) {
            // If there is no application context, loading is not set and nothing starts, but the
            // progress view stays visible.
            useCase.getApplication<Application>().applicationContext?.let {
                useCase.loading = true
                // The session call and the URL call are handed over in that order, and the manager
                // is stored on the use case after start() has been called.
                useCase.apiManager = ChainCallApiManager(
                    useCase,
                    arrayListOf(
                        SendHalfLoginSession(it),
                        CreateOneTapUrl(request)
                    )
                ).apply { start() }
            }
        }
    }

    /**
     * job閲覧済登録
     */
    fun viewJob(jobId: String) {
        viewJobUseCase.findOrCreate(jobId)
    }

    /**
     * job閲覧済登録
     */
    fun viewJobWithOption(jobId: String) {
        viewJobUseCase.setWentAppForm(jobId, true)
    }

    /**
     * API通信失敗時処理<br/>
     * ・APIエラーに対するハンドリング<br/>
     * <br/>
     */
    override fun onUrlCreateFailed() {
        delegate.onUrlCreateFailed()
    }

    /**
     *  他アプリ遷移URL取得API通信成功時処理
     */
    override fun onUrlCreated(response: OneTapEntryUrlCreateResponse) {
        delegate.onUrlCreated(response)
    }

}

/*
 * Shows an overlay screen for picking search conditions and returns the resulting SearchCondition
 * to the caller as an activity result. Callers start it through launch or launchWithOptions, which
 * put the condition, a FirstScreenType and optional codes into the intent. onCreate reads these
 * back, places a SearchPickFragment once, and pushes the first screen into a ViewModel presenter.
 * The presenter's Finish and Cancel screens end the activity with RESULT_OK or RESULT_CANCELED.
 * finish() waits for the exit animation before the activity really closes, and the back key first
 * pops the fragment's own stack.
 */
package jp.co.solnevan.rikunabinext.activity.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import jp.co.solnevan.rikunabinext.R
import jp.co.solnevan.rikunabinext.RNNRuntimeException
import jp.co.solnevan.rikunabinext.data.entity.SearchCondition
import jp.co.solnevan.rikunabinext.domain.usecase.MultipleTapGuard
import jp.co.solnevan.rikunabinext.fragment.search.pick.SearchPickFragment
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickAnimationPresenter
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreen
import jp.co.solnevan.rikunabinext.presentation.presenter.search.pick.SearchPickScreenPresenter

/**
 * 選択画面
 */
class SearchPickActivity : AppCompatActivity() {
    /**
     * Taken from ViewModelProvider in onCreate, so it survives configuration changes. The
     * background tap listener is registered before this is assigned, which works only because the
     * listener runs on a later tap.
     */
    private lateinit var screenPresenter: SearchPickScreenPresenter
    /**
     * finish() reads its status to decide whether to start, ignore or complete the exit animation.
     */
    private lateinit var animationPresenter: SearchPickAnimationPresenter

    /**
     * The guard lives in the companion, so every instance of this activity shares one tap limit.
     */
    companion object {
        /** タップガード */
        @JvmField
        val tapGuard = MultipleTapGuard()

        @JvmStatic
        fun launch(
            activity: Activity,
            condition: SearchCondition,
            type: FirstScreenType
        ) {
            // Passes no option codes, so only types that need no code are valid here. MIDDLE_AREA,
            // SMALL_AREA, MIDDLE_JOB_TYPE and SMALL_JOB_TYPE would throw in onCreate.
            launchWithOptions(activity, condition, type)
        }

        @JvmStatic
        fun launchWithOptions(
            activity: Activity,
            condition: SearchCondition,
            type: FirstScreenType,
            vararg optionCodes: String
        ) {
            val intent = Intent(activity, SearchPickActivity::class.java).also {
                // With CLEAR_TOP, if an instance is already in the task, the activities above it
                // are cleared rather than stacking a second one.
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                // These extra keys must match the ones read in onCreate and getOptionCodes.
                it.putExtra("searchCondition", condition)
                it.putExtra("firstScreenType@SearchPickActivity", type)
                // The vararg arrives as a String array, which getOptionCodes reads back with
                // getStringArray.
                it.putExtra("optionCodes@SearchPickActivity", optionCodes)
            }

            // The caller's onActivityResult must check this same request code to receive the
            // chosen condition.
            activity.startActivityForResult(intent, 253)
            activity.overridePendingTransition(
                R.anim.overlay_fade_in,
                R.anim.overlay_fade_out
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_pick)

        // ステータスバーの色
        window?.apply {
            // Without this flag, the statusBarColor set below is not drawn.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(
                applicationContext,
                R.color.like_dialog_background
            )
        }

        // background
        findViewById<ConstraintLayout>(R.id.searchPickBackground)?.apply {
            // タップ
            setOnClickListener {
                // タップ制限
                if (!isTapAllowed) {
                    // A tap the guard rejects is dropped, so quick repeated taps cannot send
                    // Cancel again.
                    return@setOnClickListener
                }

                // キャンセル
                screenPresenter.updateScreen(SearchPickScreen.Cancel)
            }
        }

        // prepare screen presenter
        screenPresenter = ViewModelProvider(this).get(SearchPickScreenPresenter::class.java)

        // observe screen presenter
        screenPresenter.observeScreen(this) { screen ->
            when (screen) {
                is SearchPickScreen.Finish -> {
                    // 送信...ということで、setResult して finish
                    finishWithCondition(screen.condition)
                }
                is SearchPickScreen.Cancel -> {
                    // キャンセル...ということで、RESULT_CANCELED して finish
                    finishWithoutData()
                }
                else -> {}
            }
        }

        // animation
        animationPresenter = SearchPickAnimationPresenter().also { animationPresenter ->
            // container
            animationPresenter.attachLayout(this)

            // The enter animation starts as soon as the layout is attached, before the fragment is
            // placed.
            animationPresenter.enter()
        }

        // フラグメントが無ければ配置
        supportFragmentManager.findFragmentByTag("SearchPick")
            .let { it as? SearchPickFragment } ?: kotlin.run {

            // This runs only when no fragment with the tag exists. After recreation, the restored
            // fragment keeps its state and the condition is not read again. A missing condition
            // throws.
            val condition =
                intent?.extras?.getParcelable<SearchCondition>("searchCondition") ?: kotlin.run {
                    throw RNNRuntimeException("MUST be specified `condition`!!")
                }

            // The tag "SearchPick" is the one onKeyUp uses to find this fragment.
            supportFragmentManager.beginTransaction().also {
                it.replace(
                    R.id.fragmentContainer,
                    SearchPickFragment().apply {
                        arguments = Bundle().apply {
                            putParcelable("searchCondition", condition)
                        }
                    },
                    "SearchPick"
                )
            }.commit()
        }

        // 初期画面を表示
        intent?.extras?.getSerializable("firstScreenType@SearchPickActivity")
            .let {
                // Runs on every onCreate, including recreation. Throws if the extra is missing or
                // is not a FirstScreenType.
                it as? FirstScreenType
                    ?: throw RNNRuntimeException("MUST be specified `firstScreenType`!!")
            }
            .also { firstScreenType ->
                when (firstScreenType) {
                    // The when covers every enum constant. Each branch pushes exactly one initial
                    // screen.
                    FirstScreenType.EMPLOYMENT -> {
                        screenPresenter.updateScreen(SearchPickScreen.Employment())
                    }
                    FirstScreenType.INCOME -> {
                        screenPresenter.updateScreen(SearchPickScreen.Income())
                    }
                    FirstScreenType.LARGE_AREA -> {
                        screenPresenter.updateScreen(SearchPickScreen.LargeArea())
                    }
                    // Only the first option code is used and any others are ignored.
                    // getOptionCodes returns an empty array when none were given, so this throws.
                    // Example: launchWithOptions(a, c, MIDDLE_AREA, "X", "Y") pushes
                    // MiddleArea("X").
                    FirstScreenType.MIDDLE_AREA -> {
                        screenPresenter.updateScreen(
                            SearchPickScreen.MiddleArea(
                                getOptionCodes().takeIf { codes -> codes.isNotEmpty() }?.get(0)
                                    ?: kotlin.run {
                                        throw RNNRuntimeException("MUST be specified `optionCodes` for `MIDDLE_AREA`!!")
                                    }
                            )
                        )
                    }
                    // Same rule as MIDDLE_AREA: the first code is required.
                    FirstScreenType.SMALL_AREA -> {
                        screenPresenter.updateScreen(
                            SearchPickScreen.SmallArea(
                                getOptionCodes().takeIf { codes -> codes.isNotEmpty() }?.get(0)
                                    ?: kotlin.run {
                                        throw RNNRuntimeException("MUST be specified `optionCodes` for `SMALL_AREA`!!")
                                    }
                            )
                        )
                    }
                    FirstScreenType.LARGE_JOB_TYPE -> {
                        screenPresenter.updateScreen(SearchPickScreen.LargeJobType())
                    }
                    // Same rule again: a launch without codes throws here.
                    FirstScreenType.MIDDLE_JOB_TYPE -> {
                        screenPresenter.updateScreen(
                            SearchPickScreen.MiddleJobType(
                                getOptionCodes().takeIf { codes -> codes.isNotEmpty() }?.get(0)
                                    ?: kotlin.run {
                                        throw RNNRuntimeException("MUST be specified `optionCodes` for `MIDDLE_JOB_TYPE`!!")
                                    }
                            )
                        )
                    }
                    FirstScreenType.SMALL_JOB_TYPE -> {
                        screenPresenter.updateScreen(
                            SearchPickScreen.SmallJobType(
                                getOptionCodes().takeIf { codes -> codes.isNotEmpty() }?.get(0)
                                    ?: kotlin.run {
                                        throw RNNRuntimeException("MUST be specified `optionCodes` for `SMALL_JOB_TYPE`!!")
                                    }
                            )
                        )
                    }
                    FirstScreenType.LARGE_KODAWARI -> {
                        screenPresenter.updateScreen(SearchPickScreen.LargeKodawari())
                    }
                }
            }
    }

    /**
     * result: 絞り込み条件
     */
    private fun finishWithCondition(condition: SearchCondition?) {
        // The condition may be null. It goes back under the same "searchCondition" key the caller
        // used on launch.
        val intent = Intent().also {
            it.putExtra("searchCondition", condition)
        }
        // The result is set before finish(), because finish may only start the exit animation and
        // close later.
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * result: なし
     */
    private fun finishWithoutData() {
        // Sets no data intent, so the caller gets RESULT_CANCELED with a null intent.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * タップ許可
     */
    val isTapAllowed: Boolean
        get() = Companion.tapGuard.tryTap()

    /**
     * オプションコード
     */
    fun getOptionCodes() =
        intent?.extras?.getStringArray("optionCodes@SearchPickActivity") ?: arrayOf()

    /**
     * Only the back key is intercepted. Every other key goes to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        return when (keyCode) {
            // If there is no fragment or its stackPresenter is null, the default back handling
            // runs.
            KeyEvent.KEYCODE_BACK -> supportFragmentManager.findFragmentByTag("SearchPick")
                .let { it as? SearchPickFragment }
                ?.stackPresenter
                ?.run {
                    // スタック能力有りの場合はスタックPOP
                    if (this.popStackIfDeep()) {
                        // Returning true consumes the key, so the activity stays open after an
                        // inner pop.
                        true
                    } else {
                        // スタックが無ければ上位処理
                        super.onKeyUp(keyCode, event)
                    }
                }
                // スタック能力無しで上位処理
                ?: super.onKeyUp(keyCode, event)
            else -> super.onKeyUp(keyCode, event)
        }
    }

    /**
     * Sent through the intent as a Serializable extra. Types marked as needing an option code must
     * be started with launchWithOptions.
     */
    enum class FirstScreenType {
        /** 雇用形態 */
        EMPLOYMENT,
        /** 年収・待遇 */
        INCOME,
        /** 大エリア */
        LARGE_AREA,
        /** 中エリア (this MUST BE specify option code by first arg) */
        MIDDLE_AREA,
        /** 小エリア (this MUST BE specify option code by first arg) */
        SMALL_AREA,
        /** 大職種 */
        LARGE_JOB_TYPE,
        /** 中職種 (this MUST BE specify option code by first arg) */
        MIDDLE_JOB_TYPE,
        /** 小職種 (this MUST BE specify option code by first arg) */
        SMALL_JOB_TYPE,
        /** 大こだわり */
        LARGE_KODAWARI
    }

    /**
     * Works like a small state machine. On the first call the exit animation starts, and its
     * callback calls finish() again. While the status is EXIT, extra calls such as a second tap
     * are ignored. The activity really closes only once the status reports EXITED.
     */
    override fun finish() {
        when (animationPresenter.status) {
            SearchPickAnimationPresenter.AnimationStatus.EXIT ->
                return
            SearchPickAnimationPresenter.AnimationStatus.EXITED ->
                super.finish().also {
                    // Applies the same overlay fade that was used on launch to the closing
                    // transition.
                    overridePendingTransition(
                        R.anim.overlay_fade_in,
                        R.anim.overlay_fade_out
                    )
                }
            else ->
                animationPresenter.exit {
                    finish()
                }
        }
    }
}

package jp.co.solnevan.rikunabinext.data.store.api

import jp.co.solnevan.rikunabinext.data.entity.api.Error

/**
 * 400 Bad Requestをエラーコードに基づいて、クライアント側で処理を分けるためのオブジェクト
 *
 */
object WebApiBadRequest {
    /**
     * BadRequestごとに必要なErrorCodeのセットを提供する
     */
    interface BadRequestInterface {
        /**
         * 該当するErrorのCodeのセット
         */
        val codeSet: Set<String>
    }

    /**
     * Errorのセットからマッチする`BadRequestInterface`を見つける
     *
     * @param bris 判断したい`BadRequestInterface`型のセット
     * @param e Errorセット
     * @return `BadRequestInterface`オブジェクト
     */
    @JvmStatic
    fun <T : BadRequestInterface> findBadRequest(bris: Array<T>, e: Error?): T? {
        // A null Error or a null detail list yields null. Array order matters: the first entry
        // sharing any code with the response wins, even if a later entry matches more codes.
        e?.error?.map(Error.ErrorDetail::errorCode)?.let { errorCodeList ->
            for (bri in bris) {
                if (errorCodeList.intersect(bri.codeSet).isNotEmpty()) {
                    return bri
                }
            }
        }

        return null
    }

    /**
     * Errorのセットからマッチする`BadRequestInterface`を見つける.
     * 見つからない場合はデフォルト値を返す
     *
     * @param bris 判断したい`BadRequestInterface`型のセット
     * @param e Errorセット
     * @param defaultBri 見つからない場合はデフォルト値
     * @return `BadRequestInterface`オブジェクト
     */
    @JvmStatic
    fun <T : BadRequestInterface> findBadRequestOrDefault(bris: Array<T>, e: Error?, defaultBri: T): T {
        // The result is never null; defaultBri covers both no match and a null Error.
        return findBadRequest(bris, e) ?: defaultBri
    }
}

package jp.co.solnevan.rikunabinext.data.store.api.parser;

/**
 * レスポンスから、対象型オブジェクトのインスタンスを生成するパーサ
 * 
 * @param T 生成されるオブジェクトの型
 * 
 */
public interface WebApiParser<T> {
	/**
	 * JSONをパースする
	 * 
	 * @param responseText
	 * @return T 指定された型のデータモデルのインスタンス
	 */
	public T parseJson(String responseText);
}

/*
 * Holds one key/value string pair that can be turned into a JSONObject with the keys qr_prm_key
 * and qr_prm_value, or moved across an Android Parcel. writeToParcel writes the key and then the
 * value, and the Parcel constructor reads them back in that order, which CREATOR relies on.
 */
package jp.co.solnevan.rikunabinext.data.entity.api.qass;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class QassRewriterParameterDto implements Parcelable {

    private static final String TAG = QassRewriterParameterDto.class.getSimpleName();

    public String qrPrmKey;

    public String qrPrmValue;

    /**
     * Returns null instead of throwing if a put fails; a null field leaves its key out, because
     * org.json's put with a null value removes the mapping.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("qr_prm_key", qrPrmKey);
            obj.put("qr_prm_value", qrPrmValue);
            return obj;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "QassRewriterParameterDto{" +
                "qrPrmKey='" + qrPrmKey + '\'' +
                ", qrPrmValue='" + qrPrmValue + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qrPrmKey);
        dest.writeString(this.qrPrmValue);
    }

    public QassRewriterParameterDto() {
    }

    /**
     * Must read in the same order writeToParcel writes: key first, then value.
     */
    public QassRewriterParameterDto(Parcel in) {
        this.qrPrmKey = in.readString();
        this.qrPrmValue = in.readString();
    }

    public static final Creator<QassRewriterParameterDto> CREATOR = new Creator<QassRewriterParameterDto>() {
        @Override
        public QassRewriterParameterDto createFromParcel(Parcel source) {
            return new QassRewriterParameterDto(source);
        }

        @Override
        public QassRewriterParameterDto[] newArray(int size) {
            return new QassRewriterParameterDto[size];
        }
    };
}

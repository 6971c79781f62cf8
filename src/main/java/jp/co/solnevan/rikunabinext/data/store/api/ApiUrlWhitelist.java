/*
 * Holds a fixed list of URL strings, some ending in a * wildcard, and a routine that turns an
 * embedded Base64 blob into a string by XORing it with a seeded pseudo-random stream.
 */
package jp.co.solnevan.rikunabinext.data.store.api;

import android.util.Base64;

import java.util.ArrayList;
import java.util.Random;

import collections.ArrayCollection;

public abstract class ApiUrlWhitelist {
    /**
     * Built once when the class loads, with 16 entries.
     */
    public static final ArrayList allowedUrls = new ArrayList(new ArrayCollection(new String[]{"https://cdn.jobsite.example/terms/cap-t-1001/index.html", "https://cdn.jobsite.example/terms/cmn-t-1001/index.html", "https://cdn.jobsite.example/terms/rnn-t-1001/index.html", "https://common.rewards.example/terms/terms.html", "https://common.rewards.example/policy/privacy_rca.html", "https://careers.example/rnc/contents/help/member_agreement.html", "https://www.company.example/privacy/notice/210201_pppc.html", "https://www.company.example/", "https://help.rewards.example/", "https://rewards.example/accountid/*", "https://careers.example/terms/dentsuho/index.html?leadtc=dentsu_expla_click", "https://cdn.jobsite.example/terms/rsm-t-1001/index.html", "https://cdn.jobsite.example/*", "https://help.careers.example/s/article/000029642", "https://help.careers.example/s/article/000029641", "https://help.parttime.example/s/article/000028512"}, true));

    /** XORs the embedded Base64 data with a seeded pseudo-random stream. */
    public static String decodeSecret() {
        byte[] decoded = Base64.decode("JCkuSGc9KnEOZxQpYX1wVhhYFmt3RhovfygpcQ8AOXQQFQUcV0tXfEgPdlVPJykcRSpOawUVaCwbW2Y/Lzp5dg==", 0);
        // The fixed seed makes java.util.Random produce the same sequence on every run, so the
        // output is deterministic, and changing the seed or the encoded text changes the result.
        Random random = new Random(1192296393219327L);
        byte[] result = new byte[decoded.length];
        for (int i = 0; i < decoded.length; i++) {
            // nextInt(127) yields 0 to 126, so every key byte has its top bit clear and the XOR
            // never flips a byte's sign bit.
            result[i] = (byte) (decoded[i] ^ random.nextInt(127));
        }
        // The bytes are turned into text with the platform default charset.
        return new String(result);
    }
}

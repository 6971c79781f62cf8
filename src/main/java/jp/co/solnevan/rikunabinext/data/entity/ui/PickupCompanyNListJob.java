package jp.co.solnevan.rikunabinext.data.entity.ui;

import jp.co.solnevan.rikunabinext.data.entity.CommonNListJobEntry;

/**
 * UI用 PickupCompanyNListJob エンティティ
 */
public class PickupCompanyNListJob {

    /** 求人情報 */
    public CommonNListJobEntry job;

    /** 画像URL */
    public String imageUrl;
}

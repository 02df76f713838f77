/*
 * Two fixed string lists shared through public static fields, where each entry's position is its
 * index.
 */
package com.welvevio.kqzc;

/**
 * 固定的选项：个人资料的行业，预约信息各行的标题
 */
public class PreferenceOptions {
    public static String[] industries = {"计算机/互联网", "金融", "教育", "医疗", "制造业", "房地产", "交通运输", "政府/事业单位", "服务业", "其他"};

    public static String[] labels = {"订单号", "出发地", "目的地", "车型", "乘车人电话", "价格"};
}

/*
 * Holds app-wide settings: a flag for whether sharing gives a red packet, five timeout values, the
 * share title, url, image and description, many page address strings, and three memo texts.
 */
package com.welvevio.kqzc.bean;

public class GlobalData {
    public boolean share_red;//（分享有无红包）
    /**
     * All five timeout fields are longs, and this class does not fix their unit, so check the code
     * that compares them before changing any value.
     */
    public long enter_driver_timeout;//（进入司机超时）
    public long enter_order_timeout;//（进入订单超时）
    public long wait_come_timeout;//（等待司机超时）
    public long wait_go_timeout;//（等待出发超时）
    public long wait_service_timeout;//（等待服务超时）
    public String share_title;
    public String share_url;
    public String share_img;
    public String share_desc;
    /**
     * From here on, each field ending in _page holds the address of one page as a string.
     */
    public String about_page;
    public String reg_page;
    public String faq_page;
    public String pay_page;
    public String use_page;
    public String out_page;
    public String in_page;
    public String zdf_page;
    public String link_page;
    public String sells_page;
    public String team_page;
    public String cancle_rule_page;
    public String cancle_desc_page;
    public String grant_page;
    public String bank_page;
    public String memo_1;//（连续接单要求）
    public String memo_2;//（连续接单规则）
    public String memo_3;//（补单绩效）
    public String my_cxcoin_page;//（我的CXCOIN）
    public String my_kqcoin_page;//（我的KQCOIN）
    public String invite_page;//（邀请规则）
    public String red_list_page;//（红包列表）
    public String red_detail_page;//（红包详情）
    public String join_driver_page;//（司机加盟）
    public String join_member_page;//（招募司机的介绍）
    public String ticket_page;//（我的电子券）
    public String order_complain_page;//（我要投诉页面url）
    public String withdraw_rule_page;//（提现规则页面url）
    public String my_wallet_page;//（我的钱包）
    public String p_policy_page;//（隐私协议）
    /**
     * This is kept as a plain string, so any code that reads it must handle null and values other
     * than the two documented ones.
     */
    public String poi_search_type;//（poi_search_type：“auto/amap”,表示输入地点的自动补全和地图搜索））
                                    // auto表示使用平台自动补全，amap表示使用amap的地图搜索与自动补全；
}

/*
 * Holds the app's endpoint addresses as string constants in two groups: URL entries built on
 * HOST_URL, and H5 entries built on the fixed H5_HOST_URL literal. HOST_URL takes its value from
 * ApiFactory.getHttpAddress() once, when NetApi is first initialized. Nothing here sends a
 * request; callers only read a constant. Because every URL entry concatenates HOST_URL, they all
 * share one base for the life of the loaded class. Several entries resolve to the same path and
 * differ only in name, for example SEND_REGISTER_CODE and SEND_FIND_PWD_CODE, TO_COMMENT and
 * EvaluateAdd, Collection_DELETE and DEL_FAV, and BistarSendCode and BistarReigsterCheck.
 * SHARE_URL ends in a query key with no value, so text appended to it becomes that value.
 */
package com.net;

/**
 * Fields declared in an interface are implicitly public, static and final, so each constant below
 * has one value per loaded class and cannot be reassigned; the explicit public static final on
 * some of them changes nothing. Nested interfaces are implicitly static too, so NetApi.URL and
 * NetApi.H5 are reached without any instance, and nothing has to implement NetApi to use them.
 */
public interface NetApi {
    /** H5页面url */
    String BISTARRDOWNLOADURL="https://download.example/BitStar_h5/static/bsdw.html";
    /**
     * Not a compile-time constant, because it comes from a method call. It is computed when NetApi
     * is initialized, which happens the first time a field like this is read, including indirectly
     * through the URL entries. Whatever getHttpAddress() returns at that moment is frozen here and
     * in every URL constant built from it. A later change to the address source does not reach
     * these strings while the class stays loaded. If that call throws, interface initialization
     * fails, and later reads of these constants fail as well.
     */
    public static final String HOST_URL = com.net.ApiFactory.getHttpAddress();
    /**
     * A string literal, so unlike HOST_URL this is a compile-time constant. So is each H5 entry
     * built by joining it to literals, and the compiler folds those values into the code that
     * reads them. Changing this host therefore means rebuilding every user of H5, not just this
     * file. It has no trailing slash, matching the H5 entries, which each start with a slash or a
     * question mark.
     */
    public static final String  H5_HOST_URL = "http://cms.shop.example";
    /**
     * Page addresses on the H5 host rather than on HOST_URL, so they depend on H5_HOST_URL alone
     * and are unaffected by whatever ApiFactory returns. Two entries add a query directly to the
     * host root and the rest add a path. Each is a complete address with no placeholder to fill
     * in.
     */
    public static interface H5{
        /**
         * Appends a query, not a path, to the host root. client=3 is shared with UPDATE_ABOUT, and
         * only the type value tells the two pages apart.
         */
        String REGISTER = H5_HOST_URL+ "?client=3&type=registration_agreement";
        /**
         * Unlike REGISTER, this is a path ending in .html and carries no query parameters.
         */
        String FAQ = H5_HOST_URL+"/Index/index/type/faq.html";
        /**
         * A bare path with no query; the constant itself carries no item identifier.
         */
        String DETAIL = H5_HOST_URL+"/HomeGoods/detail";
        /**
         * Same client=3 query form as REGISTER, differing only in the type value.
         */
        String UPDATE_ABOUT = H5_HOST_URL+"?client=3&type=reward_system";

        /**
         * The entries from here on are paths on the H5 host, grouped under Order and Member. They
         * are based on H5_HOST_URL, not on HOST_URL as URL.GET_ORDER_LIST and the other order
         * endpoints are. The two order lists therefore share a host only if those two bases happen
         * to match.
         */
        String CHECK_OUT = H5_HOST_URL+"/Order/checkOut";
        /**
         * Apart from the base it is joined to, this path differs from URL.GET_ORDER_LIST's only by
         * the capital O.
         */
        String ORDER_LIST = H5_HOST_URL +"/Order/orderList";
        /**
         * The member endpoints under URL, such as GET_Member, use the same /Member prefix but are
         * joined to HOST_URL instead.
         */
        String MY_ASSET = H5_HOST_URL +"/Member/myAsset";
        /**
         * Like MY_ASSET, a fixed member page with no parameters in the constant.
         */
        String SHOP_LEVEL = H5_HOST_URL+"/Member/shopLevel";
    }
    /**
     * 接口地址
     */
    public static interface URL {
        /**
         * 首页Banner
         */
        public static final String HOME_FLASH = HOST_URL + "/index/index";
        /**
         * 首页商品
         */
        public static final String HOME_GOODS = HOST_URL + "/index/goodsList";

        /**
         * 代理区
         */
        public static final String MemProductList = HOST_URL + "/index/MemProductList";
        /**
         * 公告
         */
        public static final String GET_BulletinList = HOST_URL + "/index/newsNoticeList";
        /**
         * 公告
         */
        public static final String GET_BulletinInfo = HOST_URL + "/index/getNoticeInfo";

        /**
         * 商品消息未读数
         */
        public static final String GET_BulletinGoodsInfo = HOST_URL + "/index/getUnreadCount";

        /**
         * 找回密码 -- 校验验证码
         */
        public static final String VALID_FIND_PWD_CODE = HOST_URL + "/Index/validFindPwdCode";

        /**
         * 热搜列表
         */
        public static final String HOT_LIST = HOST_URL + "/index/popularSearch";




        /**
         * 验证码发送
         */
        public static final String SEND_REGISTER_CODE = HOST_URL + "/sms/sendCode";

        /**
         * 找回密码验证码
         */
        public static final String SEND_FIND_PWD_CODE = HOST_URL + "/sms/sendCode";

        /**
         * 登录
         */
        public static final String LOGIN = HOST_URL + "/user/login";
        /**
         * 注册
         */
        public static final String REGISTER = HOST_URL + "/user/register";
        /**
         * 找回密码 -- 设置新密码
         */
        public static final String VALID_FIND_PWD_NEW = HOST_URL + "/user/updatePwd";

        /**
         * 修改登录密码
         */
        public static final String RESET_PASSWORD = HOST_URL + "/user/changePassword";

        /**
         * 地址管理---列表
         */
        public static final String GET_ADDRESS_LIST = HOST_URL + "/user/addressList";
        /**
         * 地址管理---添加
         */
        public static final String ADD_ADDRESS = HOST_URL + "/user/addressAdd";
        /**
         * 地址管理 --修改
         */
        public static final String EDIT_ADDRESS = HOST_URL + "/user/addressUpdate";
        /**
         * 地址管理--删除
         */
        public static final String DELETE_ADDRESS = HOST_URL + "/user/addressDel";
        /**
         * 地址管理--设置默认
         */
        public static final String SET_DEFAULT_ADDRESS = HOST_URL + "/user/addressDefault";

        /**
         * 设置交易密码
         */
        public static final String SET_BUSINESS_PWD = HOST_URL + "/user/businessPassword";

        /**
         * 更新设置 昵称
         */
        public static final String UPDATE_INFO = HOST_URL + "/user/updataUser";
        /**
         * 身份认证
         */
        public static final String VALID_ID_NO = HOST_URL + "/user/authentication";

        /**
         * 获取用户信息
         */
        public static final String GET_USERINFO = HOST_URL + "/user/getUserInfo";




        /**
         * 获取下级数量
         */
        public static final String GET_ChildCount = HOST_URL + "/user/InvitationList";


        /**
         * 获取消息
         */
        public static final String GET_SYSTEM_MSG = HOST_URL + "/user/getBulletinInfo";




        /**
         * 校验个人信息
         */
        public static final String CHECK_USERINFO = HOST_URL + "/user/VerificationMember";
        /**
         * Built like its neighbours, HOST_URL plus a path, in the MemberReturnCommission group
         * with the commission total and commission record endpoints below it. Like every URL
         * entry, it is evaluated when the URL interface is initialized. Reading HOST_URL at that
         * point forces NetApi to initialize first if it has not already.
         */
        public static final String CHECK_AGETNT = HOST_URL + "/MemberReturnCommission/regionalAgentDataStatistics";


        /**
         * 返佣总额
         */
        public static final String GET_MemberReturnCommission = HOST_URL + "/MemberReturnCommission/getSumCommission";
        /**
         * 返佣记录
         */
        public static final String GET_findMemberReturnCommission = HOST_URL + "/MemberReturnCommission/findMemberReturnCommission";




        /**
         * 分类列表
         */
        public static final String CATEGORY_LIST = HOST_URL + "/goods/goodsType";

        /**
         * 分类商品详情
         */
        public static final String GET_GOODS_DETAIL = HOST_URL + "/goods/goodsItem";

        /**
         * 积分商品详情
         */
        public static final String GET_JIFENGOODS_DETAIL = HOST_URL + "/goods/integralDetails";

        /**
         * 分类商品列表
         */
        public static final String GET_GOODS_LIST = HOST_URL + "/goods/goodsTypeList";
        /**
         * 商品评价列表
         */
        public static final String EvaluateList = HOST_URL + "/goods/goodsItemComment";

        /**
         * 获取兑换的比例
         */
        public static final String GetCoinPrice = HOST_URL + "/CoinInfo/findCoinInfoCount";


        /**
         * 购物车列表
         */
        public static final String CAR_LIST = HOST_URL + "/cart/cartList";
        /**
         * 购物车添加
         */
        public static final String CAR_ADD = HOST_URL + "/cart/cartAdd";
        /**
         * 购物车修改数量
         */
        public static final String MODIFY_GOODS_NUMBER = HOST_URL + "/cart/modifyGoodsNumber";
        /**
         * 购物车删除
         */
        public static final String DEL_CAR_GOODS = HOST_URL + "/cart/cartDelete";
        /**
         * 订单列表
         */
        public static final String GET_ORDER_LIST = HOST_URL + "/order/orderList";
        /**
         * 订单详情
         */
        public static final String GET_ORDER_DETAIL = HOST_URL + "/order/getDetail";
        /**
         * 订单确认
         * @Param cart_ids 购物车IDS
         */
        public static final String GET_ORDER_CONFIRM = HOST_URL + "/order/confirmOrder";
        /**
         * 订单生成——购物车
         */
        public static final String GET_ORDER_MAKE_BYCART = HOST_URL + "/order/cartOrder";
        /**
         * 订单生成——商品id
         */
        public static final String GET_ORDER_MAKE_BYGOODS = HOST_URL + "/order/directOrder";
        /**
         * 兑换
         * @Param
         * item_id 商品id
         * address_id 地址id
         * number 数量
         */
        public static final String GET_ORDER_MAKE_BYJIFEN = HOST_URL + "/order/integralOrder";
        /**
         *
         * 订单取消
         */
        public static final String GET_ORDER_CANCEL = HOST_URL + "/order/cancel";
        /**
         *
         * 订单退货
         */
        public static final String applyRefundGoods = HOST_URL + "/order/applyRefundGoods";

        /**
         * 订单评论
         */
        public static final String TO_COMMENT = HOST_URL + "/order/commentAdd";
        /**
         * 评论
         * param i 评价分数 0-5 取整
         */
        public static final String EvaluateAdd = HOST_URL + "/order/commentAdd";
        /**
         * 订单数量
         */
        public static final String GET_MyOrderCount = HOST_URL + "/order/myOrderCount";

        /**
         * 申请退款
         * refund_way:1 退货退款
         * refund_way:2 仅退款
         */
        public static final String APPLY_REFUND_GOODS = HOST_URL + "/Order/applyRefundGoods";

        /**
         * 主订单详情
         */
        public static final String Main_DETAIL = HOST_URL + "/order/orderDetail";


        /**
         * 子订单详情
         */
        public static final String Child_DETAIL = HOST_URL + "/order/orderViews";
        /**
         * 确认收货
         */
        public static final String ConfirmReceipt = HOST_URL + "/order/confirmReceipt";
        /**
         * 退款金额
         */
        public static final String RefundAmount = HOST_URL + "/order/refundAmount";
        /**
         * 支付跳转
         */
        public static final String PAY_SXF = HOST_URL + "/pay/turnPay";
        /**
         * 支付
         */
        public static final String PAY = HOST_URL + "/pay/pay";
        /**
         * 测试微信支付成功
         */
        public static final String TEST_PAY = HOST_URL + "/Pay/TestWxPaySuccess";
        /**
         * 分享链接
         */
        public static final String SHARE_URL = HOST_URL + "/reg.html#/?code=";
        /**
         * 获取物流公司列表
         */
        public static final String getLogisticsCompanyList = HOST_URL + "/Tool/getLogisticsCompanyList";
        /**
         * 提交退货信息
         */
        public static final String submitRefundInfo = HOST_URL + "/Tool/submitRefundInfo";
        /**
         * 我的团队
         */
        public static final String GET_Member = HOST_URL + "/Member/getTeamInfo";
        /**
         * 团队消息数量
         */
        public static final String GET_UnreadCount = HOST_URL + "/Member/getUnreadCount";
        /**
         * 收藏
         * favType：0全部、1文章，2网站
         * favTitle：title
         * favUrl：url
         */
        public static final String Collection_ADD = HOST_URL + "/Member/add";

        /**
         * 取消收藏
         */
        public static final String Collection_DELETE = HOST_URL + "/Member/delete";
        /**
         * getMemberInfo
         */
        public static final String GET_getMemberInfo = HOST_URL + "/Member/getMemberInfo";
        /**
         * 退出登录
         */
        public static final String LOGOUT = HOST_URL + "/Member/logout";
        /**
         * 修改姓名
         */
        public static final String CHANGENAME = HOST_URL + "/member/changeName";
        /**
         * 银行卡状态
         */
        public static final String GET_BANK_ALL_STATUS = HOST_URL + "/Bank/getAllStatus";
        /**
         *
         * upload
         */
        public static final String UPLOAD = HOST_URL + "/Upload/upload";

        /**
         *
         * GET_SYSTEM
         */
        public static final String GET_SYSTEM = HOST_URL + "/first/getConfig";
        /**
         *
         * VERSION_CHECK
         */
        public static final String VERSION_CHECK = HOST_URL + "/v2/Common/version";
        /**
         *
         * GET_FAV_LIST
         */
        public static final String GET_FAV_LIST = HOST_URL + "/Member/getFavList";

        /**
         *
         * DEL_FAV
         */
        public static final String DEL_FAV = HOST_URL + "/Member/delete";

        /**
         * PAY余额支付
         */
        public static final String PAYBalance = HOST_URL + "/Member/amountPay";
        /**
         * cwvTurn
         */
        public static final String cwvTurn = HOST_URL + "/user/cwvTurn";

        /**
         * 钱包全部
         */
        public static final String GET_WALLET_ALL = HOST_URL + "/MemberAccount/findMemberAccount";

        /**
         * 钱包单个币种
         */
        public static final String GET_WALLET_TYPE = HOST_URL + "/cwv/getUserAccount";

        /**
         * 可转账币种列表
         */
        public static final String GET_ABLETRANSFER_COIN_LIST = HOST_URL + "/CoinInfo/findCoinInfoTransferList";

        /**
         * SMS短信
         */
        public static final String SEND_ACCESSKEY = HOST_URL + "/cwv/sendMessage";

        /**
         *  添加key
         */
        public static final String ADD_ACCESSKEY = HOST_URL + "/cwv/getAccessKey";

        /**
         * 平台转账
         */
        public static final String TRANSFER = HOST_URL + "/cwv/transferAccount";

        /**
         * 兑换cwv
         */
        public static final String EXCHANGE = HOST_URL + "/MemberAccount/swvToCWV";

        /**
         * coin_list
         */
        public static final String INDEX_COIN_LIST = HOST_URL + "/CoinInfo/findCoinQuotations";

        /**
         * 交易记录
         */
        public static final String GET_MemberTransactionList = HOST_URL + "/MemberTransaction/findMemberTransaction";

        /**
         * Setsign
         */
        public static final String Setsign = HOST_URL + "/Member/setsign";

        /**
         * SignList
         */
        public static final String SignList = HOST_URL + "/Member/signList";

        /**
         * GET_withdraw
         */
        public static final String GET_withdraw = HOST_URL + "/Member/withdraw";

        /**
         * GET_Profit
         */
        public static final String GET_Profit = HOST_URL + "/Profit/getProfit";
        /**
         * GET_ProfitALL
         */
        public static final String GET_ProfitALL = HOST_URL + "/Profit/profitStatistics";

        /**
         *withdrawRecode
         */
        public static final String GET_withdrawRecode = HOST_URL + "/withdraw/record";

        /**
         *GET_WithdrawTime
         */
        public static final String GET_WithdrawTime = HOST_URL + "/Tool/getWithdrawTime";

        /**
         *GET_AD
         */
        public static final String GET_AD = HOST_URL + "/Tool/getAdByPosition";

        /**
         *GET_UpgradeLevelList
         */
        public static final String GET_UpgradeLevelList = HOST_URL + "/Tool/getUpgradeLevelList";

        /**
         *GET_Version
         */
        public static final String GET_Version = HOST_URL + "/Version/getLastVerion";

        /**
         *GET_topRule
         */
        public static final String GET_topRule = HOST_URL + "/consumerTop/topRule";

        /**
         *GET_consumerTop
         */
        public static final String GET_consumerTop = HOST_URL + "/consumerTop/top";

        /**
         *GET_FaqList
         */
        public static final String GET_FaqList = HOST_URL + "/Member/getFaqList";

        /**
         *  changePassword
         */
        public static final String changePassword = HOST_URL + "/Member/changePassword";

        /**
         *  GET_ActivityGoods  活动商品
         */
        public static final String GET_ActivityGoods = HOST_URL + "/HomeGoods/getActivityGoods";

        /**
         *  GET_FaqInfo 问题详情
         */
        public static final String GET_FaqInfo = HOST_URL + "/Member/getFaqInfo";

        /**
         *  GET_CategoryById 代理区二级分类
         */
        public static final String GET_CategoryById = HOST_URL + "/index/categoryListById";

        /**
         *  GET_commendListById 代理区二级分类商品
         */
        public static final String GET_commendListById = HOST_URL + "/index/proxyRecommendList";

        /**
         * 比星登录
         */
        public static final String BistarLogin = HOST_URL + "/user/bx_login";
      /**
       * 比星登录验证
       */
        public static final String BistarLoginCheck = HOST_URL + "/user/bx_checkLogin";

        /**
         * 比星注册验证码
         */
        public static final String BistarSendCode = HOST_URL + "/user/bx_sendMessage";

        /**
         * 比星注册
         */
        public static final String BistarReigster = HOST_URL + "/user/bx_register";

        /**
         * 比星注册验证
         */
        public static final String BistarReigsterCheck = HOST_URL + "/user/bx_sendMessage";

        /**
         * 比星绑定邀请码
         */
        public static final String BistarBindInventCode = HOST_URL + "/user/bindInviteCode";

        /**
         * 比星修改用户信息
         */
        public static final String BistarUpdateUserInfo = HOST_URL + "/user/updateUserInfo";


        /**
         * 比星修改密码
         */
        public static final String BistarUpdatePassword = HOST_URL + "/user/bx_changePassword";
    }
}

package com.rennemex.nuggets.http;

public class URLConstants {
	/**
	 * Not final, so it can be reassigned at runtime; the value here is only the starting one.
	 */
	public static String APP_URL = "https://app.example/api-service";

	/**
	 * Most paths carry the /v1 prefix and sit under user, public, merchant or guarantee.
	 */
	public static final String LOGIN_ACTION = "/v1/user/login"; // 登录
	public static final String OPEN_USER_INFO = "/v1/merchant/open_user_info"; // 获取开放平台信息
	public static final String SEND_CODE = "/v1/public/send_verify_code"; // 获取验证码

	public static final String RESET_PASSWORD = "/v1/public/reset_password"; // 忘记密码

	/**
	 * 图片上传地址
	 */
	public static final String UPLOAD_FILE = "/v1/user/upload_file";

	public static final String INDEX_ARTICLE_LIST = "/v1/user/recommend_article_list";// 文章列表

	public static final String USER_INFO = "/v1/user/user_info";// 获取个人数据

	public static final String EARN_LIST = "/v1/user/earn_list";// 赚钱

	public static final String CUSTOMER_INFO = "/v1/guarantee/guarantee_detail";// 客户详情信息

	public static final String ACTIVITY_RANK = "/v1/guarantee/activity_rank";// 员工活动排名

	public static final String COLLECTION = "/v1/user/collection";
	/**
	 * 分享商户token
	 */
	public static final String SHEAR_TOKEN = "/v1/merchant/share_token";
	/**
	 * 文章列表
	 */
	public static final String ARTICLE_LIST = "/v1/user/article_list";
	/**
	 * 我的客户-商户查询
	 */
	public static final String CUSTOMER_LIST = "/v1/user/customer_list";

	public static final String MESSAGE_LIST = "/v1/user/message_list";// 消息列表

	public static final String CUSTOMER_DETAIL = "/v1/user/customer_detail"; // 商户详情

	/**
	 * This path and DRAWING and MESSAGE_DELETE lack the /v1 prefix, so they resolve under the base
	 * without it.
	 */
	public static final String GET_DRAWING_CARD = "/user/card_list"; // 获取银行卡列表

	public static final String DRAWING = "/user/cashpoints"; // 提现

	public static final String GUARANTEE_SETTING = "/v1/guarantee/guarantee_setting";// 担保设置

	public static final String MESSAGE_DELETE = "/user/delete_message";// 删除消息

	public static final String SALESMAN = "/v1/guarantee/salesman_guarantee_detail"; // 业务员地推详细

	public static final String GUARANTEE_CANCLE = "/v1/guarantee/guarantee_cancle"; // 取消担保

	public static final String FAV_LIST = "/v1/user/collection_list";// 收花列表

	public static final String BILL_LIST = "/v1/user/bill_list"; // 流水列表

	public static final String UPDATE_APP = "/v1/public/app_version_upd";// 更新App

	public static final String UPDATE_USER_INFO = "/v1/user/updata_userinfo";// 更新个人信息
	/**
	 * 多倍红
	 */
	public static final String MULTIPLE_RANK = "/v1/guarantee/multiple_rank";

	/**
	 * Grouped with the other guarantee ranking paths, next to MULTIPLE_RANK.
	 */
	public static final String TURNOVER_RANK = "/v1/guarantee/turnover_rank";

	public static final String SUBMIT_SUGGEST = "/v1/user/suggestions";// 意见反馈

	/**
	 * h5 首页
	 */
	public static final String WEB_HOME = "/v1/public/homePageApplication";
	/**
	 * h5 更多
	 */
	public static final String WEB_MORE = "/v1/public/moreApplication";
	/**
	 * h5 详细
	 */
	public static final String WEB_DETAIL = "/v1/public/applicationDetail";
}

/*
 * Builds absolute URL strings for the app's backend endpoints by appending fixed paths to one
 * base, API_URL, which comes from the system property irita.api.url or a built-in default. The
 * top-level fields and the nested objects (Asset, User, Contract, OrderInfo and the rest) group
 * these paths by backend module, usually through a MODULE prefix such as API_URL plus "asset/".
 * Each value is computed once, when its object's class is first initialized, so the only shared
 * state is API_URL as it stood at that moment. Asset.FIND_BY_WALLET_ADDRESS and Passport.WALLET_TX
 * do not use API_URL at all.
 */
package com.wellelia.irita.service.conf

object HostUrl {
	//API域名
	@JvmField var API_URL = System.getProperty("irita.api.url") ?: "http://api.example/api/1.0/"
	@JvmField var API_ID_URL = API_URL.replace("api/1.0/", "") + "file/local/upload"

	/**
	 * Like every top-level val here, this string is fixed when HostUrl is first initialized.
	 * Writing a new value to API_URL afterwards does not rebuild it.
	 */
	@JvmField val sendSouvenir = "${API_URL}asset/sendSouvenir.do"

	//判断是否是商品卡或劵
	@JvmField val validate_goodscard = "${API_URL}asset/validate/goodscard.do"

	//获取用户的商品卡或劵
	@JvmField val user_goodscard= "${API_URL}asset/validate/user/goodscard.do"

	// 邮票分配
	@JvmField val asset_ownerPage = "${API_URL}asset/ownerPage.page"

	@JvmField val orderInfo_validate="${API_URL}asset/validate.do"
	//云控台
	@JvmField val contract_dashbord="${API_URL}contract/dashbord.json"
	@JvmField val passport_apply="${API_URL}passport/apply.do"
	/**
	 * Builds the same string as Contract.homePage. The nested object is initialized separately,
	 * though, so the two can differ if API_URL was reassigned between the two initializations.
	 */
	@JvmField val contract_homepage="${API_URL}contract/homepage.page"
	//练级信息
	@JvmField val passport_info= "${API_URL}passport/info.json"
	@JvmField val express_send = "${API_URL}express/send.do"
	@JvmField val pickGoods = "${API_URL}express/pickGoods.do"
	@JvmField val asset_detail = "${API_URL}asset/detail.json"
	/**
	 * Same path as Asset.MY_TICKETS.
	 */
	@JvmField val myTickets = "${API_URL}asset/myTickets.page"
	/**
	 * Same path as Asset.MY_TICKETS_CARDISSUER.
	 */
	@JvmField val mySouvenirs_issuer = "${API_URL}asset/mySouvenirs/issuer.page"
	/**
	 * Same path as Asset.MY_TICKETS_CARD.
	 */
	@JvmField val mySouvenirs = "${API_URL}asset/mySouvenirs.page"
	/**
	 * Same path as OrderInfo.PRE_ORDER and OrderInfo.PRE_ORDER_BY_TOKEN_ID.
	 */
	@JvmField val preOrder = "${API_URL}orderInfo/preOrder.do"
	@JvmField val goodsBySubjectId = "${API_URL}contract/goodsBySubjectId.page"
	@JvmField val merchantSearch = "${API_URL}contract/merchantSearch.page"
	/**
	 * Same path as Contract.detail.
	 */
	@JvmField val contract_detail = "${API_URL}contract/detail.json"
	@JvmField val indexMerchant = "${API_URL}contract/indexMerchant.page"
	@JvmField val contract_index = "${API_URL}contract/index.page"
	@JvmField val souvenirtop = "${API_URL}contract/souvenirtop.page"
	/**
	 * Builds the same string as Contract.REVOKE. It differs from Asset.REVOKE, which sits under
	 * "asset/".
	 */
	@JvmField val revoke = "${API_URL}contract/revoke.do"
	/**
	 * Same paths as Coupon.LIST and Coupon.LAST.
	 */
	@JvmField val coupon_list = "${API_URL}coupon/list.json"
	@JvmField val coupon_last = "${API_URL}coupon/last.json"
	@JvmField val sale_souvenir = "${API_URL}contract/sale/souvenir.do"
	@JvmField val sale_goodscard = "${API_URL}contract/sale/goodscard.do"
	@JvmField val sale_vipcard = "${API_URL}contract/sale/vipcard.do"
	@JvmField val sale_activity = "${API_URL}contract/sale/activity.do"
	@JvmField val myContractsGoods = "${API_URL}contract/myContractsGoods.page"
	@JvmField val myContractsGoodsBySubjectId = "${API_URL}contract/myContractsGoodsBySubjectId.page"
	/**
	 * Same path as Contract.findContractListByOwner.
	 */
	@JvmField val MYCONTRACTS = "${API_URL}contract/myContracts.page"
	@JvmField val subject = "${API_URL}contract/create/subject.do"
	@JvmField val goodscard = "${API_URL}contract/deploy/goodscard.do"
	/**
	 * Same path as Contract.DEPLOY_SOUVENIR. ACTIVITY and VIPCARD below have no counterpart in
	 * Contract.
	 */
	@JvmField val SOUVENIR = "${API_URL}contract/deploy/souvenir.do"
	@JvmField val ACTIVITY = "${API_URL}contract/deploy/activity.do"
	@JvmField val VIPCARD = "${API_URL}contract/deploy/vipcard.do"

	/**
	 * Asset is a nested object with its own class, so its fields are built the first time Asset is
	 * touched, not when HostUrl is. That first access reads API_URL as it stands then, and it
	 * initializes HostUrl first if needed.
	 */
	object Asset {
		/**
		 * Unlike its neighbours, this field carries no MODULE or API_URL prefix, so callers get
		 * only this fragment.
		 */
		@JvmField val FIND_BY_WALLET_ADDRESS = "findByWalletAddress."
		/**
		 * This prefix is private, so every full Asset path must be declared as a field here.
		 */
		private val MODULE = "${API_URL}asset/"
		@JvmField val REVOKE = "${MODULE}revoke.do"
		@JvmField val FIND_BY_CONTRACT_ADDRESS = "${MODULE}findByContractAddress.page"
		@JvmField val FIND_BY_WALLET_ADDRESS_AND_CONTRACT_ADDRESS =
			"${MODULE}findByWalletAddressAndContractAddress.page"
		@JvmField val ON_SALE = "${MODULE}savePutOnShelfInfo.do"
		@JvmField val assetInfoByContractAddress = "${MODULE}assetInfoByContractAddress.json"
		@JvmField val firstTokenByParInfo="${MODULE}firstTokenByParInfo.json"
		@JvmField val ticketDetail="${MODULE}ticketDetail.json"
		//商品卡设置不可用
		@JvmField val requestUnlock="${MODULE}requestUnlock.do"
		//劵设置不可用
		@JvmField val requestUnlockByTokenIds="${MODULE}requestUnlockByTokenIds.do"

		// 编号合约上下架
		@JvmField val offSaleAssetsByContract="${MODULE}offSaleAssetsByContract.page"
		// 商品劵查询库存
		@JvmField val findInventoryByParInfo="${MODULE}findInventoryByParInfo.list"
		//J查询劵合约可用的编号
		@JvmField val canBePutOnTheShelf="${MODULE}canBePutOnTheShelf.list"
		//更新销售状态
		@JvmField val UPDATE_ASSET_SALE_STATUS="${MODULE}updateAssetSaleStatus.do"

		@JvmField val canTransAsset="${MODULE}canTransAsset.list"
		//我的门票
		@JvmField val MY_TICKETS = "${MODULE}myTickets.page"
		//我的卡
		@JvmField val MY_TICKETS_CARD = "${MODULE}mySouvenirs.page"
		/**
		 * Unlike the other Asset paths, it does not sit under "asset/".
		 */
		@JvmField val INFO_BY_TOKEN = "${MODULE}assetInfo.json"
		//我的卡mySouvenirs/issuer.page
		@JvmField val MY_TICKETS_CARDISSUER = "${MODULE}mySouvenirs/issuer.page"
		//邮票申请/
		@JvmField val APPLY_LIST ="${MODULE}ownerPage.page"
	}

	object User {
		/**
		 * Most User paths sit under "user/". VERIFICATION_CODE is built from API_URL directly, so
		 * it lands under "sms/".
		 */
		private val MODULE = "${API_URL}user/"
		//注册
		@JvmField val CREATE = "${MODULE}create.do"
		//登录
		@JvmField val LOGIN = "${MODULE}login.do"
		//支付宝登录
		@JvmField val LOGIN_ALIPAY = "${MODULE}aliPay/login.do"
		//微信登录
		@JvmField val LOGIN_WECHAT = "${MODULE}wechat/login.do"
		//密码重制
		@JvmField val RESETPWD = "${MODULE}resetPwd.do"
		//找回密码
		@JvmField val findPwd = "${MODULE}findpwd.do"
		//绑定
		@JvmField val BIND_THIRD = "${MODULE}thirdBinDing.do"
		//注销协议
		@JvmField val CANCEL_AGREEMENT = "${MODULE}cancel/agreement"
		//注销当前账号
		@JvmField val CANCEL_ACCOUNT = "${MODULE}cancel/account"

		//验证码
		@JvmField val VERIFICATION_CODE="${API_URL}sms/getVerificationCode.json"
		//校验密码
		@JvmField val CHECKPWD="${MODULE}checkPwd.do"

	}

	object Contract {
		/**
		 * Unlike the other nested objects, this prefix is public, so callers can concatenate
		 * further Contract paths themselves.
		 */
		@JvmField val MODULE = "${API_URL}contract/"
		//根据合约地址查询合约所有者
		@JvmField val FIND_OWNER_BY_CONTRACT_ADDRESS = "${MODULE}findOwnerByContractAddress.string"
		//用户发布的合约列表
		@JvmField val findContractListByOwner = "${MODULE}myContracts.page"
		//锁劵统计
		@JvmField val assetStatistics = "${MODULE}assetStatistics"

		/**
		 * Lives under "contract/", separate from BurnInfo.BURN, which uses the "burnInfo/" module
		 * for the same "burn.do" name.
		 */
		@JvmField val BURN_CALLBACK ="${MODULE}burn.do"

		//系统在售合约
		@JvmField val mall = "${MODULE}mall1.page"
		//系统在售合约
		@JvmField val homePage = "${MODULE}homepage.page"
		//系统在售合约
		@JvmField val homeCard = "${MODULE}souvenir.page"
		//用户在售合约
		@JvmField val userMarket = "${MODULE}userMarket1.page"
		//用户在售合约
		@JvmField val userMarketCard = "${MODULE}userSouvenirMarket.page"
		//合约详情
		@JvmField val detail = "${MODULE}detail.json"
		//合约二次销售列表
		@JvmField val reSaleContractList = "${MODULE}reSaleContractList.list"
		//根据合约地址获取合约详情
		@JvmField val findByContractAddress = "${MODULE}findByContractAddress.json"
		//重新发行
		@JvmField val DEPLOY = "${MODULE}deploy.do"
		//部署
		@JvmField val DEPLOY_SOUVENIR = "${MODULE}deploy/souvenir.do"
		//出售合约
		@JvmField val SELL = "${MODULE}sell.do"
		//消耗畅兑卷
		@JvmField val COUPON_SELL = "${MODULE}coupon/sell.do"

		//删除合约
		@JvmField val REVOKE = "${MODULE}revoke.do"
		//结束活动
		@JvmField val END_ACTIVITY = "${MODULE}activity/end.do"
		//补发活动
		@JvmField val ZF_ACTIVITY = "${MODULE}activity/reissue.do"
		//评论列表
		@JvmField val COMMENTS = "${MODULE}comments.json"
		//评论
		@JvmField val COMMENT_SAVE = "${MODULE}comment.do"
		//合约详情html
		@JvmField val DETAIL_URL = "${MODULE}N/detail.html"
		//迁移版权与分润到用户
		@JvmField val TRANSFER_TO_OWN="${MODULE}transferToOwn.do"
		//校验
		@JvmField val CHECK="${MODULE}check.do"

		//创建者搜索
		@JvmField val minterSearch="${MODULE}souvenir/search.page"

		//创建者查看详情
		@JvmField val WEB_URL="${MODULE}iaa1example0000000000000000000000000000000/profile.html"
	}

	object Coupon{
		/**
		 * LIST and LAST repeat the top-level coupon_list and coupon_last strings.
		 */
		private val MODULE = "${API_URL}coupon/"
		@JvmField val LIST= "${MODULE}list.json"
		@JvmField val LAST="${MODULE}last.json"
		@JvmField val INFO="${MODULE}info.json"
	}

	object Transfer {
		/**
		 * FIND_BY_TOKEN_ID, FIND_BY_TRADE_NO and NOTIFY have no suffix after the name, unlike
		 * TRANSFER and FIND_BY_WALLET.
		 */
		private val MODULE = "${API_URL}transferInfo/"
		@JvmField val TRANSFER = "${MODULE}save.do"
		@JvmField val FIND_BY_TOKEN_ID = "${MODULE}findByTokenId"
		@JvmField val FIND_BY_TRADE_NO = "${MODULE}findByTradeNo"
		@JvmField val FIND_BY_WALLET = "${MODULE}findByWallet.page"
		@JvmField val NOTIFY = "${MODULE}notify"
	}

	object OrderInfo {
		/**
		 * Order endpoints share the "orderInfo/" prefix. WECHAT_Pay and ALIPAY_PAY at the end add
		 * a sub-folder per payment channel.
		 */
		private val MODULE = "${API_URL}orderInfo/"

		//创建订单
		@JvmField val CREATE_ORDER = "${MODULE}placeOrder.do"
		//订单详情
		@JvmField val FIND_BY_ORDER_NO = "${MODULE}findByOrderNo.json"
		//订单分页
		@JvmField val ORDER_INFO_PAGE = "${MODULE}orderInfoList.page"
		//订单列表
		@JvmField val ORDER_INFO_LIST = "${MODULE}orderInfoList.list"

		//在途列表
		@JvmField val inProgressOrderList = "${MODULE}inProgressOrder.list"

		//在途分页
		@JvmField val inProgressOrderPage = "${MODULE}inProgressOrder.page"

	//锁定额
		@JvmField val assetStatistics = "${MODULE}assetStatistics.list"
	//校验
		@JvmField val validate = "${MODULE}validate.do"
		//预下单
		@JvmField val PRE_ORDER_BY_TOKEN_ID = "${MODULE}preOrder.do"

		/**
		 * Resolves to the same string as PRE_ORDER_BY_TOKEN_ID above, so either field reaches the
		 * same endpoint.
		 */
		@JvmField val PRE_ORDER = "${MODULE}preOrder.do"
		//预估Gas
		@JvmField val gasFee = "${MODULE}preGasFee.info"

		//确认订单
		@JvmField val confirmOrder = "${MODULE}confirmOrder.do"

		//钱包支付订单
		@JvmField val pay = "${MODULE}wallet/pay.do"

		//优惠币支付订单
		@JvmField val payByCoupon = "${MODULE}couponPay.do"

		//关闭订单
		@JvmField val CLOSE_ORDER = "${MODULE}close.do"

		//申请退款
		@JvmField val APPLY_ORDER = "${MODULE}apply.do"

		//退款记录
		@JvmField val APPLY_LAST = "${MODULE}lastApply.json"

		//退款
		@JvmField val REFUND_ORDER = "${MODULE}refund.do"

		//申请托管
		@JvmField val TRUST_ACCOUNT = "${MODULE}trustAccount.do"

		//印鉴支付
		@JvmField val SWFT_PAY = "${MODULE}swftPay.do"
		//印鉴确认支付
		@JvmField val SWFT_CONFIRM = "${MODULE}swftConfirm.do"

		//订单状态获取
		@JvmField val FIND_LOCK_ORDER="${MODULE}findLockOrder.json"
		//用户可买数量
		@JvmField val LOCKORDERNUM="${MODULE}lockOrder"
		//支付回调
		@JvmField val PAY_CALLBACK="${MODULE}payEventDetail"

		/**
		 * Built as MODULE + "wechat/pay.do", parallel to the wallet pay path above.
		 */
		@JvmField val WECHAT_Pay="${MODULE}wechat/pay.do"

		@JvmField val ALIPAY_PAY="${MODULE}alipay/pay.do"

	}

	object TimeInfo {
		/**
		 * Each path appends its name to the "timeInfo/" prefix in the same way.
		 */
		private val MODULE = "${API_URL}timeInfo/"
		@JvmField val findByContract = "${MODULE}findByContract.list"
		@JvmField val timeInfoStatisticsByContract = "${MODULE}timeInfoStatisticsByContract.list"
		@JvmField val timeInfoStatisticsByTokens = "${MODULE}timeInfoStatisticsByContractAndTokenId.list"
		@JvmField val timeInfoStatisticsByContractAndOwner =
			"${MODULE}timeInfoStatisticsByContractAndOwner.list"
		@JvmField val findByParInfo = "${MODULE}findByParInfo.json"
	}

	object ParInfo {
		/**
		 * Each path appends its name to the "parInfo/" prefix in the same way.
		 */
		private val MODULE = "${API_URL}parInfo/"
		@JvmField val findByTimeInfo = "${MODULE}findByTimeInfo.list"
		@JvmField val timeInfoPage = "${MODULE}timeInfoPage.page"
		@JvmField val parInfoStatisticsByContract = "${MODULE}parInfoStatisticsByContract.list"
		@JvmField val parInfoStatisticsByTimeInfo = "${MODULE}parInfoStatisticsByTimeInfo.list"
		@JvmField val parInfoStatistics = "${MODULE}parInfoStatistics.json"
		@JvmField val INFO = "${MODULE}info.json"
	}

	object BurnInfo {
		private val MODULE = "${API_URL}burnInfo/"
		@JvmField val BURN = "${MODULE}burn.do"
	}

	object ContractTemplate {
		/**
		 * Only all and findByContractTemplateType use this prefix. The nav entries below are built
		 * from API_URL, so they resolve under "nav/" even though they are declared in this object.
		 */
		private val MODULE = "${API_URL}contractTemplate/"
		@JvmField val all = "${MODULE}all"
		@JvmField val findByContractTemplateType = "${MODULE}findByContractTemplateType.list"
		//底部菜单
		@JvmField val ENABLED_TABS = "${API_URL}nav/nav.list"
		//Icon入口
		@JvmField val RECOMMOND_LIST = "${API_URL}nav/recommond.list"
		//首页推荐卡
		@JvmField val RECOMMOND_CARD_LIST = "${API_URL}nav/souvenirRecommond.list"
		//邮票市场推荐卡
		@JvmField val RECOMMOND_MARKET_LIST = "${API_URL}nav/market/souvenirRecommond.list"
		//创作者
		@JvmField val CREATOR_LIST = "${API_URL}nav/creator.list"

	}

	object ContractTemplateType {
		/**
		 * Shares the "all" name with ContractTemplate.all, but the module prefix keeps the two
		 * URLs distinct.
		 */
		private val MODULE = "${API_URL}contractTemplateType/"
		@JvmField val all = "${MODULE}all"
	}

	object Position {
		/**
		 * The prefix is "sysArea/", not the object's name, so all three lookups resolve there.
		 */
		private val MODULE = "${API_URL}sysArea/"
		@JvmField val countryList = "${MODULE}country.list"
		@JvmField val findByParent = "${MODULE}findByParent.list"
		//发卡地
		@JvmField val activeProvinceList = "${MODULE}activeProvinceList.list"
	}

	object Report {
		/**
		 * Each report path appends its name to the "report/" prefix.
		 */
		private val MODULE = "${API_URL}report/"
		//首页统计数
		@JvmField val contractStatistics = "${MODULE}contractStatistics.json"
		//销售排行
		@JvmField val SALES_RANKING = "${MODULE}salesRanking.page"
		//热销卡
		@JvmField val HOT_SOUVENIR = "${MODULE}hotSouvenir.page"
		//最新联动卡
		@JvmField val NEW_SOUVENIR = "${MODULE}newSouvenir.page"
	}

	object Config {
		/**
		 * PRIVACY is built from API_URL rather than MODULE, so it does not sit under "config/".
		 */
		private val MODULE = "${API_URL}config/"
		@JvmField val config = "${MODULE}config.json"

		//隐私
		@JvmField val PRIVACY = "${API_URL}privacy"
	}

	object Pay {
		/**
		 * Each payment path appends its name to the "pay/" prefix.
		 */
		private val MODULE = "${API_URL}pay/"
		@JvmField val recharge = "${MODULE}recharge.do"
		@JvmField val transactionProcess = "${MODULE}transactionProcess.list"
	}

	object Updating {
		/**
		 * The one path here resolves to API_URL + "app/latestVersion.json".
		 */
		private val MODULE = "${API_URL}app/"
		@JvmField val LATEST_VERSION = "${MODULE}latestVersion.json"
	}

	object PushNews {
		/**
		 * PAG_LIST and LIST point to the same "all" name under "pushNews/" and differ only in
		 * suffix.
		 */
		private val MODULE = "${API_URL}pushNews/"
		@JvmField val PAG_LIST = "${MODULE}all.page"
		@JvmField val LIST = "${MODULE}all.list"
	}

	object SysNews {
		/**
		 * The one path here resolves under "sysNews/".
		 */
		private val MODULE = "${API_URL}sysNews/"
		@JvmField val PAG_LIST = "${MODULE}list.page"
	}

	object Words {
		/**
		 * Each path here appends its name to the "words/" prefix.
		 */
		private val MODULE = "${API_URL}words/"
		@JvmField val PAG_LIST = "${MODULE}list.page"
		@JvmField val RECORD_LIST = "${MODULE}record.page"
		@JvmField val ADD = "${MODULE}add.do"
		@JvmField val DEL = "${MODULE}del.do"
		@JvmField val DEL_ALL = "${MODULE}delAll.do"
		@JvmField val NEW = "${MODULE}noRead.json"

		/**
		 * The group paths add a "group/" sub-folder under the same prefix.
		 */
		@JvmField val GROUP_RECORD = "${MODULE}group/record.page"
		@JvmField val GROUP_ADD = "${MODULE}group/add.do"
	}

	object Chain {
		/**
		 * Both lookups resolve under the "chain/" prefix.
		 */
		private val MODULE = "${API_URL}chain/"
		@JvmField val FIND_SAME_CHAIN_BY_CHAIN_ID = "${MODULE}findSameChainByChainId.list"
		@JvmField val FIND_BY_CHAIN_TYPE = "${MODULE}findByChainType.list"
	}

	object Transaction{
		/**
		 * Both paths resolve under the "transaction/" prefix.
		 */
		private val MODULE = "${API_URL}transaction/"
		@JvmField val transactions = "${MODULE}transactions.page"
		@JvmField val findBySerialNo = "${MODULE}findBySerialNo.page"
	}

	object Passport {
		/**
		 * Only SAVE and INFO use this prefix. The rest are built from API_URL and land under
		 * "user/", "email/", "sms/", "passport/" or "score/". WALLET_TX is a var holding a fixed
		 * absolute URL that ignores API_URL and can be reassigned at runtime.
		 */
		private val MODULE = "${API_URL}passport/"
		//创建背包
		@JvmField val SAVE = "${MODULE}sync.do"
		//用户信息 邮箱 手机 等
		@JvmField val USERINFO = "${API_URL}user/info.json"
		//积分和等级
		@JvmField val INFO = "${MODULE}info.json"
		//启用或更新用户昵称
		@JvmField val NAME_VERIFY = "${MODULE}nameVerify.do"

		//发送邮箱验证码
		@JvmField val SEND_EMAIL_CODE = "${API_URL}email/getCode.do"

		//发送短信验证码
		@JvmField val SEND_SMS_CODE = "${API_URL}sms/getCode.do"
		//手机验证
		@JvmField val VERIFY_SMS_CODE = "${API_URL}passport/mobileVerify.do"
		//邮箱验证
		@JvmField val VERIFY_EMAIL_CODE = "${API_URL}passport/emailVerify.do"
		//挖矿记录
		@JvmField val GET_SCORE_LIST = "${API_URL}score/record.page"

		//分享挖矿
		@JvmField val MINT_SHARE = "${API_URL}score/mining/share.do"
		//挖引力
		@JvmField val MINT_TIME = "${API_URL}score/mining/time.do"
		//一次性任务
		@JvmField val ONCE_TASK = "${API_URL}score/onceTask.list"
		//日常任务
		@JvmField val DAY_TASK = "${API_URL}score/dayTask.list"

		//上次领取时间
		@JvmField val SCORE_REWARD = "${API_URL}score/mining/reward.json"

		//领取每日不同
		@JvmField val RECEIVE_SCORE = "${API_URL}score/receiveScore.do"

		//金额变化记录
		@JvmField var WALLET_TX = "https://irishub.iobscan.io/api/txs/addresses"

	}

	object Designer {
		/**
		 * The prefix is "artist/". The four paths here carry no suffix after their names.
		 */
		private val MODULE = "${API_URL}artist/"
		//设计师信息
		@JvmField val info = "${MODULE}info"
		//获取合约所属设计师
		@JvmField val getInfoByContractId = "${MODULE}getInfoByContractId"

		@JvmField val getListByProductidSort = "${MODULE}getListByProductidSort"

		@JvmField val getListByOwner = "${MODULE}getListByOwner"
	}

	object Follow{
		/**
		 * save and list live under "follow/". Fans.check below is a different endpoint under
		 * "fans/".
		 */
		private val MODULE = "${API_URL}follow/"
		//关注
		@JvmField val save = "${MODULE}follow.do"
		//是否关注
		@JvmField val check = "${MODULE}isFollow.info"
		//关注列表
		@JvmField val list = "${MODULE}list.page"
	}

	object Fans{
		/**
		 * Each path here appends its name to the "fans/" prefix.
		 */
		private val MODULE = "${API_URL}fans/"
		//我的粉丝
		@JvmField val myFans = "${MODULE}myFans.page"
		//我的关注
		@JvmField val myFocus = "${MODULE}myFocus.page"
		//添加
		@JvmField val add = "${MODULE}add.do"
		//移除
		@JvmField val remove = "${MODULE}remove.do"
		//是否为粉丝
		@JvmField val check = "${MODULE}isFans.do"
	}

	object Data {
		private val MODULE = "${API_URL}data/cost/"
		//铸币费用
		@JvmField val MINT_FEE = "${MODULE}mint.json"
		//上架费用
		@JvmField val ONSALE_FEE = "${MODULE}onSale.json"
		//传输费用
		@JvmField val TRANSFER_FEE = "${MODULE}transfer.json"
		//系统参数
		@JvmField val SYSPARAM = "${API_URL}data/query.json"
		//当前月份是否使用平台转让手续费
		@JvmField val SYSPARAM_PAYTRANSFER = "${API_URL}data/payTransfer.json"
		//计算上架手续费
		@JvmField val ONSALE_FEE_SAVE = "${API_URL}fee/onSale.do"
		//版权信息
		@JvmField val COPYRIGHT = "${API_URL}data/copyright.json"
	}

	object Complaint{
		/**
		 * The creator variants add a "creator/" sub-folder under the same "complaint/" prefix.
		 */
		private val MODULE = "${API_URL}complaint/"

		@JvmField val APPEAL="${MODULE}appeal.do"

		@JvmField val CREATE="${MODULE}create.do"

		@JvmField val APPEAL_CREATOR="${MODULE}creator/appeal.do"

		@JvmField val CREATE_CREATOR="${MODULE}creator/create.do"

		@JvmField val CHECK_CREATOR="${MODULE}creator/check.do"
	}


}

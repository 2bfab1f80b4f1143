package com.wellelia.irita.service.conf

object HostUrl {
	//API域名
	var API_URL = "http://api.example/api/1.0/"
	var API_ID_URL = API_URL.replace("api/1.0/", "") + "file/local/upload"

	val sendSouvenir = "${API_URL}asset/sendSouvenir.do"

	//判断是否是商品卡或劵
	val validate_goodscard = "${API_URL}asset/validate/goodscard.do"

	//获取用户的商品卡或劵
	val user_goodscard= "${API_URL}asset/validate/user/goodscard.do"

	// 邮票分配
	val asset_ownerPage = "${API_URL}asset/ownerPage.page"

	val orderInfo_validate="${API_URL}asset/validate.do"
	//云控台
	val contract_dashbord="${API_URL}contract/dashbord.json"
	val passport_apply="${API_URL}passport/apply.do"
	val contract_homepage="${API_URL}contract/homepage.page"
	//练级信息
	val passport_info= "${API_URL}passport/info.json"
	val express_send = "${API_URL}express/send.do"
	val pickGoods = "${API_URL}express/pickGoods.do"
	val asset_detail = "${API_URL}asset/detail.json"
	val myTickets = "${API_URL}asset/myTickets.page"
	val mySouvenirs_issuer = "${API_URL}asset/mySouvenirs/issuer.page"
	val mySouvenirs = "${API_URL}asset/mySouvenirs.page"
	val preOrder = "${API_URL}orderInfo/preOrder.do"
	val goodsBySubjectId = "${API_URL}contract/goodsBySubjectId.page"
	val merchantSearch = "${API_URL}contract/merchantSearch.page"
	val contract_detail = "${API_URL}contract/detail.json"
	val indexMerchant = "${API_URL}contract/indexMerchant.page"
	val contract_index = "${API_URL}contract/index.page"
	val souvenirtop = "${API_URL}contract/souvenirtop.page"
	val revoke = "${API_URL}contract/revoke.do"
	val coupon_list = "${API_URL}coupon/list.json"
	val coupon_last = "${API_URL}coupon/last.json"
	val sale_souvenir = "${API_URL}contract/sale/souvenir.do"
	val sale_goodscard = "${API_URL}contract/sale/goodscard.do"
	val sale_vipcard = "${API_URL}contract/sale/vipcard.do"
	val sale_activity = "${API_URL}contract/sale/activity.do"
	val myContractsGoods = "${API_URL}contract/myContractsGoods.page"
	val myContractsGoodsBySubjectId = "${API_URL}contract/myContractsGoodsBySubjectId.page"
	val MYCONTRACTS = "${API_URL}contract/myContracts.page"
	val subject = "${API_URL}contract/create/subject.do"
	val goodscard = "${API_URL}contract/deploy/goodscard.do"
	val SOUVENIR = "${API_URL}contract/deploy/souvenir.do"
	val ACTIVITY = "${API_URL}contract/deploy/activity.do"
	val VIPCARD = "${API_URL}contract/deploy/vipcard.do"

	object Asset {
		val FIND_BY_WALLET_ADDRESS = "findByWalletAddress."
		private val MODULE = "${API_URL}asset/"
		val REVOKE = "${MODULE}revoke.do"
		val FIND_BY_CONTRACT_ADDRESS = "${MODULE}findByContractAddress.page"
		val FIND_BY_WALLET_ADDRESS_AND_CONTRACT_ADDRESS =
			"${MODULE}findByWalletAddressAndContractAddress.page"
		val ON_SALE = "${MODULE}savePutOnShelfInfo.do"
		val assetInfoByContractAddress = "${MODULE}assetInfoByContractAddress.json"
		val firstTokenByParInfo="${MODULE}firstTokenByParInfo.json"
		val ticketDetail="${MODULE}ticketDetail.json"
		//商品卡设置不可用
		val requestUnlock="${MODULE}requestUnlock.do"
		//劵设置不可用
		val requestUnlockByTokenIds="${MODULE}requestUnlockByTokenIds.do"

		// 编号合约上下架
		val offSaleAssetsByContract="${MODULE}offSaleAssetsByContract.page"
		// 商品劵查询库存
		val findInventoryByParInfo="${MODULE}findInventoryByParInfo.list"
		//J查询劵合约可用的编号
		val canBePutOnTheShelf="${MODULE}canBePutOnTheShelf.list"
		//更新销售状态
		val UPDATE_ASSET_SALE_STATUS="${MODULE}updateAssetSaleStatus.do"

		val canTransAsset="${MODULE}canTransAsset.list"
		//我的门票
		val MY_TICKETS = "${MODULE}myTickets.page"
		//我的卡
		val MY_TICKETS_CARD = "${MODULE}mySouvenirs.page"
		val INFO_BY_TOKEN = "${MODULE}assetInfo.json"
		//我的卡mySouvenirs/issuer.page
		val MY_TICKETS_CARDISSUER = "${MODULE}mySouvenirs/issuer.page"
		//邮票申请/
		val APPLY_LIST ="${MODULE}ownerPage.page"
	}

	object User {
		private val MODULE = "${API_URL}user/"
		//注册
		val CREATE = "${MODULE}create.do"
		//登录
		val LOGIN = "${MODULE}login.do"
		//支付宝登录
		val LOGIN_ALIPAY = "${MODULE}aliPay/login.do"
		//微信登录
		val LOGIN_WECHAT = "${MODULE}wechat/login.do"
		//密码重制
		val RESETPWD = "${MODULE}resetPwd.do"
		//找回密码
		val findPwd = "${MODULE}findpwd.do"
		//绑定
		val BIND_THIRD = "${MODULE}thirdBinDing.do"
		//注销协议
		val CANCEL_AGREEMENT = "${MODULE}cancel/agreement"
		//注销当前账号
		val CANCEL_ACCOUNT = "${MODULE}cancel/account"

		//验证码
		val VERIFICATION_CODE="${API_URL}sms/getVerificationCode.json"
		//校验密码
		val CHECKPWD="${MODULE}checkPwd.do"

	}

	object Contract {
		val MODULE = "${API_URL}contract/"
		//根据合约地址查询合约所有者
		val FIND_OWNER_BY_CONTRACT_ADDRESS = "${MODULE}findOwnerByContractAddress.string"
		//用户发布的合约列表
		val findContractListByOwner = "${MODULE}myContracts.page"
		//锁劵统计
		val assetStatistics = "${MODULE}assetStatistics"

		val BURN_CALLBACK ="${MODULE}burn.do"

		//系统在售合约
		val mall = "${MODULE}mall1.page"
		//系统在售合约
		val homePage = "${MODULE}homepage.page"
		//系统在售合约
		val homeCard = "${MODULE}souvenir.page"
		//用户在售合约
		val userMarket = "${MODULE}userMarket1.page"
		//用户在售合约
		val userMarketCard = "${MODULE}userSouvenirMarket.page"
		//合约详情
		val detail = "${MODULE}detail.json"
		//合约二次销售列表
		val reSaleContractList = "${MODULE}reSaleContractList.list"
		//根据合约地址获取合约详情
		val findByContractAddress = "${MODULE}findByContractAddress.json"
		//重新发行
		val DEPLOY = "${MODULE}deploy.do"
		//部署
		val DEPLOY_SOUVENIR = "${MODULE}deploy/souvenir.do"
		//出售合约
		val SELL = "${MODULE}sell.do"
		//消耗畅兑卷
		val COUPON_SELL = "${MODULE}coupon/sell.do"

		//删除合约
		val REVOKE = "${MODULE}revoke.do"
		//结束活动
		val END_ACTIVITY = "${MODULE}activity/end.do"
		//补发活动
		val ZF_ACTIVITY = "${MODULE}activity/reissue.do"
		//评论列表
		val COMMENTS = "${MODULE}comments.json"
		//评论
		val COMMENT_SAVE = "${MODULE}comment.do"
		//合约详情html
		val DETAIL_URL = "${MODULE}N/detail.html"
		//迁移版权与分润到用户
		val TRANSFER_TO_OWN="${MODULE}transferToOwn.do"
		//校验
		val CHECK="${MODULE}check.do"

		//创建者搜索
		val minterSearch="${MODULE}souvenir/search.page"

		//创建者查看详情
		val WEB_URL="${MODULE}iaa1example0000000000000000000000000000000/profile.html"
	}

	object Coupon{
		private val MODULE = "${API_URL}coupon/"
		val LIST= "${MODULE}list.json"
		val LAST="${MODULE}last.json"
		val INFO="${MODULE}info.json"
	}

	object Transfer {
		private val MODULE = "${API_URL}transferInfo/"
		val TRANSFER = "${MODULE}save.do"
		val FIND_BY_TOKEN_ID = "${MODULE}findByTokenId"
		val FIND_BY_TRADE_NO = "${MODULE}findByTradeNo"
		val FIND_BY_WALLET = "${MODULE}findByWallet.page"
		val NOTIFY = "${MODULE}notify"
	}

	object OrderInfo {
		private val MODULE = "${API_URL}orderInfo/"

		//创建订单
		val CREATE_ORDER = "${MODULE}placeOrder.do"
		//订单详情
		val FIND_BY_ORDER_NO = "${MODULE}findByOrderNo.json"
		//订单分页
		val ORDER_INFO_PAGE = "${MODULE}orderInfoList.page"
		//订单列表
		val ORDER_INFO_LIST = "${MODULE}orderInfoList.list"

		//在途列表
		val inProgressOrderList = "${MODULE}inProgressOrder.list"

		//在途分页
		val inProgressOrderPage = "${MODULE}inProgressOrder.page"

	//锁定额
		val assetStatistics = "${MODULE}assetStatistics.list"
	//校验
		val validate = "${MODULE}validate.do"
		//预下单
		val PRE_ORDER_BY_TOKEN_ID = "${MODULE}preOrder.do"

		val PRE_ORDER = "${MODULE}preOrder.do"
		//预估Gas
		val gasFee = "${MODULE}preGasFee.info"

		//确认订单
		val confirmOrder = "${MODULE}confirmOrder.do"

		//钱包支付订单
		val pay = "${MODULE}wallet/pay.do"

		//优惠币支付订单
		val payByCoupon = "${MODULE}couponPay.do"

		//关闭订单
		val CLOSE_ORDER = "${MODULE}close.do"

		//申请退款
		val APPLY_ORDER = "${MODULE}apply.do"

		//退款记录
		val APPLY_LAST = "${MODULE}lastApply.json"

		//退款
		val REFUND_ORDER = "${MODULE}refund.do"

		//申请托管
		val TRUST_ACCOUNT = "${MODULE}trustAccount.do"

		//印鉴支付
		val SWFT_PAY = "${MODULE}swftPay.do"
		//印鉴确认支付
		val SWFT_CONFIRM = "${MODULE}swftConfirm.do"

		//订单状态获取
		val FIND_LOCK_ORDER="${MODULE}findLockOrder.json"
		//用户可买数量
		val LOCKORDERNUM="${MODULE}lockOrder"
		//支付回调
		val PAY_CALLBACK="${MODULE}/payEventDetail"

		val WECHAT_Pay="${MODULE}wechat/pay.do"

		val ALIPAY_PAY="${MODULE}alipay/pay.do"

	}

	object TimeInfo {
		private val MODULE = "${API_URL}timeInfo/"
		val findByContract = "${MODULE}findByContract.list"
		val timeInfoStatisticsByContract = "${MODULE}timeInfoStatisticsByContract.list"
		val timeInfoStatisticsByTokens = "${MODULE}timeInfoStatisticsByContractAndTokenId.list"
		val timeInfoStatisticsByContractAndOwner =
			"${MODULE}timeInfoStatisticsByContractAndOwner.list"
		val findByParInfo = "${MODULE}findByParInfo.json"
	}

	object ParInfo {
		private val MODULE = "${API_URL}parInfo/"
		val findByTimeInfo = "${MODULE}findByTimeInfo.list"
		val timeInfoPage = "${MODULE}timeInfoPage.page"
		val parInfoStatisticsByContract = "${MODULE}parInfoStatisticsByContract.list"
		val parInfoStatisticsByTimeInfo = "${MODULE}parInfoStatisticsByTimeInfo.list"
		val parInfoStatistics = "${MODULE}parInfoStatistics.json"
		val INFO = "${MODULE}info.json"
	}

	object BurnInfo {
		private val MODULE = "${API_URL}burnInfo/"
		val BURN = "${MODULE}burn.do"
	}

	object ContractTemplate {
		private val MODULE = "${API_URL}contractTemplate/"
		val all = "${MODULE}all"
		val findByContractTemplateType = "findByContractTemplateType.list"
		//底部菜单
		val ENABLED_TABS = "${API_URL}nav/nav.list"
		//Icon入口
		val RECOMMOND_LIST = "${API_URL}nav/recommond.list"
		//首页推荐卡
		val RECOMMOND_CARD_LIST = "${API_URL}nav/souvenirRecommond.list"
		//邮票市场推荐卡
		val RECOMMOND_MARKET_LIST = "${API_URL}nav/market/souvenirRecommond.list"
		//创作者
		val CREATOR_LIST = "${API_URL}nav/creator.list"

	}

	object ContractTemplateType {
		private val MODULE = "${API_URL}contractTemplateType/"
		val all = "${MODULE}all"
	}

	object Position {
		private val MODULE = "${API_URL}sysArea/"
		val countryList = "${MODULE}country.list"
		val findByParent = "${MODULE}findByParent.list"
		//发卡地
		val activeProvinceList = "${MODULE}activeProvinceList.list"
	}

	object Report {
		private val MODULE = "${API_URL}report/"
		//首页统计数
		val contractStatistics = "${MODULE}contractStatistics.json"
		//销售排行
		val SALES_RANKING = "${MODULE}salesRanking.page"
		//热销卡
		val HOT_SOUVENIR = "${MODULE}hotSouvenir.page"
		//最新联动卡
		val NEW_SOUVENIR = "${MODULE}newSouvenir.page"
	}

	object Config {
		private val MODULE = "${API_URL}config/"
		val config = "${MODULE}config.json"

		//隐私
		val PRIVACY = "${API_URL}privacy"
	}

	object Pay {
		private val MODULE = "${API_URL}pay/"
		val recharge = "${MODULE}recharge.do"
		val transactionProcess = "${MODULE}transactionProcess.list"
	}

	object Updating {
		private val MODULE = "${API_URL}app/"
		val LATEST_VERSION = "${MODULE}latestVersion.json"
	}

	object PushNews {
		private val MODULE = "${API_URL}pushNews/"
		val PAG_LIST = "${MODULE}all.page"
		val LIST = "${MODULE}all.list"
	}

	object SysNews {
		private val MODULE = "${API_URL}sysNews/"
		val PAG_LIST = "${MODULE}list.page"
	}

	object Words {
		private val MODULE = "${API_URL}words/"
		val PAG_LIST = "${MODULE}list.page"
		val RECORD_LIST = "${MODULE}record.page"
		val ADD = "${MODULE}add.do"
		val DEL = "${MODULE}del.do"
		val DEL_ALL = "${MODULE}delAll.do"
		val NEW = "${MODULE}noRead.json"

		val GROUP_RECORD = "${MODULE}group/record.page"
		val GROUP_ADD = "${MODULE}group/add.do"
	}

	object Chain {
		private val MODULE = "${API_URL}chain/"
		val FIND_SAME_CHAIN_BY_CHAIN_ID = "${MODULE}findSameChainByChainId.list"
		val FIND_BY_CHAIN_TYPE = "${MODULE}findByChainType.list"
	}

	object Transaction{
		private val MODULE = "${API_URL}transaction/"
		val transactions = "${MODULE}transactions.page"
		val findBySerialNo = "${MODULE}findBySerialNo.page"
	}

	object Passport {
		private val MODULE = "${API_URL}passport/"
		//创建背包
		val SAVE = "${MODULE}sync.do"
		//用户信息 邮箱 手机 等
		val USERINFO = "${API_URL}user/info.json"
		//积分和等级
		val INFO = "${MODULE}info.json"
		//启用或更新用户昵称
		val NAME_VERIFY = "${MODULE}nameVerify.do"

		//发送邮箱验证码
		val SEND_EMAIL_CODE = "${API_URL}email/getCode.do"

		//发送短信验证码
		val SEND_SMS_CODE = "${API_URL}sms/getCode.do"
		//手机验证
		val VERIFY_SMS_CODE = "${API_URL}passport/mobileVerify.do"
		//邮箱验证
		val VERIFY_EMAIL_CODE = "${API_URL}passport/emailVerify.do"
		//挖矿记录
		val GET_SCORE_LIST = "${API_URL}score/record.page"

		//分享挖矿
		val MINT_SHARE = "${API_URL}score/mining/share.do"
		//挖引力
		val MINT_TIME = "${API_URL}score/mining/time.do"
		//一次性任务
		val ONCE_TASK = "${API_URL}score/onceTask.list"
		//日常任务
		val DAY_TASK = "${API_URL}score/dayTask.list"

		//上次领取时间
		val SCORE_REWARD = "${API_URL}score/mining/reward.json"

		//领取每日不同
		val RECEIVE_SCORE = "${API_URL}score/receiveScore.do"

		//金额变化记录
		var WALLET_TX = "https://irishub.iobscan.io/api/txs/addresses"

	}

	object Designer {
		private val MODULE = "${API_URL}artist/"
		//设计师信息
		val info = "${MODULE}info"
		//获取合约所属设计师
		val getInfoByContractId = "${MODULE}getInfoByContractId"

		val getListByProductidSort = "${MODULE}getListByProductidSort"

		val getListByOwner = "${MODULE}getListByOwner"
	}

	object Follow{
		private val MODULE = "${API_URL}follow/"
		//关注
		val save = "${MODULE}follow.do"
		//是否关注
		val check = "${MODULE}isFollow.info"
		//关注列表
		val list = "${MODULE}list.page"
	}

	object Fans{
		private val MODULE = "${API_URL}fans/"
		//我的粉丝
		val myFans = "${MODULE}myFans.page"
		//我的关注
		val myFocus = "${MODULE}myFocus.page"
		//添加
		val add = "${MODULE}add.do"
		//移除
		val remove = "${MODULE}remove.do"
		//是否为粉丝
		val check = "${MODULE}isFans.do"
	}

	object Data {
		private val MODULE = "${API_URL}data/cost/"
		//铸币费用
		val MINT_FEE = "${MODULE}mint.json"
		//上架费用
		val ONSALE_FEE = "${MODULE}onSale.json"
		//传输费用
		val TRANSFER_FEE = "${MODULE}transfer.json"
		//系统参数
		val SYSPARAM = "${API_URL}data/query.json"
		//当前月份是否使用平台转让手续费
		val SYSPARAM_PAYTRANSFER = "${API_URL}data/payTransfer.json"
		//计算上架手续费
		val ONSALE_FEE_SAVE = "${API_URL}fee/onSale.do"
		//版权信息
		val COPYRIGHT = "${API_URL}data/copyright.json"
	}

	object Complaint{
		private val MODULE = "${API_URL}complaint/"

		val APPEAL="${MODULE}appeal.do"

		val CREATE="${MODULE}create.do"

		val APPEAL_CREATOR="${MODULE}creator/appeal.do"

		val CREATE_CREATOR="${MODULE}creator/create.do"

		val CHECK_CREATOR="${MODULE}creator/check.do"
	}


}

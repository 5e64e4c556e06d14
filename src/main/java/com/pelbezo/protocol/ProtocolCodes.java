/*
 * Holds protocol result codes as short constants, plus the three bill-action strings BILL_INIT,
 * BILL_GETCHANNEL and BILL_RESULT; the class has no behavior. The codes fall into numeric ranges:
 * HTTP-style 200 to 500, parameter errors from 1000, system errors from 1101, request checks in
 * the 1200s and 1300s, initialization errors 1401 to 1503, validation, signature and gateway codes
 * 2001 to 2411, small codes 1 to 99, and user and backend payment states 200 to 203 and 300 to
 * 301. The ranges are not declared in order; 1202 to 1206, for example, follow the 2300s.
 */
package com.pelbezo.protocol;

/**
 * 通讯协议验证错误码
 */
public class ProtocolCodes{
	
	/**
	 * Every value here is a static final compile-time constant, so it is copied into calling code,
	 * and changing one means recompiling the classes that use it.
	 */
	public static final short code302 = 302;
	public static final short code303 = 303;
	/**
	 * Has the same value as code401Second, so a switch over these codes cannot list both as
	 * separate case labels.
	 */
	public static final short code401 = 401;
	/**
	 * 请求成功/应答成功
	 */
	public static final short code200 = 200;
	/**
	 * 请求参数错误
	 */
	public static final short code400 = 400;
	/**
	 * 缺少token信息
	 */
	public static final short code401Second = 401;
	/**
	 * token过期
	 */
	public static final short code402 = 402;
	/**
	 * token无效
	 */
	public static final short code403 = 403;
	/**
	 * 请求的资源不存在
	 */
	public static final short code404 = 404;
	/**
	 * 请求的HTTP METHOD不支持
	 */
	public static final short code405 = 405;
	/**
	 * 不支持协议版本
	 */
	public static final short code406 = 406;
	/**
	 * 服务器内部错误
	 */
	public static final short code500 = 500;
	/* ----------------
	 * 账单的动作 
	 * ---------------*/
	/**
	 * 初始化账单
	 */
	public static final String billInitAction = "BILL_INIT";
	/**
	 * 用户选的支付通道
	 */
	public static final String billGetChannelAction = "BILL_GETCHANNEL";
	/**
	 * 支付反馈结果
	 */
	public static final String billResultAction = "BILL_RESULT";
	
/*--------------------------------
 * 	参数
 *------------------------------*/
	/**
	 * ☆☆☆☆☆ 1000-1500 参数错误☆☆☆☆☆ 
	 */
	public static final short code1000 = 1000;
	/**
	 * 1001 to 1003 fall inside the 1000 to 1500 parameter-error range noted on code1000; the
	 * comment on EventMessage.resultCode ties these three to signature errors.
	 */
	public static final short code1001 = 1001;
	public static final short code1002 = 1002;
	public static final short code1003 = 1003;

/*------------------------------
 * 	订单
 *----------------------------*/
	/**
	 * 1101-1199 系统性错误
	 */
	public static final short code1101 = 1101;
	/**
	 * 1102 to 1106 continue the 1101 to 1199 system-error range opened by code1101, with no
	 * separate description.
	 */
	public static final short code1102 = 1102;
	public static final short code1103 = 1103;
	public static final short code1104 = 1104;
	public static final short code1105 = 1105;
	public static final short code1106 = 1106;
	
	//请求 1200 - 1299
	/**
	 * 已经支付过
	 */
	public static final short code1201 = 1201;
	/**
	 * code1 has no description here, and it is declared apart from code2 and from the run code3 to
	 * code17.
	 */
	public static final short code1 = 1;
	
	/**
	 * 不允许支付失败的订单再次支付
	 */
	public static final short code1603 = 1603;
	
	/**
	 * 1701 to 1704 have values only, with no description.
	 */
	public static final short code1701 = 1701;
	public static final short code1702 = 1702;
	public static final short code1703 = 1703;
	public static final short code1704 = 1704;
	
	/**
	 * 1801 to 1805 are likewise defined by value alone.
	 */
	public static final short code1801 = 1801;
	public static final short code1802 = 1802;
	public static final short code1803 = 1803;
	public static final short code1804 = 1804;
	public static final short code1805 = 1805;
	
	/**
	 * 1901 and 1902 are defined by value alone.
	 */
	public static final short code1901 = 1901;
	public static final short code1902 = 1902;
	
	/**
	 * 包名不匹配
	 */
	public static final short code2001 = 2001;
	/**
	 * 签名不匹配
	 */
	public static final short code2002 = 2002;
	/**
	 * 验证已经过期请从新支付
	 */
	public static final short code2003 = 2003;
	/**
	 * 需要重新支付
	 */
	public static final short code2004 = 2004;
	/**
	 * code2101 has no description; it sits between the 2001 to 2004 validation codes and the 2201
	 * to 2202 signature codes.
	 */
	public static final short code2101 = 2101;
	/**
	 * 签名错误
	 */
	public static final short code2201 = 2201;
	/**
	 * 签名错误
	 */
	public static final short code2202 = 2202;
	/**
	 * 支付网关未能正确返回数据【参数传递错误】
	 */
	public static final short code2301 = 2301;
	/**
	 * 支付网关未能正确返回数据【TOKEN 无权或失效】
	 */
	public static final short code2302 = 2302;
	/**
	 * 支付网关未能正确返回数据【TOKEN 刷新失败】
	 */
	public static final short code2303 = 2303;
	/**
	 * 支付网关未能正确返回数据【无法获取订单号】
	 */
	public static final short code2304 = 2304;
	/**
	 * 支付网关未能正确返回数据【无法取到支付结果，请至订单中心查询支付结果】
	 */
	public static final short code2305 = 2305;
	/**
	 * 支付网关未能正确返回数据【无法取到支付结果，请至订单中心查询支付结果】
	 */
	public static final short code2306 = 2306;
	/**
	 * 上游支付返回错误
	 */
	public static final short code2307 = 2307;
	
	/**
	 * 支付请求，微信回调locol不允许为空
	 */
	public static final short code1202 = 1202;
	/**
	 * 支付请求，微信的Amount不允许为空
	 */
	public static final short code1203 = 1203;
	/**
	 * 支付请求，支付宝的phone不允许为空
	 */
	public static final short code1204 = 1204;
	/**
	 * 支付请求，providerPayNo不允许为空
	 */
	public static final short code1205 = 1205;
	/**
	 * 支付结果请求，ProviderId不允许为空
	 */
	public static final short code1206 = 1206;
	/**
	 * 普通支付请求，第三方返回的信息（ThirdChannelInfo）不允许为空
	 */
	public static final short code1301 = 1301;
	/**
	 * 支付查询请求，ProviderId不允许为空
	 */
	public static final short code1302 = 1302;
	/**
	 * 支付结果通知作为请求，需要提供其token，signature
	 */
	public static final short code1303 = 1303;
	/**
	 * 初始化请求错误1400 - 1500【请验证签名】
	 */
	public static final short code1401 = 1401;
	/**
	 * 初始化请求错误【该应用被禁用】
	 */
	public static final short code1402 = 1402;
	/**
	 * 初始化请求错误【应用包名填写错误】
	 */
	public static final short code1403 = 1403;
	/**
	 * The one value in the 1401 to 1413 initialization run that has no description.
	 */
	public static final short code1404 = 1404;
	/**
	 * 初始化请求错误【流程终端不允许加载插件】
	 */
	public static final short code1405 = 1405;
	/**
	 * 初始化请求错误【该商品已经下架】
	 */
	public static final short code1406 = 1406;
	/**
	 * 初始化请求错误【该商品非微信支付】
	 */
	public static final short code1407 = 1407;
	/**
	 * 初始化请求错误【该商品非支付宝支付】
	 */
	public static final short code1408 = 1408;
	/**
	 * 初始化请求错误【分区异常】
	 */
	public static final short code1409 = 1409;
	/**
	 * 初始化请求错误【支付宝支付，其参数项目‘phone’错误】
	 */
	public static final short code1410 = 1410;
	/**
	 * 初始化请求错误【支付宝支付，其参数项目‘token’错误】
	 */
	public static final short code1411 = 1411;
	/**
	 * 初始化请求错误【不在第三方支付供货时间内】
	 */
	public static final short code1412 = 1412;
	/**
	 * 上渠道商或者人工中断
	 */
	public static final short code1413 = 1413;
	/**
	 * 初始化请求错误，支付渠道，运行商直接不存在定价表，亦表示此支付渠道不支持此规则
	 */
	public static final short code1501 = 1501;
	/**
	 * 初始化请求错误【未知支付渠道】
	 */
	public static final short code1502 = 1502;
	/**
	 * 初始化请求错误 1503【未知运营商】
	 */
	public static final short code1503 = 1503;
	/**
	 * code1601 has no description; code1603, declared earlier in the class, completes the values
	 * 1601 to 1603.
	 */
	public static final short code1601 = 1601;
	/**
	 * 初始化请求错误
	 */
	public static final short code1602 = 1602;
	/**
	 * code2 is declared among the 2300s with no description.
	 */
	public static final short code2 = 2;
	/**
	 * 获取加载插件的参数错误
	 */
	public static final short code2308 = 2308;
	/**
	 * 支付渠道未能提供商户UID
	 */
	public static final short code2309 = 2309;
	/**
	 * 2310 and 2401 to 2403 have no description; the codes around them deal with upstream payment
	 * feedback.
	 */
	public static final short code2310 = 2310;
	public static final short code2401 = 2401;
	public static final short code2402 = 2402;
	public static final short code2403 = 2403;
	
	/**
	 * 上游支付反馈结果ParamNull
	 */
	public static final short code2404 = 2404;
	/**
	 * 2405 and 2406 fall between the described 2404 and 2407, with no text of their own.
	 */
	public static final short code2405 = 2405;
	public static final short code2406 = 2406;
	/**
	 * 上游支付反馈签名验证
	 */
	public static final short code2407 = 2407;
	/**
	 * 2408 to 2411 close the 2400 run without descriptions.
	 */
	public static final short code2408 = 2408;
	public static final short code2409 = 2409;
	public static final short code2410 = 2410;
	public static final short code2411 = 2411;
	/**
	 * code3 to code9 and code11 to code17 carry no description; in this run only code10 is
	 * explained.
	 */
	public static final short code3 = 3;
	public static final short code4 = 4;
	public static final short code5 = 5;
	public static final short code6 = 6;
	public static final short code7 = 7;
	public static final short code8 = 8;
	public static final short code9 = 9;
	/**
	 * 和上游通讯时候参数错误
	 */
	public static final short code10 = 10;
	public static final short code11 = 11;
	public static final short code12 = 12;
	public static final short code13 = 13;
	public static final short code14 = 14;
	public static final short code15 = 15;
	public static final short code16 = 16;
	public static final short code17 = 17;
	/**
	 * code98 and code99 end the small-code run with no description.
	 */
	public static final short code98 = 98;
	public static final short code99 = 99;
	/**
	 * 用户支付成功
	 */
	public static final short code200Alt = 200;
	/**
	 *用户取消支付
	 */
	public static final short code201 = 201;
	/**
	 *用户关闭支付页面
	 */
	public static final short code202 = 202;
	/**
	 *支付账号错误
	 */
	public static final short code203 = 203;
	/**
	 * Has the same value as code203, and code200Alt likewise repeats code200. Equal constants
	 * compare equal with ==, so a received value cannot show which of the two names was meant.
	 */
	public static final short code203Alt = 203;
	/**
	 *后台收款已经收到
	 */
	public static final short code300 = 300;
	/**
	 *后台收款失败
	 */
	public static final short code301 = 301;
}
